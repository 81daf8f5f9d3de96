/*
 * Runs the browser's bottom navigation bar. Clicks and long presses from the view binder mostly
 * become bus events posted through EventUtil, or activity launches. Page and tab events arriving
 * through onEvent call updateNavButtons, which enables buttons from the current tab's web view and
 * decides whether the bar shows. Whether the bar is shown lives in the shared
 * FeatureFlags.notificationEnabled flag, set by setBarVisible and cleared by hide2. The slide
 * animations also end in those two methods.
 */
package com.sysazo.downloader.activity.bottombar;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.CommonUtils;
import app.config.RemoteConfig;
import app.config.AppSettings;
import app.config.FeatureFlags;
import app.tabs.TabWebController;
import app.tabs.TabManager;
import app.utils.ErrorLogger;
import app.utils.ResourceUtils;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.sysazo.downloader.activity.download.DownLoadActivity;
import com.sysazo.downloader.activity.search.SearchActivity;
import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.base.BaseFragment;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.webcore.MixedWebView;
import com.sysazo.downloader.widget.dialog.MorePopupWindow;
import com.sysazo.utils.SPUtils;

import phx.hot.video.downloader.R;

/**
 * 底部栏
 *
 */
public class BottomBarFragment extends BaseFragment {
	@Bind(R.id.er)
	public ViewGroup fy_bottom_bar;
	@Bind(R.id.li)
	public ViewGroup menubar_back;
	@Bind(R.id.lk)
	public ViewGroup menubar_forward;
	@Bind(R.id.ln)
	public ViewGroup menubar_tab;
	@Bind(R.id.lm)
	public ViewGroup menubar_menu;
	@Bind(R.id.ll)
	public ViewGroup menubar_home;

	@Bind(R.id.ik)
	public ImageView iv_menubar_back;
	@Bind(R.id.il)
	public ImageView iv_menubar_forward;
	@Bind(R.id.hm)
	public ImageView iv_bottom_bar_tab;
	@Bind(R.id.rf)
	public TextView tv_bottom_bar_tab;
	@Bind(R.id.in)
	public ImageView iv_menubar_menu;
	@Bind(R.id.im)
	public ImageView iv_menubar_home;
	@Bind(R.id.uf)
	public View v_bottom_bar_menu_red_point;//红点儿
	@Bind(R.id.ut)
	public View view_menubar_line;

	/**
	 * Milliseconds of the last accepted tab-button click. Starting at 0 lets the first click pass
	 * the 100 ms guard in onClick.
	 */
	public long lastClickTime = 0;



	@Override
	public int getLayoutId() {
		return R.layout.bm;
	}

	@Override
	public void initView(View v) {
		setAlwaysShow(true);
		tv_bottom_bar_tab.setText(String.valueOf(TabManager.getInstance(getContext()).getTabCount()));
		updateNavButtons();
		applyTheme();
	}

	public final boolean isBarVisible() {
		return getView() != null && getView().getVisibility() == View.VISIBLE;
	}

	/**
	 * Bounces the tab button. It rises 30 px over 200 ms while decelerating, then the second
	 * animator, which the set starts only after the first ends, drops it back over 500 ms with a
	 * bounce.
	 */
	public final void animateTab() {
		ObjectAnimator up = ObjectAnimator.ofFloat(menubar_tab, View.TRANSLATION_Y, 0, -30);
		up.setDuration(200);
		up.setInterpolator(new DecelerateInterpolator());

		ObjectAnimator down = ObjectAnimator.ofFloat(menubar_tab, View.TRANSLATION_Y, -30, 0);
		down.setDuration(500);
		down.setInterpolator(new BounceInterpolator());

		AnimatorSet animSetXY = new AnimatorSet();
		animSetXY.play(down).after(up);
		animSetXY.start();
	}

	public final void updateRedPoint() {
		// Mirrors the stored boolean under "key_download_notice". GONE is used so the hidden point
		// takes no layout space.
		if (SPUtils.getBoolean("key_download_notice")) {
			v_bottom_bar_menu_red_point.setVisibility(View.VISIBLE);
		} else {
			v_bottom_bar_menu_red_point.setVisibility(View.GONE);
		}
	}

	public final void updateNavButtons() {
		// Any exception from the tab lookup or the web view calls is logged and swallowed, leaving
		// the buttons and visibility as they were.
		try {
			TabWebController tab = TabManager.getInstance(getActivity()).getCurrentTab();
			if (tab == null)
				return;
			MixedWebView web = tab.webView;
			if (web == null)
				return;

			// Back stays enabled on the start page when there is history behind it. It is disabled
			// only when the tab is on the start page and cannot go back.
			if ("file:///android_asset/start.html".equals(web.getUrl()) && !web.canGoBack()) {
				CommonUtils.setEnabled(menubar_back, false);
			} else {
				CommonUtils.setEnabled(menubar_back, true);
			}

			if (web.canGoForward()) {
				CommonUtils.setEnabled(menubar_forward, true);
			} else {
				CommonUtils.setEnabled(menubar_forward, false);
			}

			if ("file:///android_asset/start.html".equals(web.getUrl())) {
				CommonUtils.setEnabled(menubar_home, false);
			} else {
				CommonUtils.setEnabled(menubar_home, true);
			}

			// In guest mode the start page hides the bar. hide2 runs only while the flag says the
			// bar is shown, so repeated updates do not hide it again.
			if (FeatureFlags.guestMode && "file:///android_asset/start.html".equals(web.getUrl())) {
				if (FeatureFlags.notificationEnabled) {
					hide2();
				}
			}else if (web.needsBottomBar() || "file:///android_asset/start.html".equals(web.getUrl())
					|| !AppSettings.isFullScreen() && !RemoteConfig.getInstance().isForceFullscreen(web.getUrl())) {
				// The else-if above reads as needsBottomBar, or the start page, or (not full
				// screen and not forced full screen for this URL). For example, a normal page
				// outside full-screen mode matches by the third term. setBarVisible runs only
				// while the flag says the bar is hidden.
				if (!FeatureFlags.notificationEnabled) {
					setBarVisible(true);
				}
			}
		} catch (Exception e) {
			ErrorLogger.logException(e);
		}
	}

	/****************************************************
	 * 点击
	 ****************************************************/
	@OnClick({R.id.li, R.id.lk, R.id.lm, R.id.ln, R.id.ll ,R.id.lj})
	public void onClick(View v) {
		// Every click is ignored unless FeatureFlags.analyticsEnabled is set.
		if (!FeatureFlags.analyticsEnabled)return;

		// These events go out before the tab check, so they are posted even when there is no
		// current tab. The tab list is closed for every button except the tab button.
		if (FeatureFlags.updateEnabled) {
			EventUtil.post(EventConstants.EVT_PAGE_CLOSE_DOWNLOAD_VIDEO);
		}
		EventUtil.post(EventConstants.EVT_TOOLBOX_HIDE_FIND_PAGE);

		if (v.getId() != R.id.ln) {
			EventUtil.post(EventConstants.EVT_FUNCTION_TAB_CLOSE_LIST);
		}
		TabWebController tab = TabManager.getInstance(getActivity()).getCurrentTab();
		if (tab == null)
			return;
		MixedWebView web = tab.webView;
		if (web == null)
			return;

		switch (v.getId()) {
			// Back and forward compare against lastClickTime but never update it. They are skipped
			// only within 100 ms after a tab-button click, and only the tab case both checks and
			// records the time.
			case R.id.li:
				// 回退
				if (System.currentTimeMillis() - lastClickTime < 100) {
					return;
				}
				EventUtil.post(EventConstants.EVT_PAGE_GO_BACK);
				AnalyticsUtil.logEvent("menubar_back");
				break;
			case R.id.lk:
				// 前进
				if (System.currentTimeMillis() - lastClickTime < 100) {
					return;
				}
				EventUtil.post(EventConstants.EVT_PAGE_GO_FORWARD);
				AnalyticsUtil.logEvent("menubar_forward");
				break;
			case R.id.ln:
				// tab按钮
				if (System.currentTimeMillis() - lastClickTime < 100) {
					return;
				}
				lastClickTime = System.currentTimeMillis();
				EventUtil.post(EventConstants.EVT_FUNCTION_GO_TAB);
				break;
			case R.id.lm:
				// 菜单: the page's more popup, as the address bar's more button opens it
				new MorePopupWindow(getActivity()).show(v);
				AnalyticsUtil.logEvent("menubar_menu");
				break;
			case R.id.ll:
				// home
				if ("file:///android_asset/start.html".equals(web.getUrl())) {
					EventUtil.post(EventConstants.EVT_FUNCTION_HOME_SWITCH_PAGE);
				} else {
					EventUtil.post(EventConstants.EVT_FUNCTION_GO_HOME);
				}
				AnalyticsUtil.logEvent("menubar_home");
				break;
			case R.id.lj:
				// 下载按钮
				startActivity(new Intent(getActivity(), DownLoadActivity.class));
				AnalyticsUtil.logEvent("menubar_download");
				break;
			case 4024:
				showWithSlideAnimation();
				break;
			case 5021:
				if (!FeatureFlags.crashReportEnabled) {
					return;
				}
				if (!AppSettings.isFullScreen()) {
					setBarVisible(true);
				} else {
					hide2();
				}
				break;
		}
	}

	/*****************************************************
	 * 按住
	 ***************************************************/
	@OnLongClick({R.id.lm, R.id.ln})
	public boolean onLongClick(View v) {

		switch (v.getId()) {
			case R.id.ln:
				// A long press on the tab button bounces it and opens a new tab on the start page.
				animateTab();
				TabManager.getInstance(getActivity()).appendTab("file:///android_asset/start.html");
				AnalyticsUtil.logEvent("menubar_tab_long");
				break;
			case R.id.lm:
				Intent toSearch = new Intent(getActivity(), SearchActivity.class);
				startActivity(toSearch);
				getActivity().overridePendingTransition(0, 0);
				AnalyticsUtil.logEvent("menubar_menu_long");
				break;
		}
		// Returning true for both ids consumes the long press, so the click listener does not also
		// fire.
		return true;
	}

	public final void setBarVisible(boolean visible) {
		// The flag is set before the view is touched, so it changes even when there is no view
		// yet; updateNavButtons reads it. Whatever the argument, a present root view ends VISIBLE.
		FeatureFlags.notificationEnabled = true;
		if (visible) {
			if (getView() != null) {
				getView().setVisibility(View.VISIBLE);
			}
		} else if (FeatureFlags.crashReportEnabled) {
			if (getView() != null)
				getView().setVisibility(View.VISIBLE);
		} else {
			if (getView() != null) {
				getView().setVisibility(View.VISIBLE);
			}
		}
	}

	public final void hide2() {
		FeatureFlags.notificationEnabled = false;
		hideMe();
		if (getView() != null) {
			getView().setVisibility(View.GONE);
		}
	}



	@Override
	public void onEvent(EventInfo event) {
		// Every event, the download notice included, is dropped while there is no current tab or
		// the tab has no web view.
		TabWebController tab = TabManager.getInstance(getContext()).getCurrentTab();
		if (null == tab || tab.webView == null) return;

		switch (event.getId()) {
			case EventConstants.EVT_PAGE_PROGRESS_CHANGED:
			case EventConstants.EVT_PAGE_LOAD_CANCELED:
			case EventConstants.EVT_PAGE_UPDATE_HISTORY:
			case EventConstants.EVT_MAIN_HIDE_HOME_EXT:
			case EventConstants.EVT_MAIN_SHOW_HOME_EXT:
				updateNavButtons();
				break;
			case EventConstants.EVT_FUNCTION_TAB_SELECT:
				tv_bottom_bar_tab.setText(String.valueOf(TabManager.getInstance(getContext()).getTabCount()));
				Animation alphaAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.a2);
				getView().startAnimation(alphaAnimation);
				setBarVisible(false);
				break;
			case EventConstants.EVT_PAGE_LOAD_URL:
			case EventConstants.EVT_PAGE_GO_BACK:
			case EventConstants.EVT_PAGE_GO_FORWARD:
			case EventConstants.EVT_PAGE_DESK_CHANGED_START:
			case EventConstants.EVT_PAGE_OVERRIDE_URL:
				updateNavButtons();
				break;
			case EventConstants.EVT_PAGE_INIT_FINISH:
				// After page init the bar is hidden only when full-screen mode and
				// crashReportEnabled are both on. Otherwise it is marked shown.
				if (AppSettings.isFullScreen() && FeatureFlags.crashReportEnabled) {
					hide2();
				} else {
					setBarVisible(false);
				}
				tv_bottom_bar_tab.setText(String.valueOf(TabManager.getInstance(getContext()).getTabCount()));
				updateNavButtons();
				break;
			case EventConstants.EVT_PAGE_DESK_SWITCH:
				tv_bottom_bar_tab.setText(String.valueOf(TabManager.getInstance(getContext()).getTabCount()));
				setBarVisible(false);
				updateNavButtons();
				updateNavButtons();
				break;
			case EventConstants.EVT_FUNCTION_GO_HOME:
				ErrorLogger.logMessage("GO HOME");
				updateNavButtons();
				if (!FeatureFlags.guestMode) {
					setBarVisible(true);
				}
				break;
			case EventConstants.EVT_FUNCTION_FULL_SCREEN:
				// Full-screen and scroll events share one rule: slide the bar away only when it is
				// visible, full-screen mode is on and the tab is not on its start page.
				if (isBarVisible() && AppSettings.isFullScreen() && !tab.isStartPage()) {
					hideWithSlideAnimation();
				}
				break;
			case EventConstants.EVT_FUNCTION_ADD_BACKGROUND_TAB:
				animateTab();
				break;
			case EventConstants.EVT_FUNCTION_INCOGNITO:
				applyTheme();
				break;
				case EventConstants.EVT_PAGE_FULLSCREEN_SHOW_BOTTOM_BAR:
				showWithSlideAnimation();
				break;
			case EventConstants.EVT_PAGE_FULLSCREEN_HIDE_BOTTOM_BAR:
				hideWithSlideAnimation();
				break;
			//下载小红点儿
			case EventConstants.EVT_GLOBAL_DOWNLOAD_NOTICE:
				updateRedPoint();
				break;
			case EventConstants.EVT_PAGE_SCROLL_DOWN:
			case EventConstants.EVT_PAGE_SCROLL_UP:
				if (isBarVisible() && AppSettings.isFullScreen() && !tab.isStartPage()) {
					hideWithSlideAnimation();
				}
				break;
		}
	}


	public final void hideWithSlideAnimation() {
		// While fy_bottom_bar still has an animation attached, no second slide is started, so a
		// burst of scroll events does not restart it.
		if (fy_bottom_bar.getAnimation() != null) return;
		if (isBarVisible()) {
			// Slides the bar down by its measured height; a 150 px bar moves from 0 to 150 px over
			// 200 ms. hide2 runs only when the slide ends, and translationY is then set back to 0.
			Animation anim = new TranslateAnimation(0, 0, 0, (float) fy_bottom_bar.getMeasuredHeight());
			anim.setDuration(200);
			fy_bottom_bar.startAnimation(anim);
			anim.setAnimationListener(new Animation.AnimationListener() {
				public void onAnimationStart(Animation animation) {
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {
					hide2();
					fy_bottom_bar.setTranslationY(0);
				}
			});
		}

	}

	public final void showWithSlideAnimation() {
		if (isBarVisible()) return;
		// The view is made visible before the slide, so the bar is drawn while it moves up from
		// its measured height to its resting place.
		setBarVisible(true);
		Animation anim = new TranslateAnimation(0, 0, (float) fy_bottom_bar.getMeasuredHeight(), 0);
		anim.setDuration(200);
		fy_bottom_bar.startAnimation(anim);
	}

	public final void applyTheme() {
		// Resets colors and icons from resources on every call, which lets onNightMode and the
		// incognito event re-run it. In incognito the tab count's color set here is replaced.
		fy_bottom_bar.setBackgroundColor(ResourceUtils.getColor(R.color.bottombar_default_bg));
		view_menubar_line.setBackgroundColor(ResourceUtils.getColor(R.color.bottom_bar_line_color));
		tv_bottom_bar_tab.setTextColor(ResourceUtils.getColor(R.color.bottombar_button_default));

		iv_menubar_back.setImageDrawable(ResourceUtils.getDrawable(R.drawable.menu_left));
		iv_menubar_forward.setImageDrawable(ResourceUtils.getDrawable(R.drawable.menu_right));
		CommonUtils.setTint(iv_menubar_menu, ResourceUtils.getColor(R.color.bottombar_button_default));
		CommonUtils.setTint(iv_menubar_home, ResourceUtils.getColor(R.color.bottombar_button_default));
		if (AppSettings.isIncognito()) {
			iv_bottom_bar_tab.clearColorFilter();
			tv_bottom_bar_tab.setTextColor(ResourceUtils.getColor(R.color.tab_incognito_count_num_color));
		} else {
			iv_bottom_bar_tab.setImageResource(R.drawable.menubar_count);
			CommonUtils.setTint(iv_bottom_bar_tab, ResourceUtils.getColor(R.color.bottombar_button_default));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		updateRedPoint();

	}

	@Override
	public void onNightMode() {
		applyTheme();
		updateNavButtons();
	}
}
