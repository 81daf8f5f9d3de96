package lib.app;

import android.content.SharedPreferences;

import app.core.AppContext;

/**
 * Access to the app preferences for callers that edit them directly. The same preferences as
 * SPUtils.
 */
public class PrefsManager {
    public static final PrefsManager instance = new PrefsManager();

    public static PrefsManager getInstance() {
        return instance;
    }

    public SharedPreferences getPreferences() {
        return AppContext.getInstance().getPreferences();
    }
}
