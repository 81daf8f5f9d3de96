/*
 * Robolectric tests that start the browser through BrowserHarness with one page open. They check
 * that changes to AppSettings and to stored preferences reach the WebSettings of the WebView on
 * screen. They also check that a tab inserted after the current one joins the tab list without
 * taking the screen. Each test gets its own harness from openPage, which is stopped afterwards.
 */
package com.sysazo.downloader.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.webkit.WebSettings;

import app.config.AppSettings;
import app.tabs.TabManager;

import com.sysazo.downloader.activity.bottombar.BottomBarFragment;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.webcore.MixedWebView;
import com.sysazo.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import phx.hot.video.downloader.R;

/**
 * A shown page under the settings that change it (text size, desktop mode, no images) and a link
 * opened in the background from a menu.
 */
@RunWith(RobolectricTestRunner.class)
public class PageSettingsTest {

    private BrowserHarness browser;
    private WebFragment web;

    @Before
    public void openPage() throws Exception {
        // The fragment can only be looked up after start, because the activity exists only then.
        // The page is opened last, so every test begins with /a.html showing.
        browser = new BrowserHarness();
        browser.start();
        web = (WebFragment) browser.activity.getSupportFragmentManager().findFragmentById(R.id.web_fragment);
        browser.open(browser.page("/a.html", "A"));
    }

    @After
    public void stopBrowser() {
        browser.stop();
    }

    @Test
    public void settingsReachTheShownPage() {
        // The settings object is taken once, before any change, so the checks below prove that
        // each change lands on the settings of the view already shown.
        WebSettings settings = browser.shownView().getSettings();
        AppSettings.setFontSize(4);
        // Idling the main looper for 100 ms lets work posted by the setting change run before the
        // assert.
        BrowserHarness.idle(100);
        assertEquals(AppSettings.FONT_SIZES[4], settings.getTextZoom());

        AppSettings.setUaSelected(true);
        BrowserHarness.idle(100);
        assertTrue(settings.getUserAgentString().contains("Windows NT"));
        // Switching the user agent also reloads the page, so one toggle gives exactly one reload
        // invocation on the shadow.
        assertEquals(1, Shadows.shadowOf(browser.shownView()).getReloadInvocations());

        SPUtils.put("pic_mode", 1); // as the settings screen stores it before posting 5019
        EventUtil.post(5019);
        BrowserHarness.idle(100);
        assertTrue(settings.getBlockNetworkImage());
    }

    @Test
    public void backgroundTabIsAddedWithoutSwitching() {
        TabManager tabs = TabManager.getInstance(browser.activity);
        MixedWebView shown = browser.page();
        // insertTabAfterCurrent returns true when the tab was added. The container check runs
        // before any idling, while the new page still sits at index 0.
        assertTrue(tabs.insertTabAfterCurrent(browser.page("/b.html", "B")));
        // 5022: the new tab's page waits beneath the shown one (until the next attach)
        assertSame(tabs.tabs.get(1).webView, web.fl_web_container.getChildAt(0));
        BrowserHarness.idle(100);

        // After idling there are 2 tabs, but currentIndex stays 0 and the original page is still
        // the topmost child of the container, so the insert did not switch tabs.
        assertEquals(2, tabs.getTabCount());
        assertEquals(0, tabs.currentIndex);
        assertSame(shown, browser.page());
        assertSame(shown, web.fl_web_container.getChildAt(web.fl_web_container.getChildCount() - 1));
        BottomBarFragment bar = (BottomBarFragment) browser.activity.getSupportFragmentManager()
                .findFragmentById(R.id.bottom_bar_fragment);
        // The bottom bar's tab counter shows the new count as text.
        assertEquals("2", bar.tv_bottom_bar_tab.getText().toString());
    }
}
