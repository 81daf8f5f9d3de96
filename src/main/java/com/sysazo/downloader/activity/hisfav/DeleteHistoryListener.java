/*
 * Handles the confirm button of the delete-history dialog. It dismisses the dialog, deletes the
 * chosen history row from the database by id, removes the same item from the fragment's adapter
 * and refreshes the list. It shows the empty view when nothing is left, then logs an analytics
 * event.
 */
package com.sysazo.downloader.activity.hisfav;

import android.view.View;

import app.db.HistoryDao;

import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.widget.dialog.CustomDialog;

public class DeleteHistoryListener implements CustomDialog.OnDialogClickListener {

    /**
     * Gives access both to the history item to delete and to the owning fragment, whose adapter
     * and empty view are updated.
     */
    public final MenuItemClickListener menuListener;

    public DeleteHistoryListener(MenuItemClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onClick(CustomDialog dialog) {
        dialog.dismiss();
        // The database row is removed first; the adapter calls below only mirror that change in
        // the visible list.
        HistoryDao.getInstance().deleteById(this.menuListener.item.getId());
        this.menuListener.fragment.adapter.removeItem(this.menuListener.item);
        this.menuListener.fragment.adapter.notifyDataSetChanged();
        // The empty view is only ever shown here, never hidden, because a delete can only shrink
        // the list.
        if (this.menuListener.fragment.adapter.getCount() == 0) {
            this.menuListener.fragment.v_history_empty.setVisibility(View.VISIBLE);
        }
        AnalyticsUtil.logEvent("history_pop_delete");
    }
}
