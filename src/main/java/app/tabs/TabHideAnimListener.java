package app.tabs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.sysazo.downloader.activity.tab.BTabFragment;

/** Enters edit mode once the animation ends or is cancelled. */
public class TabHideAnimListener extends AnimatorListenerAdapter {

    public final BTabFragment fragment;

    public TabHideAnimListener(BTabFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Animator follows a cancel with onAnimationEnd, so enterEditMode runs twice then and must
     * tolerate a repeated call.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        fragment.enterEditMode();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        fragment.enterEditMode();
    }
}
