/*
 * When the show animation ends, resets the tab page. It clears list thumbnails, closes all tabs,
 * resumes the current tab and re-enables the delete button. It then adds a new tab and releases
 * the snapshot in a later post.
 */
package app.tabs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.sysazo.downloader.activity.tab.BTabFragment;

/** Resets the tab page once the animation ends. */
public class TabShowAnimListener extends AnimatorListenerAdapter {

    public final BTabFragment fragment;

    public TabShowAnimListener(BTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        fragment.clearListThumbnails();
        fragment.tabManager.closeAllTabs();
        fragment.resumeCurrentTab();
        fragment.delTabButton.setEnabled(true);
        // Posting defers the new tab and the snapshot release until after the current message has
        // finished.
        fragment.contentView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        fragment.addNewTab();
                        fragment.tabManager.releaseSnapshot();
                    }
                });
    }
}
