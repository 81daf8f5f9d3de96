/*
 * Drives a WebFragment hosted by BrowserHarness through video sniffing. Before each test the
 * harness serves two MP4 byte files, builds a page and opens it. The tests then call the page's
 * "phoenix" JavaScript interface directly, as page script would, handing OnVideoFound a URL, a
 * JSON object or a JSON array. They poll the main looper until the fragment's float button becomes
 * available, then open the drawer and check the listed rows or the file name in the dialog
 * DownloadUtil shows. A raw-socket server supplies videos with a length header the test chooses,
 * and it is closed after each test along with the browser.
 */
package com.sysazo.downloader.widget.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.config.RemoteConfig;
import app.tabs.TabManager;
import app.video.VideoInfo;
import app.video.sniffer.VideoSniffBridge;

import com.sysazo.downloader.activity.web.BrowserHarness;
import com.sysazo.downloader.activity.web.WebFragment;
import com.sysazo.downloader.bean.DownloadVideoItem;
import com.sysazo.downloader.utils.DownloadUtil;
import com.sysazo.downloader.utils.EventUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import phx.hot.video.downloader.R;

/**
 * Video sniffing from the start: a page's script reports a video through the "phoenix" bridge,
 * the float button offers it, the drawer lists it and a row hands it to the downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoSniffingTest {

    private BrowserHarness browser;
    private WebFragment web;
    private String pageUrl;

    /**
     * Files are registered before start() so the harness serves them. The fragment is looked up
     * after start(), and the page is opened last, so every test begins on a loaded page whose
     * shown view carries the "phoenix" interface.
     */
    @Before
    public void openVideoPage() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        browser = new BrowserHarness();
        // These are 64 KB and 96 KB, both under the 100 KB default minimum named below. The tests
        // that use these paths report them through item() JSON or a VideoInfo, not as a bare URL.
        browser.files.put("/clip.mp4", new byte[64 * 1024]);
        browser.files.put("/hd.mp4", new byte[96 * 1024]);
        browser.start();
        web = (WebFragment) browser.activity.getSupportFragmentManager().findFragmentById(R.id.web_fragment);
        pageUrl = browser.page("/video.html", "Video");
        browser.open(pageUrl);
    }

    @After
    public void stopBrowser() throws Exception {
        // videoServer is set only by video(), so it is still null in tests that never call it.
        // Closing it makes accept() throw in the serving thread, which then returns.
        browser.stop();
        if (videoServer != null) {
            videoServer.close();
        }
    }

    /**
     * Set by video(). Each test here calls video() at most once, so tearDown closes the only
     * server that was opened.
     */
    private ServerSocket videoServer;

    /**
     * A video of size bytes on 127.0.0.1 whose header reads "Content-Length", as Android's stack
     * presents it (the JDK's HttpServer sends "Content-length", which the bridge's probe misses).
     * Only the headers are sent: the probe reads no further.
     */
    private String video(String name, int size) throws Exception {
        // Port 0 lets the system pick a free port, with a backlog of 10, bound to the loopback
        // address only.
        videoServer = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
        // The thread captures this local rather than the field, so it keeps serving the socket it
        // was started with.
        ServerSocket server = videoServer;
        new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket s = server.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                    // Discards request lines up to the blank line that ends the headers, or up to
                    // end of stream, so the reply goes out only after the whole request head has
                    // been read.
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) { }
                    // Headers only, no body. Closing the socket in the try-with-resources ends
                    // each exchange, which matches Connection: close.
                    s.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Type: video/mp4\r\nContent-Length: "
                            + size + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                } catch (Exception e) {
                    // Any failure ends the thread, including the one accept() throws once tearDown
                    // closes the socket.
                    return;
                }
            }
        }).start();
        // The host is localhost while the socket listens on 127.0.0.1. name only fills the path,
        // because the server gives every request the same reply.
        return "http://localhost:" + videoServer.getLocalPort() + "/" + name;
    }

    private VideoSniffBridge phoenix() {
        // Robolectric's WebView shadow returns whatever object is registered under "phoenix" on
        // the currently shown view. Calling its methods takes the place of page script.
        return (VideoSniffBridge) Shadows.shadowOf(browser.shownView()).getJavascriptInterface("phoenix");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 200 rounds, each a 20 ms real sleep so background probing can progress and
        // then BrowserHarness.idle(50). That is at least 4 s of sleeping before the final assert
        // fails the test.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            BrowserHarness.idle(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private String offeredFileName() {
        // Assumes DownloadUtil.customDialog is the dialog just raised, and reads the text of its
        // R.id.e_ field.
        return ((EditText) DownloadUtil.customDialog.getContentView().findViewById(R.id.e_)).getText().toString();
    }

    @Test
    public void foundVideoIsOfferedAndItsRowDownloadsIt() throws Exception {
        // Unavailable at the start, so the later wait shows that this report is what made it
        // available.
        assertFalse(web.floatButton.isAvailable());
        phoenix().OnVideoFound(video("clip.mp4", 128 * 1024), ""); // over the rules' default minimum (100 KB)
        waitFor(() -> web.floatButton.isAvailable());

        web.floatButton.getDragView().performClick();
        // Gives the drawer's animation time to run before checking that it is open at the END
        // edge.
        browser.frames(1000);
        assertTrue(web.drawer_layout.isDrawerOpen(Gravity.END));
        SnifferVideoView list = web.snifferMediaView.videoView;
        assertEquals("clip.mp4", list.titleText.getText().toString());

        // Tapping the single-video row raises DownloadUtil's dialog with the file name taken from
        // the last segment of the URL path.
        list.singleLayout.performClick();
        BrowserHarness.idle(100);
        assertNotNull(DownloadUtil.customDialog);
        assertEquals("clip.mp4", offeredFileName());
    }

    /** The login script keeps a site's password under a key that any other page may also name. */
    @Test
    public void savedPasswordIsGivenOnlyToItsOwnSite() throws Exception {
        // Asks the bridge to save a value. Under the default mode this shows savePasswordDialog,
        // and only the positive button stores the value for the page's site.
        phoenix().confirmSavePassword("autofill-key", "user;secret");
        BrowserHarness.idle(100);
        phoenix().savePasswordDialog.positiveButton.performClick(); // the default mode asks first
        assertEquals("user;secret", phoenix().getValue("autofill-key"));

        browser.open(pageUrl.replace("localhost", "127.0.0.1"));
        assertEquals("", phoenix().getValue("autofill-key"));
    }

    @Test
    public void fileUnderTheSpiderRulesMinimumIsNotOffered() throws Exception {
        RemoteConfig.instance = null; // the rules from RemoteConfig.DEFAULTS, whatever an earlier test set
        // 8 KB (8192 bytes) is below the 100 KB minimum.
        phoenix().OnVideoFound(video("tiny.mp4", 8 * 1024), "");
        // There is no condition to wait for, so it runs a fixed 50 rounds (at least 1 s of
        // sleeping) to give the probe time before checking that nothing happened.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            BrowserHarness.idle(50);
        }
        assertFalse(web.floatButton.isAvailable());
        // The video must also be absent from the current tab's downloads list, not only from the
        // button.
        assertTrue(TabManager.getInstance(browser.activity).getCurrentTab().downloads.isEmpty());
    }

    @Test
    public void streamOfUnknownLengthIsOfferedOverTheMinimum() throws Exception {
        RemoteConfig.instance = null; // the default minimum (100 KB), whatever an earlier test set
        // An HLS playlist path on the harness. A getLength() of -1 records that no length was
        // known, and the test expects the stream to be offered anyway.
        phoenix().OnVideoFound(browser.url("/live/index.m3u8"), "");
        waitFor(() -> web.floatButton.isAvailable());
        assertEquals(-1, TabManager.getInstance(browser.activity).getCurrentTab().downloads.get(0).getLength());
    }

    @Test
    public void singleVideoReportedAsAnObjectIsOffered() throws Exception {
        // A single JSON object string rather than an array. Its quality label reaches the download
        // entry unchanged.
        phoenix().OnVideoFound(item("720p", "/clip.mp4"));
        waitFor(() -> web.floatButton.isAvailable());
        assertEquals("720p", TabManager.getInstance(browser.activity).getCurrentTab().downloads.get(0).getQuality());
    }

    @Test
    public void qualitiesAreListedHighestFirst() throws Exception {
        // a row without a quality label goes last
        String json = "[" + item("360p", "/clip.mp4") + "," + item("", "/clip.mp4") + ","
                + item("1080p", "/hd.mp4") + "]";
        phoenix().OnVideoFound(json);
        waitFor(() -> web.floatButton.isAvailable());
        web.floatButton.getDragView().performClick();
        browser.frames(1000);

        SnifferVideoView list = web.snifferMediaView.videoView;
        // The list must show one row per reported item.
        assertEquals(3, list.qualityList.getChildCount());
        String[] order = new String[3];
        for (int i = 0; i < 3; i++) {
            // The R.id.t3 view of each row holds that row's quality label.
            order[i] = ((TextView) list.qualityList.getChildAt(i).findViewById(R.id.t3)).getText().toString();
        }
        // The empty third label is why the joined string ends in a comma: "1080p", "360p", "".
        assertEquals("1080p,360p,", String.join(",", order));
    }

    private String item(String quality, String path) {
        // Concatenated without escaping, so quality and path must not contain quotes. For example,
        // item("720p", "/clip.mp4") gives the title "v720p" and the duration "30".
        return "{\"url\":\"" + browser.url(path) + "\",\"quality\":\"" + quality + "\",\"title\":\"v" + quality
                + "\",\"webUrl\":\"" + pageUrl + "\",\"duration\":\"30\"}";
    }

    @Test
    public void facebookVideoOffersSdAndHdRows() throws Exception {
        // A VideoInfo for the open page, with both SD and HD sources and marked complete, is
        // posted through EventUtil with code 4027. After that the fragment's fbVideoView must be
        // visible.
        VideoInfo info = new VideoInfo();
        info.url = pageUrl;
        info.sd_src = browser.url("/clip.mp4");
        info.hd_src = browser.url("/hd.mp4");
        info.isLoadComplete = true;
        EventUtil.post(4027, info);
        BrowserHarness.idle(100);
        FBSnifferVideoView fb = web.snifferMediaView.fbVideoView;
        assertEquals(View.VISIBLE, fb.getVisibility());

        // The first child of hdContainer is the HD row. The dialog offering hd.mp4 shows the HD
        // source was used.
        fb.hdContainer.getChildAt(0).performClick();
        BrowserHarness.idle(100);
        assertEquals("hd.mp4", offeredFileName());
    }

    @Test
    public void videoInfoEqualsAnotherWithTheSameUrl() {
        VideoInfo a = new VideoInfo();
        a.url = "http://localhost/v.mp4";
        VideoInfo b = new VideoInfo();
        b.url = "HTTP://LOCALHOST/v.mp4";
        // Only the case of the scheme and host differs, and that is enough for equality. An object
        // of another class is never equal.
        assertTrue(a.equals(b));
        assertFalse(a.equals(new DownloadVideoItem()));
    }
}
