/*
 * Turns its item view into a four-column grid of shortcuts and logs analytics for showing it, for
 * its size and for each click. The CSpeedDialShortCutAdapter listener built in the constructor
 * opens ShortCutActivity to add a shortcut or to edit one (on long press). reloadShortCuts reads
 * recent shortcuts on BrowserApplication.executor and posts them to the adapter through
 * BrowserApplication.handler. showMenuAt reads the search bar that setSearchBar stores and passes
 * 0 as its height while none has been set.
 */
package com.sysazo.downloader.activity.home.speeddial.shortcut;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.ShortCutDao;

import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.activity.home.shortcut.ShortCutActivity;
import com.sysazo.downloader.activity.home.speeddial.BaseViewHolder;
import com.sysazo.downloader.activity.home.speeddial.CSpeedDialShortCutAdapter;
import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.bean.ShortCutItem;
import com.sysazo.downloader.utils.UrlUtil;
import com.sysazo.downloader.widget.home.SearchBarView;

import java.util.List;

public class ShortCutViewHolder extends BaseViewHolder {

    public RecyclerView recyclerView;
    public CSpeedDialShortCutAdapter adapter;
    public SearchBarView searchBar;
    public Context context;

    public ShortCutViewHolder(View itemView, List<ShortCutItem> list) {
        super(itemView);
        context = itemView.getContext();
        AnalyticsUtil.logEvent("homepage_shortcut", "shortcut_show");
        // The item view must itself be the RecyclerView; any other view type makes this cast throw
        // ClassCastException.
        recyclerView = (RecyclerView) itemView;

        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setFocusable(false);
        // A null list, or one with five or fewer items, takes the else branch and is logged in
        // the "1-5" bucket.
        if (list != null && list.size() > 5) {
            // Buckets by list size, for example 12 items fails the < 11 test, passes the < 16 test
            // and is logged as "11-15".
            if (list.size() < 11) {
                AnalyticsUtil.logEvent("homepage_shortcut", "shortcut_number", "6-10");
            } else if (list.size() < 16) {
                AnalyticsUtil.logEvent("homepage_shortcut", "shortcut_number", "11-15");
            } else if (list.size() < 21) {
                AnalyticsUtil.logEvent("homepage_shortcut", "shortcut_number", "16-20");
            } else {
                // Lists of 21 or more items are logged with an empty label.
                AnalyticsUtil.logEvent("homepage_shortcut", "shortcut_number", "");
            }
        } else {
            AnalyticsUtil.logEvent("homepage_shortcut", "shortcut_number", "1-5");
        }
        adapter = new CSpeedDialShortCutAdapter(context, new CSpeedDialShortCutAdapter.ShortCutListener() {
            @Override
            public void onItemLongClick(int position) {
                showMenuAt(position);
                AnalyticsUtil.logEvent("homepage_shortcut", "shortcut_long_click");
            }

            @Override
            public void onItemClick(int position, String url) {
                // When UrlUtil.getHost yields an empty host, the whole url is logged instead, so
                // the event always carries a label.
                String host = UrlUtil.getHost(url);
                if (TextUtils.isEmpty(host)) {
                    host = url;
                }
                AnalyticsUtil.logEvent("homepage_shortcut", "shortcut_click_link", host);
            }

            @Override
            public void onAddClick() {
                // Uses the outer holder's context, since this runs inside the anonymous listener.
                ShortCutActivity.startAdd(ShortCutViewHolder.this.context, 1);
                AnalyticsUtil.logEvent("homepage_shortcut", "shortcut_add_button", "shortcut_add_button");
            }
        }, list);
        recyclerView.setAdapter(adapter);
    }

    public void setSearchBar(SearchBarView searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Rebinding every item lets each row pick up the new theme's colours; the check skips the
        // call when no adapter is attached yet.
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    public void reloadShortCuts() {
        if (adapter != null) {
            // Load off the main thread, then hand the result to the adapter on the main thread
            BrowserApplication.executor.execute(new Runnable() {
                @Override
                public void run() {
                    // setItems receives the whole list that the DAO read.
                    final List<ShortCutItem> items = ShortCutDao.getInstance().getRecentShortCuts();
                    BrowserApplication.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setItems(items);
                        }
                    });
                }
            });
        }

    }

    public void showMenuAt(int position) {
        // getChildAt takes an index among the currently attached child views; when it returns
        // null, 0 is passed as the item height, as it is for the search bar when none was set.
        ShortCutActivity.startEdit(context, searchBar == null ? 0 : searchBar.getMeasuredHeight(), recyclerView.getChildAt(position) == null ? 0 : recyclerView.getChildAt(position).getMeasuredHeight(), 1);
        // Asks the parent views not to intercept the rest of this touch sequence.
        recyclerView.requestDisallowInterceptTouchEvent(true);
    }

}
