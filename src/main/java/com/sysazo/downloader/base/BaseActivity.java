/*
 * Base screen that every activity here extends. onCreate runs a fixed setup sequence and calls the
 * abstract hooks in that order: exit if there is no app context, EventBus registration, night
 * mode, launch intent, data, layout, view binding, then status and navigation bar colours.
 * Lifecycle callbacks keep a screen-on wake lock in step with the brightness setting and count
 * resumed activities in the static activeCount. Touch events and activity results are passed on to
 * the attached fragments, and EventBus events toggle night mode and the wake lock. onDestroy
 * undoes the registrations made in onCreate.
 */
package com.sysazo.downloader.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import app.core.AppContext;
import app.core.download.DownloadManager;
import app.config.AppSettings;
import app.core.permission.PermissionManager;
import app.utils.ErrorLogger;
import app.utils.ResourceUtils;
import app.core.utils.StatusBarUtil;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.BugPatchUtil;
import com.sysazo.downloader.utils.ChangeLanguageUtil;
import com.sysazo.downloader.utils.FileUploadUtil;
import com.sysazo.swipe.SwipeBackActivity;

import java.util.List;

import phx.hot.video.downloader.R;

public abstract class BaseActivity extends SwipeBackActivity {
	/**
	 * Created lazily by updateWakeLock and released in onPause; it stays null until the first
	 * resume.
	 */
	public PowerManager.WakeLock wakeLock = null;
	/**
	 * Shared by all instances: onResume increments it and onPause decrements it, so it equals the
	 * number of activities currently between those two calls.
	 */
	public static int activeCount = 0;

	/**
	 * Works depth-first: a fragment gets the result before its children, and each child fragment
	 * manager is walked recursively, so nested fragments at any depth receive it; null entries are
	 * skipped.
	 */
	public final void dispatchActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
		fragment.onActivityResult(requestCode, resultCode, data);
		List<Fragment> childfragment = fragment.getChildFragmentManager().getFragments();
		if (childfragment != null) {
			for (Fragment f : childfragment) {
				if (f != null) {
					dispatchActivityResult(f, requestCode, resultCode, data);
				}
			}
		}
	}

	@Override
	public void attachBaseContext(Context newBase) {
		// From API 24 the locale is applied by attaching a context wrapped by ChangeLanguageUtil;
		// on older versions the locale is written into newBase itself before it is attached.
		if (Build.VERSION.SDK_INT >= 24) {
			super.attachBaseContext(ChangeLanguageUtil.wrapContext(newBase));
		} else {
			ChangeLanguageUtil.updateLanguage(newBase);
			super.attachBaseContext(newBase);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The first visible BaseFragment whose onTouch returns true consumes the event, and the
		// activity's own dispatch is skipped. If none does, or an exception is thrown, the event
		// goes through normal dispatch.
		try {
			FragmentManager fm = getSupportFragmentManager();
			if (fm.getFragments() == null) {
				return super.dispatchTouchEvent(ev);
			}
			for (Fragment fragment : fm.getFragments()) {
				if (fragment instanceof BaseFragment && !fragment.isHidden()
						&& ((BaseFragment) fragment).onTouch(ev)) {
					return true;
				}
			}
		} catch (Exception ignored) {
			ErrorLogger.logError(ignored);
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Layout resource that onCreate passes to setContentView.
	 */
	public abstract int getLayoutId();

	public abstract void initView(View view);

	/**
	 * Called from onCreate before initData, with the launch intent in getIntent(); screens that
	 * act on how they were launched override it.
	 */
	public void handleLaunchIntent(Bundle savedInstanceState) {
	}

	/**
	 * Runs after handleLaunchIntent and before setContentView, so no views exist yet.
	 */
	public void initData(Bundle savedInstanceState) {
	}

	public int getBackgroundColor() {
		return ResourceUtils.getColor(R.color.base_background);
	}

	/**
	 * Whether applyStatusBar tints the status bar; a screen turns it off with setStatusBarTint(false)
	 * in initView.
	 */
	public boolean statusBarTint = true;

	public void setStatusBarTint(boolean tint) {
		statusBarTint = tint;
	}

	public boolean useStatusBarTint() {
		return statusBarTint;
	}

	/**
	 * The colour the status bar takes.
	 */
	public int getThemeMode() {
		return getBackgroundColor();
	}

	/**
	 * Re-applies the theme colours after a night-mode change (see onNightMode).
	 */
	public void applyTheme() {
	}

	public void setTranslucentStatus(boolean on) {
		if (on) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * Shows or hides the status bar (full-screen window).
	 */
	public void setStatusBarVisible(boolean visible) {
		if (visible) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 * Dark status bar icons when light is true, light icons otherwise.
	 */
	public void setLightStatusBar(boolean light) {
		if (light) {
			StatusBarUtil.setLightMode(this);
		} else {
			StatusBarUtil.setDarkMode(this);
		}
	}

	/**
	 * Called on every resume and on the brightness event. The lock is not reference counted, so
	 * repeated acquire calls from several resumes are all undone by one release. With brightness
	 * off it is released only if it is held.
	 */
	public final void updateWakeLock() {
		if (wakeLock == null) {
			PowerManager powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(
					PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "phoenix:brightness");
			wakeLock.setReferenceCounted(false);
		}
		if (AppSettings.isBrightness()) {
			wakeLock.acquire();
		} else if (wakeLock.isHeld()) {
			wakeLock.release();
		}
	}

	public void applyStatusBar() {
		if (useStatusBarTint()) {
			StatusBarUtil.setColorForSwipeBack(this, getBackgroundColor(), 0);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for request code 2 also go to FileUploadUtil before the fragments see them.
		if (requestCode == 2) {
			FileUploadUtil.onActivityResults(this, resultCode, data);
		}
		FragmentManager fm = getSupportFragmentManager();
		if (fm.getFragments() == null) {
			return;
		}
		// Every top-level fragment and all of its nested fragments receive the result through
		// dispatchActivityResult.
		for (Fragment fragment : fm.getFragments()) {
			dispatchActivityResult(fragment, requestCode, resultCode, data);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Re-applies the stored night-mode setting after every configuration change.
		AppSettings.applyNightMode(this, AppSettings.isNightMode());
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BrowserApplication.trace(this.getClass().getSimpleName() + " start");
		// Without the application context the app cannot run.
		if (AppContext.getInstance().context == null) {
			System.exit(0);
			return;
		}
		// Registered here and unregistered in onDestroy; onEventMainThread receives the posts on
		// the main thread.
		EventBus.getDefault().register(this);
		AppSettings.applyNightMode(this, AppSettings.isNightMode());
		// Both hooks run before setContentView, so they can read the intent and saved state but
		// cannot touch views.
		handleLaunchIntent(savedInstanceState);
		initData(savedInstanceState);
		setContentView(getLayoutId());
		// Binding must follow setContentView so the annotated views exist; initView then receives
		// the decor root view.
		ButterKnife.bind(this);
		initView(getWindow().getDecorView().getRootView());
		applyStatusBar();
		if (Build.VERSION.SDK_INT >= 21) {
			getWindow().setNavigationBarColor(ResourceUtils.getColor(R.color.base_background));
		}
		// Icons follow the background: a light background gets light mode (dark icons), a dark one
		// gets dark mode. This runs after applyStatusBar, so it sets the icon mode even when
		// tinting is off.
		if (StatusBarUtil.isLightColor(getBackgroundColor())) {
			StatusBarUtil.setLightMode(this);
		} else {
			StatusBarUtil.setDarkMode(this);
		}

		BrowserApplication.trace(this.getClass().getSimpleName() + " end");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
		// Listeners are removed only when a DownloadManager instance already exists; they are
		// keyed by this activity's hashCode as a string.
		if (DownloadManager.instance != null) {
			DownloadManager.getInstance().removeListeners(String.valueOf(hashCode()));
		}
		BugPatchUtil.fixInputMethodManagerLeaks(this);
		// The pending-request list belongs to the shared PermissionManager, so destroying any
		// activity clears the requests pending for all of them.
		PermissionManager.getInstance().pendingRequests.clear();
	}

	public void onEventMainThread(EventInfo eventInfo) {
		switch (eventInfo.getId()) {
			case EventConstants.EVT_FUNCTION_NIGHT_MODE:
				onNightMode();
				break;
			case EventConstants.EVT_TOOLBOX_SET_BRIGHTNESS:
				// Only a resumed activity touches the wake lock; a paused one has already released
				// it and re-applies the setting in onResume.
				if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
					updateWakeLock();
				}
				break;
			case EventConstants.EVT_FUNCTION_FULL_SCREEN:
		}
	}

	public void onNightMode() {
		applyTheme();
	}

	/**
	 * EventBus delivers onEvent on the posting thread, unlike onEventMainThread.
	 */
	public abstract void onEvent(EventInfo paramVideoEventInfo);

	@Override
	public void onPause() {
		super.onPause();
		// Releasing here keeps the screen-on lock from outliving the visible screen.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		activeCount--;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// PermissionManager sees the results before the superclass handling runs.
		PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@SuppressLint("MissingSuperCall")
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-applies the wake lock and window brightness from settings each time the screen
		// becomes active.
		updateWakeLock();
		AppSettings.applyBrightness(this, AppSettings.getBrightness());
		activeCount++;
	}

	@Override
	public void startActivity(Intent intent) {
		try {
			// Web-search intents, and intents whose data host contains the googleads substring,
			// are limited to this app's package. Any exception during the check is printed, and
			// the intent is still started.
			if ("android.intent.action.WEB_SEARCH".equals(intent.getAction())) {
				intent.setPackage(getPackageName());
			} else if (intent.getData() != null && intent.getData().getHost() != null
					&& intent.getData().getHost().contains("googleads")) {
				intent.setPackage(getPackageName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.startActivity(intent);
	}

	public void replaceFragment(int id, BaseFragment fragment) {
		String tag = fragment.getClass().getSimpleName();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// The first fragment placed into an empty manager goes in without animation or a
		// back-stack entry. Later replacements are animated and pushed onto the back stack under
		// the class's simple name, so popping the stack restores the previous fragment.
		if (getSupportFragmentManager().getFragments().size() > 0) {
			transaction.setCustomAnimations(R.anim.aa, R.anim.ad, R.anim.a_, R.anim.ae);
			transaction.addToBackStack(tag);
		}
		transaction.replace(id, fragment, tag);
		transaction.commit();
	}
}
