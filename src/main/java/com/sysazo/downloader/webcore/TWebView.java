/*
 * Puts one browser page on a WebView and forwards its events to the WebViewListener held in
 * listener. init runs from the constructor: it sets up the WebSettings and registers the bridge,
 * then installs PageClient and PageChromeClient, whose callbacks hand the events to that listener.
 * The history methods read a fresh copy of the back-forward list on each call and turn its entries
 * into PageMeta. onDestroy must be the last call: it drops the listener and detaches the bridge,
 * then removes the view from its parent and destroys it.
 */
package com.sysazo.downloader.webcore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.MutableContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.config.AppSettings;
import app.video.sniffer.AssetWebResolver;
import app.video.sniffer.VideoSniffBridge;
import app.web.api.WebViewApi;
import app.web.api.WebViewListener;
import app.web.helper.WebViewHelper;
import app.web.model.HitResult;
import app.web.model.PageMeta;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * One page of a tab: a WebView that reports what happens on it to its WebViewListener (the
 * MixedWebView that holds it, while it is the shown page of TWebHisList). It registers the
 * VideoSniffBridge as the "phoenix" JavaScript interface, serves phoenix:// urls from the assets
 * and answers ad urls with an empty response when ad blocking is on.
 */
public class TWebView extends WebView implements WebViewApi {

    /**
     * Every callback checks this for null. While it is null, events are dropped, SSL errors are
     * cancelled, custom views are hidden at once and new windows are refused. onDestroy sets it to
     * null.
     */
    public WebViewListener listener;
    public VideoSniffBridge bridge;
    public boolean window = false;
    public boolean incognito = false;
    /**
     * Set by loadUrl and onPageStarted, cleared by onPageFinished; isLoading returns it.
     */
    public boolean loading = false;
    public Object host;

    public TWebView(Context context) {
        super(context);
        init(context);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void init(final Context context) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Together with the next line, this routes window.open and target=_blank to
        // PageChromeClient.onCreateWindow.
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        // Created before any load because onPageStarted writes pageHost on it.
        bridge = new VideoSniffBridge(this);
        // Page scripts reach the bridge as window.phoenix.
        addJavascriptInterface(bridge, "phoenix");
        setWebViewClient(new PageClient());
        setWebChromeClient(new PageChromeClient());
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // Passed on in the platform's argument order, the order in which the tab's
                // listener reads them.
                if (listener != null) {
                    listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Cleared first so that callbacks fired during stopLoading and destroy are not forwarded.
        listener = null;
        if (bridge != null) {
            bridge.clearWebView();
        }
        stopLoading();
        // Detached from its parent before destroy; the view must not be used afterwards.
        if (getParent() != null) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
        destroy();
    }

    @Override
    public void injectScript(final String script) {
        // Null or empty scripts are skipped, and the script's result is discarded (no callback).
        if (!TextUtils.isEmpty(script)) {
            evaluateJavascript(script, null);
        }
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
                                    String history) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, history);
    }

    @Override
    public void loadUrl(String url) {
        // Set before super so that isLoading is already true before onPageStarted arrives.
        loading = true;
        super.loadUrl(url);
    }

    @Override
    public HitResult getHitResult() {
        HitTestResult result = getHitTestResult();
        if (result == null) {
            return null;
        }
        HitResult hitResult = new HitResult(result.getType(), result.getExtra());
        // eventName repeats the extra, which for link and image hits is their URL.
        hitResult.eventName = result.getExtra();
        return hitResult;
    }

    @Override
    public int getHistoryCount() {
        WebBackForwardList list = copyBackForwardList();
        // With no list the count is 0.
        return list == null ? 0 : list.getSize();
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void attachContext(Context context) {
        // Has an effect only when the view was built on a MutableContextWrapper; otherwise nothing
        // changes.
        if (getContext() instanceof MutableContextWrapper) {
            ((MutableContextWrapper) getContext()).setBaseContext(context);
        }
    }

    @Override
    public void detachContext(Context context) {
        // The context is swapped only when the current base is the one being detached, so
        // detaching an older activity leaves a newer one in place. The application context then
        // replaces it.
        if (getContext() instanceof MutableContextWrapper
                && ((ContextWrapper) getContext()).getBaseContext() == context) {
            ((MutableContextWrapper) getContext()).setBaseContext(context.getApplicationContext());
        }
    }

    @Override
    public void setTextZoom(int zoom) {
        getSettings().setTextZoom(zoom);
    }

    @Override
    public void setNoImage(boolean noImage) {
        // Both switches follow noImage: true stops loading images and blocks network images, false
        // allows both again.
        getSettings().setLoadsImagesAutomatically(!noImage);
        getSettings().setBlockNetworkImage(noImage);
    }

    /**
     * obj is the Message of WebChromeClient.onCreateWindow; the new view goes into its transport.
     */
    @Override
    public void attachWebView(WebViewApi webView, Object obj) {
        // Anything other than an onCreateWindow Message carrying a WebViewTransport is ignored.
        if (!(obj instanceof Message) || !(((Message) obj).obj instanceof WebViewTransport)) {
            return;
        }
        Message message = (Message) obj;
        ((WebViewTransport) message.obj).setWebView((WebView) webView);
        // Sent after setWebView so that the WebView finds the new view in the transport when it
        // completes the window.
        message.sendToTarget();
    }

    @Override
    public void setWebViewListener(WebViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setWindow(boolean window) {
        this.window = window;
    }

    @Override
    public void setUserAgent(String userAgent) {
        getSettings().setUserAgentString(userAgent);
    }

    @Override
    public void bindHost(Object host, boolean isIncognito) {
        this.host = host;
        this.incognito = isIncognito;
        // Only tightens the settings: a later call with false does not restore the cache mode or
        // form saving.
        if (isIncognito) {
            getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            getSettings().setSaveFormData(false);
        }
    }

    /**
     * The entry that stepping back shows: one before the current index, or the current one when
     * the view has no earlier entry.
     */
    @Override
    public PageMeta getCurrentPage() {
        // Example: at index 3 with back possible this gives entry 2; at index 0 it gives entry 0.
        return getHistoryItem(canGoBack() ? getHistoryIndex() - 1 : getHistoryIndex());
    }

    /**
     * The entry that stepping forward shows.
     */
    @Override
    public PageMeta getCurrentEntry() {
        // Example: at index 1 of 3 entries this gives entry 2; on the last entry it gives that
        // entry.
        return getHistoryItem(canGoForward() ? getHistoryIndex() + 1 : getHistoryIndex());
    }

    /**
     * An entry without a title takes its url as the title, as the start page does.
     */
    @Override
    public PageMeta getHistoryItem(int index) {
        WebBackForwardList list = copyBackForwardList();
        // With no list or an index out of range, for example the -1 from getHistoryIndex, the
        // result falls back to the view's current url and title, with no favicon.
        if (list == null || index < 0 || index >= list.getSize()) {
            return new PageMeta(getUrl(), TextUtils.isEmpty(getTitle()) ? getUrl() : getTitle(), null, null);
        }
        WebHistoryItem item = list.getItemAtIndex(index);
        String title = TextUtils.isEmpty(item.getTitle()) ? item.getUrl() : item.getTitle();
        return new PageMeta(item.getUrl(), title, null, item.getFavicon());
    }

    @Override
    public int getHistoryIndex() {
        WebBackForwardList list = copyBackForwardList();
        // -1 when there is no list.
        return list == null ? -1 : list.getCurrentIndex();
    }

    @Override
    public boolean isIncognito() {
        return incognito;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only a MixedWebView listener receives scrolls, with the new (t) and old (oldt) vertical
        // offsets.
        if (listener instanceof MixedWebView) {
            ((MixedWebView) listener).onPageScrolled(this, t, oldt);
        }
    }

    /**
     * phoenix:// urls come from the assets; ad urls get an empty answer while ad blocking is on.
     * Everything else is left to the listener. Runs on a WebView thread, not the main thread.
     */
    public WebResourceResponse interceptRequest(String url) {
        // A phoenix url with no matching asset falls through to the ad check and then to the
        // listener.
        if (url != null && url.startsWith("phoenix://")) {
            AssetWebResolver resolver = AssetWebResolver.getInstance();
            InputStream stream = resolver.openAsset(url);
            if (stream != null) {
                return new WebResourceResponse(resolver.getMimeType(url), "UTF-8", stream);
            }
        }
        if (AppSettings.isAdBlock() && WebViewHelper.isAdUrl(url)) {
            // An empty body ends the request without content, so the ad never loads.
            return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
        }
        // The field is read once, so the check and the call see the same value even if onDestroy
        // clears it meanwhile.
        WebViewListener l = listener;
        return l != null ? l.shouldInterceptRequest(url) : null;
    }

    public static boolean isWebScheme(String url) {
        String u = url.toLowerCase();
        return u.startsWith("http:") || u.startsWith("https:") || u.startsWith("file:")
                || u.startsWith("about:") || u.startsWith("javascript:") || u.startsWith("data:")
                || u.startsWith("blob:") || u.startsWith("phoenix:");
    }

    public class PageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (listener == null) {
                // With no listener the WebView loads every url itself.
                return false;
            }
            // The listener may claim any url first, web schemes included.
            if (listener.shouldOverrideUrlLoading(url)) {
                return true;
            }
            // Schemes a WebView cannot open go to the listener and are never loaded here.
            if (!isWebScheme(url)) {
                listener.onUnhandledUrl(url);
                return true;
            }
            // A web url the listener did not claim is reported to it and then loaded here (false).
            listener.onOverrideUrl(url);
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            loading = true;
            // The host is null for urls without one, such as about:blank.
            bridge.pageHost = Uri.parse(url).getHost();
            if (listener != null) {
                // A null third argument marks the start of a load; doUpdateVisitedHistory passes
                // the url there instead.
                listener.onPageStarted(TWebView.this, url, null);
                listener.onPageUrlUpdated(url);
            }
        }

        /**
         * The page is in the back-forward list now, so it is reported again with its url in the
         * favicon slot, which tells the listener that the entry can be recorded.
         */
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            if (listener != null) {
                listener.onPageStarted(TWebView.this, url, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            loading = false;
            if (listener != null) {
                // Both are called, in this order.
                listener.onPageFinished(url);
                listener.onPageLoaded(url);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (listener != null) {
                listener.onLoadResource(url);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return interceptRequest(url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Both overloads go through interceptRequest, so old and new API levels handle
            // requests the same way.
            return interceptRequest(request.getUrl().toString());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (listener != null) {
                listener.onSslError(handler, error);
            } else {
                // With nobody to ask, the error is cancelled and the load stops.
                handler.cancel();
            }
        }
    }

    public class PageChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (listener != null) {
                listener.onProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (listener != null) {
                listener.onTitleReceived(title);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            if (listener != null) {
                listener.onIconReceived(icon);
            }
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
                                      Message resultMsg) {
            if (listener == null) {
                // false refuses the new window.
                return false;
            }
            listener.onWindowOpened(TWebView.this, resultMsg);
            // true makes the listener owner of resultMsg; it must complete it, for example through
            // attachWebView.
            return true;
        }

        @Override
        public void onCloseWindow(WebView window) {
            if (listener != null) {
                listener.onCloseWindow();
            }
        }

        @Override
        public void onRequestFocus(WebView view) {
            if (listener != null) {
                listener.onRequestFocus();
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<android.net.Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            if (listener == null) {
                return false;
            }
            String[] types = fileChooserParams == null ? null : fileChooserParams.getAcceptTypes();
            listener.onFileChooserRequested(filePathCallback,
                    types == null ? null : TextUtils.join(",", types), fileChooserParams);
            // true obliges the listener to call filePathCallback in the end.
            return true;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (listener != null) {
                listener.onCustomViewShown(view, callback);
            } else {
                // With no one to show the fullscreen view, it is closed at once.
                callback.onCustomViewHidden();
            }
        }

        @Override
        public void onHideCustomView() {
            if (listener != null) {
                listener.onHideCustomView();
            }
        }
    }
}
