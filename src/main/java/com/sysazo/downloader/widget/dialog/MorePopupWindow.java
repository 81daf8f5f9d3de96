/*
 * Drop-down menu that acts on the browser's current tab. It bookmarks the page, adds it to the
 * speed-dial shortcuts, passes its URL to a copy helper or to a share dialog, opens other screens,
 * posts a find-in-page event and flips the stored UA flag. The constructor enables outside-touch
 * dismissal and dimming and keeps the TabManager. The binder then fills cb_pc_mode and routes
 * every item click to onClick, which switches on the view id and dismisses the popup once the case
 * finishes. show dims the activity and anchors the popup under a view.
 */
package com.sysazo.downloader.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;

import app.config.AppSettings;
import app.config.FeatureFlags;
import app.db.BookmarkDao;
import app.db.ShortCutDao;
import app.ui.popup.BasePopupWindow;
import app.tabs.TabManager;
import app.tabs.TabWebController;
import app.utils.ResourceUtils;

import b.d.b.b.d.a.b92;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.downloader.activity.hisfav.BookmarkHistoryActivity;
import com.sysazo.downloader.activity.hisfav.EditBookmarkActivity;
import com.sysazo.downloader.activity.settings.SettingsActivity;
import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.bean.BookmarkItem;
import com.sysazo.downloader.bean.ShortCutItem;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.CommonUtil;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.utils.ImageUtil;
import com.sysazo.downloader.widget.XCToast;
import com.sysazo.downloader.widget.XToast;
import com.plus.adx.MarketActivity;

import phx.hot.video.downloader.R;

public class MorePopupWindow extends BasePopupWindow {

    /**
     * Set from AppSettings.isUaSelected in initView. The so case flips the setting but does not
     * update this box.
     */
    @Bind(R.id.cx)
    public CheckBox cb_pc_mode;
    public TabManager tabManager;

    public MorePopupWindow(Context context) {
        super(context, R.style.dg);
        this.setOutsideTouchable(true);
        dimBackground = true;
        tabManager = TabManager.getInstance(context);
    }

    /**
     * Returns silently for a null context, the start page, or a tab whose WebView is missing or
     * whose URL is empty. A null title becomes an empty string and does not block the save.
     * ShortCutDao.create's result picks the toast: 1 means added and also posts
     * EVT_EDIT_SHORTCUT_REFRESH, -1 shows the shortcut-limit message, -2 shows the already-exists
     * message, and any other value shows nothing.
     */
    public static void addToSpeedDial(Context context) {
        if (context == null) {
            return;
        }
        TabWebController currentTab = TabManager.getInstance(context).getCurrentTab();
        if (currentTab.isStartPage()) {
            return;
        }
        String title = "";
        if (currentTab.webView != null) {
            String temp = currentTab.webView.getTitle();
            if (null != temp) {
                title = temp;
            }
        }
        String url = null;
        if (currentTab.webView != null) {
            url = currentTab.webView.getUrl();
        }
        if (!TextUtils.isEmpty(url)) {

            ShortCutItem shortCutItem = new ShortCutItem();
            shortCutItem.setTitle(title);
            shortCutItem.setUrl(url);
            shortCutItem.setUserName(FeatureFlags.defaultUsername);
            ShortCutDao shortCutDao = ShortCutDao.getInstance();
            if (null != shortCutDao) {
                int ret = shortCutDao.create(shortCutItem);
                if (ret == 1) {
                    XToast.showToast(R.string.add_bookmark_success);
                    EventUtil.post(EventConstants.EVT_EDIT_SHORTCUT_REFRESH);
                } else if (ret == -1) {
                    XToast.showToast(ResourceUtils.getString2(R.string.shortcut_max_count));
                } else if (ret == -2) {
                    XToast.showToast(ResourceUtils.getString2(R.string.shortcut_has_existed));
                }
            }
        }

    }

    @Override
    public View getContentView(Context context) {
        return ResourceUtils.inflateView(R.layout.bb);
    }

    @Override
    public void initView(View contentView) {
        cb_pc_mode.setChecked(AppSettings.isUaSelected());
    }

    @OnClick({R.id.sp, R.id.si, R.id.sl, R.id.sr,
            R.id.sk, R.id.sj, R.id.so, R.id.sm,
            R.id.sn, R.id.sq, R.id.more_find_in_page})
    public void onClick(View v) {
        // Read once before the switch. Only the sl and sr cases use it, and both check it for
        // null, for the start page and for a missing WebView.
        TabWebController tab = tabManager.getCurrentTab();

        switch (v.getId()) {
            case R.id.sp:
                new HowToUseDialog().show(context, "HowToUseDialog");
                AnalyticsUtil.logEvent("pop_qa");
                break;
            // Same flow as Utils.addBookmarks. A blank title blocks saving with a toast, an
            // addBookmark result of -2 reports a duplicate, and 1 shows a toast whose edit action
            // opens EditBookmarkActivity with the saved item. Unlike Utils, pop_add_bookmark is
            // logged whatever the outcome, and nothing extra is logged on success. The local copy
            // of the context field lets the toast listener capture it.
            case R.id.si: {
                //添加书签
                Context context = this.context;
                if (context != null) {
                    TabWebController currentTab = TabManager.getInstance(context)
                            .getCurrentTab();
                    if (!currentTab.isStartPage()) {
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
                                    XCToast.showToast(context,R.string.add_bookmark_success,
                                            R.string.base_edit, new XCToast.OnToastClickListener() {
                                                @Override
                                                public void onToastClick() {
                                                    Intent intent = new Intent(context,
                                                            EditBookmarkActivity.class);
                                                    intent.putExtra("bookmark", item);
                                                    context.startActivity(intent);
                                                }
                                            });
                                }

                            }
                        }
                    }
                }
                AnalyticsUtil.logEvent("pop_add_bookmark");
            }
            break;
            case R.id.sk: {
                // 打开书签页面
                context.startActivity(new Intent(context, BookmarkHistoryActivity.class));
                AnalyticsUtil.logEvent("pop_bookmark_history");
            }
            break;

            case R.id.sj: {
                addToSpeedDial(this.context);
                AnalyticsUtil.logEvent("pop_add_speed_dial");
            }
            break;
            // The current URL goes to b92.c, and the copy toast and event follow only when the tab
            // exists, is not the start page and has a WebView; otherwise the click just dismisses.
            case R.id.sl: {
                if (tab != null && !tab.isStartPage() && tab.webView != null) {
                    b92.c(tab.webView.getUrl());

                    XToast.showToast(R.string.download_copy_success);
                    AnalyticsUtil.logEvent("pop_copy_link");
                }
            }
            break;
            case R.id.sq:
                //设置
                context.startActivity(new Intent(context, SettingsActivity.class));
                AnalyticsUtil.logEvent("pop_setting");
                break;

            // The cast requires the popup's context to be an Activity; any other context throws
            // ClassCastException here.
            case R.id.sm:
                //反馈
                SettingsActivity.sendFeedbackEmail((Activity) context, "", "");
                break;

            case R.id.sn: {
                context.startActivity(new Intent(context, MarketActivity.class));
                AnalyticsUtil.logEvent("pop_market_ad");
            }
            break;
            // Builds a plain-text ACTION_SEND intent carrying the page URL and gives it to
            // MenuShareDialog, which lists the activities able to receive it.
            case R.id.sr: {
                //share
                if (tab != null && !tab.isStartPage() && tab.webView != null) {
                    String url = tab.webView.getUrl();
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, url);
                    new MenuShareDialog().setIntent(shareIntent).show(context, "MenuShareDialog");
                    AnalyticsUtil.logEvent("pop_share");
                }
            }
            break;
            case R.id.more_find_in_page:
                EventUtil.post(EventConstants.EVT_TOOLBOX_FIND_IN_PAGE);
                break;
            case R.id.so:

                AppSettings.setUaSelected(!AppSettings.isUaSelected());
                AnalyticsUtil.logEvent("pop_pc_mode");
                break;
            default:
                break;
        }
        // Reached after every case, including the default branch, so each menu item closes the
        // popup unless its action threw.
        dismiss();
    }

    /**
     * Passes 0.7 to setBackgroundAlpha on the context, which must be an Activity for the cast. The
     * popup is then anchored below the view at the start edge, shifted up by the dx dimension
     * through the negative y offset.
     */
    public void show(View view) {
        setBackgroundAlpha((Activity) context,0.7f);
        showAsDropDown(view,0, -ResourceUtils.getDimensionOffset(R.dimen.dx), Gravity.START);
    }
}
