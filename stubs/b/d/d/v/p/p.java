package b.d.d.v.p;

import java.util.regex.Pattern;

/**
 * Stand-in for a Firebase remote config value (not served by any registry here), under the name
 * the code uses: a string value and where it came from.
 */
public class p {

    public static final int SOURCE_STATIC = 0;
    public static final int SOURCE_DEFAULT = 1;
    public static final int SOURCE_REMOTE = 2;

    public static final Pattern TRUE_PATTERN =
            Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

    public final String value;
    public final int source;

    public p(String value, int source) {
        this.value = value;
        this.source = source;
    }

    /**
     * asBoolean: true for 1, true, t, yes, y and on in any case; false for anything else.
     */
    public boolean a() {
        return TRUE_PATTERN.matcher(value).matches();
    }

    /**
     * asString.
     */
    public String b() {
        return value;
    }
}
