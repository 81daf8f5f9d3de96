package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Holds the application context. BrowserApplication sets {@link #context} in onCreate; every
 * helper that needs a Context without being handed one reads it here.
 */
public class AppContext {
    public static final AppContext instance = new AppContext();

    /**
     * The application context; null until BrowserApplication.onCreate has run.
     */
    public Context context;

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * The one set of app preferences. SPUtils, PrefsManager and the StringBuilders readers all go
     * through here, so a value written under one is read under the others.
     */
    public SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
