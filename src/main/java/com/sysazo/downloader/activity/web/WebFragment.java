/*
 * Hosts the browser page: it keeps the current tab's web view inside a container below an address
 * bar and reacts to page, tab and setting events that arrive through onEvent. The layout starts as
 * a ViewStub, and the first init-finish event inflates it and binds the view fields. The webView
 * field follows the tab manager's current tab and is reassigned on tab switch, URL load and desk
 * change. The address bar's height and the page's top padding change together through
 * setAddressBarScale, which animateAddressBar drives. Showing and hiding also flip the web view's
 * enabled flag, which back handling reads to choose between history back, going home or passing
 * the back press on.
 */
package com.sysazo.downloader.activity.web;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import b.d.ads.AdHolder;
import app.common.CommonUtils;
import app.config.AppSettings;
import app.config.FeatureFlags;
import app.tabs.TabManager;
import app.tabs.TabWebController;
import app.browser.ui.BaseHelper;
import app.browser.ui.DrawerVideoListener;
import app.browser.ui.FragmentInitTask;
import app.video.VideoInfo;
import app.web.helper.WebViewHelper;
import app.web.model.PageMeta;
import app.utils.DisplayUtils;
import app.utils.ErrorLogger;
import app.utils.ResourceUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.base.BaseFragment;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.CommonUtil;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.utils.Remote;
import com.sysazo.downloader.utils.UrlUtil;
import com.sysazo.downloader.webcore.MixedWebView;
import com.sysazo.downloader.widget.AddressBar;
import com.sysazo.downloader.widget.BrowserRootLayoutView;
import com.sysazo.downloader.widget.SlideLayout;
import com.sysazo.downloader.widget.TitleBarView;
import com.sysazo.downloader.widget.WebLoadingView;
import com.sysazo.downloader.widget.WebVideoFloatButton;
import com.sysazo.downloader.widget.WebViewProgressBar;
import com.sysazo.downloader.widget.dialog.CustomDialog;
import com.sysazo.downloader.widget.download.DownloadAnimView;
import com.sysazo.downloader.widget.web.SnifferMediaView;
import com.sysazo.utils.SPUtils;

import java.util.List;

import phx.hot.video.downloader.R;

/**
 * web主Fragment
 */

public class WebFragment extends BaseFragment implements Animation.AnimationListener, TitleBarView.OnTitleBarClickListener {

    /**
     * These bound fields stay null until the first page-init event inflates the layout and binds
     * them, so code that can run earlier checks them first.
     */
    @Bind(R.id.bx)
    public AddressBar address_bar;

    @Bind(R.id.f7)
    public FrameLayout fl_web_parent;

    @Bind(R.id.f5)
    public FrameLayout fl_web_container;

    @Bind(R.id.mj)
    public WebViewProgressBar pb_progress;

    @Bind(R.id.v2)
    public WebLoadingView web_loading_view;

    @Bind(R.id.e1)
    public DrawerLayout drawer_layout;

    //视频区域
    @Bind(R.id.v0)
    public ViewStub vs_download_video;

    /**
     * Inflated from vs_download_video during page init; titleBarView and snifferMediaView are
     * looked up inside it.
     */
    public View downloadVideoView;

    /*视频列表标题*/
    public TitleBarView titleBarView;

    /*视频列表view*/
    public SnifferMediaView snifferMediaView;

    /*wv 管理*/
    public TabManager tabManager;
    /**
     * Reassigned from the tab manager's current tab on init, tab switch, URL load and desk change;
     * it is null before the first init event, which is why the lifecycle callbacks check it.
     */
    public MixedWebView webView;

    /*下载成功之后的动画*/
    public DownloadAnimView downloadAnimView;

    /**
     * Found lazily by updateSlideLayout in the activity's content view and cached after the first
     * successful lookup.
     */
    public SlideLayout slideLayout = null;

    /**
     * Created in initView; onDestroy calls prepare on it.
     */
    public BaseHelper pageHelper = null;

    /*浮动按钮*/
    public WebVideoFloatButton floatButton;

    /**
     * Registered in initView and unregistered in onDestroy; on each connectivity change it
     * reapplies the saved picture mode to the current web view.
     */
    public BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //数据连接状态切换要通知图片不加载管理
            if (webView != null) {
                WebViewHelper.setNoImageMode(webView, AppSettings.getPicMode());
            }
        }
    };

    /**
     * True while an address-bar animation runs; animateAddressBar ignores new requests until the
     * animation ends or is cancelled.
     */
    public boolean animating = false;
    /**
     * Target state of the address bar: true for full height, false for collapsed to zero. It is
     * set before an animation starts, so it already holds where a running animation is heading.
     */
    public boolean addressBarExpanded = true;

    /**
     * Static forwarder to the instance method.
     */
    public static void initFloatButton(WebFragment fragment) {
        fragment.initFloatButton();
    }

    /**
     * Static forwarder to the instance method.
     */
    public static void setAddressBarScale(WebFragment fragment, float value) {
        fragment.setAddressBarScale(value);
    }

    /**
     * Starts hidden, registers the connectivity receiver on the fragment's context (onDestroy
     * unregisters it on the same context) and creates the page helper.
     */
    @Override
    public void initView(View view) {
        super.hideMe();
        IntentFilter intentFilter = new IntentFilter();
        // ConnectivityManager.CONNECTIVITY_ACTION="android.net.conn.CONNECTIVITY_CHANGE"
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getContext().registerReceiver(connectivityReceiver, intentFilter);
        pageHelper = new BaseHelper(getActivity());
    }

    /**
     * Builds the floating video button around an image view and attaches it to the activity view
     * R.id.et, starting gone. updateFloatButtonVisibility and the download-update event reveal it
     * once the current tab has downloads.
     */
    public final void initFloatButton() {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.ic_sniff_video_float_no);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the button has a video, the click event toggles the right drawer in
                // onEvent; otherwise the user gets a report dialog.
                if(floatButton.isAvailable()) {
                    EventUtil.post(EventConstants.EVT_PAGE_DOWNLOAD_VIDEO_CLICK);
                } else {
                    new CustomDialog.Builder(getContext()).setTitle(R.string.no_video_resource_title)
                            .setPositiveButton(R.string.report_to_us, new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(CustomDialog dialog) {
                                    // The report sends only the host of the current tab's URL to
                                    // analytics.
                                    AnalyticsUtil.logEvent("video_report_error", "host",
                                            UrlUtil.getHost(tabManager.getCurrentTab().webView.getUrl()));
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(R.string.base_cancel, new CustomDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(CustomDialog dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                }
            }
        });

        ViewGroup rootContainerView = (ViewGroup) getActivity().findViewById(R.id.et);
        // The button is 80 dp with 10 dp padding, and near-edge placement is turned on.
        floatButton = new WebVideoFloatButton.Builder().
                setActivity(getActivity()).
                setPadding(DisplayUtils.dpToPx(10)).
                setNeedNearEdge(true).
                setSize(DisplayUtils.dpToPx(80)).
                setView(imageView).
                setRootView(rootContainerView).
                build();

        floatButton.setVisibility(View.GONE);
    }

    /**
     * Snaps the bar without animation: full screen sets the height and top padding to 0 through
     * setAddressBarScale(0), otherwise both go back to full height.
     */
    public final void syncAddressBarHeight() {
        if (AppSettings.isFullScreen()) {
            addressBarExpanded = false;
            setAddressBarScale(0f);
        } else {
            addressBarExpanded = true;
            setAddressBarScale(1f);
        }
    }

    /**
     * Uses the web view's enabled flag as the shown marker, so a second call only logs instead of
     * showing again.
     */
    public void showWeb() {
        if (!webView.isEnabled()) {
            ErrorLogger.log("event show web");
            showMe();
            webView.setEnabled(true);
        } else {
            ErrorLogger.log("event go web failed, has showed");
        }
    }

    /**
     * Unconditional show used by attachWebView; the enabled flag is set before showing.
     */
    public void showMeNoAnim() {
        ErrorLogger.log("showMeNoAnim");
        webView.setEnabled(true);
        showMe();
    }

    /**
     * Unconditional hide used by attachWebView; the enabled flag is cleared before hiding.
     */
    public void hideMeNoAnim() {
        ErrorLogger.log("hideMeNoAnim");
        webView.setEnabled(false);
        hideMe();
    }

    @Override
    public void hideMe() {
        // Posts the hide event only on a real visible-to-hidden change, so repeated hides stay
        // silent.
        if (!isHidden()) {
            EventUtil.post(EventConstants.EVT_MAIN_WEB_HIDE);
        }
        super.hideMe();

        // Crash reporting is switched off while the page is hidden; showMe switches it back on.
        FeatureFlags.crashReportEnabled = false;
        pb_progress.setVisibility(View.GONE);
        pb_progress.setProgress(0);
        // Outside full screen and on screens without a notch, the window leaves full-screen mode,
        // and the browser root layout gets a top padding of the status-bar height so content
        // starts below the status bar.
        if (!AppSettings.isFullScreen() && !CommonUtil.isNotchScreen(getActivity())) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // search upwards from the grandparent of fl_web_parent for the root layout
            ViewParent parent = null;
            if (fl_web_parent != null && fl_web_parent.getParent() != null) {
                parent = fl_web_parent.getParent();
                // The do-while skips fl_web_parent's direct parent and stops at the first
                // BrowserRootLayoutView ancestor, or at null when there is none, so the cast below
                // sees only that type or null.
                do {
                    parent = parent.getParent();
                } while (parent != null && !(parent instanceof BrowserRootLayoutView));
            }
            BrowserRootLayoutView browserRootLayoutView = (BrowserRootLayoutView) parent;
            if (browserRootLayoutView != null) {
                browserRootLayoutView.setPadding(0, DisplayUtils.getStatusBarHeight(), 0, 0);
            }

        }
    }

    /**
     * Forwards the pause to the current web view once one has been attached.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (webView == null) {
            return;
        }
        webView.onPause();
    }

    /**
     * Besides resuming the web view, reapplies the top padding from the current full-screen
     * setting.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (webView == null) {
            return;
        }
        webView.onResume();
        updateWebPadding();
    }

    /**
     * Hides the other fragments, shows the progress bar, snaps the address bar to the full-screen
     * setting, resumes the web view and tints the status bar with the theme colour.
     */
    @Override
    public void showMe() {
        super.showMe();

        FeatureFlags.crashReportEnabled = true;
        hideOthers();
        pb_progress.setVisibility(View.VISIBLE);
        syncAddressBarHeight();

        if (null != webView) {
            webView.onResume();
        }
        applyStatusBarColor(CommonUtils.getThemeColor());
    }

    /**
     * The root of this layout must be a ViewStub, because onEvent casts getView() to one and
     * inflates it on the first init event.
     */
    @Override
    public int getLayoutId() {
        return R.layout.c2;
    }

    /**
     * The receiver is unregistered before the null check, so it is released even when no web view
     * was ever attached.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getContext().unregisterReceiver(connectivityReceiver);
        if (webView == null) {
            return;
        }
        webView.onDestroy();

        if (pageHelper != null) {
            pageHelper.prepare();
        }
        if(null != snifferMediaView) {
            snifferMediaView.closeVideoView();
        }
    }

    /**
     * The title bar's left button closes the right drawer.
     */
    @Override
    public boolean onLeftClick() {
        drawer_layout.closeDrawer(Gravity.RIGHT);
        return true;
    }

    /**
     * Offers the same report dialog as the float button when it has no video.
     */
    @Override
    public void onRightClick() {
        new CustomDialog.Builder(getContext()).setTitle(R.string.no_video_resource_title)
                .setPositiveButton(R.string.report_to_us, new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        AnalyticsUtil.logEvent("video_report_error", "host",
                                UrlUtil.getHost(tabManager.getCurrentTab().webView.getUrl()));
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.base_cancel, new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    @Override
    public void onTitleClick() {
    }

    /**
     * The button is visible exactly when the current tab has downloads. With no button or no
     * current tab, the previous visibility stays.
     */
    public final void updateFloatButtonVisibility() {
        if(null == floatButton) {
            return;
        }
        if(null != tabManager && null != tabManager.getCurrentTab()) {
            if (tabManager.getCurrentTab().downloads.size() > 0) {
                floatButton.setVisibility(View.VISIBLE);
            } else {
                floatButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onEvent(final EventInfo eventInfo) {
        // The init event builds the UI only once: pb_progress is null only before binding, so a
        // later init event goes straight to attaching the current tab.
        if (eventInfo.getId() == EventConstants.EVT_PAGE_INIT_FINISH) {
            if (pb_progress == null && getView() != null) {
                AppSettings.applyNightMode(getContext(), AppSettings.isNightMode());
                ViewStub viewStub = (ViewStub) getView();
                View rootView = viewStub.inflate();
                // The spent stub goes back beside the page: it stays the fragment's view, which
                // the fragment manager drops when it has no parent, and it passes show and hide on
                // to the page.
                ((ViewGroup) rootView.getParent()).addView(viewStub);
                // Binding must follow the inflate, because the bound views exist only in the
                // inflated layout.
                ButterKnife.bind(WebFragment.this, rootView);
                drawer_layout.addDrawerListener(new DrawerVideoListener(this));
                // Locked closed, the drawer cannot be opened by swiping; only the openDrawer calls
                // from events open it.
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                downloadVideoView = vs_download_video.inflate();
                titleBarView = (TitleBarView) downloadVideoView.findViewById(R.id.dv);
                titleBarView.setCommonClickListener(this);
                snifferMediaView = (SnifferMediaView) downloadVideoView.findViewById(R.id.pk);

                // Further setup runs in FragmentInitTask, 500 ms later.
                drawer_layout.postDelayed(new FragmentInitTask(this), 500);

                address_bar.notifyHeaderBackgroundChanged();
                // If the fragment is already hidden, the freshly inflated page starts gone too.
                if (isHidden()) {
                    rootView.setVisibility(View.GONE);
                }
            }
            // Attaches the current tab's view and applies the saved picture mode, font size and
            // user-agent choice to it.
            tabManager = TabManager.getInstance(getActivity());
            webView = tabManager.getCurrentTab().webView;
            attachWebView(webView);
            WebViewHelper.setNoImageMode(webView, AppSettings.getPicMode());
            WebViewHelper.setTextZoom(webView, AppSettings.getFontSize());
            WebViewHelper.setDesktopUserAgent(webView, AppSettings.isUaSelected());
            updateWebPadding();
        } else {
            // All other events need the web view, so before the first init they are dropped here,
            // which also skips every check below.
            if (webView == null) {
                ErrorLogger.log("webview not init yet");
                return;
            }
        }

        if (eventInfo.getId() == EventConstants.EVT_PAGE_PROGRESS_CHANGED
                || eventInfo.getId() == EventConstants.EVT_PAGE_LOAD_FINISHED
                || eventInfo.getId() == EventConstants.EVT_PAGE_LOAD_FAILED) {
            // The tag is compared with 1 while loading and with 2 otherwise, and the state setter
            // runs only on a mismatch. For example, a tag of 1 during loading leaves the close
            // state alone.
            Object tag = address_bar.getTag();

            if (webView.isLoading()) {
                if (tag == null || !(tag instanceof Integer) || (Integer) tag != 1) {
                    address_bar.setCloseState();
                }
            } else {
                if (tag == null || !(tag instanceof Integer) || (Integer) tag != 2) {
                    address_bar.setRefreshState();
                }
            }
        }
        switch (eventInfo.getId()) {
            // Tab switch: closes the video drawer, takes the new current tab's view, reapplies the
            // settings, attaches the view and syncs the swipe back/forward flags.
            case EventConstants.EVT_PAGE_DESK_SWITCH:
                if (drawer_layout != null && drawer_layout.isDrawerOpen(Gravity.RIGHT)) {
                    drawer_layout.closeDrawer(Gravity.RIGHT);
                }
                webView = tabManager.getCurrentTab().webView;
                WebViewHelper.setNoImageMode(webView, AppSettings.getPicMode());
                WebViewHelper.setTextZoom(webView, AppSettings.getFontSize());
                WebViewHelper.setDesktopUserAgent(webView, AppSettings.isUaSelected());
                attachWebView(webView);
                updateSlideLayout(webView);
                WebSettings settings = webView.getSettings();
                // Multiple windows stay supported only while the tab limit is not reached.
                if (settings != null && tabManager != null) {
                    if (tabManager.isTabLimitReached()) {
                        settings.setSupportMultipleWindows(false);
                    } else {
                        settings.setSupportMultipleWindows(true);
                    }
                }
                // The loading overlay is reset and then shown again only if the new tab is still
                // loading with nothing on screen.
                web_loading_view.reset();
                if (!webView.isContentShown() && webView.isLoading()) {
                    web_loading_view.setUrl(webView.getUrl());
                    web_loading_view.show();
                }
                ErrorLogger.log("WebFragment on tab change!");
                updateFloatButtonVisibility();
                // Runs the script from Remote in the newly current page.
                webView.runJavascript(Remote.getVideoSpiderRestartJs());
                updateWebPadding();
                break;
            case EventConstants.EVT_PAGE_LOAD_URL:
                //收到url链接
                if (TextUtils.isEmpty(eventInfo.getMsg())) {
                    return;
                }
                // The start page and javascript: URLs are not loaded here.
                if (!"file:///android_asset/start.html".equals(eventInfo.getMsg())
                        && !eventInfo.getMsg().startsWith("javascript")) {
                    webView = tabManager.getCurrentTab().webView;
                    ErrorLogger.log("receive load url event, url =" + eventInfo.getMsg());
                    webView.loadUrl(eventInfo.getMsg());
                    webView.onResume();
                    showWeb();
                    updateSlideLayout(webView);
                }
                break;
            case EventConstants.EVT_PAGE_LOAD_START:
                // Shows the overlay only once per load, while the page is loading with nothing
                // shown yet.
                if (webView.isLoading() && !webView.isContentShown() && !web_loading_view.isShow()) {
                    web_loading_view.setUrl(webView.getUrl());
                    web_loading_view.show();
                    address_bar.showWebsiteIcon(true);
                }
                break;
            case EventConstants.EVT_PAGE_RECEIVED_TITLE:
                if (!"file:///android_asset/start.html".equals(eventInfo.getMsg())) {
                    String title = eventInfo.getMsg();
                    if (address_bar != null) {
                        address_bar.setWebTitle(title);
                    }
                }
                break;
            // A new navigation inside the page makes back possible and clears forward.
            case EventConstants.EVT_PAGE_OVERRIDE_URL:
                slideLayout.setCanGoBack(true);
                slideLayout.setCanGoForward(false);
                break;
            case EventConstants.EVT_PAGE_PROGRESS_CHANGED:
                // Returns while hidden, which also skips the checks below. The payload must be an
                // Integer; for example, 40 sets the bar to 40.
                if (isHidden()) {
                    return;
                }
                int progress = (Integer) eventInfo.getObj();
                pb_progress.setProgress(progress);
                break;
            case EventConstants.EVT_PAGE_LOAD_CANCELED:
                // A load cancelled on the start page sends the user home.
                if ("file:///android_asset/start.html".equals(webView.getUrl())) {
                    EventUtil.post(EventConstants.EVT_FUNCTION_GO_HOME);
                }
                web_loading_view.hide();
                break;
            case EventConstants.EVT_PAGE_LOAD_FINISHED:
                web_loading_view.hide();
                address_bar.showWebsiteIcon(false);
                break;
            case EventConstants.EVT_PAGE_LOAD_FAILED:
                web_loading_view.hide();
                updateWebPadding();
                break;
            // Scrolling down asks to expand the bar; updateAddressBar refuses that in full screen.
            case EventConstants.EVT_PAGE_SCROLL_DOWN:
                updateAddressBar(true);
                break;
            // Scrolling up asks to collapse the bar.
            case EventConstants.EVT_PAGE_SCROLL_UP:
                updateAddressBar(false);
                break;
            case EventConstants.EVT_PAGE_GO_BACK:
                if (webView.canGoBack()) {
                    ErrorLogger.log("event go back");
                    // navigateBack returns the page it landed on. If its title equals the
                    // start-page URL the fragment goes home; otherwise the URL, or the title when
                    // the URL is empty, is posted as the new title.
                    PageMeta pageMeta = webView.navigateBack();
                    if ("file:///android_asset/start.html".equals(pageMeta.title)) {
                        EventUtil.post(EventConstants.EVT_FUNCTION_GO_HOME);
                    } else {
                        EventUtil.post(EventConstants.EVT_PAGE_RECEIVED_TITLE,
                                TextUtils.isEmpty(pageMeta.url) ? pageMeta.title : pageMeta.url);
                        showWeb();
                    }
                    updateSlideLayout(webView);
                } else {
                    // With no history, a non-start page goes home and the start page does nothing.
                    if (!"file:///android_asset/start.html".equals(webView.getUrl())) {
                        EventUtil.post(EventConstants.EVT_FUNCTION_GO_HOME);
                    }
                }
                break;
            case EventConstants.EVT_PAGE_GO_FORWARD:
                if (webView.canGoForward()) {
                    ErrorLogger.log("event go forward");
                    // Mirrors the back case; when forward is impossible nothing happens.
                    PageMeta pageMeta = webView.navigateForward();
                    if ("file:///android_asset/start.html".equals(pageMeta.title)) {
                        EventUtil.post(EventConstants.EVT_FUNCTION_GO_HOME);
                    } else {
                        EventUtil.post(EventConstants.EVT_PAGE_RECEIVED_TITLE,
                                TextUtils.isEmpty(pageMeta.url) ? pageMeta.title : pageMeta.url);
                        showWeb();
                    }
                    updateSlideLayout(webView);

                }
                break;
            case EventConstants.EVT_PAGE_DESK_CHANGED_START:
                // Replaces the container's content with the current tab's view. Only the base
                // showMe runs, and only when that view is not the start page.
                webView = tabManager.getCurrentTab().webView;
                fl_web_container.removeAllViews();
                fl_web_container.addView(webView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (!"file:///android_asset/start.html".equals(webView.getUrl())) {
                    super.showMe();
                    webView.onResume();
                }
                break;
            case EventConstants.EVT_PAGE_UPDATE_HISTORY:
            // Both events fall through to the same handling.
            case EventConstants.EVT_TOOLBOX_HIDE_FIND_PAGE:
                if (address_bar != null) {
                    address_bar.hideFindInPageView();
                }
                updateFloatButtonVisibility();
                break;
            case EventConstants.EVT_PAGE_VISIBLE:
                // Away from the top in full screen, asks to hide the bottom bar, which collapses
                // the address bar in the case below.
                if (!webView.isAtTop() && AppSettings.isFullScreen()) {
                    EventUtil.post(EventConstants.EVT_PAGE_FULLSCREEN_HIDE_BOTTOM_BAR);
                }
                web_loading_view.hide();
                updateWebPadding();
                break;
            case EventConstants.EVT_PAGE_FULLSCREEN_SHOW_BOTTOM_BAR:
                // Expands only when collapsed. Hiding is unconditional because animateAddressBar
                // ignores a request that matches the current state.
                if (!addressBarExpanded) {
                    animateAddressBar(true);
                }
                break;
            case EventConstants.EVT_PAGE_FULLSCREEN_HIDE_BOTTOM_BAR:
                animateAddressBar(false);
                break;
            case EventConstants.EVT_PAGE_DOWNLOAD_VIDEO_CLICK:
                if (!drawer_layout.isDrawerOpen(Gravity.RIGHT)) {
                    drawer_layout.openDrawer(Gravity.RIGHT);
                } else {
                    drawer_layout.closeDrawer(Gravity.RIGHT);
                }
                break;
            case EventConstants.EVT_PAGE_DOWNLOAD_VIDEO_UPDATE:
                // Posted to the application handler, and any exception inside is caught and
                // printed.
                BrowserApplication.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (null != tabManager && null != tabManager.getCurrentTab()) {
                                /*不是右侧列表视频，查看是facebook，智能显示facebook的下载视频UI*/
                                Object object = eventInfo.getObj();
                                // A VideoInfo with an SD or HD source shows its own view and ends
                                // here, without touching the float button.
                                if(null != object && object instanceof VideoInfo) {
                                    VideoInfo videoInfo = (VideoInfo) object;
                                    if(!TextUtils.isEmpty(videoInfo.sd_src) ||
                                            !TextUtils.isEmpty(videoInfo.hd_src)) {
                                        snifferMediaView.showFbVideoView(videoInfo);
                                        return;
                                    }
                                }

                                // Otherwise, when the tab has downloads, a closed drawer makes the
                                // float button appear and shake, and an open drawer refreshes the
                                // list.
                                if (tabManager.getCurrentTab().downloads.size() > 0) {
                                    if (!drawer_layout.isDrawerOpen(Gravity.RIGHT)) {
                                        floatButton.setVisibility(View.VISIBLE);
                                        floatButton.sharkDownload();
                                    } else {
                                        snifferMediaView.showDefaultVideoView(tabManager.getCurrentTab().downloads);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                break;
            case EventConstants.EVT_PAGE_CLOSE_DOWNLOAD_VIDEO:
                drawer_layout.closeDrawer(Gravity.RIGHT);
                break;
            case EventConstants.EVT_FUNCTION_GO_HOME:
                ErrorLogger.log("event go home");
                // Loads the start page unless it is already there. backAfterAnim then leaves the
                // page only if the web view is still enabled.
                if (!"file:///android_asset/start.html".equals(webView.getUrl())) {
                    webView.loadUrl("file:///android_asset/start.html");
                }
                backAfterAnim();
                web_loading_view.reset();
                break;
            case EventConstants.EVT_FUNCTION_GO_TAB:
                if (pb_progress != null) {
                    pb_progress.setVisibility(View.GONE);
                }
                break;
            case EventConstants.EVT_FUNCTION_SET_FONT_SIZE:
                WebViewHelper.setTextZoom(webView, AppSettings.getFontSize());
                break;
            case EventConstants.EVT_FUNCTION_SET_COOKIES:
                AppSettings.refresh();
                break;
            case EventConstants.EVT_FUNCTION_SET_UA:
                // The user-agent change takes effect only after the reload.
                WebViewHelper.setDesktopUserAgent(webView, AppSettings.isUaSelected());
                webView.reload();
                break;
            case EventConstants.EVT_FUNCTION_NO_IMAGE:
                WebViewHelper.setNoImageMode(webView, AppSettings.getPicMode());
                break;
            case EventConstants.EVT_FUNCTION_INCOGNITO:
                address_bar.notifyHeaderBackgroundChanged();
                break;
            case EventConstants.EVT_FUNCTION_FULL_SCREEN:
                updateWebPadding();
                syncAddressBarHeight();
                break;
            case EventConstants.EVT_FUNCTION_ADD_BACKGROUND_TAB:
                try {
                    // The new tab is expected right after the current index. Its view is added at
                    // index 0, beneath the current view, so it stays covered; an index past the
                    // list throws, which is logged.
                    TabWebController webController = tabManager.tabs.get(tabManager.currentIndex + 1);
                    MixedWebView newWebView = webController.webView;
                    if (newWebView != null) {
                        fl_web_container.addView(newWebView, 0, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                } catch (Exception e) {
                    ErrorLogger.logException(e);
                }
                break;
            case EventConstants.EVT_FUNCTION_YOUTUBE_PLUGIN:
                // Reloads only when the current URL is a watch page.
                if (webView.getUrl().contains("youtube.com/watch")) {
                    webView.reload();
                }
                break;
            case EventConstants.EVT_FUNCTION_HOME_TAB:
                if (!drawer_layout.isDrawerOpen(Gravity.START)) {
                    drawer_layout.openDrawer(Gravity.START);
                }
                break;
            case EventConstants.EVT_TOOLBOX_FIND_IN_PAGE:
                // Expands the bar at once without animation; while the find view is shown,
                // updateAddressBar ignores scroll events.
                if (address_bar != null) {
                    addressBarExpanded = true;
                    setAddressBarScale(1.0f);
                    address_bar.showFindInPageView();
                }
                break;
        }

        // After these navigation events the title comes from the current tab unless it is the
        // start page. The early returns above skip this step.
        if (eventInfo.getId() == EventConstants.EVT_PAGE_INIT_FINISH
                || eventInfo.getId() == EventConstants.EVT_PAGE_LOAD_URL
                || eventInfo.getId() == EventConstants.EVT_PAGE_GO_BACK
                || eventInfo.getId() == EventConstants.EVT_PAGE_GO_FORWARD
                || eventInfo.getId() == EventConstants.EVT_PAGE_DESK_CHANGED_START) {
            if (tabManager.getCurrentTab() != null && !tabManager.getCurrentTab().isStartPage()) {
                String title = tabManager.getCurrentTab().getTitle();
                if (address_bar != null) {
                    address_bar.setWebTitle(title);
                }
            }
        }

        // The download animation plays only while the page is visible.
        if(eventInfo.getId() == EventConstants.EVT_GLOBAL_DOWNLOAD_START) {
            if(!isHidden()) {
                showDownloadAnim();
            }
        }
    }

    /**
     * No change while the find view is shown, and in full screen the bar may only collapse.
     */
    public final void updateAddressBar(boolean visible) {
        if (address_bar.isShowFindInPageView()) {
            return;
        }

        if (visible && AppSettings.isFullScreen()) {
            return;
        }

        animateAddressBar(visible);
    }

    /**
     * Ignores requests while an animation runs or when the bar is already in the target state.
     * Otherwise it animates for 150 ms from 0 to 1 or from 1 to 0; for example, a collapse passes
     * values such as 1, 0.5 and 0, giving full, half and zero height.
     */
    public final void animateAddressBar(final boolean visible) {
        if (animating) return;
        if (visible == addressBarExpanded) return;

        addressBarExpanded = visible;
        animating = true;
        ValueAnimator anim;
        if (visible) {
            anim = ValueAnimator.ofFloat(0, 1);
        } else {
            anim = ValueAnimator.ofFloat(1, 0);
        }
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // Skips repeated values, so the layout is not set twice for the same frame value.
            float lastValue = -1;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (lastValue != value) {
                    setAddressBarScale(value);
                    lastValue = value;
                }
            }
        });
        // Both cancel and end clear the flag; without the cancel case, a cancelled animation would
        // block every later request.
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                animating = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
            }
        });
        anim.setDuration(150).start();
    }

    /**
     * Does nothing once the activity is gone or finishing.
     */
    public void showDownloadAnim() {
        Activity activity = getActivity();
        if (null == activity || activity.isFinishing()) {
            return;
        }
        downloadAnimView = (DownloadAnimView) activity.findViewById(R.id.g7);
        downloadAnimView.setOnDownLoadAnimEnd(new DownloadAnimView.OnDownLoadAnimEnd() {
            @Override
            public void onEnd() {
                // When the animation ends, the notice flag is saved, the notice event is posted,
                // and an interstitial ad is shown if AdHolder holds one.
                SPUtils.put("key_download_notice", true);
                EventUtil.post(EventConstants.EVT_GLOBAL_DOWNLOAD_NOTICE);

                if(null != getActivity()) {
                    FragmentActivity fragmentActivity = getActivity();
                    InterstitialAd interstitialAd = AdHolder.interstitialAd;
                    if (null != interstitialAd) {
                        interstitialAd.show(fragmentActivity);
                    }
                }
            }
        });
        //判断当前的webview可以为空，如果为空的话不播放动画
        if(null != TabManager.getInstance(getContext()).getCurrentWebView()) {
            // Starts from the point at half the screen width and a fifth of its height; on a
            // 1080×1920 screen that is (540, 384). No current web view means no animation, though
            // the listener is still set.
            downloadAnimView.startPointAnim(DisplayUtils.getScreenWidth() / 2, DisplayUtils.getScreenHeight() / 5);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only a disabled, that is hidden, page pauses and passes the back press to the base
        // class.
        if (!webView.isEnabled()) {
            onPause();
            super.onBackPressed();
            ErrorLogger.log("web anim end, execute back press");
        } else {
            ErrorLogger.log("web has disabled, ignore back event");
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * 处理back事件，back一般是从顶层往下逐级处理
     */
    @Override
    public void onBackPressed() {
        // Checked in order: an open right drawer closes; a hidden page ignores back; the call
        // returns while tabManager.initialized is true; an open find view closes; otherwise
        // history goes back through an event, a non-start page goes home, and the start page
        // passes back to the base class.
        if (drawer_layout.isDrawerOpen(Gravity.RIGHT)) {
            drawer_layout.closeDrawer(Gravity.RIGHT);
            return;
        }

        if (!webView.isEnabled()) {
            return;
        }

        if (tabManager.initialized) {
            return;
        }

        if (address_bar.isShowFindInPageView()) {
            address_bar.hideFindInPageView();
            ErrorLogger.log("hide find page");
            return;
        }

        if (webView.canGoBack()) {
            ErrorLogger.log("back pressed, post go back event");
            EventUtil.post(EventConstants.EVT_PAGE_GO_BACK);
        } else {
            ErrorLogger.log("cant go back url=" + webView.getUrl());
            if (!"file:///android_asset/start.html".equals(webView.getUrl())) {
                EventUtil.post(EventConstants.EVT_FUNCTION_GO_HOME);
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Passes back to the base class and then disables the web view, so a second call only logs.
     */
    public void backAfterAnim() {
        if (webView.isEnabled()) {
            super.onBackPressed();
            webView.setEnabled(false);
            ErrorLogger.log("web anim end, execute back press");
        } else {
            ErrorLogger.log("web has disabled, ignore back event");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The float button recomputes its size after a configuration change.
        if (floatButton != null) {
            floatButton.reSetSize();
        }
    }

    @Override
    public void onNightMode() {
        //更新webview 颜色
        List<TabWebController> tabWebControllers = TabManager.getInstance(getActivity()).tabs;
        // Night mode is applied to every tab's web view, not only the current one.
        for (TabWebController controller : tabWebControllers) {
            if (controller != null && controller.webView != null) {
                controller.webView.applyNightMode();
            }
        }

        if (titleBarView != null) {
            titleBarView.onNightModel();
        }

        if (downloadVideoView != null) {
            downloadVideoView.setBackgroundColor(getResources().getColor(R.color.base_background));
        }

        if (address_bar != null) {
            address_bar.notifyHeaderBackgroundChanged();
        }

        // The status bar is tinted only while the page is visible.
        if(!this.isHidden()) {
            applyStatusBarColor(CommonUtils.getThemeColor());
        }

        if (address_bar != null) {
            address_bar.onNightMode();
        }
    }

    /**
     * Finds the slide layout on first use. The lookup repeats on later calls until it succeeds.
     */
    public final void updateSlideLayout(MixedWebView webView) {
        if (null == slideLayout) {
            slideLayout = CommonUtils.findViewByType(CommonUtils.getContentView(getActivity()), SlideLayout.class);
        }

        if (null != slideLayout && null != webView) {
            // Back is allowed on any non-start page even without history, because back then goes
            // home. For example, a first page with no history still gives true.
            boolean canBack = webView.canGoBack() || !"file:///android_asset/start.html".equals(webView.getUrl());
            slideLayout.setCanGoBack(canBack);
            slideLayout.setCanGoForward(webView.canGoForward());
            Log.i("WebFragment", "updateSlideLayout, canGoBack=" + slideLayout.isCanGoBack() + ", canGoForward=" + slideLayout.isCanGoForward());
        }
    }

    /**
     * Sets the bar height to value times the dimension ey and gives the page the same top padding;
     * if the dimension is 120 px, a value of 0.5 gives 60 px for both. The bottom padding is
     * forced to 0.
     */
    public final void setAddressBarScale(float value) {

        if (address_bar != null) {
            ViewGroup.LayoutParams paramsAddr = address_bar.getLayoutParams();
            int targetHeight = (int) (value * ResourceUtils.getDimension2(R.dimen.ey));
            paramsAddr.height = targetHeight;
            address_bar.setLayoutParams(paramsAddr);

            int offset = paramsAddr.height;
            // The padding is skipped when it already matches, avoiding a relayout.
            if (fl_web_parent.getPaddingTop() != paramsAddr.height) {
                fl_web_parent.setPaddingRelative(fl_web_parent.getPaddingStart(), offset, fl_web_parent.getPaddingEnd(), 0);
            }
        }
    }

    /**
     * Re-adds the view when it has no parent or shares its parent with other views, for example a
     * background tab added beneath it; otherwise it is assumed to be the only child already.
     */
    public void attachWebView(MixedWebView wv) {
        if (wv.getParent() == null || ((ViewGroup) wv.getParent()).getChildCount() > 1) {
            fl_web_container.removeAllViews();
            fl_web_container.addView(wv, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (address_bar != null) {
            address_bar.setMixedWebView(wv);
        }
        // The URL and progress are read from the webView field, so callers assign that field to
        // the view they pass in before calling.
        if ("file:///android_asset/start.html".equals(webView.getUrl())) {
            hideMeNoAnim();
        } else {
            showMeNoAnim();
        }

        int progress1 = webView.getLastProgress();
        // A progress below 100 is shown as is (60 shows 60); 100 resets the bar to 0, so a
        // finished page shows an empty bar.
        if (progress1 < 100) {
            pb_progress.setProgress(progress1);
        } else {
            pb_progress.setProgress(0);
        }

    }

    /**
     * Full screen removes all padding. Otherwise the page gets the full top padding, and the bar
     * is asked to expand, which does nothing if it is already expanded or animating.
     */
    public final void updateWebPadding() {
        if (AppSettings.isFullScreen()) {
            fl_web_parent.setPadding(0, 0, 0, 0);
        } else {
            fl_web_parent.setPadding(0, ResourceUtils.getDimensionOffset(R.dimen.ey), 0, 0);
            updateAddressBar(true);
        }
    }
}
