/*
 * Shows a bundled HTML privacy page in a WebView, with a progress bar, pull-to-refresh and an
 * error panel with a retry button. initView configures the WebView and its clients, loads the
 * address held in url, and registers the activity as a layout listener. The refresh gesture, the
 * retry click and the initial load all read that same url field. A page error swaps the WebView
 * for v_error after a short delay, and onClick swaps them back. onGlobalLayout resizes the WebView
 * when the keyboard shrinks the visible frame, and onDestroy undoes the registrations made in
 * initView.
 */
package com.sysazo.downloader.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.config.AppSettings;
import app.utils.DisplayUtils;
import app.utils.ErrorLogger;
import app.utils.ResourceUtils;
import app.video.sniffer.VideoSniffer;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.downloader.base.BaseActivity;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.constant.JsConstants;
import com.sysazo.downloader.utils.DownloadUtil;
import com.sysazo.downloader.utils.PermissionUtil;
import com.sysazo.downloader.widget.WebViewProgressBar;
import com.sysazo.downloader.widget.video.CustomViewController;

import java.util.List;

import phx.hot.video.downloader.R;

/**
 * Implements OnGlobalLayoutListener so the same instance can be added to the WebView's view tree
 * in initView and removed in onDestroy.
 */
public class PrivacyPolicyDetailActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Filled by the companion ViewBinder's bind and nulled by its unbind; the fields are public so
     * that binder can assign them directly.
     */
    @Bind(R.id.mj)
    public WebViewProgressBar pb_progress;
    @Bind(R.id.v7)
    public WebView wv_web;
    @Bind(R.id.q5)
    public SwipeRefreshLayout swiperefreshLayout;
    @Bind(R.id.ui)
    public View v_error;

    /**
     * Created on the page's first request to show a custom view and reused afterwards; it stays
     * null until then, so the hide callback checks it.
     */
    public CustomViewController customView;
    /**
     * Every load reads this value: the initial load, pull-to-refresh and retry. Changing it in
     * initView therefore changes all three.
     */
    public String   url;
    /**
     * Reused on every layout pass, so onGlobalLayout allocates no new Rect each time.
     */
    public Rect visibleRect =  new Rect();
    public int visibleHeight =  0;

    @Override
    public int getLayoutId() {
        return R.layout.aj;
    }

    @Override
    public void initView(View view) {
        // Points at a bundled asset, so the page loads from the app's own assets rather than the
        // network.
        url = "file:///android_asset/privacy/privacy.html";
        // Applies the app-wide fullscreen and night-mode flags before the page loads;
        // onGlobalLayout reads the same fullscreen flag later.
        AppSettings.setFullScreen(this,AppSettings.isFullScreen());
        AppSettings.applyNightMode(this,AppSettings.isNightMode());
        wv_web.setOverScrollMode(View.OVER_SCROLL_NEVER);
        wv_web.setBackgroundColor(ResourceUtils.getColor(R.color.global_white));
        WebSettings settings = wv_web.getSettings();
        // JavaScript must stay on because the day, night and error scripts are injected with
        // evaluateJavascript.
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setMinimumFontSize(1);
        settings.setMinimumLogicalFontSize(1);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultFontSize(16);
        settings.setDefaultFixedFontSize(13);
        settings.setSupportMultipleWindows(false);
        settings.setEnableSmoothTransition(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        // Cache and database files go in app-private directories that getDir creates if they are
        // missing.
        settings.setAppCachePath(getDir("cache", Context.MODE_PRIVATE).getPath());
        // 5 * 1024 * 1024 = 5,242,880 bytes.
        settings.setAppCacheMaxSize(5 * 1024 * 1024);
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(getDir("db", Context.MODE_PRIVATE).getPath());
        settings.setDomStorageEnabled(true);
        // Mixed-content mode and third-party cookies only exist from API 21, hence both version
        // checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            CookieManager.getInstance().setAcceptThirdPartyCookies(wv_web,true);
        }
        wv_web.setHorizontalScrollBarEnabled(false);
        wv_web.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Feeds the WebView's 0 to 100 progress straight into the bar.
                pb_progress.setProgress(newProgress);
            }

            @Override
            public void onHideCustomView() {
                // A hide that arrives before any show is ignored, because the controller does not
                // exist yet.
                if (customView != null) {
                    customView.onHideCustomView();
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (customView == null) {
                    customView = new CustomViewController(PrivacyPolicyDetailActivity.this);
                }
                // Passes the WebView, the page-supplied view and its callback on to the single
                // reused controller.
                customView.onShowCustomView(wv_web, view, callback);
                super.onShowCustomView(view, callback);
            }
        });
        wv_web.setWebViewClient(new WebViewClient(){

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // Runs on every history change, including reloads, so each visited page gets the
                // day or night script for the theme current at that moment.
                if (AppSettings.isNightMode()) {
                    wv_web.evaluateJavascript(VideoSniffer.getInstance().getNightModeJs(), null);
                }else{
                    wv_web.evaluateJavascript(VideoSniffer.getInstance().getDayModeJs(), null);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Forces the bar to 100 and stops any refresh spinner, whichever of the three
                // paths started the load.
                pb_progress.setProgress(100);
                swiperefreshLayout.setRefreshing(false);
            }

            @Override
            public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Waits 100 ms before swapping views; the null check skips the swap if wv_web has
                // been cleared meanwhile.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != wv_web) {
                            // Runs the error script, then swaps the WebView out for the error
                            // view; onClick reverses this swap.
                            wv_web.evaluateJavascript(JsConstants.ERROR_JS_SRC, null);
                            swiperefreshLayout.setRefreshing(false);
                            v_error.setVisibility(View.VISIBLE);
                            wv_web.setVisibility(View.GONE);
                        }
                    }
                }, 100);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Every branch returns true, so the WebView never navigates on its own; web-like
                // URLs are reloaded explicitly in this same WebView.
                try {
                    Uri uri = Uri.parse(url);
                    String scheme = uri.getScheme();
                    if (scheme==null || scheme.startsWith("http") || scheme.startsWith("file") || scheme.startsWith("content")){
                        view.loadUrl(url);
                    }else{
                        // Non-web schemes are handed to an app that can open them
                        PackageManager pm = getPackageManager();
                        // With URI_INTENT_SCHEME, intent: URLs are parsed with their extras; any
                        // other scheme becomes a VIEW intent carrying the URL as data.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing the component and selector drops any explicit target named in
                        // the URL, so only activities matching by action, category and data can
                        // receive it.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        // MATCH_DEFAULT_ONLY keeps only activities accepting CATEGORY_DEFAULT, the
                        // ones startActivity can launch; when none are found, the URL is only
                        // logged.
                        List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                        if (list!=null && list.size()>0) {
                            startActivity(intent);
                        }else{
                            ErrorLogger.logMessage("scheme error");
                        }
                    }
                }catch (Exception e){
                    // Parse or launch failures are logged and swallowed; the method still returns
                    // true.
                    ErrorLogger.logException(e);
                }
                return true;
            }
        });
        wv_web.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, String userAgent, final String contentDisposition, final String mimeType, long contentLength) {
                // Storage permissions are requested for each download. When granted, the download
                // is queued together with the current page URL; when denied, nothing happens.
                PermissionUtil.requestPermission(PrivacyPolicyDetailActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionUtil.PermissionListener() {
                    @Override
                    public void onGranted() {
                        DownloadUtil.addRequest(PrivacyPolicyDetailActivity.this,url,contentDisposition,mimeType,wv_web.getUrl());
                    }

                    @Override
                    public void onDenied() {

                    }
                });
            }
        });
        wv_web.loadUrl(url);
        // Registered after the first load; onDestroy removes this same instance.
        wv_web.getViewTreeObserver().addOnGlobalLayoutListener(this);
        swiperefreshLayout.setColorSchemeResources(R.color.orange2, R.color.orange1, R.color.orange3);
        // Starts with the spinner off; onRefresh reloads url, and onPageFinished or the error
        // handler turn the spinner off again.
        swiperefreshLayout.setRefreshing(false);
        swiperefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                wv_web.loadUrl(url);
            }
        });
    }

    @OnClick({R.id.e8})
    public void onClick(View view) {
        if (view.getId() == R.id.e8) {
            // Reloads first, then shows the WebView, reversing the swap made by the delayed error
            // handler.
            wv_web.loadUrl(url);
            v_error.setVisibility(View.GONE);
            wv_web.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNightMode() {}

    @Override
    public void onDestroy() {
        // Removal only matches if the same listener instance registered in initView is passed.
        wv_web.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        wv_web.getSettings().setJavaScriptEnabled(false);
        wv_web.clearHistory();
        // Detaching both clients stops their callbacks, which reference this activity, from
        // running after destruction.
        wv_web.setWebChromeClient(null);
        wv_web.setWebViewClient(null);
        super.onDestroy();
    }

    @Override
    public void onEvent(EventInfo info) {}

    @Override
    public void onGlobalLayout() {
        // Layout passes can still arrive while the activity finishes; they are skipped so a
        // departing WebView is not resized.
        if (isFinishing()) {
            return;
        }
        // Fills the reused Rect with the part of the window not covered by system bars or the
        // keyboard.
        wv_web.getWindowVisibleDisplayFrame(visibleRect);
        // Example: on a 2000 px screen, a visible bottom of 1200 differs by 800, which is over
        // 2000 / 4 = 500, so this branch runs. A bottom of 1900 differs by only 100 and restores
        // MATCH_PARENT.
        if (Math.abs(DisplayUtils.getScreenHeight() - visibleRect.bottom) > DisplayUtils.getScreenHeight() / 4) {//键盘显示
            // In fullscreen the frame's bottom edge becomes the height; otherwise height() is
            // used, which subtracts the frame's top offset.
            visibleHeight = AppSettings.isFullScreen() ?  visibleRect.bottom :  visibleRect.height();
            // Comparing first means requestLayout, which triggers another global layout pass, runs
            // only on a real change; without the check the listener would keep re-triggering
            // itself.
            if(visibleHeight != wv_web.getLayoutParams().height){
                wv_web.getLayoutParams().height = visibleHeight;
                wv_web.requestLayout();
            }
        } else {
            if(ViewGroup.LayoutParams.MATCH_PARENT !=wv_web.getLayoutParams().height){
                wv_web.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                wv_web.requestLayout();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the WebView along with the activity; onResume resumes it.
        wv_web.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        wv_web.onResume();
        // resumeTimers restarts JavaScript timers for every WebView in the process, not just this
        // one.
        wv_web.resumeTimers();
    }

}
