/*
 * Contract for a browser web view wrapper. It covers loading URLs, raw data and injected scripts;
 * back/forward history and its snapshots; find-in-page; zoom, image, user agent and window
 * settings; and the activity lifecycle and Context attachment. Page information comes back as the
 * model types: PageMeta for the current page, the current entry and indexed history items, and
 * HitResult for the touched element. Page events go out through the single WebViewListener
 * registered with setWebViewListener.
 */
package app.web.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.web.model.HitResult;
import app.web.model.PageMeta;

/**
 * Interface of web view action.
 */
public interface WebViewApi {

    void init(final Context context);

    void onDestroy();

    void injectScript(final String script);

    void loadDataWithBaseURL(final String baseUrl, final String data, final String mimeType,
                             final String encoding, final String history);

    void loadUrl(final String url);

    HitResult getHitResult();

    String getUrl();

    String getTitle();

    Bitmap getFavicon();

    int getHistoryCount();

    boolean canGoBack();

    boolean canGoForward();

    void clearHistory();

    void reload();

    void stopLoading();

    boolean isLoading();

    void onResume();

    void onPause();

    void attachContext(final Context context);

    void detachContext(final Context context);

    void setTextZoom(int zoom);

    void setNoImage(boolean noImage);

    WebSettings getSettings();

    /**
     * Takes another WebViewApi together with an untyped object, matching the pair that
     * WebViewListener.onWindowOpened reports.
     */
    void attachWebView(final WebViewApi webView, final Object obj);

    void setWebViewListener(final WebViewListener listener);

    void setWindow(final boolean window);

    WebBackForwardList saveState(final Bundle state);

    void requestFocusNodeHref(final Message message);

    void findAllAsync(String query);

    void clearMatches();

    void findNext(boolean forward);

    void setFindListener(WebView.FindListener listener);

    void setUserAgent(String userAgent);

    void bindHost(final Object host, final boolean isIncognito);

    WebBackForwardList restoreState(final Bundle state);

    WebBackForwardList copyBackForwardList();

    PageMeta getCurrentPage();

    PageMeta getCurrentEntry();

    /**
     * The index is read against the same history that getHistoryCount sizes and getHistoryIndex
     * positions.
     */
    PageMeta getHistoryItem(int index);

    int getHistoryIndex();

    boolean isIncognito();

}
