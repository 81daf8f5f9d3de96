/*
 * Lets the user turn quick search on or off from one switch item. initView shows the stored
 * AppSettings value. On each toggle it saves the new value, reads it back to redraw the item,
 * resets a stored counter and sends an analytics event with the saved state.
 */
package com.sysazo.downloader.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.AppSettings;

import butterknife.Bind;

import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.base.BaseActivity;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.widget.settings.SettingsItemView;
import com.sysazo.utils.SPUtils;
import com.suke.widget.SwitchButton;

import phx.hot.video.downloader.R;

/**
 * 快速搜索
 */
public class QuickSearchActivity extends BaseActivity {

    @Bind(R.id.p8)
    public SettingsItemView mQuickSeachItem;
    @Bind(R.id.hg)
    public ImageView mBack;
    @Bind(R.id.tr)
    public TextView mTitle;

    @Override
    public void initView(View self) {
        // This runs before the listener is attached, so showing the initial state is never written
        // back to AppSettings or logged.
        mQuickSeachItem.changeSelectStatus(AppSettings.isQuickSearch());
        mTitle.setText(R.string.settings_quick_search);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });

        mQuickSeachItem.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                AppSettings.setQuickSearch(isChecked);
                // The item is redrawn from the stored value rather than from isChecked, so it
                // shows what AppSettings actually kept.
                mQuickSeachItem.changeSelectStatus(AppSettings.isQuickSearch());

                // Every toggle, on or off, writes -2 under this key.
                SPUtils.put("quick_search_input_count", -2);

                AnalyticsUtil.settingsSwitchEvent("settings_quick_search", AppSettings.isQuickSearch());
            }
        });
    }

    @Override
    public void onEvent(EventInfo info) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.al;
    }

    @Override
    public void onNightMode() {}
}
