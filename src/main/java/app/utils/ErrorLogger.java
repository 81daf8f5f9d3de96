/*
 * Each method sends one line to android.util.Log at debug, info or error level. A null message is
 * logged as "null" through String.valueOf. For a Throwable, its toString becomes the message and
 * the Throwable itself is passed on, so its stack trace is printed. All the varargs forms share
 * format.
 */
package app.utils;

import android.util.Log;

/**
 * Logging helpers over android.util.Log. The many names are the ones the callers use; messages go
 * out under the tag "Browser" unless a tag is given. A message with arguments is formatted with
 * String.format when it holds a '%', otherwise the arguments are appended after it.
 */
public class ErrorLogger {
    public static final String TAG = "Browser";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void log(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void logError(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logException(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void logInfo(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logFormat(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void logMessage(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    /**
     * This is the only method that uses a caller-supplied tag.
     */
    public static void logTagged(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logDebug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg, Object... args) {
        Log.d(TAG, format(msg, args));
    }

    public static void e(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void longI(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    private static String format(String msg, Object... args) {
        // No arguments, or a null array, leaves the message as it is.
        if (args == null || args.length == 0) {
            return String.valueOf(msg);
        }
        // For example, format("x=%d", 5) gives "x=5".
        if (msg != null && msg.indexOf('%') >= 0) {
            // A bad pattern falls back to appending: format("rate 50%", 2) throws on the trailing
            // % and yields "rate 50% 2".
            try {
                return String.format(msg, args);
            } catch (RuntimeException ignored) {
                // falls through to plain appending
            }
        }
        // Each argument is appended after a space: format("count", 3, 4) gives "count 3 4".
        StringBuilder sb = new StringBuilder(String.valueOf(msg));
        for (Object arg : args) {
            sb.append(' ').append(arg);
        }
        return sb.toString();
    }
}
