/*
 * Runnable that performs a click on the stored text view, so that view's click listener fires on
 * whatever thread or handler executes this runnable.
 */
package app.download.ui;

import android.widget.TextView;

import com.sysazo.downloader.activity.download.DownloadListFragment;

public class DelayedClickRunnable implements Runnable {
    public final TextView target;

    public DelayedClickRunnable(DownloadListFragment fragment, TextView target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.performClick();
    }
}
