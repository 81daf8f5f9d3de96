/*
 * Checks free memory and storage before the splash screen continues. If available memory is under
 * 50 MB, it shows a toast and exits the process; otherwise it measures free space in the data
 * directory and, below 100 MB, logs a message and runs a cleanup on the tab image cache file,
 * exiting only if that cleanup throws. Toasts and exits are posted with runOnUiThread, so run may
 * be called off the UI thread.
 */
package app.startup;

import android.app.ActivityManager;
import android.os.Environment;
import android.os.StatFs;

import b.d.b.b.d.a.b92;
import app.utils.ErrorLogger;

import com.sysazo.downloader.activity.SplashActivity;
import com.sysazo.downloader.widget.XToast;

import java.io.File;

public class ResourceCheckTask implements Runnable {
    public final SplashActivity activity;

    public ResourceCheckTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ActivityManager am = (ActivityManager) this.activity.getSystemService("activity");
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Quit when less than 50 MB of memory is available
        if (mi.availMem >> 20 < 50) {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    XToast.showToast("no enough memory");
                    System.exit(0);
                }
            });
        } else {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            // Under 100 MB of free storage: try to clear the tab image cache, quit if that fails
            if (((stat.getBlockSizeLong() * stat.getAvailableBlocksLong()) / 1024) / 1024 < 100) {
                ErrorLogger.logMessage("TTT storage less than 100MB");
                try {
                    // Low storage alone never exits; only an exception from this call does, and a
                    // cleanup that succeeds lets startup go on even if space is still short.
                    b92.a(b92.a(b92.b(), new String[]{"tab_image_cache_file"}));
                } catch (Exception e) {
                    this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            XToast.showToast("Not enough storage available");
                            System.exit(0);
                        }
                    });
                }
            }
        }
    }
}
