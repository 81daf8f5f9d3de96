package b.d.d.v.p;

import b.d.b.b.f.h;

import java.util.concurrent.Executor;

/**
 * Stand-in for the Firebase remote config's fetch handler (not served by any registry here), under
 * the name the code uses. There is no server: a fetch completes at once with nothing new.
 */
public class k {

    public final Executor c;
    /** The fetched values. */
    public final e f;

    public k(Executor executor, e fetched) {
        this.c = executor;
        this.f = fetched;
    }

    /**
     * Fetches unless the cached values are younger than minimumFetchIntervalSeconds. Nothing is
     * ever fetched here, so the task succeeds at once and the fetched values stay as they were.
     */
    public static h<Void> a(k handler, long minimumFetchIntervalSeconds, h<f_2> cachedTask) {
        return new h<>(null, null);
    }
}
