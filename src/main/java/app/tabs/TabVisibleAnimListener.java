package app.tabs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.sysazo.downloader.activity.tab.BTabFragment;

/** Makes the content visible while animating and shows the tab page afterwards. */
public class TabVisibleAnimListener extends AnimatorListenerAdapter {

    public final BTabFragment fragment;

    public TabVisibleAnimListener(BTabFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A cancel is followed by onAnimationEnd, so showTabPage can run twice.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        fragment.showTabPage();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        fragment.showTabPage();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        // Made visible at the start so the animation is seen; nothing here hides it again.
        fragment.contentView.setVisibility(View.VISIBLE);
    }
}
