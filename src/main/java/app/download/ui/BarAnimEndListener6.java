/*
 * Animator listener for the download list adapter whose end callback only defers to
 * AnimatorListenerAdapter, whose default body is empty, so nothing extra runs.
 */
package app.download.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.sysazo.downloader.activity.download.DownloadListFileActivity.DownloadListAdapter;

public class BarAnimEndListener6 extends AnimatorListenerAdapter {
    public BarAnimEndListener6(DownloadListAdapter adapter) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
    }
}
