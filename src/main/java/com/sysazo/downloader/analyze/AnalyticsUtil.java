package com.sysazo.downloader.analyze;

import app.tracking.AnalyticsTracker;
import app.utils.ErrorLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends every event to each registered AnalyticsTracker (BrowserApplication registers the Firebase
 * and Flurry trackers). An event is a name with an optional map of string parameters.
 */
public class AnalyticsUtil {
    /**
     * When set (developer screen), every event is also written to the log.
     */
    public static boolean FORCE_LOG_MODE = false;

    public static final List<AnalyticsTracker> trackers = new ArrayList<>();

    /**
     * Sets the trackers that receive the events (BrowserApplication.onCreate).
     */
    public static synchronized void setTrackers(AnalyticsTracker... list) {
        trackers.clear();
        trackers.addAll(Arrays.asList(list));
    }

    /**
     * Drops the trackers when the browser closes; later events go nowhere until they are set again.
     */
    public static synchronized void release() {
        trackers.clear();
    }

    public static void logEvent(String event) {
        logEventMap(event, null);
    }

    /**
     * The value is sent under the event name as its key.
     */
    public static void logEvent(String event, String value) {
        logEvent(event, event, value);
    }

    public static void logEvent(String event, String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        logEventMap(event, params);
    }

    public static void logEventMap(String event, Map<String, String> params) {
        if (FORCE_LOG_MODE) {
            ErrorLogger.logTagged("AnalyticsUtil", event + " " + params);
        }
        for (AnalyticsTracker tracker : snapshot()) {
            tracker.logEvent(event, params);
        }
    }

    /**
     * A page view of the home page, by how the page was reached (all_pv, launcher_pv, ...).
     */
    public static void logHomePagePVEvent(String type) {
        logEvent("home_page_pv", "pv_type", type);
    }

    /**
     * A settings switch turned on or off, sent as ON or OFF like the trackers' push status.
     */
    public static void settingsSwitchEvent(String name, boolean on) {
        logEvent("settings_switch", name, on ? "ON" : "OFF");
    }

    public static void adBlockEvent(String hostname) {
        for (AnalyticsTracker tracker : snapshot()) {
            tracker.logAdBlock(hostname);
        }
    }

    /**
     * The push-message switch changed; enable is its new state.
     */
    public static void closePushMessageEvent(boolean enable) {
        for (AnalyticsTracker tracker : snapshot()) {
            tracker.logPushStatus(enable);
        }
    }

    private static synchronized List<AnalyticsTracker> snapshot() {
        return new ArrayList<>(trackers);
    }
}
