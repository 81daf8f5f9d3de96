/*
 * Singleton that asks the system ActivityManager, reached through the app context, to end a
 * package's background processes.
 */
package lib.app.process;

import android.app.ActivityManager;
import android.content.Context;

import app.core.AppContext;

/**
 * Ends background processes of a package (needs KILL_BACKGROUND_PROCESSES).
 */
public class ProcessManager {
    public static final ProcessManager instance = new ProcessManager();

    public static ProcessManager getInstance() {
        return instance;
    }

    public void killPackage(String packageName) {
        ActivityManager am = (ActivityManager) AppContext.getInstance().context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Only processes the system counts as background are ended; foreground ones keep running.
        am.killBackgroundProcesses(packageName);
    }
}
