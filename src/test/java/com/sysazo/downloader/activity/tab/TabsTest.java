package com.sysazo.downloader.activity.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AppSettings;
import app.tabs.TabManager;

import com.sysazo.downloader.activity.web.BrowserHarness;
import com.sysazo.downloader.activity.web.WebFragment;
import com.sysazo.downloader.webcore.MixedWebView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phx.hot.video.downloader.R;

/**
 * The tab overview from the start, through the bottom bar's tab button: new, switch, close, close
 * all, incognito and thumbnails, in the list of style 1 and the cards (grid form) of style 0.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    private BrowserHarness browser;
    private TabManager tabs;

    /** Opens a page in the first tab of a browser whose overview has the given style. */
    private void startBrowser(int style) throws Exception {
        browser = new BrowserHarness();
        AppSettings.setTabShowStyle(style);
        browser.start();
        tabs = TabManager.getInstance(browser.activity);
        browser.open(browser.page("/a.html", "Page A"));
    }

    @After
    public void stopBrowser() {
        if (browser != null)
        browser.stop();
    }

    private void click(int id) {
        browser.activity.findViewById(id).performClick();
        browser.frames(600);
    }

    private RecyclerView grid() {
        return browser.activity.findViewById(R.id.recycler_grid_view);
    }

    @Test
    public void listNewSwitchAndClose() throws Exception {
        startBrowser(1);
        TabListFragment list = browser.activity.tabListFragment;
        click(R.id.ln); // the bottom bar's tab button opens the list
        assertFalse(list.isHidden());
        click(R.id.n8); // a new start page tab
        assertEquals(2, tabs.getTabCount());
        assertEquals(1, tabs.currentIndex);
        browser.open(browser.page("/b.html", "Page B"));

        click(R.id.ln);
        RecyclerView rows = browser.activity.findViewById(R.id.np);
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(0).performClick(); // choosing the first row shows its page
        browser.frames(300);
        assertEquals(0, tabs.currentIndex);
        assertEquals(browser.url("/a.html"), webFragment().webView.getUrl());
        assertEquals(browser.url("/a.html"), ((TextView) browser.activity.findViewById(R.id.v3)).getText().toString());
        assertTrue(list.isHidden());

        click(R.id.ln);
        rows.getChildAt(1).findViewById(R.id.qa).performClick(); // close the second row
        browser.frames(300);
        assertEquals(1, tabs.getTabCount());
        list.onTabMoved(1); // a position past the last tab is refused
        assertEquals(0, tabs.currentIndex);

        click(R.id.ln);
        click(R.id.jm); // incognito: the list closes, and what is opened next is not recorded
        assertTrue(AppSettings.isIncognito());
        assertTrue(list.isHidden());
        click(R.id.ln);
        click(R.id.n8);
        String c = browser.page("/c.html", "Page C");
        browser.open(c);
        List<String> visited = BrowserHarness.visitedUrls(browser.url("/b.html"));
        assertTrue(visited.contains(browser.url("/b.html")));
        assertFalse(visited.contains(c));
    }

    private WebFragment webFragment() {
        return (WebFragment) browser.activity.getSupportFragmentManager().findFragmentById(R.id.web_fragment);
    }

    @Test
    public void cardsNewSwitchCloseIncognitoAndCloseAll() throws Exception {
        startBrowser(0);
        BTabFragment overview = browser.activity.tabFragment;
        click(R.id.ln); // the bottom bar's tab button opens the overview, cards in a row
        assertFalse(overview.isHidden());
        click(R.id.rl_tab_add);
        click(R.id.ln);
        // a tap on the first card grows its page back: the panel's close start switches the page
        RecyclerView row = browser.activity.findViewById(R.id.rv_tab_list);
        View card = row.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ne);
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        browser.frames(800);
        assertEquals(0, tabs.currentIndex);
        assertEquals(browser.url("/a.html"), webFragment().webView.getUrl());
        tabs.closeTab(1);

        click(R.id.ln);
        click(R.id.iv_tab_grid_form);
        assertNotNull(tabs.getCurrentTab().pendingData); // the page's thumbnail
        assertEquals(1, grid().getChildCount());

        click(R.id.rl_tab_add); // a new start page tab in front
        assertEquals(2, tabs.getTabCount());
        assertEquals(MixedWebView.START_PAGE, tabs.getCurrentWebView().getUrl());

        click(R.id.ln);
        browser.frames(300);
        assertEquals(2, grid().getChildCount());
        grid().getChildAt(0).performClick(); // choosing the first card shows its page
        browser.frames(600);
        assertEquals(0, tabs.currentIndex);
        WebFragment web = webFragment();
        assertEquals(tabs.getCurrentWebView(), web.webView);
        assertEquals(browser.url("/a.html"), web.webView.getUrl());

        click(R.id.ln);
        browser.frames(300);
        grid().getChildAt(1).findViewById(R.id.f_).performClick(); // close the second card
        browser.frames(400);
        assertEquals(1, tabs.getTabCount());

        click(R.id.rl_tab_incognito);
        assertTrue(AppSettings.isIncognito());
        click(R.id.rl_tab_incognito);
        assertFalse(AppSettings.isIncognito());

        click(R.id.rl_del_tab_btn); // close all leaves one new start page tab
        assertEquals(1, tabs.getTabCount());
        assertEquals(MixedWebView.START_PAGE, tabs.getCurrentWebView().getUrl());
    }
}
