/*
 * Handles the select-all control on the offline page: in edit mode it sets every item to the
 * opposite of the control's current state, flips the control, redraws and refreshes selection
 * state; outside edit mode the click closes the activity.
 */
package app.download.ui;

import android.view.View;

import com.sysazo.downloader.activity.download.OfflinePageActivity;
import com.sysazo.downloader.activity.download.OfflinePageActivity.OfflineFileItem;

import java.util.Iterator;

public class OfflineSelectAllListener implements View.OnClickListener {
    public final OfflinePageActivity activity;

    public OfflineSelectAllListener(OfflinePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.editMode) {
            Iterator it = activity.items.iterator();
            while (it.hasNext()) {
                ((OfflineFileItem) it.next()).selected = !activity.ivSelectAll.isSelected();
            }
            // The control flips after the loop because the loop reads its old state; e.g. an
            // unselected control selects every item, then becomes selected.
            activity.ivSelectAll.setSelected(!activity.ivSelectAll.isSelected());
            activity.adapter.notifyDataSetChanged();
            OfflinePageActivity.refreshSelectionState(activity);
            return;
        }
        activity.finish();
    }
}
