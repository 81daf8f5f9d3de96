package b.d.d;

import b.d.d.v.n;

/**
 * Stand-in for the Firebase app (not served by any registry here), under the name the code uses.
 * It holds the one component the code asks for, the remote config component.
 */
public class c_2 {

    public static c_2 instance;

    public final n remoteConfigComponent = new n();

    /**
     * getInstance: the default app, made on first use.
     */
    public static synchronized c_2 e() {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    /**
     * get: the component of the given type. Only the remote config component is held.
     */
    public <T> T a(Class<T> type) {
        return type.cast(remoteConfigComponent);
    }
}
