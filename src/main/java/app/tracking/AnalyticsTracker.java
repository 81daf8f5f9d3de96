/*
 * Declares the analytics calls the app makes, so each backend records the same push, ad-block and
 * custom events.
 */
package app.tracking;

import java.util.Map;

public interface AnalyticsTracker {
    void logPushOpened(String pushUrl);

    void logEvent(String key, Map<String, String> params);

    void logPushStatus(boolean enable);

    void logAdBlock(String hostname);

    void logPushReceived(String push_url);
}
