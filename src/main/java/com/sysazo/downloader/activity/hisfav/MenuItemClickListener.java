/*
 * Handles a choice from the history row menu that HistoryFragment.onItemClick2 builds for one
 * history item. The chosen position is mapped back to an action by comparing that position's label
 * with freshly loaded strings. The actions are opening in a background tab, adding a bookmark,
 * confirming a delete and adding to speed dial.
 */
package com.sysazo.downloader.activity.hisfav;

import android.view.View;
import android.widget.AdapterView;

import app.config.FeatureFlags;
import app.db.BookmarkDao;
import app.tabs.TabManager;

import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.bean.BookmarkItem;
import com.sysazo.downloader.bean.HistoryItem;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.widget.XToast;
import com.sysazo.downloader.widget.dialog.CustomDialog;

import java.util.List;

import phx.hot.video.downloader.R;

public class MenuItemClickListener implements AdapterView.OnItemClickListener {

    public final HistoryFragment fragment;
    /**
     * Holds the menu labels in display order; the clicked position indexes into this list.
     */
    public final List list;
    public final HistoryItem item;

    public MenuItemClickListener(HistoryFragment fragment, List list, HistoryItem item) {
        this.fragment = fragment;
        this.list = list;
        this.item = item;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //后台打开
        if (list.get(position).equals(this.fragment.getString(R.string.web_menu_open_in_background))) {
            String url = this.item.getUrl();
            // A toast appears only if the tab was inserted, but the analytics event is logged
            // either way.
            boolean success = TabManager.getInstance(this.fragment.getContext()).insertTabAfterCurrent(url);
            if (success) {
                XToast.showToast(R.string.bh_bookmark_open_in_background);
            }
            AnalyticsUtil.logEvent("history_pop_open_background");
            //添加到书签
        } else if (list.get(position).equals(this.fragment.getString(R.string.menu_add_bookmarks))) {
            BookmarkItem bookmark = new BookmarkItem();
            bookmark.setTitle(this.item.getTitle());
            bookmark.setUrl(this.item.getUrl());
            bookmark.setUserName(FeatureFlags.defaultUsername);
            bookmark.setIconBytes(this.item.getIconBytes());
            // The bookmark gets the current time, not the history entry's time.
            bookmark.setCreateAt(System.currentTimeMillis());

            int ret = BookmarkDao.getInstance().addBookmark(bookmark);
            // -2 means the bookmark already exists and 1 means it was added; other results show no
            // toast, and the event is logged in every case.
            if (ret == -2) {
                XToast.showToast(R.string.shortcut_has_existed);
            } else if (ret == 1) {
                XToast.showToast(R.string.add_bookmark_success);
                EventUtil.post(EventConstants.EVT_ADD_BOOKMARK_FROM_HISTORY);
            }
            AnalyticsUtil.logEvent("history_pop_add_bookmark");
            //删除
        } else if (list.get(position).equals(this.fragment.getString(R.string.bh_bookmark_delete))) {
            CustomDialog.Builder builder = new CustomDialog.Builder(this.fragment.getActivity());
            // Only the positive button has a listener; DeleteHistoryListener gets this object to
            // reach both the item and the fragment.
            builder.setTitle(R.string.bookmark_delete_select_history)
                    .setPositiveButton(R.string.base_delete, new DeleteHistoryListener(this))
                    .setNegativeButton(R.string.base_cancel, null).create().show();
            //添加到我的收藏
        } else if (list.get(position).equals(this.fragment.getString(R.string.short_cut_add_to_speed_dial))) {
            // Goes through the fragment's static helper, which creates the ShortCutItem and
            // handles its result codes.
            HistoryFragment.addToSpeedDialOf(this.fragment, item);
            AnalyticsUtil.logEvent("history_pop_add_speed_dial");
            //添加到桌面
        } else if (list.get(position).equals(this.fragment.getString(R.string.bookmark_send_to_home_screen))) {
        }
    }
}
