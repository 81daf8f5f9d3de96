/*
 * Handles the select-all toolbar control on the download list: in selection mode it checks or
 * unchecks every item to the opposite of the control's state, flips the control, redraws and
 * updates selection state; outside selection mode the click finishes the activity.
 */
package app.download.ui;

import android.view.View;

import com.sysazo.downloader.DownloadBean;
import com.sysazo.downloader.activity.download.DownloadListFileActivity;

import java.util.Iterator;

public class SelectAllClickListener implements View.OnClickListener {
    public final DownloadListFileActivity activity;

    public SelectAllClickListener(DownloadListFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectionMode) {
            Iterator it = activity.downloadList.iterator();
            while (it.hasNext()) {
                ((DownloadBean) it.next()).setChecked(!activity.iv_tool_bar_left.isSelected());
            }
            // The control flips only after the loop, since each item takes the negation of its old
            // state; e.g. a selected control unchecks every item and becomes unselected.
            activity.iv_tool_bar_left.setSelected(!activity.iv_tool_bar_left.isSelected());
            activity.adapter.notifyDataSetChanged();
            DownloadListFileActivity.updateSelectionState(activity);
            return;
        }
        activity.finish();
    }
}
