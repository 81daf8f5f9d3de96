/*
 * Builds the home row that lists recently visited pages under a header with a clear-all icon. The
 * constructor sets up a vertical nested list backed by MostVisitedAdapter and puts a confirmation
 * dialog on the icon. loadHistory fetches recent items through AsyncLoader; in its result callback
 * it toggles the icon and the empty view and hands the list to the adapter. applyTheme restyles
 * the header and icon and rebinds every nested row so the rows pick up the current colours.
 */
package com.sysazo.downloader.activity.home.speeddial.mostvisit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.task.AsyncLoader;
import app.db.HistoryDao;
import app.utils.ResourceUtils;

import com.sysazo.downloader.activity.home.speeddial.BaseViewHolder;
import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.bean.HistoryItem;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.widget.dialog.CustomDialog;

import java.util.List;

import phx.hot.video.downloader.R;

public class MostVisitedViewHolder extends BaseViewHolder {

    public RecyclerView recyclerView;

    public LinearLayout emptyView;

    public TextView headerTitle;

    public MostVisitedViewHolder(View itemView) {
        super(itemView);
        // Logged once per holder created, not each time the row is bound.
        AnalyticsUtil.logEvent("homepage_most_visited", "most_visited", "most_visited_show");

        recyclerView = itemView.findViewById(R.id.nn);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        recyclerView.clearFocus();
        recyclerView .setAdapter(new MostVisitedAdapter(itemView.getContext()));

        headerTitle = itemView.findViewById(R.id.lt);

        emptyView = itemView.findViewById(R.id.kp);

        // titleView and iconView are inherited and are dereferenced right after super(itemView),
        // so the base constructor must already have set them.
        titleView.setText(R.string.new_home_most_visited);

        iconView.setImageResource(R.drawable.most_visit_clear_icon);

        // asks for confirmation, then clears the whole history
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.Builder builder = new CustomDialog.Builder(itemView.getContext());
                CustomDialog  dialog = builder.setTitle(R.string.bh_history_delete_title).setPositiveButton(R.string.base_ok, new CustomDialog
                        .OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        // The nested list is not reloaded here; it changes only when loadHistory
                        // runs again.
                        HistoryDao.getInstance().clearAll();
                        EventUtil.post(EventConstants.EVT_HISTORY_DELETE_ALL);
                        dialog.dismiss();
                        AnalyticsUtil.logEvent("homepage_most_visited", "most_visited_delete", "most_visited_delete_all");
                    }
                }).setNegativeButton(R.string.base_cancel, new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                    }
                }).create();
                dialog.show();
            }
        });
    }

    /**
     * Both accessors return the same clear icon. loadHistory hides it through one and shows it
     * through the other.
     */
    public static ImageView getIconShown(MostVisitedViewHolder holder){
        return holder.iconView;
    }

    public static ImageView getIconHidden(MostVisitedViewHolder holder) {
        return holder.iconView;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        iconView.setImageResource(R.drawable.most_visit_clear_icon);
        headerTitle.setTextColor(ResourceUtils.getColor(R.color.home_color_black_6));

        // Rebinding every row reruns MostVisitedAdapter.onBindViewHolder, which sets each title's
        // colour again.
        if(recyclerView.getAdapter() != null){
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public void loadHistory(){
        AsyncLoader.getInstance().execute(new AsyncLoader.AsyncTaskCallback() {
            @Override
            public Object doInBackground() {
                return HistoryDao.getInstance().getRecent();
            }

            @Override
            public void onResult(Object result) {
                // Unchecked cast of the list that getRecent returned in doInBackground.
                List<HistoryItem> items = (List<HistoryItem>) result;

                // With zero items the icon is GONE and the empty view is shown. With, say, three
                // items the icon is shown, the empty view is GONE, and three rows are bound.
                if(items == null || items.size() == 0){
                    getIconHidden(MostVisitedViewHolder.this).setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    getIconShown(MostVisitedViewHolder.this).setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }

                // A null result passes through without harm, since the adapter's getItemCount
                // treats null as zero rows.
                if(recyclerView.getAdapter() != null){
                    ((MostVisitedAdapter)recyclerView.getAdapter()).setItems(items);
                }
            }
        });
    }
}
