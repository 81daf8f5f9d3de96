/*
 * Robolectric tests of MixedWebView and the TWebView it holds, each using a plain Activity as
 * context and the WebView shadow to play the engine. The first checks how interceptRequest answers
 * asset, ad and ordinary urls. The second checks which window is current after a popup window
 * opens, back navigation returns to its opener, and the opener is closed.
 */
package com.sysazo.downloader.webcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebResourceResponse;

import app.web.api.WebViewApi;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The requests a page makes: phoenix:// urls come from the assets (frame/), ad urls matching the
 * ad_adrule asset get an empty answer while ad blocking is on, everything else goes to the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class MixedWebViewTest {

    @Test
    public void requestsPhoenixAssetsServedAdsEmptiedOthersPassedOn() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        TWebView page = (TWebView) new MixedWebView(activity).currentWebView();

        // interceptRequest is called directly with a url string, as the engine would for a page's
        // request.
        WebResourceResponse css = page.interceptRequest("phoenix://night.css");
        assertEquals("text/css", css.getMimeType());
        assertTrue(read(css.getData()).contains("background-color"));

        // a subdomain of a "||doubleclick.net^" rule
        WebResourceResponse ad = page.interceptRequest("https://ad.doubleclick.net/ddm/ad.js");
        // A blocked request gets a response with empty data rather than null. With WebView, a null
        // answer lets the engine fetch the url itself.
        assertNotNull(ad);
        assertEquals("", read(ad.getData()));

        // Null means the engine handles the request itself.
        assertNull(page.interceptRequest("http://127.0.0.1:8765/page.html"));
    }

    @Test
    public void closingTheOpenerAfterGoingBackFromItsWindowShowsTheWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        MixedWebView tab = new MixedWebView(activity);
        WebViewApi opener = tab.currentWebView();
        // After onWindowOpened the new window is current, and it is taken as a TWebView.
        tab.onWindowOpened(opener, null);
        TWebView window = (TWebView) tab.currentWebView();
        String url = "http://127.0.0.1:8765/page.html";
        window.loadUrl(url);
        shadowOf(window).pushEntryToHistory(url); // the engine's part of the load
        shadowOf(window).getWebViewClient().onPageFinished(window, url);

        // Going back from the window's only page returns to the opener instead of leaving the tab.
        tab.navigateBack();
        assertSame(opener, tab.currentWebView());
        // Closing the opener makes the window both current and the tab's first child.
        tab.onCloseWindow();
        assertSame(window, tab.currentWebView());
        assertSame(window, tab.getChildAt(0));
    }

    /**
     * Reads the stream fully into a UTF-8 string. An empty stream gives "", which is what the ad
     * check expects.
     */
    static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
