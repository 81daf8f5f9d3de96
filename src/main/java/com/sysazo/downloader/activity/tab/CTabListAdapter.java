/*
 * Vertical list adapter for open tabs. It numbers each row from one, highlights the row at
 * TabManager's current index in the theme colour, and reports row taps, close taps and swipes to a
 * TabListener. Items arrive through setItems, and holders get their views through ButterKnife. As
 * a TabGestureCallback it forwards swipes but performs no moves.
 */
package com.sysazo.downloader.activity.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.tabs.TabGestureCallback;
import app.tabs.TabManager;
import app.tabs.TabWebController;
import app.tabs.listener.TabListener;
import app.utils.ResourceUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import phx.hot.video.downloader.R;

public class CTabListAdapter extends RecyclerView.Adapter implements TabGestureCallback {
    /**
     * Starts empty, so getItemCount returns zero before setItems is called.
     */
    public List<TabWebController> items = new ArrayList<>();
    public LayoutInflater inflater;
    public TabListener actionListener;
    public TabManager tabManager;

    public CTabListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        tabManager = TabManager.getInstance(context);
    }

    public void setActionListener(TabListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast makes the call resolve to the TabListViewHolder overload rather than recursing
        // into this method.
        TabListViewHolder itemViewHolder = (TabListViewHolder) holder;
        onBindViewHolder(itemViewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This one-argument createViewHolder is the class's own helper, not RecyclerView's
        // two-argument method.
        return createViewHolder(parent);
    }

    public void setItems(List<TabWebController> items) {
        // A null or empty list is ignored, so the previous rows stay. A non-empty list is kept by
        // reference and every row is redrawn.
        if (items != null && items.size() > 0) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    public TabListViewHolder createViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.dx, parent, false);
        TabListViewHolder listViewHolder = new TabListViewHolder(view);
        return listViewHolder;
    }

    public void onBindViewHolder(TabListViewHolder holder, final int position) {
        final TabWebController webController = items.get(position);
        if (webController != null) {
            // Position 0 reads as 1.Title; a null controller leaves the recycled title unchanged.
            holder.tv_tab_item.setText((position + 1) + "." + webController.getTitle());
        }
        // Selection is read from TabManager at bind time, so a change of current tab shows only
        // after the rows are rebound.
        if (tabManager.currentIndex == position) {
            holder.ll_tab_list_item.setSelected(true);
            holder.tv_tab_item.setTextColor(ResourceUtils.getColor(R.color.base_theme_color));
            holder.iv_tab_item_close.setColorFilter(ResourceUtils.getColor(R.color.base_theme_color));
            holder.iv_tab_icon.setColorFilter(ResourceUtils.getColor(R.color.base_theme_color));
        } else {
            holder.ll_tab_list_item.setSelected(false);
            holder.tv_tab_item.setTextColor(ResourceUtils.getColor(R.color.base_text_color));
            holder.iv_tab_item_close.setColorFilter(ResourceUtils.getColor(R.color.base_edit_hint_color));
            holder.iv_tab_icon.setColorFilter(ResourceUtils.getColor(R.color.base_text_grey_color));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onTabMoved(position);
                }
            }
        });
        holder.tab_item_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onTabRemoved(position);
                }
            }
        });
        // The background drawable is set again on every bind, after the selected state above.
        holder.applyItemBackground();
    }

    /**
     * A swiped row is passed on to the listener.
     */
    @Override
    public void onTabSwiped(int position) {
        if (actionListener != null) {
            actionListener.onTabSwiped(position);
        }
    }

    @Override
    public boolean onTabMoved(int from, int to) {
        // Always returns false and moves nothing in items.
        return false;
    }

    public class TabListViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.l1)
        public LinearLayout ll_tab_list_item;
        @Bind(R.id.jl)
        public ImageView iv_tab_icon;
        @Bind(R.id.tp)
        public TextView tv_tab_item;
        @Bind(R.id.qa)
        public View tab_item_close;
        @Bind(R.id.jo)
        public ImageView iv_tab_item_close;

        public TabListViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields through the matching ViewBinder; they stay null until this
            // runs.
            ButterKnife.bind(this, itemView);
        }

        public void applyItemBackground() {
            ll_tab_list_item.setBackground(ResourceUtils.getDrawable(R.drawable.tab_list_item_bg_f));
        }
    }
}
