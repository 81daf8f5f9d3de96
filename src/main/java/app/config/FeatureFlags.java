/*
 * Holds process-wide switches and counters as public static fields with their starting values;
 * nothing here saves them, so every new process starts again from these values.
 */
package app.config;

public class FeatureFlags {

    public static boolean debugEnabled = false;
    public static boolean testEnabled = false;

    public static boolean analyticsEnabled = true;
    public static boolean crashReportEnabled = false;
    public static boolean adEnabled = false;
    public static boolean updateEnabled = false;
    public static boolean notificationEnabled = true;
    public static boolean forceUpdateEnabled = false;

    public static String defaultUsername = "admin";

    public static int retryCount = 0;

    /**
     * How many times the downloads screen has been opened in this process.
     */
    public static int downloadOpenCount = 0;

    public static boolean guestMode = false;
}
