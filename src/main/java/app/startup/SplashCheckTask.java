/*
 * Runnable for the splash screen that opens the browser through SplashActivity.openBrowser, but
 * only when b92.a returns true for the activity at the moment it runs.
 */
package app.startup;

import android.content.Context;

import b.d.b.b.d.a.b92;

import com.sysazo.downloader.activity.SplashActivity;

public class SplashCheckTask implements Runnable {
    public final SplashActivity activity;

    public SplashCheckTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (b92.a((Context) this.activity)) {
            SplashActivity.openBrowser(this.activity);
        }
    }
}
