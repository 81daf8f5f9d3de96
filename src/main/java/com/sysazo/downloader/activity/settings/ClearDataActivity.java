/*
 * Screen where the user picks kinds of browsing data and removes them. A ClearDataAdapter lists
 * the choices, and the clear button asks for confirmation first. After OK, saveSelection stores
 * each row's checked state in AppSettings and clearData deletes the matching data on
 * BrowserApplication.executor. Clearing cookies also resets the tabs to a single start page and
 * reopens BrowserActivity.
 */
package com.sysazo.downloader.activity.settings;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppContext;
import app.config.AppSettings;
import app.db.HistoryDao;
import app.db.InputRecentDao;
import app.tabs.TabManager;
import app.utils.ErrorLogger;
import app.utils.ResourceUtils;

import butterknife.Bind;

import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.activity.BrowserActivity;
import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.base.BaseActivity;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.webcore.MixedWebView;
import com.sysazo.downloader.widget.dialog.CustomDialog;
import com.sysazo.downloader.widget.dialog.InDialogListItem;

import java.util.List;

import phx.hot.video.downloader.R;

public class ClearDataActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.ni)
    public RecyclerView rv_clear_data;
    @Bind(R.id.hg)
    public View iv_back_settings;
    @Bind(R.id.tr)
    public TextView tv_title_settings;
    @Bind(R.id.rh)
    public View fl_clear;

    /**
     * Holds the rows; a row is checked when its selectId equals its position and unchecked when
     * selectId is negative.
     */
    public ClearDataAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.a7;
    }

    @Override
    public void initView(View view) {
        tv_title_settings.setText(R.string.settings_item_clear_history);
        adapter = new ClearDataAdapter(this, ClearDataAdapter.ClearType.SETTING_CLEAR);
        // Catches an IndexOutOfBoundsException thrown during layout and logs it, so a mismatch
        // between the adapter's data and the layout pass does not crash the screen.
        rv_clear_data.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    ErrorLogger.logError(e);
                }
            }
        });
        rv_clear_data.setAdapter(adapter);
        iv_back_settings.setOnClickListener(this);
        fl_clear.setOnClickListener(this);
    }

    @Override
    public void onNightMode() {

    }

    /**
     * Writes one boolean per row to the key at the same index in CLEAR_DATA_OPTIONS, then finishes
     * the activity; this relies on row i having been built from CLEAR_DATA_OPTIONS[i]. Example:
     * selectIds 0, -2, 2 store true, false, true.
     */
    public void saveSelection() {
        final List<InDialogListItem> data = adapter.getListData();
        for (int i = 0; data != null && i < data.size(); i++) {
            if (data.get(i).getSelectId() == i) {
                // select
                AppSettings.setBoolean(AppSettings.CLEAR_DATA_OPTIONS[i], true);
            } else {
                AppSettings.setBoolean(AppSettings.CLEAR_DATA_OPTIONS[i], false);
            }
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hg:
                finish();
                break;
            case R.id.rh:
                // The button only opens a confirmation dialog; nothing is stored or cleared until
                // OK is pressed.
                new CustomDialog.Builder(this)
                        .setTitle(R.string.settings_clear_selected_data)
                        .setPositiveButton(R.string.base_ok, new CustomDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(CustomDialog dialog) {
                                dialog.dismiss();
                                // Choices are stored before clearing, so they are kept even when
                                // nothing ends up being cleared.
                                saveSelection();
                                final List<InDialogListItem> data = adapter.getListData();
                                // With no row checked the screen just closes and clearData is
                                // skipped.
                                boolean anySelect = false;
                                if (data != null) {
                                    for (InDialogListItem item : data) {
                                        if (item.getSelectId() == item.getId()) {
                                            anySelect = true;
                                            break;
                                        }
                                    }
                                    if (!anySelect) {
                                        finish();
                                        return;
                                    }
                                }
                                // A null list skips the check above; the task's loop then throws,
                                // which is caught and reported as a failed clear.
                                clearData(data);
                                // Runs 100 ms later on the main thread, without waiting for the
                                // clearing task on the executor.
                                view.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        saveSelection();
                                        finish();
                                    }
                                }, 100);
                            }
                        })
                        .setNegativeButton(R.string.base_cancel, new CustomDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(CustomDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .create().show();
                break;
        }
    }

    @Override
    public void onEvent(EventInfo info) {

    }

    /**
     * Queues the work on BrowserApplication.executor and returns at once; the caller learns the
     * outcome only through the analytics event and EVT_FUNCTION_CLEAR_DATA.
     */
    public void clearData(final List<InDialogListItem> data) {
    	Runnable task = new Runnable() {
			
			@Override
			public void run() {
				try {
			        // Cache, cookies, autofill and browser passwords need the current web view and
			        // are skipped when there is none. History, input history and the js_interface_
			        // preferences are still cleared.
			        final MixedWebView webView = TabManager.getInstance(ClearDataActivity.this).getCurrentWebView();
			        boolean needBack = false;
			        for (InDialogListItem item : data) {
			            if (item.getSelectId() < 0) {
			                continue;
			            }
			            String str = item.getDisplayStr();
			            // Rows are matched by display text against these string resources, not by
			            // position, so a row matching none of them clears nothing.
			            if (TextUtils.equals(str, ResourceUtils.getString2(R.string.settings_clear_browsering_history))) {
			                HistoryDao.getInstance().clearAll();
			            }
			            if (TextUtils.equals(str, ResourceUtils.getString2(R.string.settings_clear_input_history))) {
			                InputRecentDao.getInstance().clearAll();
			            }
			            if (TextUtils.equals(str, ResourceUtils.getString2(R.string.settings_clear_cache)) && webView != null) {
			                webView.clearCache();
			                // Clearing the cache also drops every stored site geolocation
			                // permission.
			                GeolocationPermissions.getInstance().clearAll();
			            }
			            if (TextUtils.equals(str, ResourceUtils.getString2(R.string.settings_clear_cookies_and_site_data)) && webView != null) {
			                // Only the cookie option sets needBack, which triggers the tab reset
			                // after the loop.
			                needBack = true;
			                webView.clearCookies(ClearDataActivity.this);
			            }
			            if (TextUtils.equals(str, ResourceUtils.getString2(R.string.settings_clear_auto_fill_data)) && webView != null) {
			                webView.clearAutoFillData(ClearDataActivity.this);
			            }
			            if (TextUtils.equals(str, ResourceUtils.getString2(R.string.settings_clear_saved_passwords))) {
			                if (webView != null) {
			                    webView.clearSavedPasswords(ClearDataActivity.this);
			                }
			                for (String str2 : AppContext.getInstance().getPreferences().getAll().keySet()) {
			                    if (str2.startsWith("js_interface_")) {
			                        AppContext.getInstance().getPreferences().edit().remove(str2).apply();
			                    }
			                }
			            }
			        }
			        // Success is reported only after every row is handled; an exception partway
			        // leaves earlier clears in place and reports fail.
			        AnalyticsUtil.logEvent("menu_clear", "menu_clear_result", "success");
			        EventUtil.post(EventConstants.EVT_FUNCTION_CLEAR_DATA);
			        if (needBack) {
			            // Posted to BrowserApplication.handler rather than run on the executor
			            // thread: closes all tabs, opens the bundled start.html, and starts
			            // BrowserActivity with no transition animation.
			            BrowserApplication.handler.post(new Runnable() {
			                @Override
			                public void run() {
			                    TabManager.getInstance(ClearDataActivity.this).closeAllTabs();
			                    TabManager.getInstance(ClearDataActivity.this).appendTab("file:///android_asset/start.html");
			                    Intent intent = new Intent(ClearDataActivity.this, BrowserActivity.class);
			                    ClearDataActivity.this.startActivity(intent);
			                    overridePendingTransition(0, 0);
			                }
			            });
			        }
			    } catch (Exception e) {
			        AnalyticsUtil.logEvent("menu_clear", "menu_clear_result", "fail");
			    }
			}
		};
		BrowserApplication.executor.execute(task);
		
		
    }
}
