/*
 * Tracks a SlidingPanel through its open animation. At start it is marked busy and onOpenStart
 * fires. At the end the panel view is hidden with GONE, idle is restored, onOpenEnd fires and the
 * state becomes OPEN.
 */
package app.tabs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Marks the panel idle/open once the open animation ends. */
public class PanelOpenAnimListener extends AnimatorListenerAdapter {

    public final SlidingPanel panel;

    public PanelOpenAnimListener(SlidingPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        panel.panelView.setVisibility(View.GONE);
        panel.idle = true;
        SlidingPanel.PanelListener panelListener = panel.listener;
        if (panelListener != null) {
            panelListener.onOpenEnd();
        }
        // The state is set after onOpenEnd, so the listener still sees the earlier state.
        panel.state = SlidingPanel.PanelState.OPEN;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        panel.idle = false;
        SlidingPanel.PanelListener panelListener = panel.listener;
        if (panelListener != null) {
            panelListener.onOpenStart();
        }
    }
}
