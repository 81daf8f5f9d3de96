/*
 * Puts the offline page activity into edit mode from a toolbar click, or leaves it through
 * onBackPressed when edit mode is already on. Entering clears every item's selected flag, sets
 * editMode, redraws, resets the select-all image to an unselected box and slides in the bottom
 * bar, whose animation end pads the bottom of the list. refreshSelectionState runs at the end.
 * Clicks within 500 ms of the activity's lastUpdateTime are dropped.
 */
package app.download.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.utils.ResourceUtils;

import com.sysazo.downloader.activity.download.OfflinePageActivity;
import com.sysazo.downloader.activity.download.OfflinePageActivity.OfflineFileItem;

import java.util.Iterator;

import phx.hot.video.downloader.R;

public class OfflineEditModeListener implements View.OnClickListener {
    public final OfflinePageActivity activity;

    public OfflineEditModeListener(OfflinePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ignore clicks within 500 ms of the previous one
        if (System.currentTimeMillis() - activity.lastUpdateTime >= 500) {
            // The time is recorded before branching, so leaving edit mode also restarts the 500 ms
            // window.
            activity.lastUpdateTime = System.currentTimeMillis();
            // In edit mode the click only leaves it; none of the setup below runs.
            if (activity.editMode) {
                activity.onBackPressed();
                return;
            }
            // Selections are cleared before editMode is set and the adapter notified, so no item
            // shows as selected when the checkboxes appear.
            Iterator it = activity.items.iterator();
            while (it.hasNext()) {
                ((OfflineFileItem) it.next()).selected = false;
            }
            activity.editMode = true;
            activity.adapter.notifyDataSetChanged();
            activity.ivSelectAll.setImageDrawable(ResourceUtils.getDrawable(R.drawable.download_list_checkbox_large_bg_b));
            // The select-all control is unselected so its next click selects every item.
            activity.ivSelectAll.setSelected(false);
            // Clearing a pending animation first keeps an old one from running over the new start.
            activity.ly_download_bottom_bar.clearAnimation();
            activity.ly_download_bottom_bar.setVisibility(0);
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.m);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The padding waits for the animation to end, so the list changes size only
                    // after the bar is in place.
                    activity.lv_download_list.setPadding(0, 0, 0, (int) ResourceUtils.getDimension2(R.dimen.c1));
                }
            });
            activity.ly_download_bottom_bar.startAnimation(animation);
            // The selection state is refreshed after every flag and view has been updated.
            OfflinePageActivity.refreshSelectionState(activity);
        }
    }
}
