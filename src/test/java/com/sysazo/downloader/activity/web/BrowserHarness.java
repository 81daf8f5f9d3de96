package com.sysazo.downloader.activity.web;

import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import app.db.HistoryDao;
import app.tabs.TabManager;
import app.web.api.WebViewApi;

import com.sun.net.httpserver.HttpServer;
import com.sysazo.downloader.activity.BrowserActivity;
import com.sysazo.downloader.activity.SplashActivity;
import com.sysazo.downloader.bean.HistoryItem;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.webcore.MixedWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;

/**
 * The browser as the launcher starts it, with a web server on 127.0.0.1 for its pages. Robolectric's
 * WebView neither fetches nor reports anything, so {@link #finishLoad} plays the engine's part: it
 * fetches the page the view was asked for from the server, enters it in the view's history and
 * reports start, title and finish to the view's clients, as a real WebView does.
 */
public class BrowserHarness {

    public final HttpServer server;
    public final Map<String, byte[]> files = new HashMap<>();
    public ActivityController<BrowserActivity> controller;
    public BrowserActivity activity;

    public BrowserHarness() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            String path = exchange.getRequestURI().getPath();
            exchange.getResponseHeaders().add("Content-Type",
                    path.endsWith(".mp4") ? "video/mp4" : "text/html; charset=utf-8");
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, "HEAD".equals(exchange.getRequestMethod()) ? -1 : body.length);
                if (!"HEAD".equals(exchange.getRequestMethod())) {
                    try (OutputStream os = exchange.getResponseBody()) {
                        os.write(body);
                    }
                }
            }
            exchange.close();
        });
        server.start();
    }

    /** By name, so that the loading cover (which shows a page's host labels) has one label. */
    public String url(String path) {
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    /** Serves an html page titled title; returns its url. */
    public String page(String path, String title) {
        files.put(path, ("<html><head><title>" + title + "</title></head><body>" + title + "</body></html>")
                .getBytes(StandardCharsets.UTF_8));
        return url(path);
    }

    /** Launcher → splash → browser, until the first tab's page is set up (event 4002). */
    public BrowserActivity start() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = 2L << 30;
        memory.totalMem = 4L << 30;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class))
                .setMemoryInfo(memory);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, main).setup().get();
        idle(2100);
        return start(Shadows.shadowOf(splash).getNextStartedActivity());
    }

    /** The browser started with the intent that the splash or another app hands it. */
    public BrowserActivity start(Intent intent) {
        TabManager.instance = null; // a fresh start, whatever tabs an earlier test left behind
        controller = Robolectric.buildActivity(BrowserActivity.class, intent).setup();
        activity = controller.get();
        // Frames come with the clock: the loading cover's endless animation (a link's page loads
        // at once) would otherwise draw frame after frame without the clock ever reaching the end
        // of an idle.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        idle(1000);
        assertTrue("a first tab", TabManager.getInstance(activity).getTabCount() == 1);
        return activity;
    }

    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop(0);
    }

    public static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs ms of time with a frame drawn every 16 ms, as the display would (Robolectric draws
     * none), so that view animations and sliding drawers move.
     */
    public void frames(long ms) {
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (long t = 0; t < ms; t += 16) {
            idle(16);
            decor.draw(canvas);
        }
        idle(16);
    }

    public MixedWebView page() {
        return TabManager.getInstance(activity).getCurrentWebView();
    }

    public WebView shownView() {
        return (WebView) page().currentWebView();
    }

    /** Opens url in the current tab (event 4003) and lets the engine load it. */
    public void open(String url) throws Exception {
        EventUtil.post(4003, url);
        idle(100);
        finishLoad();
    }

    /**
     * The urls in the history once awaited is among them, or after 5 s: the writes run on the
     * shared pool.
     */
    public static List<String> visitedUrls(String awaited) throws Exception {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < 50 && !urls.contains(awaited); i++) {
            Thread.sleep(100);
            urls.clear();
            for (HistoryItem item : HistoryDao.getInstance().getRecent()) {
                urls.add(item.getUrl());
            }
        }
        return urls;
    }

    /** What the engine does once the shown view has fetched its page: history, start, title, finish. */
    public void finishLoad() throws Exception {
        WebView view = shownView();
        ShadowWebView shadow = Shadows.shadowOf(view);
        String url = shadow.getLastLoadedUrl();
        String html = fetch(url);
        Matcher m = Pattern.compile("<title>(.*?)</title>").matcher(html);
        String title = m.find() ? m.group(1) : url;
        shadow.getWebViewClient().onPageStarted(view, url, null);
        shadow.pushEntryToHistory(url);
        shadow.getWebViewClient().doUpdateVisitedHistory(view, url, false);
        shadow.getWebChromeClient().onReceivedTitle(view, title);
        shadow.getWebChromeClient().onProgressChanged(view, 100);
        shadow.getWebViewClient().onPageFinished(view, url);
        idle(100);
    }

    public static String fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
