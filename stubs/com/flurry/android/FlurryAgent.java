package com.flurry.android;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Flurry Analytics (not served by any registry here). There is no backend: events
 * are accepted and dropped, with a debug log line.
 */
public class FlurryAgent {

    public static final String TAG = "FlurryAgent";

    public static void logEvent(String eventId) {
        Log.d(TAG, "dropped event " + eventId);
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        Log.d(TAG, "dropped event " + eventId);
    }
}
