package b.d.d.v;

import b.d.b.b.f.a;
import b.d.b.b.f.h;

/**
 * Stand-in for the Firebase remote config's activate step (not served by any registry here),
 * under the name the code uses. Activation makes the fetched values the active ones; this
 * stand-in never fetches, so there is nothing to activate and the result is false.
 */
public class b_2 implements a<Object, h<Boolean>> {

    public final f_2 config;
    public final h<b.d.d.v.p.f_2> fetchedTask;
    public final h<b.d.d.v.p.f_2> activatedTask;

    public b_2(f_2 config, h<b.d.d.v.p.f_2> fetchedTask, h<b.d.d.v.p.f_2> activatedTask) {
        this.config = config;
        this.fetchedTask = fetchedTask;
        this.activatedTask = activatedTask;
    }

    @Override
    public h<Boolean> a(h<Object> task) {
        return new h<>(false, null);
    }
}
