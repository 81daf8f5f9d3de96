/*
 * Adapter for tab cards that can be given a fixed size, showing each TabWebController's title and
 * thumbnail. Taps are detected by hand from each card's raw touch stream. A tap or a close press
 * is reported to a TabListener with the bound position, and swipes from the TabGestureCallback
 * side are forwarded too. The current tab is highlighted using an index copied from TabManager
 * when the adapter is built. setItemSize must be called before holders are created for the size to
 * apply.
 */
package com.sysazo.downloader.activity.tab;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AppSettings;
import app.tabs.TabGestureCallback;
import app.tabs.TabManager;
import app.tabs.TabWebController;
import app.tabs.listener.TabListener;
import app.utils.ResourceUtils;

import b.d.b.b.d.a.b92;

import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.utils.ImageUtil;

import java.util.List;

import phx.hot.video.downloader.R;

public class CTabListItemAdapter extends RecyclerView.Adapter implements TabGestureCallback {
    public List<TabWebController> items = null;
    public int itemWidth;
    public int itemHeight = 0;
    /**
     * Copied once in the constructor, so later changes to TabManager.currentIndex do not move the
     * highlight.
     */
    public int currentTabIndex;
    public TabManager tabManager;
    public TabListener listener;
    public float touchDownY;
    /**
     * Set to the holder whose close button was pressed, before the listener is told.
     */
    public RecyclerView.ViewHolder draggedHolder;

    public CTabListItemAdapter(List<TabWebController> items) {
        this.items = items;
        this.tabManager = TabManager.getInstance(BrowserApplication.getAppContext());
        this.currentTabIndex = tabManager.currentIndex;
    }

    public void setListener(TabListener listener) {
        this.listener = listener;
    }

    /**
     * Both values are read only in the holder constructor, so holders made before this call keep
     * their layout size.
     */
    public void setItemSize(int width, int height) {
        this.itemWidth = width;
        this.itemHeight = height;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast makes the call resolve to the TabItemViewHolder overload instead of recursing
        // into this method.
        TabItemViewHolder itemViewHolder = (TabItemViewHolder) holder;
        onBindViewHolder(itemViewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    public TabItemViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dw, parent, false);
        TabItemViewHolder itemViewHolder = new TabItemViewHolder(view);
        return itemViewHolder;
    }

    public void onBindViewHolder(final TabItemViewHolder holder, final int position) {
        TabWebController webController = items.get(position);
        // Reset so that a recycled card starts at its resting offset and full opacity.
        holder.rootView.setTranslationY(0);
        holder.rootView.setAlpha(1.0f);
        // A null controller shows an empty title and a cleared thumbnail instead of returning
        // early.
        holder.titleView.setText(webController == null ? "" : webController.getTitle());
        if (currentTabIndex == position) {
            holder.titleView.setTextColor(ResourceUtils.getColor(R.color.base_theme_color));
        } else {
            holder.titleView.setTextColor(ResourceUtils.getColor(R.color.tab_page_title_color));
        }
        // Every branch below sets this night or day background behind the thumbnail.
        int globalColor = AppSettings.isNightMode() ? R.color.global_black : R.color.global_white;
        if (webController == null) {
            holder.thumbnail.setImageBitmap(null);
            holder.thumbnail.setBackgroundResource(globalColor);
        } else {
            byte[] temp = webController.pendingData;
            if (temp != null) {
                ImageUtil.loadBytes(holder.thumbnail, temp);
                holder.thumbnail.setBackgroundResource(globalColor);
            } else {
                holder.thumbnail.setImageBitmap(null);
                holder.thumbnail.setBackgroundResource(globalColor);
            }
        }
        holder.closeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                draggedHolder = holder;
                if (listener != null) {
                    listener.onTabRemoved(position);
                }
            }
        });
        holder.itemLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch slop is the distance a finger may travel and still count as a tap.
                ViewConfiguration vc = ViewConfiguration.get(v.getContext());
                int mSlop = vc.getScaledTouchSlop();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // a release within the touch slop counts as a tap
                        float diff = Math.abs(event.getY() - touchDownY);
                        // Only vertical travel is checked. With an 8 px slop, a press at y=100 and
                        // a release at y=105 differ by 5 and count as a tap; a release at y=110
                        // does not.
                        if (diff < mSlop) {
                            if (listener != null) {
                                listener.onTabMoved(position);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float currentY = event.getY();
                        break;
                }
                // Returning true consumes every event, so the card's own click handling never
                // runs.
                return true;
            }
        });
    }

    @Override
    public void onTabSwiped(int position) {
        if (listener != null) {
            listener.onTabSwiped(position);
        }
    }

    @Override
    public boolean onTabMoved(int from, int to) {
        // Always returns false and moves nothing in items.
        return false;
    }

    public class TabItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public View rootView;
        public TextView titleView;
        public ImageView closeIcon;
        public RelativeLayout itemLayout;
        public RelativeLayout closeContainer;
        public LinearLayout tabBar;

        public TabItemViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.ne);
            this.thumbnail = (ImageView) itemView.findViewById(R.id.jn);
            this.titleView = (TextView) itemView.findViewById(R.id.tq);
            this.closeIcon = (ImageView) itemView.findViewById(R.id.jj);
            closeContainer = (RelativeLayout) itemView.findViewById(R.id.f_);
            tabBar = (LinearLayout) itemView.findViewById(R.id.k4);
            tabBar.setBackgroundColor(ResourceUtils.getColor(R.color.tab_page_close_default_color));
            titleView.setTextColor(ResourceUtils.getColor(R.color.tab_page_title_color));
            // When b92.e() is true the title is right-aligned, otherwise left-aligned; both are
            // vertically centred.
            if (b92.e()) {
                titleView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            } else {
                titleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }
            // The fixed size applies only when both dimensions are non-zero, and the card is then
            // centred in its parent.
            if (CTabListItemAdapter.this.itemWidth != 0 && CTabListItemAdapter.this.itemHeight != 0) {
                RelativeLayout.LayoutParams rootViewParam = new RelativeLayout.LayoutParams(CTabListItemAdapter.this.itemWidth, CTabListItemAdapter.this.itemHeight);
                rootViewParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                itemLayout.setLayoutParams(rootViewParam);
            }
        }
    }
}
