/*
 * Applies an orientation change to the tab fragment and is posted 200 ms after the change. When
 * the fragment is visible to the user, it records the new orientation, resizes the two gap views
 * and updates the sliding panel's size for that orientation. It then recomputes paddings and card
 * size through applyLayoutSizes and rebuilds the adapter through setupAdapter. An orientation that
 * is neither landscape nor portrait skips the resizing but still reaches those last two steps.
 */
package com.sysazo.downloader.activity.tab;

import android.content.res.Configuration;
import android.widget.LinearLayout;

import phx.hot.video.downloader.R;

public class ConfigChangeRunnable implements Runnable {

    public final BTabFragment fragment;
    public final Configuration configuration;

    public ConfigChangeRunnable(BTabFragment fragment, Configuration configuration) {
        this.fragment = fragment;
        this.configuration = configuration;
    }

    @Override
    public void run() {
        try {
            // The whole update depends on getUserVisibleHint; while it is false, nothing changes.
            if (fragment.getUserVisibleHint()) {
                if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    fragment.orientation = Configuration.ORIENTATION_LANDSCAPE;
                    // Landscape uses a separate gap width but keeps the portrait gap value for
                    // height. One params object is shared by both gap views.
                    int width = fragment.getResources().getDimensionPixelOffset(R.dimen.tab_gap_landscape);
                    int height = fragment.getResources().getDimensionPixelOffset(R.dimen.tab_gap);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                    fragment.view_left_gap.setLayoutParams(layoutParams);
                    fragment.view_right_gap.setLayoutParams(layoutParams);
                    // updateSize must run before applyLayoutSizes, which reads the panel's offset
                    // and half sizes.
                    fragment.transitionState.updateSize(Configuration.ORIENTATION_LANDSCAPE);
                } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    fragment.orientation = Configuration.ORIENTATION_PORTRAIT;
                    int width = fragment.getResources().getDimensionPixelOffset(R.dimen.tab_gap);
                    int height = fragment.getResources().getDimensionPixelOffset(R.dimen.tab_gap);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                    fragment.view_left_gap.setLayoutParams(layoutParams);
                    fragment.view_right_gap.setLayoutParams(layoutParams);
                    fragment.transitionState.updateSize(Configuration.ORIENTATION_PORTRAIT);
                }
                // The order matters: applyLayoutSizes sets cardWidth and cardHeight, which
                // setupAdapter then passes to the list adapter.
                BTabFragment.applyLayoutSizes(fragment);
                fragment.setupAdapter();
            }
        } catch (Exception ignored) {
        }
    }

}
