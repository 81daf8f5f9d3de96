/*
 * Closes the shortcut activity only when its fragment back stack holds exactly one entry; with any
 * other count the activity stays open.
 */
package app.shortcut.finish;

import com.sysazo.downloader.activity.home.shortcut.ShortCutActivity.ShortCutActivityHolder;

public class FinishActivityTask implements Runnable {

    public final ShortCutActivityHolder host;

    public FinishActivityTask(ShortCutActivityHolder host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.activity.getSupportFragmentManager()
                .getBackStackEntryCount() == 1) {
            host.activity.finish();
        }
    }
}
