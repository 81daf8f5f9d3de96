/*
 * Sends each tracker call to Firebase Analytics by putting its values into a Bundle as string
 * parameters and fetching the analytics instance from the application context on every call. The
 * event names and parameter keys are the same as in FlurryTracker.
 */
package app.tracking.firebase;

import android.os.Bundle;

import app.tracking.AnalyticsTracker;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sysazo.downloader.BrowserApplication;

import java.util.Map;

public class FirebaseTracker implements AnalyticsTracker {
    @Override
    public void logPushStatus(boolean enable) {
        Bundle bundle = new Bundle();
        // The boolean is sent as the text ON or OFF instead of as a boolean parameter.
        bundle.putString("push_status", enable ? "ON" : "OFF");
        FirebaseAnalytics.getInstance(BrowserApplication.getAppContext()).logEvent("change_push_status", bundle);
    }

    @Override
    public void logAdBlock(String hostname) {
        Bundle bundle = new Bundle();
        bundle.putString("ad_block_hostname", hostname);
        FirebaseAnalytics.getInstance(BrowserApplication.getAppContext()).logEvent("ad_block", bundle);
    }

    @Override
    public void logPushReceived(String push_url) {
        Bundle bundle = new Bundle();
        bundle.putString("push_url", push_url);
        FirebaseAnalytics.getInstance(BrowserApplication.getAppContext()).logEvent("push_message_received_v2", bundle);
    }

    @Override
    public void logPushOpened(String pushUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("push_url", pushUrl);
        FirebaseAnalytics.getInstance(BrowserApplication.getAppContext()).logEvent("open_received_push_message_v2", bundle);
    }

    @Override
    public void logEvent(String key, Map<String, String> map) {
        // A null or empty map logs the event with a null Bundle; otherwise each entry becomes a
        // string parameter under its own key.
        if (map == null || map.size() == 0) {
            FirebaseAnalytics.getInstance(BrowserApplication.getAppContext()).logEvent(key, (Bundle) null);
        } else {
            Bundle bundle = new Bundle();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            FirebaseAnalytics.getInstance(BrowserApplication.getAppContext()).logEvent(key, bundle);
        }
    }
}
