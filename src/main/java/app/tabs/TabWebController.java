/*
 * Wraps one MixedWebView per tab and turns its web callbacks into app events posted through
 * EventUtil, mostly only while this controller is the TabManager's current tab, as checked by
 * isActive. The constructor creates the view, loads the given url unless it is empty or the
 * bundled start page, and then installs the listener. SSL errors are queued behind a single dialog
 * whose answer is kept in sslChoice until the next overridden url resets it. Page starts record
 * the last url and, outside incognito, write history rows on the shared executor. Once destroy
 * releases the view, getTitle falls back to savedTitle or to default strings.
 */
package app.tabs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceResponse;

import app.config.AppSettings;
import app.config.FeatureFlags;
import app.db.HistoryDao;
import app.utils.ResourceUtils;
import app.video.sniffer.VideoSniffer;
import app.web.api.WebViewApi;
import app.web.api.WebViewListener;
import app.web.helper.WebViewHelper;

import com.sysazo.downloader.bean.DownloadVideoItem;
import com.sysazo.downloader.bean.HistoryItem;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.DownloadUtil;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.utils.ImageUtil;
import com.sysazo.downloader.utils.PermissionUtil;
import com.sysazo.downloader.webcore.MixedWebView;
import com.sysazo.downloader.widget.dialog.CustomDialog;
import com.sysazo.downloader.widget.video.CustomViewController;
import com.sysazo.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import phx.hot.video.downloader.R;

/** Pairs a {@link MixedWebView} with one tab and forwards lifecycle signals. */
public class TabWebController {

    /**
     * Set to null by destroy; getTitle, isStartPage and saveState fall back to defaults when it is
     * null.
     */
    public MixedWebView webView;
    /**
     * Used to reach the TabManager and resources; onDownloadStart and onCustomViewShown cast it to
     * Activity, so it must be one for those paths.
     */
    public Context context;
    public byte[] pendingData;
    public boolean loaded = false;
    /**
     * Created on the first custom-view request, with the context cast to Activity, and reused for
     * later shows and hides.
     */
    public CustomViewController customView = null;
    /**
     * Returned by getTitle only when the web view is gone and this title is non-empty.
     */
    public String savedTitle = null;
    /**
     * SSL handlers waiting for the user's answer; a non-empty list means a warning dialog has been
     * shown and not yet answered.
     */
    public List sslErrors = new ArrayList<>();
    /**
     * 0 means no answer yet for the current page, 1 means proceed and 2 means cancel; it is reset
     * to 0 on each overridden url.
     */
    public int sslChoice = 0;
    /**
     * Copy-on-write list of collected video items; it is cleared whenever the view reports an
     * unhandled url.
     */
    public List<DownloadVideoItem> downloads = new CopyOnWriteArrayList<>();

    /**
     * Shared by every controller; history writes run here off the calling thread, and the cached
     * pool creates threads on demand and reuses idle ones.
     */
    public static ExecutorService executor = Executors.newCachedThreadPool();

    public TabWebController(Context context, String url) {
        this.context = context;
        webView = new MixedWebView(context);
        // The bundled start page is never loaded into the view, and an empty url leaves the view
        // without a load.
        if (!TextUtils.isEmpty(url) && !"file:///android_asset/start.html".equals(url)) {
            webView.loadUrl(url);
        }
        setupListeners();
    }

    public final void setupListeners() {
        webView.setEnabled(false);
        // Image blocking, text zoom and desktop user agent are copied from AppSettings once at
        // setup, so later setting changes are not applied here.
        WebViewHelper.setNoImageMode(webView, AppSettings.getPicMode());
        WebViewHelper.setTextZoom(webView, AppSettings.getFontSize());
        WebViewHelper.setDesktopUserAgent(webView, AppSettings.isUaSelected());
        webView.setWebViewListener(
                new WebViewListener() {
                    @Override
                    public void onWindowOpened(WebViewApi webView, Object windowObj) {}

                    @Override
                    public void onCloseWindow() {
                        // Window-close and most page events are posted only for the current tab,
                        // so background tabs post nothing for them.
                        if (isActive(TabWebController.this)) {
                            EventUtil.post(4012);
                        }
                    }

                    @Override
                    public void onOverrideUrl(String str) {
                        // A new navigation forgets the SSL answer for the previous page, so the
                        // next error asks again.
                        sslChoice = 0;
                        if (isActive(TabWebController.this)) {
                            EventUtil.post(EventConstants.EVT_PAGE_LOAD_START, str);
                            EventUtil.post(EventConstants.EVT_TOOLBOX_HIDE_FIND_PAGE);
                            VideoSniffer.dispatch(VideoSniffer.Stage.START, webView, str);
                        }
                    }

                    @Override
                    public void onPageLoaded(String url) {
                        if (isActive(TabWebController.this)) {
                            EventUtil.post(4010, url);
                        }
                    }

                    @Override
                    public void onLoadingChanged(boolean isLoading) {
                        // Only the desk-switch event is limited to the current tab while it is
                        // loading; the init-finish event is posted for every tab on every change.
                        if (isLoading
                                && TabWebController.this.equals(
                                        TabManager.getInstance(context).getCurrentTab())) {
                            EventUtil.post(EventConstants.EVT_PAGE_DESK_SWITCH);
                        }
                        EventUtil.post(EventConstants.EVT_PAGE_INIT_FINISH);
                    }

                    @Override
                    public void onPageUrlUpdated(String str) {
                        if (isActive(TabWebController.this)) {
                            EventUtil.post(EventConstants.EVT_PAGE_RECEIVED_TITLE, str);
                        }
                    }

                    @Override
                    public void onPageFinished(String str) {}

                    @Override
                    public void onHideCustomView() {
                        if (customView != null) {
                            customView.onHideCustomView();
                        }
                    }

                    @Override
                    public void onIconReceived(Bitmap bitmap) {
                        if (isActive(TabWebController.this)) {
                            EventUtil.post(EventConstants.EVT_PAGE_RECEIVED_FAVICON, bitmap);
                        }
                    }

                    @Override
                    public void onFileChooserRequested(
                            ValueCallback<?> filePathCallback,
                            String acceptType,
                            WebChromeClient.FileChooserParams fileChooserParams) {
                        if (isActive(TabWebController.this)) {
                            EventUtil.post(EventConstants.EVT_PAGE_SHOW_FILE_CHOOSER);
                            EventUtil.post(EventConstants.EVT_TOOLBOX_HIDE_FIND_PAGE);
                        }
                    }

                    @Override
                    public void onProgress(int progress) {
                        if (isActive(TabWebController.this)) {
                            EventUtil.post(EventConstants.EVT_PAGE_PROGRESS_CHANGED, progress);
                        }
                    }

                    @Override
                    public void onPageStarted(WebViewApi webView, String url, String favicon) {
                        // The last url and its time are rewritten only when the url changes, so
                        // reloading the same page keeps the first timestamp.
                        if (!SPUtils.getString("lastUrl", "").equals(url)) {
                            SPUtils.put("lastUrl", url);
                            SPUtils.put("lastTime", System.currentTimeMillis());
                        }

                        // History saving and the visited-history sniff run only outside incognito
                        // and only when a non-empty favicon string arrives.
                        if (!AppSettings.isIncognito() && !TextUtils.isEmpty(favicon)) {
                            WebBackForwardList history = webView.copyBackForwardList();
                            WebHistoryItem item = history.getCurrentItem();
                            if (item != null) {
                                // The url from the back-forward list replaces the reported one and
                                // is also what the sniffer receives below.
                                url = item.getUrl();
                                String title = item.getTitle();
                                if (!TextUtils.isEmpty(title)) {
                                    // Entries without a title are not saved; the favicon bitmap is
                                    // converted to bytes on the calling thread before the task is
                                    // queued.
                                    byte[] bookmarkIcon =
                                            ImageUtil.getBytesFromBitmap(item.getFavicon());
                                    executor.execute(new SaveHistoryTask(url, title, bookmarkIcon));
                                }
                            }
                            // The sniffer runs even when the current history item is missing, and
                            // then it gets the url the callback reported.
                            VideoSniffer.dispatch(
                                    VideoSniffer.Stage.VISITEDHISTORY,
                                    TabWebController.this.webView,
                                    url);
                        }
                    }

                    @Override
                    public boolean onUnhandledUrl(String str) {
                        // Any unhandled url drops the collected video items before the event is
                        // posted.
                        if (downloads != null) {
                            downloads.clear();
                        }
                        EventUtil.post(4022);
                        return false;
                    }

                    @Override
                    public void onSslError(Object sslHandler, SslError error) {
                        // A choice already made for this page applies to every further error
                        if (sslChoice != 0) {
                            // After an answer, each new error is settled the same way without a
                            // dialog; with no view left the error is dropped unanswered.
                            if (webView != null) {
                                webView.proceedSsl(sslHandler, sslChoice == 1);
                                return;
                            }
                            return;
                        }
                        List list = sslErrors;
                        // Only the first queued error opens the dialog; later errors arrive while
                        // it is open and only join the list.
                        if (list.size() == 0) {
                            new CustomDialog.Builder(context)
                                    .setTitle(R.string.web_security_warning)
                                    .setMessage(R.string.web_ssl_warnings_header)
                                    .setCancelable(false)
                                    .setPositiveButton(
                                            R.string.base_continue,
                                            new CustomDialog.OnDialogClickListener() {
                                                @Override
                                                public void onClick(CustomDialog dialog) {
                                                    // Every queued handler gets the same answer, then
                                                    // the choice is recorded and the queue emptied. For
                                                    // example, three errors during one load produce one
                                                    // dialog and three calls to proceedSsl with true.
                                                    dialog.forceDismiss();
                                                    for (Object handler :
                                                            sslErrors) {
                                                        if (webView != null) {
                                                            webView.proceedSsl(handler, true);
                                                        }
                                                    }
                                                    sslChoice = 1;
                                                    sslErrors.clear();
                                                }
                                            })
                                    .setNegativeButton(
                                            R.string.base_cancel,
                                            new CustomDialog.OnDialogClickListener() {
                                                @Override
                                                public void onClick(CustomDialog dialog) {
                                                    dialog.forceDismiss();
                                                    for (Object handler :
                                                            sslErrors) {
                                                        if (webView != null) {
                                                            webView.proceedSsl(handler, false);
                                                        }
                                                    }
                                                    // Cancel records 2, so further errors on this page
                                                    // are refused without asking.
                                                    sslChoice = 2;
                                                    sslErrors.clear();
                                                }
                                            })
                                    .create()
                                    .show();
                        }
                        // The handler is queued even when the dialog has just been opened, so that
                        // dialog's buttons answer it too.
                        List errorList = sslErrors;
                        errorList.add(sslHandler);
                    }

                    @Override
                    public void onDownloadStart(
                            final String url,
                            String userAgent,
                            final String contentDisposition,
                            final String mimeType,
                            long contentLength) {
                        // Storage permissions are requested before any download is queued; a
                        // denial does nothing.
                        PermissionUtil.requestPermission(
                                (Activity) context,
                                new String[] {
                                    "android.permission.WRITE_EXTERNAL_STORAGE",
                                    "android.permission.READ_EXTERNAL_STORAGE"
                                },
                                new PermissionUtil.PermissionListener() {
                                    @Override
                                    public void onGranted() {
                                        MixedWebView mixedWebView = webView;
                                        // The view may have been destroyed while the permission
                                        // prompt was open, and then nothing happens.
                                        if (mixedWebView != null) {
                                            // Only the current tab queues the download request,
                                            // but the events below are posted for any tab with a
                                            // live view.
                                            if (isActive(TabWebController.this)) {
                                                DownloadUtil.addRequest(
                                                        context,
                                                        url,
                                                        contentDisposition,
                                                        mimeType,
                                                        webView.getOriginUrl());
                                            }
                                            String downloadUrl = url;
                                            // A download url that differs from the page url also
                                            // posts the desk-switch event; the load-canceled event
                                            // is posted in both cases.
                                            if (downloadUrl != null
                                                    && !downloadUrl.equals(webView.getUrl())) {
                                                EventUtil.post(EventConstants.EVT_PAGE_DESK_SWITCH);
                                            }
                                            EventUtil.post(EventConstants.EVT_PAGE_LOAD_CANCELED);
                                        }
                                    }

                                    @Override
                                    public void onDenied() {}
                                });
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(String url) {
                        if (isActive(TabWebController.this)) {
                            EventUtil.post(EventConstants.EVT_PAGE_OVERRIDE_URL, url);
                        }
                        // Always returns false; the current tab only announces the url.
                        return false;
                    }

                    @Override
                    public void onLoadResource(String url) {
                        if (isActive(TabWebController.this)) {
                            EventUtil.post(EventConstants.EVT_PAGE_LOAD_FINISHED, url);
                            VideoSniffer.dispatch(VideoSniffer.Stage.FINISH, webView, url);
                        }
                    }

                    @Override
                    public WebResourceResponse shouldInterceptRequest(String url) {
                        return null;
                    }

                    @Override
                    public void onRequestFocus() {}

                    @Override
                    public void onCustomViewShown(View view, Object obj) {
                        if (customView == null) {
                            customView = new CustomViewController((Activity) context);
                        }
                        customView.onShowCustomView(webView, view, obj);
                    }

                    @Override
                    public void onWebViewAttached(WebViewApi webView) {}

                    @Override
                    public void onTitleReceived(String title) {
                        EventUtil.post(EventConstants.EVT_PAGE_VISIBLE);
                    }
                });
    }

    /**
     * Releases the tab. Pending SSL errors are refused so their handlers are not left waiting, the
     * listener is detached before the view is destroyed, and the view reference is dropped. A
     * second call finds no view and only clears the already empty list.
     */
    public void destroy() {
        pendingData = null;

        for (Object handler : sslErrors) {
            if (webView != null) {
                webView.proceedSsl(handler, false);
            }
        }
        sslErrors.clear();
        if (webView != null) {
            webView.setWebViewListener(null);
            webView.onDestroy();
            webView = null;
        }
    }

    public String getTitle() {
        if (webView != null) {
            if ("file:///android_asset/start.html".equals(webView.getUrl())) {
                return context.getResources().getString(R.string.tab_item_default_title);
            }
            if (TextUtils.isEmpty(webView.getTitle()) || "proj://home".equals(webView.getTitle())) {
                if (TextUtils.isEmpty(webView.getUrl())) {
                    return ResourceUtils.getString2(R.string.tab_loading);
                }
                return webView.getUrl();
            }
            return webView.getTitle();
        }
        String str = savedTitle;
        if (!TextUtils.isEmpty(str)) {
            return str;
        }
        return ResourceUtils.getString2(R.string.tab_item_default_title);
    }

    /**
     * The start-page test uses endsWith, and a missing view or url counts as not the start page.
     */
    public boolean isStartPage() {
        if (webView != null && webView.getUrl() != null) {
            return webView.getUrl().endsWith("file:///android_asset/start.html");
        }
        return false;
    }

    /**
     * Returns an empty bundle rather than null when the view is gone.
     */
    public Bundle saveState() {
        Bundle state = new Bundle();
        if (webView != null) {
            webView.saveState(state);
        }
        return state;
    }

    /**
     * Compares by identity with the TabManager's current tab and uses the controller's own context
     * to reach the manager.
     */
    public static boolean isActive(TabWebController controller) {
        return TabManager.getInstance(controller.context).getCurrentTab() == controller;
    }

    /**
     * Background job that writes one visit to the history DAO, stamped with the default username
     * and the current time.
     */
    public static class SaveHistoryTask implements Runnable {

        public byte[] icon;
        public String title;
        public String url;

        public SaveHistoryTask(String url, String title, byte[] icon) {
            this.title = title;
            this.url = url;
            this.icon = icon;
        }

        @Override
        public void run() {
            // Priority 10 is Android's background level, so this write yields to foreground work.
            Process.setThreadPriority(10);
            HistoryItem item = new HistoryItem();
            String currentUrl = url;
            // Removes one trailing slash so a url is stored the same with or without it; e.g.
            // /a/b/ becomes /a/b, while a url ending in // loses only one slash.
            if (currentUrl != null && currentUrl.endsWith("/")) {
                String trimmed = url;
                url = trimmed.substring(0, trimmed.length() - 1);
            }
            item.setUrl(url);
            item.setTitle(title);
            item.setIconBytes(icon);
            item.setUserName(FeatureFlags.defaultUsername);
            item.setCreateAt(System.currentTimeMillis());
            HistoryDao.getInstance().recordVisit(item);
        }
    }
}
