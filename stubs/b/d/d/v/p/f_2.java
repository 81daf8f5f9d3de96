package b.d.d.v.p;

import java.util.Collections;
import java.util.Map;

/**
 * Stand-in for the Firebase remote config's value set (not served by any registry here), under the
 * name the code uses: the values by key, as strings.
 */
public class f_2 {

    public final Map<String, String> configs;

    public f_2(Map<String, String> configs) {
        this.configs = Collections.unmodifiableMap(configs);
    }
}
