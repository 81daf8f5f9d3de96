package com.sysazo.downloader.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import app.tabs.TabManager;

import com.sysazo.downloader.utils.DownloadUtil;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.webcore.MixedWebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import phx.hot.video.downloader.R;

/**
 * The web page as a user drives it from the start: open a url, back, forward, stop, reload, home,
 * a page's download, a tab's saved pages.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private BrowserHarness browser;
    private WebFragment web;

    @Before
    public void startBrowser() throws Exception {
        browser = new BrowserHarness();
        browser.start();
        web = (WebFragment) browser.activity.getSupportFragmentManager().findFragmentById(R.id.web_fragment);
    }

    @After
    public void stopBrowser() {
        browser.stop();
    }

    private void click(int id) {
        browser.activity.findViewById(id).performClick();
        BrowserHarness.idle(200);
    }

    private String shownUrl() {
        return Shadows.shadowOf(browser.shownView()).getLastLoadedUrl();
    }

    @Test
    public void openBackForwardAndHome() throws Exception {
        String a = browser.page("/a.html", "Page A");
        String b = browser.page("/b.html", "Page B");

        // open: the page replaces the home page and its loading cover shows until it finishes
        EventUtil.post(4003, a);
        BrowserHarness.idle(100);
        assertFalse(web.isHidden());
        assertTrue(browser.activity.findViewById(R.id.f5).isShown());
        assertEquals(a, shownUrl());
        assertTrue(web.web_loading_view.isShow());
        browser.finishLoad();
        browser.frames(700);
        // the cover is gone once its end animation has run (it used to stay over the page)
        assertEquals(View.GONE, web.web_loading_view.getVisibility());

        browser.open(b);
        assertEquals(b, browser.page().getUrl());

        // back and forward in the bottom bar step through the page's history
        click(R.id.li);
        assertEquals(a, browser.page().getUrl());
        assertEquals(a, ((TextView) browser.activity.findViewById(R.id.v3)).getText().toString());
        click(R.id.lk);
        assertEquals(b, browser.page().getUrl());

        // home loads the start page and brings the home page back
        click(R.id.ll);
        assertEquals(MixedWebView.START_PAGE, browser.page().getUrl());
        assertTrue(web.isHidden());
        assertTrue(browser.activity.findViewById(R.id.ko).isShown());
    }

    @Test
    public void pageDownloadIsHandedToTheDownloadsWithItsMimeType() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        browser.files.put("/watch", new byte[1024]);
        EventUtil.post(4003, browser.page("/a.html", "Page A"));
        BrowserHarness.idle(100);
        // the engine reports in DownloadListener's order: url, user agent, disposition, mime type
        Shadows.shadowOf(browser.shownView()).getDownloadListener().onDownloadStart(
                browser.url("/watch"), "Mozilla/5.0 (Linux; Android 15)", null, "video/mp4", 1024);
        BrowserHarness.idle(100);
        EditText name = DownloadUtil.customDialog.getContentView().findViewById(R.id.e_);
        assertEquals("watch.mp4", name.getText().toString());
    }

    @Test
    public void savedTabStateRestoresItsPages() throws Exception {
        String a = browser.page("/a.html", "Page A");
        String b = browser.page("/b.html", "Page B");
        browser.open(a);
        browser.open(b);

        Bundle state = TabManager.getInstance(browser.activity).getCurrentTab().saveState();
        MixedWebView restored = new MixedWebView(browser.activity, state);
        assertEquals(b, restored.getUrl());
        assertTrue(restored.canGoBack());
        restored.onDestroy();
    }

    @Test
    public void addressBarStopsAndReloads() throws Exception {
        EventUtil.post(4003, browser.page("/a.html", "Page A"));
        BrowserHarness.idle(100);
        EventUtil.post(4009, 30);
        View reload = browser.activity.findViewById(R.id.v1);
        WebView view = browser.shownView();

        reload.performClick(); // loading: the button stops
        BrowserHarness.idle(100);
        assertFalse(browser.page().isLoading());
        reload.performClick(); // stopped: the button reloads
        assertEquals(1, Shadows.shadowOf(view).getReloadInvocations());
    }
}
