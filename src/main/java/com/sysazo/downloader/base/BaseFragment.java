/*
 * Base for fragments that are shown and hidden through EventBus broadcasts instead of direct
 * calls. A top-level fragment hides itself when another posts a hide-others event, shows itself
 * when event 6004 carries a FragmentHistoryItem naming its class, and passes global back events to
 * onBackPressed. Registration happens in onCreateView and ends in onDestroyView, so only fragments
 * with a live view react. Setting alwaysShow exempts a fragment from hiding, showing and back
 * handling.
 */
package com.sysazo.downloader.base;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;

import app.config.AppSettings;
import app.utils.ErrorLogger;
import app.core.utils.StatusBarUtil;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.bean.FragmentHistoryItem;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.EventUtil;

public abstract class BaseFragment extends Fragment {
	/**
	 * When true, hideMe, showMe and both back methods do nothing.
	 */
	public boolean alwaysShow = false;

	public void applyStatusBarColor(int color) {
		// The third argument to setColor is 0 on Android 6.0 and later and 112 on 5.x; below 5.0
		// no colour is set. The icon mode then follows the colour's lightness.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			StatusBarUtil.setColor(getActivity(), color, 0);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			StatusBarUtil.setColor(getActivity(), color, 112);
		}
		if (getActivity() != null) {
			if (StatusBarUtil.isLightColor(color)) {
				StatusBarUtil.setLightMode(getActivity());
			} else {
				StatusBarUtil.setDarkMode(getActivity());
			}
		}
	}

	public void hideMe() {
		try {
			if (!alwaysShow && !isHidden()) {
				ErrorLogger.logDebug("hide fragment, name=" + getClass().getSimpleName());
				getFragmentManager().beginTransaction().hide(BaseFragment.this).commitAllowingStateLoss();
			}
		} catch (Exception ignored) {
			ErrorLogger.logError(ignored);
		}
	}

	public void hideOthers() {
		// Other top-level fragments compare the posted class name with their own and hide
		// themselves if it differs.
		EventUtil.post(EventConstants.EVT_GLOBAL_HIDE_OTHERS, getClass().getName());
	}

	public void hideOthersByNoHistory() {
		// Posts id 6004 with this class name; onEventMainThread handles it alongside the
		// hide-others event.
		EventUtil.post(6004, getClass().getName());
	}

	public void onBackPressed() {
		if (!alwaysShow && !isHidden()) {
			// Posts the confirm event and pops nothing itself.
			EventUtil.post(EventConstants.EVT_GLOBAL_BACK_CONFIRM);
		}
	}

	public void onBackPressedExt(int what) {
		if (!alwaysShow && !isHidden()) {
			EventUtil.post(EventConstants.EVT_GLOBAL_BACK_CONFIRM, what);
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		BrowserApplication.trace(this.getClass().getSimpleName() + " start");
		EventBus.getDefault().register(this);
		View view = inflater.inflate(getLayoutId(), container, false);
		// Binding is skipped when the inflated root is exactly a ViewStub.
		if (!view.getClass().equals(ViewStub.class)) {
			ButterKnife.bind(this, view);
		}
		initView(view);
		BrowserApplication.trace(this.getClass().getSimpleName() + " end");
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		EventBus.getDefault().unregister(this);
	}

	public final void onEventMainThread(EventInfo eventInfo) {
		// Only top-level fragments take part in show, hide and back handling; nested ones react
		// only to night mode. Example: fragment A calls hideOthers, so the event message is A's
		// class name. Fragment B hides because the names differ, and A stays as it is.
		if (getParentFragment() == null) {
			if (eventInfo.getId() == 6004 && eventInfo.getObj() != null
					&& eventInfo.getObj() instanceof FragmentHistoryItem
					&& !TextUtils.isEmpty(((FragmentHistoryItem) eventInfo.getObj()).getFragmentName())
					&& ((FragmentHistoryItem) eventInfo.getObj()).getFragmentName().equals(getClass().getName())) {
				showMe();
			} else if ((eventInfo.getId() == EventConstants.EVT_GLOBAL_HIDE_OTHERS || eventInfo.getId() == 6004)
					&& !TextUtils.isEmpty(eventInfo.getMsg())
					&& !eventInfo.getMsg().equals(getClass().getName())) {
				hideMe();
			} else if (eventInfo.getId() == EventConstants.EVT_GLOBAL_BACK) {
				onBackPressed();
			}
		}
		if (eventInfo.getId() == EventConstants.EVT_FUNCTION_NIGHT_MODE) {
			// Night mode is re-applied for every fragment, nested or not, before its onNightMode
			// hook runs.
			AppSettings.applyNightMode(getContext(), AppSettings.isNightMode());
			onNightMode();
		}
	}

	public void setAlwaysShow(boolean alwaysShow) {
		this.alwaysShow = alwaysShow;
	}

	public void showMe() {
		try {
			// Night mode is applied even when the fragment is already visible or alwaysShow is
			// set.
			AppSettings.applyNightMode(getContext(), AppSettings.isNightMode());
			if (!alwaysShow && isHidden()) {
				ErrorLogger.logDebug("show fragment, name=" + getClass().getSimpleName());
				getFragmentManager().beginTransaction().show(BaseFragment.this).commitAllowingStateLoss();
			}
		} catch (Exception ignored) {
			ErrorLogger.logError(ignored);
		}
	}

	public boolean onTouch(MotionEvent event) {
		return false;
	}

	public abstract int getLayoutId();

	public abstract void initView(View view);

	public abstract void onEvent(EventInfo paramVideoEventInfo);

	public abstract void onNightMode();
}
