package b.d.d.v;

import b.d.b.b.f.g;
import b.d.b.b.f.h;

/**
 * Stand-in for the Firebase remote config's "fetch finished" step (not served by any registry
 * here), under the name the code uses: turns the fetch result into a completed task with no
 * value.
 */
public class c_2 implements g<Object, Void> {

    public static final c_2 a = new c_2();

    @Override
    public h<Void> a(Object fetchResult) {
        return new h<>(null, null);
    }
}
