package app.common;

import com.sysazo.utils.SPUtils;

/**
 * Preference reads with the default first: (default, key). The same preferences as SPUtils.
 */
public class StringBuilders {

    public static boolean getBoolean(boolean def, String key) {
        return SPUtils.getBoolean(key, def);
    }
}
