package lib.app.browser.config;

/**
 * Per-session state of the browser screen; BrowserActivity resets it on destroy so a later screen
 * in the same process starts clean.
 */
public class SessionState {
    public static boolean requested = false;
    public static boolean loaded = false;
    public static boolean enabled = true;
    public static boolean shown = false;
    public static boolean clicked = false;
    public static boolean closed = false;
    public static boolean failed = false;
    public static boolean expired = false;
    public static String userName = "admin";
    public static int count = 0;
}
