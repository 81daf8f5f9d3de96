package b.d.d.v;

import b.d.d.v.p.e;
import b.d.d.v.p.m;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Stand-in for the Firebase remote config (not served by any registry here), under the name the
 * code uses. Nothing is ever fetched, so every getter answers from the defaults set through
 * a(Map).
 */
public class f_2 {

    /** Executor the config's own work runs on. */
    public final Executor b_4;
    /** Fetched, activated and default values. */
    public final e c;
    public final e d;
    public final e e;
    public final b.d.d.v.p.k f;
    public final m g;

    public f_2(Executor executor, e fetched, e activated, e defaults, b.d.d.v.p.k fetchHandler,
               m getHandler) {
        this.b_4 = executor;
        this.c = fetched;
        this.d = activated;
        this.e = defaults;
        this.f = fetchHandler;
        this.g = getHandler;
    }

    /**
     * setDefaults: each value is kept as its string form, replacing the previous defaults.
     */
    public void a(Map<String, Object> defaults) {
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        e.a(new b.d.d.v.p.f_2(values));
    }

    /**
     * getString: "" for a key with no value.
     */
    public String b(String key) {
        return g.b(key);
    }

    /**
     * getBoolean: false for a key with no value.
     */
    public boolean a(String key) {
        return g.a(key);
    }
}
