/*
 * Grid adapter that shows one card per TabWebController in a RecyclerView, sized so that a given
 * number of columns fills the screen width. Each bind styles the card by the controller's loaded
 * flag and night mode, and draws the stored thumbnail bytes or a plain background. Taps on the
 * card and on its close button go to a TabListener as move and remove events carrying the bound
 * position. Holders size their content layout from itemWidth, which the constructor fixes.
 */
package com.sysazo.downloader.activity.tab;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppSettings;
import app.tabs.TabManager;
import app.tabs.TabWebController;
import app.tabs.listener.TabListener;
import app.utils.DisplayUtils;
import app.utils.ResourceUtils;

import com.sysazo.downloader.utils.ImageUtil;

import java.util.List;

import phx.hot.video.downloader.R;

public class CTabGridItemAdapter extends RecyclerView.Adapter {
    public TabListener actionListener;
    public Context context;
    public List<TabWebController> items = null;
    public int itemWidth = 0;
    public TabManager tabManager;

    /**
     * colum is the column count and must be non-zero, or the integer division throws. Example: a
     * 1080 px screen, 3 columns and a 10 px padding give itemWidth 1080/3 - 20 = 340.
     */
    public CTabGridItemAdapter(Context context, List<TabWebController> items, int colum) {
        this.context = context;
        this.items = items;
        int screenWidth = DisplayUtils.getScreenWidth();
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.hv);
        itemWidth = (int) (screenWidth / colum) - 2 * padding;
        tabManager = TabManager.getInstance(context);
        int currentIndex = tabManager.currentIndex;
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
        // The cast makes the call below resolve to the TabItemViewHolder overload; without it this
        // method would call itself.
        TabItemViewHolder itemViewHolder = (TabItemViewHolder) holder;
        onBindViewHolder(itemViewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent);
    }

    public TabItemViewHolder createItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dv, parent, false);
        return new TabItemViewHolder(view);
    }

    public void onBindViewHolder(final TabItemViewHolder holder, final int position) {
        final TabWebController webController = items.get(position);
        // A null controller at this position returns before any view is set, so the recycled views
        // keep what they showed before.
        if (webController == null) {
            return;
        }
        holder.titleView.setText(webController.getTitle());
        // Loaded tabs get white text, the selected card shape and the selected close icon; other
        // tabs get the default style, and in night mode they also use the selected close icon.
        if (webController.loaded) {
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.white));
            holder.contentLayout.setBackgroundResource(R.drawable.shape_tab_grid_item_select_d);
            holder.closeIcon.setImageResource(R.drawable.tab_grid_item_select_close);
        } else {
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.tab_page_title_color));
            holder.contentLayout.setBackgroundResource(R.drawable.shape_tab_grid_item_default_d);
            if (AppSettings.isNightMode()) {
                holder.closeIcon.setImageResource(R.drawable.tab_grid_item_select_close);
            } else {
                holder.closeIcon.setImageResource(R.drawable.tab_grid_item_default_close);
            }
        }
        byte[] temp = webController.pendingData;
        // Stored thumbnail bytes are decoded into the image. Without them the old bitmap is
        // cleared and the view shows a black or white background, depending on night mode.
        if (temp != null) {
            ImageUtil.loadBytes(holder.thumbnail, temp);
        } else {
            holder.thumbnail.setImageBitmap(null);
            int globalColor = AppSettings.isNightMode() ? R.color.global_black : R.color.global_white;
            holder.thumbnail.setBackgroundResource(globalColor);
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; position is the value captured when this row was
                // bound.
                if (actionListener != null) {
                    actionListener.onTabMoved(position);
                }
            }
        });
        holder.closeButtonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onTabRemoved(position);
                }
            }
        });
    }

    public class TabItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView titleView;
        public FrameLayout closeButtonContainer;
        public LinearLayout contentLayout;
        public View rootView;
        public ImageView closeIcon;

        public TabItemViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.thumbnail = (ImageView) itemView.findViewById(R.id.jn);
            this.titleView = (TextView) itemView.findViewById(R.id.tq);
            this.closeButtonContainer = (FrameLayout) itemView.findViewById(R.id.f_);
            this.contentLayout = (LinearLayout) itemView.findViewById(R.id.nd);
            this.closeIcon = (ImageView) itemView.findViewById(R.id.jj);
            // An itemWidth of zero skips sizing. Otherwise the content becomes a square whose side
            // is itemWidth less the padding on both sides again, with that padding as a margin all
            // round. Example: 340 - 2*10 = 320.
            if (CTabGridItemAdapter.this.itemWidth != 0) {
                int padding = (int) ResourceUtils.getDimension2(R.dimen.hv);
                int width = CTabGridItemAdapter.this.itemWidth - padding * 2;
                int height = width;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                layoutParams.setMargins(padding, padding, padding, padding);
                layoutParams.gravity = Gravity.CENTER;
                contentLayout.setLayoutParams(layoutParams);
            }
        }
    }
}
