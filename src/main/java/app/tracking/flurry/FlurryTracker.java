/*
 * Records each tracker call through FlurryAgent's static logEvent, passing its values as a string
 * map; the event names and keys match those in FirebaseTracker.
 */
package app.tracking.flurry;

import app.tracking.AnalyticsTracker;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class FlurryTracker implements AnalyticsTracker {
    @Override
    public void logPushStatus(boolean enable) {
        Map<String, String> params = new HashMap<>();
        params.put("push_status", enable ? "ON" : "OFF");
        FlurryAgent.logEvent("change_push_status", params);
    }

    @Override
    public void logAdBlock(String hostname) {
        Map<String, String> params = new HashMap<>();
        params.put("ad_block_hostname", hostname);
        FlurryAgent.logEvent("ad_block", params);
    }

    @Override
    public void logPushReceived(String push_url) {
        Map<String, String> params = new HashMap<>();
        params.put("push_url", push_url);
        FlurryAgent.logEvent("push_message_received_v2", params);
    }

    @Override
    public void logPushOpened(String pushUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("push_url", pushUrl);
        FlurryAgent.logEvent("open_received_push_message_v2", params);
    }

    @Override
    public void logEvent(String key, Map<String, String> map) {
        // A null or empty map uses the one-argument logEvent, so no parameter map is passed.
        if (map == null || map.size() == 0) {
            FlurryAgent.logEvent(key);
        } else {
            FlurryAgent.logEvent(key, map);
        }
    }
}
