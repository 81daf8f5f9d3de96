package b.d.d.v.p;

import b.d.b.b.f.h;

/**
 * Stand-in for the Firebase remote config's value cache (not served by any registry here), under
 * the name the code uses. Holds one set of values in memory, or none.
 */
public class e {

    public volatile f_2 container;

    /**
     * get: a completed task with the held values, or with null when none are held.
     */
    public h<f_2> b() {
        return new h<>(container, null);
    }

    /**
     * put: replaces the held values.
     */
    public void a(f_2 container) {
        this.container = container;
    }
}
