/*
 * Tracks a SlidingPanel through its close animation. At start the panel is marked busy, its view
 * is shown and onCloseStart fires. At the end it is marked idle, onCloseEnd fires and the state
 * becomes CLOSE. A cancel marks it idle and visible but leaves the state and the listener
 * untouched.
 */
package app.tabs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Marks the panel idle/closed once the close animation ends or is cancelled. */
public class PanelCloseAnimListener extends AnimatorListenerAdapter {

    public final SlidingPanel panel;

    public PanelCloseAnimListener(SlidingPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        panel.idle = true;
        panel.panelView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        panel.idle = true;
        SlidingPanel.PanelListener panelListener = panel.listener;
        if (panelListener != null) {
            panelListener.onCloseEnd();
        }
        // The state changes after the listener runs, so onCloseEnd still sees the earlier state.
        panel.state = SlidingPanel.PanelState.CLOSE;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        panel.idle = false;
        panel.panelView.setVisibility(View.VISIBLE);
        SlidingPanel.PanelListener panelListener = panel.listener;
        if (panelListener != null) {
            panelListener.onCloseStart();
        }
    }
}
