/*
 * Wraps events in an EventInfo and posts them on the default EventBus. Every overload funnels into
 * the four-argument post, which may instead open a store app page outside the app.
 */
package com.sysazo.downloader.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.utils.ErrorLogger;

import de.greenrobot.event.EventBus;

import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.constant.EventConstants;

/**
 * Posts EventInfo objects on the default EventBus. Each shorter overload passes null for
 * the fields it omits.
 */
public class EventUtil {
    public static void post(int eventType) {
        post(eventType, (String) null, (Object) null, (Bundle) null);
    }

    public static void post(int eventType, Bundle bundle) {
        post(eventType, (String) null, (Object) null, bundle);
    }

    public static void post(int eventType, Object data) {
        post(eventType, (String) null, (Object) data, (Bundle) null);
    }

    public static void post(int eventType, String url) {
        post(eventType, url, (Object) null, (Bundle) null);
    }

    public static void post(int eventType, String url, Object data) {
        post(eventType, url, data, (Bundle) null);
    }

    public static void post(int eventType, String url, Bundle bundle) {
        post(eventType, url, (Object) null, bundle);
    }

    public static void post(int eventType, String url, Object data, Bundle bundle) {
        // For a page load of a store app-page URL, the prefix is swapped for the market: scheme
        // and the store app is opened. If that succeeds, no event is posted. If starting it
        // throws, the exception is logged and the normal page-load event is posted instead.
        if (eventType == EventConstants.EVT_PAGE_LOAD_URL && url != null && url.startsWith("https://play.google.com/store/apps/")) {
            String marketUrl = url.replaceAll("https://play.google.com/store/apps/", "market://");

            try {
                Intent e = new Intent("android.intent.action.VIEW", Uri.parse(marketUrl));
                e.setPackage("com.android.vending");
                e.setFlags(268435456);
                BrowserApplication.getAppContext().startActivity(e);
                return;
            } catch (Exception ex) {
                ErrorLogger.logException(ex);
            }
        }

        EventBus.getDefault().post(new EventInfo(eventType, url, data, bundle));
    }
}
