package app.video.sniffer;

import android.text.TextUtils;

import app.video.VideoInfo;

import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.utils.Remote;
import com.sysazo.downloader.webcore.MixedWebView;

import java.net.URL;
import java.util.Locale;

/**
 * Page scripts and per-page hooks of the video sniffer. The night and day scripts add or remove a
 * style sheet served from the assets under phoenix:// (frame/night.css, see AssetWebResolver).
 * The hooks are called by the tab's listener at three stages of a page: START when a new url is
 * opened, VISITEDHISTORY when the page enters the history, FINISH for every resource it loads.
 */
public class VideoSniffer {

    public enum Stage {START, VISITEDHISTORY, FINISH}

    public static final String NIGHT_STYLE_ID = "phx_night_style";

    public static volatile VideoSniffer instance;

    public static VideoSniffer getInstance() {
        if (instance == null) {
            synchronized (VideoSniffer.class) {
                if (instance == null) {
                    instance = new VideoSniffer();
                }
            }
        }
        return instance;
    }

    /**
     * Adds the night style sheet once; a second run finds it by id and does nothing.
     */
    public String getNightModeJs() {
        return "(function(){if(document.getElementById('" + NIGHT_STYLE_ID + "'))return;"
                + "var l=document.createElement('link');l.id='" + NIGHT_STYLE_ID + "';"
                + "l.rel='stylesheet';l.type='text/css';l.href='phoenix://night.css';"
                + "(document.head||document.documentElement).appendChild(l);})();";
    }

    public String getDayModeJs() {
        return "(function(){var l=document.getElementById('" + NIGHT_STYLE_ID + "');"
                + "if(l&&l.parentNode)l.parentNode.removeChild(l);})();";
    }

    /**
     * Facebook pages keep their videos behind background images, so they get the touch image
     * spider and the Facebook video spider.
     */
    public static boolean needsImageSpider(String url) {
        String host = hostOf(url);
        return host != null && (host.equals("facebook.com") || host.endsWith(".facebook.com"));
    }

    public static void dispatch(Stage stage, MixedWebView webView, String url) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        switch (stage) {
            case START:
                break;
            case VISITEDHISTORY:
                if (needsImageSpider(url)) {
                    webView.runJavascript(Remote.getFacebookVideoSpiderJs());
                }
                break;
            case FINISH:
                // A video file loaded by a Facebook page is offered with its own SD view; on other
                // pages a loaded video resource goes through the bridge like a found video.
                if (!isVideoResource(url)) {
                    return;
                }
                String pageUrl = webView.getUrl();
                if (needsImageSpider(pageUrl)) {
                    VideoInfo info = new VideoInfo();
                    info.sd_src = url;
                    info.url = pageUrl;
                    info.webUrl = pageUrl;
                    info.title = webView.getTitle();
                    info.isLoadComplete = true;
                    EventUtil.post(EventConstants.EVT_PAGE_DOWNLOAD_VIDEO_UPDATE, info);
                } else {
                    VideoSniffBridge bridge = webView.getSniffBridge();
                    if (bridge != null) {
                        bridge.OnVideoFound(url, null);
                    }
                }
                break;
        }
    }

    /**
     * True for urls whose path ends in one of the bridge's video extensions or in m3u8.
     */
    public static boolean isVideoResource(String url) {
        try {
            String path = new URL(url).getPath().toLowerCase(Locale.US);
            if (path.endsWith("m3u8")) {
                return true;
            }
            for (String extension : VideoSniffBridge.VIDEO_EXTENSIONS) {
                if (path.endsWith(extension)) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static String hostOf(String url) {
        try {
            String host = new URL(url).getHost();
            return host == null ? null : host.toLowerCase(Locale.US);
        } catch (Exception e) {
            return null;
        }
    }
}
