/*
 * Shows history entries as rows of icon and title. setItems swaps in a new list and redraws. Each
 * bind picks the stored icon bytes or a default icon, and the title or, when the title is empty,
 * the URL, then wires three listeners. A click posts a load-URL event and logs the host. A touch
 * records raw screen coordinates in view tags, which a long press reads to place a menu whose
 * entry deletes the item from the history database.
 */
package com.sysazo.downloader.activity.home.speeddial.mostvisit;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.db.HistoryDao;
import app.tabs.TabManager;
import app.utils.ResourceUtils;

import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.bean.HistoryItem;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.utils.ImageUtil;
import com.sysazo.downloader.utils.UrlUtil;
import com.sysazo.downloader.widget.XToast;
import com.sysazo.downloader.widget.dialog.AMenuDialog;

import java.util.ArrayList;
import java.util.List;

import phx.hot.video.downloader.R;

public class MostVisitedAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<HistoryItem> items;

    public MostVisitedAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up on the next bind.
     */
    public void setItems(List<HistoryItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list, as before setItems is first called, counts as empty, so onBindViewHolder
        // never reads a null list.
        if(items == null){
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder creates only MostVisitedItemHolder, whatever
        // the view type.
        MostVisitedAdapter.MostVisitedItemHolder itemHolder = (MostVisitedAdapter.MostVisitedItemHolder)holder;

        HistoryItem item = items.get(position);
        // Null and zero-length icon bytes both fall back to the default icon.
        if(item.getIconBytes() != null && item.getIconBytes().length > 0){
            ImageUtil.loadBytes(itemHolder.iconView, item.getIconBytes());
        } else {
            itemHolder.iconView.setImageResource(R.drawable.web_defult_icon_f);
        }
        if(TextUtils.isEmpty(item.getTitle())){
            itemHolder.titleView.setText(item.getUrl());
        } else {
            itemHolder.titleView.setText(item.getTitle());
        }

        // Listeners are set again on every bind, so a recycled row acts on its current item and
        // not on the one it showed before.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.post(EventConstants.EVT_PAGE_LOAD_URL, item.getUrl());
                String host = UrlUtil.getHost(item.getUrl());
                // The label is the host when UrlUtil finds one; otherwise it is the whole URL.
                AnalyticsUtil.logEvent("homepage_most_visited", "most_visited_click_detail", TextUtils.isEmpty(host)?item.getUrl():host);
            }
        });

        // remember the touch position so the long-press menu opens there
        itemHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.setTag(R.id.fr, event.getRawX());
                v.setTag(R.id.fs, event.getRawY());
                // Returning false leaves the event unconsumed, so click and long-click handling
                // still run.
                return false;
            }
        });

        itemHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AMenuDialog aMenuDialog = new AMenuDialog(context);
                final List<String> list = new ArrayList<>();
                list.add(ResourceUtils.getString2(R.string.bh_bookmark_delete));
                // Unboxing a missing tag throws, and the catch keeps 0 for any coordinate not yet
                // read.
                float x = 0;
                float y = 0;
                try {
                    x = (Float) v.getTag(R.id.fr);
                    y = (Float) v.getTag(R.id.fs);
                } catch (Exception e) {

                }
                // The cast requires the adapter's context to be an Activity. The menu is anchored
                // to that window's decor view at the recorded raw coordinates.
                aMenuDialog.showAsDropDown(((Activity) context).getWindow().getDecorView(), (int) x, (int) y, list, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Menu entries are matched by their displayed text, not by position.
                        if (list.get(position).equals(ResourceUtils.getString2(R.string.web_menu_open_in_background))) {
                            String url = item.getUrl();
                            boolean b = TabManager.getInstance(context).insertTabAfterCurrent(url);
                            if (b) {
                                XToast.showToast(R.string.bh_bookmark_open_in_background);
                            }
                        } else if (list.get(position).equals(ResourceUtils.getString2(R.string.bh_bookmark_delete))) {
                            HistoryDao.getInstance().deleteById(item.getId());
                            AnalyticsUtil.logEvent("homepage_most_visited", "most_visited_delete", "most_visited_delete");
                        }
                    }
                });
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });

        // The colour is set on every bind, so notifyDataSetChanged after a theme change recolours
        // every title.
        itemHolder.titleView.setTextColor(ResourceUtils.getColor(R.color.home_color_black_3));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new MostVisitedAdapter.MostVisitedItemHolder(LayoutInflater.from(context).inflate(R.layout.cn, parent, false));
    }

    public class MostVisitedItemHolder extends RecyclerView.ViewHolder{
        public ImageView iconView;
        public TextView titleView;
        public MostVisitedItemHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.ls);
            titleView = itemView.findViewById(R.id.lu);
        }
    }
}
