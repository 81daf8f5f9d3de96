/*
 * Bookmarks the page in the current browser tab. It finds the tab through the app-wide TabManager,
 * saves it through BookmarkDao, and reports the result with a toast and analytics events.
 */
package com.sysazo.downloader.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.config.FeatureFlags;
import app.db.BookmarkDao;
import app.tabs.TabManager;
import app.tabs.TabWebController;

import com.sysazo.downloader.activity.hisfav.EditBookmarkActivity;
import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.bean.BookmarkItem;
import com.sysazo.downloader.utils.ImageUtil;
import com.sysazo.downloader.utils.UrlUtil;
import com.sysazo.downloader.widget.XCToast;
import com.sysazo.downloader.widget.XToast;

import phx.hot.video.downloader.R;

public class Utils {

    /**
     * Does nothing on the start page. menu_add_bookmark is logged before any other check, so it
     * counts attempts, not saves. A tab without a WebView saves nothing, and a null or empty title
     * shows a toast instead of saving. An addBookmark result of -2 shows the already-exists toast.
     * A result of 1 shows a toast whose edit action opens EditBookmarkActivity for the new item,
     * and logs add_bookmark with the URL's host. Any other value is silent.
     */
    public static void addBookmarks(Context context) {
        TabManager manager = TabManager.getInstance(context);
        TabWebController currentTab = manager.getCurrentTab();
        if (currentTab.isStartPage()) {
            return;
        }
        AnalyticsUtil.logEvent("menu_add_bookmark");
        String title = "";
        if (currentTab.webView != null) {
            String temp = currentTab.webView.getTitle();
            if (null != temp) {
                title = temp;
            }
        }
        if (currentTab.webView != null) {
            String url = currentTab.webView.getUrl();
            if (TextUtils.isEmpty(title)) {
                XToast.showToast(R.string.menu_addbookmark_title_not_none);
            } else {
                final BookmarkItem item = new BookmarkItem();
                item.setTitle(title);
                item.setUrl(url);
                item.setUserName(FeatureFlags.defaultUsername);
                item.setIconBytes(
                        ImageUtil.getBytesFromBitmap(currentTab.webView.getFavicon()));
                item.setCreateAt(System.currentTimeMillis());
                int req = BookmarkDao.getInstance().addBookmark(item);
                if (req == -2) {
                    XToast.showToast(R.string.shortcut_has_existed);
                } else if (req == 1) {
                    XCToast.showToast(context,
                            R.string.add_bookmark_success,
                            R.string.base_edit,
                            new XCToast.OnToastClickListener() {
                                @Override
                                public void onToastClick() {
                                    Intent intent = new Intent(context, EditBookmarkActivity.class);
                                    intent.putExtra("bookmark", item);
                                    context.startActivity(intent);
                                }
                            });
                    // Logged only after a successful save, with the host taken from the same URL
                    // that was stored.
                    AnalyticsUtil.logEvent("add_bookmark", "add_bookmark_host", UrlUtil.getHost(url));
                }

            }
        }
    }
}
