package com.sysazo.downloader.webcore;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;
import android.widget.FrameLayout;

import app.config.AppSettings;
import app.utils.ErrorLogger;
import app.video.sniffer.VideoSniffBridge;
import app.video.sniffer.VideoSniffer;
import app.web.api.WebViewApi;
import app.web.api.WebViewListener;
import app.web.helper.LoadingResetTask;
import app.web.model.HitResult;
import app.web.model.PageMeta;

import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.constant.JsConstants;
import com.sysazo.downloader.utils.EventUtil;

/**
 * The web page of one tab. It holds the tab's TWebView pages in a TWebHisList (a page opened as a
 * new window goes on top of the one that opened it), listens to the shown page and passes what
 * happens on to the tab's WebViewListener. On the way it keeps the loading flag (reported through
 * onLoadingChanged), the last progress and whether content is shown, injects the page scripts of
 * JsConstants when a page finishes, and posts the scroll events 4015/4016/4024.
 */
public class MixedWebView extends FrameLayout implements WebViewListener {

    public static final String START_PAGE = "file:///android_asset/start.html";

    public TWebHisList hisList;
    public WebViewListener webViewListener;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public LoadingResetTask loadingResetTask = new LoadingResetTask(this);
    public boolean loading = false;
    public boolean contentShown = false;
    public int lastProgress = 0;
    /**
     * Settings applied to every page, including pages created later; 0 and null mean unset.
     */
    public int textZoom = 0;
    public boolean noImage = false;
    public String userAgent = null;
    /**
     * The last scroll event posted, so that a scroll posts each event once per direction change.
     */
    public int lastScrollEvent = 0;

    /**
     * Opens the start page.
     */
    public MixedWebView(Context context) {
        this(context, null);
    }

    /**
     * Restores the pages saved by saveState; without a saved state it opens the start page.
     */
    public MixedWebView(Context context, Bundle state) {
        super(context);
        hisList = new TWebHisList(this);
        if (state != null && state.getInt("save_state_size") > 0) {
            hisList.restoreState(state);
        }
        if (hisList.currentWebView() == null) {
            hisList.pushWebView(createWebView());
            loadUrl(START_PAGE);
        }
    }

    public WebViewApi createWebView() {
        TWebView webView = new TWebView(getContext());
        webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        webView.bindHost(this, AppSettings.isIncognito());
        if (textZoom > 0) {
            webView.setTextZoom(textZoom);
        }
        webView.setNoImage(noImage);
        if (userAgent != null) {
            webView.setUserAgent(userAgent);
        }
        webView.setWebViewListener(this);
        if (webViewListener != null) {
            webViewListener.onWebViewAttached(webView);
        }
        return webView;
    }

    public WebViewApi currentWebView() {
        return hisList.currentWebView();
    }

    public void loadUrl(String url) {
        WebViewApi webView = currentWebView();
        if (webView == null) {
            webView = createWebView();
            hisList.pushWebView(webView);
        }
        contentShown = false;
        lastProgress = 0;
        lastScrollEvent = 0;
        webView.loadUrl(url);
        if (START_PAGE.equals(url)) {
            // The start page is a local asset with nothing to wait for, so its load is reported
            // as started and done at once, though after the caller has finished, as the engine's
            // own reports come (going home goes back a page first).
            mainHandler.post(() -> setLoading(true));
            mainHandler.post(loadingResetTask);
        } else {
            setLoading(true);
            if (webViewListener != null) {
                webViewListener.onOverrideUrl(url);
            }
        }
    }

    /**
     * Reports a change of the loading state to the tab's listener.
     */
    public void setLoading(boolean loading) {
        if (this.loading == loading) {
            return;
        }
        this.loading = loading;
        if (webViewListener != null) {
            webViewListener.onLoadingChanged(loading);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isContentShown() {
        return contentShown;
    }

    public int getLastProgress() {
        return lastProgress;
    }

    public boolean isAtTop() {
        WebViewApi webView = currentWebView();
        return webView == null || ((View) webView).getScrollY() <= 0;
    }

    /**
     * The bottom bar stays up in full screen while the page is at its top.
     */
    public boolean needsBottomBar() {
        return isAtTop();
    }

    public String getUrl() {
        WebViewApi webView = currentWebView();
        return webView == null ? null : webView.getUrl();
    }

    public String getTitle() {
        WebViewApi webView = currentWebView();
        return webView == null ? null : webView.getTitle();
    }

    public String getOriginUrl() {
        WebViewApi webView = currentWebView();
        return webView == null ? null : ((WebView) webView).getOriginalUrl();
    }

    public Bitmap getFavicon() {
        WebViewApi webView = currentWebView();
        return webView == null ? null : webView.getFavicon();
    }

    public HitResult getHitResult() {
        WebViewApi webView = currentWebView();
        return webView == null ? null : webView.getHitResult();
    }

    public WebSettings getSettings() {
        WebViewApi webView = currentWebView();
        return webView == null ? null : webView.getSettings();
    }

    public WebBackForwardList copyBackForwardList() {
        WebViewApi webView = currentWebView();
        return webView == null ? null : webView.copyBackForwardList();
    }

    public VideoSniffBridge getSniffBridge() {
        WebViewApi webView = currentWebView();
        return webView instanceof TWebView ? ((TWebView) webView).bridge : null;
    }

    public boolean canGoBack() {
        return hisList.canGoBack2();
    }

    public boolean canGoForward() {
        return hisList.canGoForward2();
    }

    /**
     * Steps back in the shown page's own history, or else to the page below it in the stack, and
     * returns the entry that is shown then.
     */
    public PageMeta navigateBack() {
        WebViewApi webView = currentWebView();
        boolean inPage = webView != null && webView.canGoBack();
        PageMeta page = hisList.goBack();
        if (inPage) {
            ((WebView) webView).goBack();
        }
        return page;
    }

    public PageMeta navigateForward() {
        WebViewApi webView = currentWebView();
        boolean inPage = webView != null && hisList.getCurrentIndex() >= hisList.getCount() - 1
                && webView.canGoForward();
        PageMeta page = hisList.goForward();
        if (inPage) {
            ((WebView) webView).goForward();
        }
        return page;
    }

    public void reload() {
        WebViewApi webView = currentWebView();
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * A stopped page may never report that it finished, so the loading flag is cleared after it.
     */
    public void stopLoading() {
        WebViewApi webView = currentWebView();
        if (webView != null) {
            webView.stopLoading();
        }
        mainHandler.post(loadingResetTask);
    }

    public void runJavascript(String script) {
        WebViewApi webView = currentWebView();
        if (webView != null) {
            webView.injectScript(script);
        }
    }

    public void applyNightMode() {
        String script = AppSettings.isNightMode() ? VideoSniffer.getInstance().getNightModeJs()
                : VideoSniffer.getInstance().getDayModeJs();
        for (WebViewApi webView : hisList.getWebViews()) {
            webView.injectScript(script);
        }
    }

    public void setWebViewListener(WebViewListener listener) {
        this.webViewListener = listener;
    }

    /**
     * handler is the SslErrorHandler given to onSslError.
     */
    public void proceedSsl(Object handler, boolean proceed) {
        if (handler instanceof SslErrorHandler) {
            if (proceed) {
                ((SslErrorHandler) handler).proceed();
            } else {
                ((SslErrorHandler) handler).cancel();
            }
        }
    }

    public void setTextZoom(int zoom) {
        textZoom = zoom;
        for (WebViewApi webView : hisList.getWebViews()) {
            webView.setTextZoom(zoom);
        }
    }

    public void setNoImage(boolean noImage) {
        this.noImage = noImage;
        for (WebViewApi webView : hisList.getWebViews()) {
            webView.setNoImage(noImage);
        }
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        for (WebViewApi webView : hisList.getWebViews()) {
            webView.setUserAgent(userAgent);
        }
    }

    public void saveState(Bundle state) {
        hisList.saveState(state);
    }

    public void onResume() {
        WebViewApi webView = currentWebView();
        if (webView != null) {
            webView.onResume();
        }
    }

    public void onPause() {
        WebViewApi webView = currentWebView();
        if (webView != null) {
            webView.onPause();
        }
    }

    public void onDestroy() {
        mainHandler.removeCallbacks(loadingResetTask);
        hisList.destroyAll();
        removeAllViews();
    }

    /**
     * The clear calls may come from a background thread; the pages are cleared on the main thread.
     */
    public void clearCache() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (WebViewApi webView : hisList.getWebViews()) {
                    ((WebView) webView).clearCache(true);
                }
            }
        });
    }

    public void clearCookies(Context context) {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    public void clearAutoFillData(final Context context) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                WebViewDatabase.getInstance(context).clearFormData();
                for (WebViewApi webView : hisList.getWebViews()) {
                    ((WebView) webView).clearFormData();
                }
            }
        });
    }

    public void clearSavedPasswords(final Context context) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                WebViewDatabase.getInstance(context).clearHttpAuthUsernamePassword();
            }
        });
    }

    /**
     * Called by the shown page when it scrolls: back at the top posts 4024, scrolling down the page
     * 4016 and up the page 4015, each once until the direction changes.
     */
    public void onPageScrolled(TWebView webView, int top, int oldTop) {
        if (webView != currentWebView()) {
            return;
        }
        int event;
        if (top <= 0) {
            event = EventConstants.EVT_PAGE_FULLSCREEN_SHOW_BOTTOM_BAR;
        } else if (top > oldTop) {
            event = EventConstants.EVT_PAGE_SCROLL_UP;
        } else if (top < oldTop) {
            event = EventConstants.EVT_PAGE_SCROLL_DOWN;
        } else {
            return;
        }
        if (event != lastScrollEvent) {
            lastScrollEvent = event;
            EventUtil.post(event);
        }
    }

    // WebViewListener: what the shown page reports, passed on to the tab's listener.

    @Override
    public void onWebViewAttached(WebViewApi webViewApi) {
        if (webViewListener != null) {
            webViewListener.onWebViewAttached(webViewApi);
        }
    }

    @Override
    public void onProgress(int progress) {
        lastProgress = progress;
        if (webViewListener != null) {
            webViewListener.onProgress(progress);
        }
    }

    @Override
    public void onPageStarted(WebViewApi webViewApi, String url, String favicon) {
        if (favicon == null) {
            contentShown = false;
            lastScrollEvent = 0;
            setLoading(true);
        }
        if (webViewListener != null) {
            webViewListener.onPageStarted(webViewApi, url, favicon);
        }
    }

    @Override
    public void onOverrideUrl(String url) {
        if (webViewListener != null) {
            webViewListener.onOverrideUrl(url);
        }
    }

    /**
     * The page scripts (auto-fill, night or day mode, ad block, video and image spiders) go into
     * every finished page but the start page.
     */
    @Override
    public void onPageFinished(String url) {
        contentShown = true;
        if (!START_PAGE.equals(url)) {
            runJavascript(JsConstants.getInjectString(url));
        }
        setLoading(false);
        if (webViewListener != null) {
            webViewListener.onPageFinished(url);
        }
    }

    @Override
    public void onPageUrlUpdated(String url) {
        if (webViewListener != null) {
            webViewListener.onPageUrlUpdated(url);
        }
    }

    @Override
    public void onIconReceived(Bitmap icon) {
        if (webViewListener != null) {
            webViewListener.onIconReceived(icon);
        }
    }

    @Override
    public void onTitleReceived(String title) {
        if (webViewListener != null) {
            webViewListener.onTitleReceived(title);
        }
    }

    /**
     * A url the listener leaves alone is offered to the apps that can open it.
     */
    @Override
    public boolean onUnhandledUrl(String url) {
        if (webViewListener != null && webViewListener.onUnhandledUrl(url)) {
            return true;
        }
        try {
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (getContext().getPackageManager().resolveActivity(intent, 0) != null) {
                getContext().startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return false;
    }

    @Override
    public void onDownloadStart(String url, String mimeType, String contentDisposition,
                                String userAgent, long contentLength) {
        if (webViewListener != null) {
            webViewListener.onDownloadStart(url, mimeType, contentDisposition, userAgent, contentLength);
        }
    }

    /**
     * o is the Message of WebChromeClient.onCreateWindow: a new page is put in it and stacked on
     * top of the page that opened it.
     */
    @Override
    public void onWindowOpened(WebViewApi webViewApi, Object o) {
        WebViewApi window = createWebView();
        hisList.pushWebViewInWindow(window, o);
        if (webViewListener != null) {
            webViewListener.onWindowOpened(window, o);
        }
    }

    /**
     * Only the shown page reports, so the window closing is the shown one; the last page stays.
     */
    @Override
    public void onCloseWindow() {
        WebViewApi webView = currentWebView();
        if (webView != null && hisList.getCount() > 1) {
            hisList.removeWebView(webView);
        }
        if (webViewListener != null) {
            webViewListener.onCloseWindow();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        return webViewListener != null && webViewListener.shouldOverrideUrlLoading(url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(String url) {
        WebViewListener listener = webViewListener;
        return listener != null ? listener.shouldInterceptRequest(url) : null;
    }

    @Override
    public void onLoadResource(String url) {
        if (webViewListener != null) {
            webViewListener.onLoadResource(url);
        }
    }

    @Override
    public void onPageLoaded(String url) {
        if (webViewListener != null) {
            webViewListener.onPageLoaded(url);
        }
    }

    @Override
    public void onRequestFocus() {
        if (webViewListener != null) {
            webViewListener.onRequestFocus();
        }
    }

    @Override
    public void onFileChooserRequested(ValueCallback<?> filePathCallback, String acceptTypes,
                                       WebChromeClient.FileChooserParams fileChooserParams) {
        if (webViewListener != null) {
            webViewListener.onFileChooserRequested(filePathCallback, acceptTypes, fileChooserParams);
        }
    }

    @Override
    public void onCustomViewShown(View view, Object customViewCallback) {
        if (webViewListener != null) {
            webViewListener.onCustomViewShown(view, customViewCallback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (webViewListener != null) {
            webViewListener.onHideCustomView();
        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        setLoading(loading);
    }

    @Override
    public void onSslError(Object sslErrorHandler, SslError error) {
        if (webViewListener != null) {
            webViewListener.onSslError(sslErrorHandler, error);
        } else {
            proceedSsl(sslErrorHandler, false);
        }
    }
}
