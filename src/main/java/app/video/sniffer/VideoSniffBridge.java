/*
 * Exposes methods to page JavaScript through the WebView bridge, so scripts can report found
 * videos, store values per host, ask to save a password, reload, bookmark, call web-view actions
 * and record ad-block hits. A reported video becomes a DownloadVideoItem in the current tab's
 * downloads list, which is replaced by the new entries unless the URL is already listed, and then
 * EVT_PAGE_DOWNLOAD_VIDEO_UPDATE is posted. Network probing and JSON parsing run on
 * BrowserApplication.executor, and view work is posted to the view's thread. The shared webView
 * field is nulled by clearWebView, and posted tasks check it again before they use the view.
 */
package app.video.sniffer;

import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;

import b.d.b.b.d.a.b92;
import app.core.browser.NetworkUtils;
import app.config.AppSettings;
import app.config.RemoteConfig;
import app.db.AdBlockDao;
import app.tabs.TabManager;
import app.tabs.TabWebController;
import app.web.helper.WebViewHelper;
import app.web.api.WebViewApi;
import app.utils.ErrorLogger;
import app.utils.ResourceUtils;
import com.sysazo.downloader.utils.UrlUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.bean.AdBlockItem;
import com.sysazo.downloader.bean.DownloadVideoItem;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.utils.ImageUtil;
import com.sysazo.downloader.utils.file.VideoSnifferUtils;
import com.sysazo.downloader.webcore.MixedWebView;
import com.sysazo.downloader.widget.dialog.CustomDialog;
import com.sysazo.downloader.widget.dialog.Utils;
import com.sysazo.utils.SPUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import phx.hot.video.downloader.R;

/**
 * Bridge class to expose Java methods to JavaScript.
 */
public class VideoSniffBridge {

    /**
     * A probed file name is accepted only if its lowercased form ends with one of these, so
     * "clip.MP4" passes and "page.html" is dropped.
     */
    public static final String[] VIDEO_EXTENSIONS = {".mp4", ".3gp", ".3gpp", ".avi",".mkv" ,".webm",".mp3"};

    /**
     * Cast to View for its Context and for posting, so the object passed in must be a View;
     * clearWebView sets it to null.
     */
    public WebViewApi webView;
    /**
     * Non-null while a save-password dialog is showing; SavePasswordPrompt will not open a second
     * one until the dismiss listener resets it.
     */
    public CustomDialog savePasswordDialog = null;
    /** Host of the page the view shows, set as it starts; stored values are kept per host. */
    public volatile String pageHost;

    public VideoSniffBridge(WebViewApi webView){
        this.webView = webView;
    }

    /**
     * Same as the three-argument form with no thumbnail.
     */
    @JavascriptInterface
    public void OnVideoFound(String url, String extra){
        OnVideoFound(url, extra, null);
    }

    /**
     * Reports one video URL. The work runs on the executor because it may open a network
     * connection to read the response headers. The checks and list changes then happen on the
     * view's thread.
     */
    @JavascriptInterface
    public void OnVideoFound(final String url, final String extra, final String imageUrl) {

        ErrorLogger.debug("img=" + imageUrl);

        // Reports are ignored while the resource-sniffer setting is off.
        if (!AppSettings.isResourceSniffer()) {
            return;
        }

        Runnable badge = new Runnable() {
            @Override
            public void run() {

                try {
                    if (webView == null)
                        return;
                    TabWebController currentTab = TabManager.getInstance(((View) webView).getContext()).getCurrentTab();
                    if (currentTab == null)
                        return;
                    DownloadVideoItem downloadVideoItem = new DownloadVideoItem();
                    downloadVideoItem.setUrl(url);
                    downloadVideoItem.setImageUrl(imageUrl);

                    // If the URL is already listed, only its thumbnail is updated, and only when
                    // the new image URL is non-empty and valid; it stops here without probing the
                    // network.
                    for (DownloadVideoItem videoItem : currentTab.downloads) {
                        if (videoItem.getUrl().equals(downloadVideoItem.getUrl())) {
                            if (!TextUtils.isEmpty(downloadVideoItem.getImageUrl()) && URLUtil.isValidUrl(downloadVideoItem.getImageUrl())) {
                                videoItem.setImageUrl(downloadVideoItem.getImageUrl());
                                EventUtil.post(EventConstants.EVT_PAGE_DOWNLOAD_VIDEO_UPDATE);
                            }
                            return;
                        }
                    }

                    // A malformed URL throws here and is caught by the outer handler, so nothing
                    // is added.
                    URL realUrl = new URL(url);
                    // Paths ending in m3u8 are not probed: they get type video/mp4 and length -1,
                    // and the -1 makes them skip the minimum-length check later.
                    if (realUrl.getPath() != null && realUrl.getPath().endsWith("m3u8")) {
                        downloadVideoItem.setType("video/mp4");
                        downloadVideoItem.setFileName(UrlUtil.guessFileName(url, null, downloadVideoItem.getType()));
                        downloadVideoItem.setLength(-1);
                    } else {
                        // No request goes out yet; reading the header fields below connects and
                        // sends the default GET, and only the headers are read.
                        HttpURLConnection connection = (HttpURLConnection) realUrl.openConnection();
                        try {

                        if ("https".equals(realUrl.getProtocol())) {
                            HttpsURLConnection https;
                            https = (HttpsURLConnection) connection;
                            // Hostname checks are handed on to the platform's default verifier.
                            https.setHostnameVerifier(new HostnameVerifier() {
                                @Override
                                public boolean verify(String hostname, SSLSession session) {
                                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                                }
                            });

                            NetworkUtils.applySslOptions(https);
                        }

                        // A Content-Length of zero or less drops the report; a non-numeric value
                        // throws and is caught by the outer handler.
                        if (connection.getHeaderFields().containsKey("Content-Length")) {
                            long length = Long.parseLong(connection.getHeaderField("Content-Length"));
                            if (length <= 0) {
                                return;
                            }
                            downloadVideoItem.setLength(length);
                        }

                        String type = connection.getHeaderField("Content-Type");
                        String disposition = connection.getHeaderField("Content-Disposition");

                        downloadVideoItem.setType(type);
                        downloadVideoItem.setDisposition(disposition);

                        // The name comes from the URL, the Content-Disposition and the
                        // Content-Type, and the extension check below is run on it.
                        String fileName = UrlUtil.guessFileName(url, disposition, type);

                        String temp = fileName.toLowerCase();
                        boolean canDownload = false;
                        for (String prefix : VIDEO_EXTENSIONS) {
                            if (temp.endsWith(prefix)) {
                                canDownload = true;
                                break;
                            }
                        }

                        if (!canDownload) {
                            ErrorLogger.debug("not supported video type, now=" + temp);
                            return;
                        }

                        downloadVideoItem.setFileName(fileName);
                        } finally {
                            connection.disconnect();
                        }
                    }

                    ((View) webView).post(new Runnable() {
                        @Override
                        public void run() {
                            // The view may have been cleared or left without a page while the
                            // probe ran.
                            if (webView == null || webView.getUrl() == null) {
                                return;
                            }

                            // Pages whose URL contains youtube.com never get an item from this
                            // path.
                            if (webView.getUrl().contains("youtube.com")) {
                                return;
                            }

                            try {
                                // The threshold starts from the config's default value.
                                long m = RemoteConfig.getInstance().getVideoSpiderRules().version;

                                // the first rule whose pattern matches the page overrides the default minimum
                                if (!b92.b(RemoteConfig.getInstance().getVideoSpiderRules().rules)) {
                                    for (SnifferConfig.SnifferRule rule : RemoteConfig.getInstance().getVideoSpiderRules().rules) {
                                        Pattern p = Pattern.compile(rule.urlPattern);
                                        Matcher matcher = p.matcher(webView.getUrl());
                                        if (matcher.matches()) {
                                            m = rule.minDurationSeconds;
                                            break;
                                        }
                                    }
                                }

                                // Items with length -1 always pass. Otherwise the length must
                                // reach m * 1000: with m = 30, a length of 20000 returns without
                                // adding.
                                if (downloadVideoItem.getLength() != -1 && downloadVideoItem.getLength() < m * 1000) {
                                    return;
                                }
                            } catch (Exception e) {
                                ErrorLogger.error(e);
                            }

                            // A second duplicate check, because another report for the same URL
                            // may have been added while this one was probing. Here any non-empty
                            // image replaces the existing one.
                            for (DownloadVideoItem videoItem : currentTab.downloads) {
                                if (videoItem.getUrl().equals(downloadVideoItem.getUrl())) {
                                    if (!TextUtils.isEmpty(downloadVideoItem.getImageUrl())) {
                                        videoItem.setImageUrl(downloadVideoItem.getImageUrl());
                                        ErrorLogger.log("!=!", "url......." + downloadVideoItem.getImageUrl());
                                        EventUtil.post(EventConstants.EVT_PAGE_DOWNLOAD_VIDEO_UPDATE);
                                    }
                                    return;
                                }
                            }

                            // The tab keeps only this newest item.
                            currentTab.downloads.clear();
                            currentTab.downloads.add(downloadVideoItem);

                            EventUtil.post(EventConstants.EVT_PAGE_DOWNLOAD_VIDEO_UPDATE);

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        BrowserApplication.executor.execute(badge);

    }

    /**
     * After this, the methods and pending tasks that check webView return early.
     */
    public void clearWebView() {
        this.webView = null;
    }

    /**
     * Takes a direct video URL plus the page URL it belongs to. It runs on the calling thread with
     * no network probe, size check or duplicate check, and it ignores an empty URL.
     */
    @JavascriptInterface
    public void OnVideoFound(String url, String extra, String imageUrl, String fbVideoWebUrl) {

        if (!AppSettings.isResourceSniffer()) {
            return;
        }

        try {
            if (webView == null)
                return;
            TabWebController currentTab = TabManager.getInstance(((View) webView).getContext()).getCurrentTab();
            if (currentTab == null)
                return;

            if (TextUtils.isEmpty(url))
                return;

            DownloadVideoItem downloadVideoItem = new DownloadVideoItem();
            downloadVideoItem.setUrl(url);
            downloadVideoItem.setImageUrl(imageUrl);
            downloadVideoItem.fbVideoWebUrl = fbVideoWebUrl;
            // 防止出现多个
            currentTab.downloads.clear();
            currentTab.downloads.add(downloadVideoItem);

            EventUtil.post(EventConstants.EVT_PAGE_DOWNLOAD_VIDEO_UPDATE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses the JSON (an object, or an array whose first object is used) and compares its
     * "webUrl" with the view's current URL. Any exception, such as an empty array, a non-object
     * entry or a null view URL, yields false.
     */
    public final boolean isSameWebUrl(MixedWebView view, String json) {

        try {
            Object parsed = JSON.parse(json);
            JSONObject jsonObj = parsed instanceof JSONArray ? ((JSONArray) parsed).getJSONObject(0) : (JSONObject) parsed;
            return view.getUrl().equals(jsonObj.getString("webUrl"));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * JavascriptInterface methods are called off the UI thread, so the bookmark action is posted
     * to the view.
     */
    @JavascriptInterface
    public void addToBookmarks() {
        if (webView != null) {
            ((View) webView).post(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        Utils.addBookmarks(((View) webView).getContext());
                    }
                }
            });
        }
    }

    /** A page's key as stored: under the host of the page the view shows. */
    public String storedKey(String key) {
        // Example: pageHost "h" and key "k" give "js_interface_h:k". If pageHost is null, the
        // string "null" takes its place, and all such pages share one set of keys.
        return "js_interface_" + pageHost + ":" + key;
    }

    /**
     * Reads only under the current pageHost, so a page cannot read values stored under another
     * host.
     */
    @JavascriptInterface
    public String getValue(String key){
        return SPUtils.getString(storedKey(key));
    }

    /**
     * A null value removes the stored key rather than storing null.
     */
    @JavascriptInterface
    public void setValue(String key, String value){
        if (value == null)
        {
            SPUtils.clear(storedKey(key));
        }
        else {
            SPUtils.put(storedKey(key), value);
        }
    }

    /**
     * Runs on the view's thread. If no public no-argument WebViewApi method has that name, the
     * reflection exception is logged and nothing happens.
     */
    @JavascriptInterface
    public void onEvent(final String methodName){
        if(webView == null)
            return;

        ((View) webView).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if(webView  == null)
                        return;

                    // calls the no-argument WebViewApi method of that name on the web view
                    WebViewApi.class.getMethod(methodName).invoke(webView);
                } catch (Exception e) {
                    ErrorLogger.error(e);
                }
            }
        });
    }

    /**
     * Posted because the reload must happen on the view's thread.
     */
    @JavascriptInterface
    public void reload() {
        if (webView != null) {
            ((View) webView).post(new Runnable() {
                @Override
                public void run() {
                    if (webView == null) {
                        return;
                    }

                    webView.reload();
                }
            });
        }
    }

    /**
     * Records a blocked element, using the host passed in and the event name of the view's current
     * hit result. Nothing is saved if there is no hit result or its event name is empty.
     */
    @JavascriptInterface
    public void addAdBlockRule(final String hostName, final String ruleItem) {

       ErrorLogger.debug("TTT Block ad addAdBlockRule  hostName: " + hostName + "  ruleItem: " + ruleItem);

        if (webView != null) {
            ((View) webView).post(new Runnable() {
                @Override
                public void run() {

                    if (webView == null || webView.getHitResult() == null) {
                        return;
                    }

                    if (TextUtils.isEmpty(webView.getHitResult().eventName)) {
                        return;
                    }

                    AdBlockItem adBlockItem = new AdBlockItem();
                    adBlockItem.setHostName(hostName);
                    adBlockItem.setEventName(webView.getHitResult().eventName);
                    adBlockItem.setTime(System.currentTimeMillis());
                    // Type "1" marks a media hit and "0" any other hit.
                    adBlockItem.setType(WebViewHelper.isMediaHit(webView.getHitResult()) ? "1" : "0");

                    if (webView.getFavicon() != null) {
                        adBlockItem.setIconBytes(ImageUtil.getBytesFromBitmap(webView.getFavicon()));
                    }

                    // If the database insert fails, the analytics event is skipped and the error
                    // is logged.
                    try {
                        AdBlockDao.getInstance().create(adBlockItem);

                        AnalyticsUtil.adBlockEvent(adBlockItem.getHostName());
                    } catch (Exception e) {
                        ErrorLogger.error(e);
                    }

                }
            });
        }

    }

    /**
     * Posted to the view's thread to ask whether to store a key/value pair. At most one dialog
     * shows at a time, and nothing is asked when the stored value already matches.
     */
    public class SavePasswordPrompt implements Runnable{
        public final VideoSniffBridge bridge;
        public final String key;
        public final String value;

        public SavePasswordPrompt(VideoSniffBridge webAppInterface, String key, String value) {
            this.bridge = webAppInterface;
            this.key = key;
            this.value = value;
        }

        @Override
        public void run() {
            if(bridge.webView == null)
                return;
            if(bridge.savePasswordDialog != null)
                return;
            String old = bridge.getValue(key);
            if(old != null && old.equals(value))
                return;

            AnalyticsUtil.logEvent("save_password_dialog_pop");
            // The title reads "save" when nothing is stored for the key and "update" when a
            // different value is stored.
            bridge.savePasswordDialog = new CustomDialog.Builder(((View) bridge.webView).getContext())
                    .setTitle(ResourceUtils.getString2(TextUtils.isEmpty(old)? R.string.save_password_title: R.string.save_password_update) + "?")
                    .setPositiveButton(R.string.base_save, new SavePasswordClickListener(this))
                    .setNegativeButton(R.string.base_cancel, new CustomDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(CustomDialog customDialog) {
                            customDialog.dismiss();
                            AnalyticsUtil.logEvent("save_password_dialog_no");
                        }
                    })
                    .setPositiveButtonColor(ResourceUtils.getColor(R.color.base_text_light_color))
                    .create();

            // The dismiss listener clears savePasswordDialog, which lets a later prompt show.
            bridge.savePasswordDialog.setDismissListener(new SavePasswordDismissListener(this));
            bridge.savePasswordDialog.show();
        }


        public class SavePasswordDismissListener implements CustomDialog.OnDismissListener{

            public final SavePasswordPrompt prompt;

            public SavePasswordDismissListener(SavePasswordPrompt prompt) {
                this.prompt = prompt;
            }

            @Override
            public void onDismiss() {
                prompt.bridge.savePasswordDialog = null;
            }
        }

        /**
         * On save, the pair is stored under the current pageHost, and the page URL's host is
         * logged to analytics.
         */
        public class SavePasswordClickListener implements CustomDialog.OnDialogClickListener {

            public final SavePasswordPrompt prompt;

            public SavePasswordClickListener(SavePasswordPrompt prompt) {
                this.prompt = prompt;
            }

            @Override
            public void onClick(CustomDialog customDialog) {
                prompt.bridge.setValue(prompt.key, prompt.value);
                customDialog.dismiss();
                AnalyticsUtil.logEvent("save_password_dialog_yes");
                // If the view URL cannot be parsed, for example because the view was cleared, the
                // host stays null and the host event is not sent.
                String host = null;
                try {
                    host = new URL(prompt.bridge.webView.getUrl()).getHost();
                }catch (Exception ignore){}
                if(host != null)
                    AnalyticsUtil.logEventMap("save_password_dialog_host", new SavePasswordHostMap(this, host));
            }

            /**
             * A one-entry map, "save_password_host" to the host, used as the analytics event's
             * parameters.
             */
            public class SavePasswordHostMap extends java.util.HashMap<String, String>{
                public final SavePasswordClickListener listener;
                public final String host;

                public SavePasswordHostMap(SavePasswordClickListener listener, String host) {
                    this.listener = listener;
                    this.host = host;
                    put("save_password_host", host);
                }
            }
        }
    }

    /**
     * Mode 1 stores the value right away on the calling thread, and mode 0 posts a prompt. Any
     * other value does nothing.
     */
    @JavascriptInterface
    public void confirmSavePassword(String key, String value) {
        // 0: ask the user, 1: save without asking, 2: never save
        switch (AppSettings.getSavePassword()) {
            case 0:
                if (webView != null) {
                    ((View) webView).post(new SavePasswordPrompt(this, key, value));
                }
                break;
            case 2:
                ErrorLogger.debug("save password closed");
                break;
            case 1:
                setValue(key, value);
                break;
        }
    }

    /**
     * Only writes a debug log.
     */
    @JavascriptInterface
    public void notifyNotFindAd() {
        ErrorLogger.debug("AD notifyNotFindAd");
    }

    /**
     * Takes one JSON object or an array of them describing videos on the page and replaces the
     * tab's list with all of them. Unlike the other report methods, it does not check the sniffer
     * setting.
     */
    @JavascriptInterface
    public void OnVideoFound(final String json) {

        Runnable badge = new Runnable() {
            @Override
            public void run() {

                try {
                    if (webView == null) {
                        return;
                    }
                    TabWebController currentTab = TabManager.getInstance(((View) webView).getContext()).getCurrentTab();
                    if (currentTab == null) {
                        return;
                    }

                    // Reports whose webUrl does not match the current tab's page are dropped, so
                    // results from a page already left do not show.
                    if (!isSameWebUrl(currentTab.webView, json)) {
                        return;
                    }

                    List<DownloadVideoItem> videoItems = new ArrayList<>();
                    Object obj = JSON.parse(json);
                    if (obj instanceof JSONArray) {
                        JSONArray array = (JSONArray) obj;
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject jsonObj = array.getJSONObject(i);
                            DownloadVideoItem item = new DownloadVideoItem();
                            item.setUrl(jsonObj.getString("url"));
                            item.setQuality(jsonObj.getString("quality"));
                            item.setImageUrl(jsonObj.getString("imageUrl"));
                            item.setFileName(jsonObj.getString("title"));
                            item.setWebUrl(jsonObj.getString("webUrl"));
                            // In the array form, duration is read only when present and non-empty;
                            // the single-object form reads it directly.
                            if (!TextUtils.isEmpty(jsonObj.getString("duration"))) {
                                item.setDuration(jsonObj.getLong("duration"));
                            }
                            VideoSnifferUtils.parseVideo(currentTab, item);
                            videoItems.add(item);
                        }
                    } else if (obj instanceof JSONObject) {
                        JSONObject jsonObj = (JSONObject) obj;
                        DownloadVideoItem item = new DownloadVideoItem();
                        item.setUrl(jsonObj.getString("url"));
                        item.setQuality(jsonObj.getString("quality"));
                        item.setImageUrl(jsonObj.getString("imageUrl"));
                        item.setFileName(jsonObj.getString("title"));
                        item.setWebUrl(jsonObj.getString("webUrl"));
                        item.setDuration(jsonObj.getLong("duration"));
                        VideoSnifferUtils.parseVideo(currentTab, item);
                        videoItems.add(item);
                    }

                    // The list is replaced on the executor thread, and only the update event is
                    // posted to the view's thread.
                    currentTab.downloads.clear();
                    currentTab.downloads.addAll(videoItems);

                    ErrorLogger.logFormat("content==" + JSON.toJSONString(videoItems));

                    ((View) webView).post(new Runnable() {
                        @Override
                        public void run() {
                            EventUtil.post(EventConstants.EVT_PAGE_DOWNLOAD_VIDEO_UPDATE);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        BrowserApplication.executor.execute(badge);

    }
}
