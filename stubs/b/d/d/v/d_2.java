package b.d.d.v;

import java.util.concurrent.Callable;

/**
 * Stand-in for the Firebase remote config's "apply settings" job (not served by any registry
 * here), under the name the code uses. The settings only govern fetching, which this stand-in
 * never does, so applying them changes nothing.
 */
public class d_2 implements Callable<Void> {

    public final f_2 config;
    public final k settings;

    public d_2(f_2 config, k settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public Void call() {
        return null;
    }
}
