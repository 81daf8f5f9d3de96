/*
 * Switches the download list activity into selection mode from a toolbar click. A click while
 * already in selection mode leaves it through onBackPressed instead. Entering the mode unchecks
 * every item, sets the mode flag, redraws the list, resets the left toolbar image to a cleared
 * select-all box and shows the bottom bar with an animation that adds bottom padding to the list
 * when it ends. The activity's selection state is refreshed last. Clicks are throttled through the
 * activity's lastRefreshTime.
 */
package app.download.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.utils.ResourceUtils;

import com.sysazo.downloader.DownloadBean;
import com.sysazo.downloader.activity.download.DownloadListFileActivity;

import java.util.Iterator;

import phx.hot.video.downloader.R;

public class EditModeClickListener implements View.OnClickListener {
    public final DownloadListFileActivity activity;

    public EditModeClickListener(DownloadListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ignore clicks within 500 ms of the previous one
        if (System.currentTimeMillis() - activity.lastRefreshTime >= 500) {
            // The timestamp is updated before either branch, so the exit click is throttled too.
            activity.lastRefreshTime = System.currentTimeMillis();
            if (activity.selectionMode) {
                // When already in selection mode, the click only exits it.
                activity.onBackPressed();
                return;
            }
            // Items are unchecked before the flag flips and the adapter redraws, so the new mode
            // starts with no checked rows.
            Iterator it = activity.downloadList.iterator();
            while (it.hasNext()) {
                ((DownloadBean) it.next()).setChecked(false);
            }
            activity.selectionMode = true;
            activity.adapter.notifyDataSetChanged();
            activity.iv_tool_bar_left.setImageDrawable(ResourceUtils.getDrawable(R.drawable.download_list_checkbox_large_bg_b));
            // The select-all control starts unselected to match the all-unchecked list.
            activity.iv_tool_bar_left.setSelected(false);
            // Any running bar animation is cleared before the bar is made visible, so the new
            // animation starts from its beginning.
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
                    // The list's bottom padding is set only once the bar animation finishes.
                    activity.lv_download_list.setPadding(0, 0, 0, (int) ResourceUtils.getDimension2(R.dimen.c1));
                }
            });
            activity.ly_download_bottom_bar.startAnimation(animation);
            // The static helper runs after the list and bar are updated, so it sees the new mode
            // and the cleared checks.
            DownloadListFileActivity.updateSelectionState(activity);
        }
    }
}
