package b.d.d.v;

import b.d.d.v.p.e;
import b.d.d.v.p.m;

import java.util.concurrent.Executor;

/**
 * Stand-in for the Firebase remote config component (not served by any registry here), under the
 * name the code uses. It makes the one remote config instance, whose caches start empty and whose
 * work runs at once on the calling thread.
 */
public class n {

    public f_2 config;

    /**
     * getDefault: the remote config instance, made on first use.
     */
    public synchronized f_2 a() {
        if (config == null) {
            Executor executor = Runnable::run;
            e fetched = new e();
            e activated = new e();
            e defaults = new e();
            config = new f_2(executor, fetched, activated, defaults,
                    new b.d.d.v.p.k(executor, fetched), new m(activated, defaults));
        }
        return config;
    }
}
