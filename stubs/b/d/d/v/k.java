package b.d.d.v;

/**
 * Stand-in for the Firebase remote config settings (not served by any registry here), under the
 * name the code uses. The settings only govern fetching, which this stand-in never does, so they
 * hold nothing.
 */
public class k {

    /**
     * The settings builder.
     */
    public static class b_2 {
    }

    /**
     * The second argument takes the place of the real class's constructor access marker and is
     * not used.
     */
    public k(b_2 builder, Object unused) {
    }
}
