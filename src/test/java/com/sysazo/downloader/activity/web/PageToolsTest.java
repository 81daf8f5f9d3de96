/*
 * Robolectric tests that drive a freshly started browser and check features a loaded page offers.
 * They cover the history record of a visit, the address and bottom bars collapsing on scroll in
 * full-screen mode, the find-in-page toolbar reached from the menu popup, the SSL warning dialog
 * with its remembered answer, and custom-view full-screen video. Each test loads its page through
 * the open helper. It then calls the WebViewClient or WebChromeClient held by the WebView shadow
 * directly, in place of the engine. Setup and teardown give every test its own BrowserHarness.
 */
package com.sysazo.downloader.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.http.SslError;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import app.config.AppSettings;

import com.sysazo.downloader.activity.bottombar.BottomBarFragment;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.widget.FindInPageToolBar;
import com.sysazo.downloader.widget.dialog.CustomDialog;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import phx.hot.video.downloader.R;

/**
 * What a loaded page offers beyond navigation, driven from the start: its visit in the history,
 * the bars hiding and coming back as it scrolls, find in page (from the bottom bar's Menu), the SSL
 * warning, full-screen video.
 */
@RunWith(RobolectricTestRunner.class)
public class PageToolsTest {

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

    /**
     * Returns the served url so tests can match it against history or error reports. Every page
     * opened here has the title "Page", which the find-in-page test searches for.
     */
    private String open(String path) throws Exception {
        String url = browser.page(path, "Page");
        browser.open(url);
        return url;
    }

    @Test
    public void visitedPageIsRecordedInHistory() throws Exception {
        String url = open("/a.html");
        // The list is passed as the failure message, so a miss shows what was actually recorded.
        List<String> urls = BrowserHarness.visitedUrls(url);
        assertTrue(urls.toString(), urls.contains(url));
    }

    @Test
    public void scrollingDownHidesTheBarsAndTheTopBringsThemBack() throws Exception {
        // Full-screen mode is set before the page opens, since hiding on scroll is checked under
        // that mode.
        AppSettings.setFullScreen(browser.activity, true);
        open("/a.html");
        BottomBarFragment bottom = (BottomBarFragment) browser.activity.getSupportFragmentManager()
                .findFragmentById(R.id.bottom_bar_fragment);
        WebView view = browser.shownView();
        // Posting the same event the top of the page produces puts the bars in their expanded
        // state first, so the scroll-down step starts from a known state. frames(400) lets the bar
        // animations run.
        EventUtil.post(4024);
        browser.frames(400);
        assertTrue(web.addressBarExpanded);
        assertTrue(bottom.isBarVisible());

        view.scrollTo(0, 300); // down the page: 4016
        browser.frames(400);
        assertFalse(web.addressBarExpanded);
        assertFalse(bottom.isBarVisible());

        view.scrollTo(0, 0); // back at the top: 4024
        browser.frames(400);
        assertTrue(web.addressBarExpanded);
        assertTrue(bottom.isBarVisible());
    }

    @Test
    public void findInPageCountsMatchesAndCloses() throws Exception {
        open("/a.html");
        browser.activity.findViewById(R.id.lm).performClick(); // the bottom bar's Menu
        BrowserHarness.idle(100);
        // The menu is a PopupWindow, not a fragment, so it is found as the application shadow's
        // latest popup.
        PopupWindow more = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(more.isShowing());
        more.getContentView().findViewById(R.id.more_find_in_page).performClick();
        BrowserHarness.idle(100);
        assertFalse(more.isShowing());
        FindInPageToolBar bar = web.address_bar.findToolBar;
        assertTrue(web.address_bar.isShowFindInPageView());
        // The toolbar is bound to the WebView on screen, so searches run against the visible page.
        assertSame(browser.shownView(), bar.getPage());

        bar.input.setText("Page");
        // With active match 0 of 2 and done true, the counter shows the zero-based index plus one
        // over the total, giving "1/2".
        bar.onFindResultReceived(0, 2, true); // the engine's answer
        assertEquals("1/2", bar.countView.getText().toString());

        bar.closeButton.performClick();
        assertFalse(web.address_bar.isShowFindInPageView());
    }

    /**
     * Records which of the two handler calls the WebViewClient made. The default 0 means neither
     * has been called yet.
     */
    static class Handler extends SslErrorHandler {
        int answer; // 1 proceed, 2 cancel

        @Override
        public void proceed() {
            answer = 1;
        }

        @Override
        public void cancel() {
            answer = 2;
        }
    }

    @Test
    public void sslErrorAsksOnceAndTheAnswerCoversLaterErrors() throws Exception {
        String url = open("/a.html");
        WebView view = browser.shownView();
        ShadowWebView shadow = Shadows.shadowOf(view);
        // Both errors use one SslError for the opened url, and both arrive before the dialog is
        // answered.
        SslError error = new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, url);
        Handler first = new Handler();
        Handler second = new Handler();
        shadow.getWebViewClient().onReceivedSslError(view, first, error);
        shadow.getWebViewClient().onReceivedSslError(view, second, error);
        BrowserHarness.idle(100);

        CustomDialog dialog = null;
        // Keeps the last CustomDialog among the fragments, or null if none is shown.
        for (Fragment f : browser.activity.getSupportFragmentManager().getFragments()) {
            dialog = f instanceof CustomDialog ? (CustomDialog) f : dialog;
        }
        assertNotNull("the security warning", dialog);
        // No answer is given before the user chooses.
        assertEquals(0, first.answer);
        dialog.view.findViewById(R.id.rs).performClick(); // continue
        BrowserHarness.idle(100);
        assertEquals(1, first.answer);
        // One click answered the held second handler too, so a single dialog covered both pending
        // errors.
        assertEquals(1, second.answer);

        Handler later = new Handler();
        shadow.getWebViewClient().onReceivedSslError(view, later, error);
        // The later error is answered synchronously with proceed, since no idle runs before this
        // check.
        assertEquals(1, later.answer);
    }

    @Test
    public void fullScreenVideoCoversTheWindowUntilTheEngineHidesIt() throws Exception {
        open("/a.html");
        WebView view = browser.shownView();
        WebChromeClient chrome = Shadows.shadowOf(view).getWebChromeClient();
        View video = new View(browser.activity);
        // A one-element array lets the lambda record that the callback ran.
        boolean[] hidden = {false};

        // The lambda is the CustomViewCallback the fragment keeps for leaving full screen.
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        BrowserHarness.idle(100);
        assertNotNull(video.getParent());
        assertEquals(View.INVISIBLE, browser.page().getVisibility());
        assertTrue((browser.activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // The hide path both detaches the video and invokes the saved callback, so hidden[0] can
        // only turn true from here.
        chrome.onHideCustomView();
        BrowserHarness.idle(100);
        assertNull(video.getParent());
        assertTrue(hidden[0]);
        assertEquals(View.VISIBLE, browser.page().getVisibility());
    }
}
