package b.d.d.v.p;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * Stand-in for the Firebase remote config's value lookup (not served by any registry here), under
 * the name the code uses. A key is looked up in the activated values first, then in the defaults.
 */
public class m {

    public static final String TAG = "FirebaseRemoteConfig";

    /** The activated values and the defaults. */
    public final e c;
    public final e d;

    public m(e activated, e defaults) {
        this.c = activated;
        this.d = defaults;
    }

    /**
     * The cache's values, or null when it holds none.
     */
    public static f_2 a(e cache) {
        return cache.container;
    }

    /**
     * The key's value in the cache as a double, or null when the cache holds no such number.
     */
    public static Double a(e cache, String key) {
        f_2 container = a(cache);
        if (container == null || !container.configs.containsKey(key)) {
            return null;
        }
        try {
            return Double.valueOf(container.configs.get(key));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Logs that no value of the type exists for the key.
     */
    public static void a(String key, String type) {
        Log.w(TAG, "No value of type '" + type + "' exists for parameter key '" + key + "'.");
    }

    /**
     * Tells listeners that an activated value was read. No listeners are registered in this
     * stand-in.
     */
    public void a(String key, f_2 container) {
    }

    /**
     * getValue: the activated value, else the default, else an empty static value.
     */
    public p c(String key) {
        f_2 activated = a(c);
        if (activated != null && activated.configs.containsKey(key)) {
            a(key, activated);
            return new p(activated.configs.get(key), p.SOURCE_REMOTE);
        }
        f_2 defaults = a(d);
        if (defaults != null && defaults.configs.containsKey(key)) {
            return new p(defaults.configs.get(key), p.SOURCE_DEFAULT);
        }
        return new p("", p.SOURCE_STATIC);
    }

    /**
     * getString.
     */
    public String b(String key) {
        return c(key).b();
    }

    /**
     * getBoolean.
     */
    public boolean a(String key) {
        return c(key).a();
    }

    /**
     * getAll: every key that has an activated or default value.
     */
    public Map<String, p> a() {
        TreeSet<String> keys = new TreeSet<>();
        for (e cache : new e[]{c, d}) {
            f_2 container = a(cache);
            if (container != null) {
                keys.addAll(container.configs.keySet());
            }
        }
        Map<String, p> values = new HashMap<>();
        for (String key : keys) {
            values.put(key, c(key));
        }
        return values;
    }
}
