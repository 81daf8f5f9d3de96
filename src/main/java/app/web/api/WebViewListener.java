/*
 * Callbacks that a WebViewApi implementation sends to its registered listener. Most only report
 * events such as progress, page start and finish, title, icon, downloads, windows, custom views,
 * SSL errors and the loading state. onUnhandledUrl, shouldOverrideUrlLoading and
 * shouldInterceptRequest return values back to the web view, so they decide what it does next.
 * Several callbacks hand the WebViewApi back so the listener can act on it.
 */
package app.web.api;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;

/**
 * Interface of webView's appearance about some action
 */
public interface WebViewListener {

    void onWebViewAttached(WebViewApi webViewApi);
    void onProgress(int progress);
    void onPageStarted(WebViewApi webViewApi, String url, String favicon);
    void onOverrideUrl(String url);
    void onPageFinished(String url);
    void onPageUrlUpdated(String url);
    void onIconReceived(Bitmap icon);
    void onTitleReceived(String title);
    boolean onUnhandledUrl(String url);
    void onDownloadStart(String url, String mimeType, String contentDisposition,
                         String userAgent, long contentLength);
    void onWindowOpened(WebViewApi webViewApi, Object o);
    void onCloseWindow();
    boolean shouldOverrideUrlLoading(String url);
    WebResourceResponse shouldInterceptRequest(String url);
    void onLoadResource(String url);
    void onPageLoaded(String url);
    void onRequestFocus();
    void onFileChooserRequested(ValueCallback<?> filePathCallback,
                                String acceptTypes, WebChromeClient.FileChooserParams fileChooserParams);
    void onCustomViewShown(View view, Object customViewCallback);
    void onHideCustomView();
    void onLoadingChanged(boolean loading);
    void onSslError(Object sslErrorHandler, SslError error);
}
