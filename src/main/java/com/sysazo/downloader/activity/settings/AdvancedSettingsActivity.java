/*
 * Settings screen with three on/off rows backed by AppSettings: slide, restore last opened page,
 * and clear history on exit. initView copies the stored values into the rows and attaches switch
 * listeners that write changes back. A tap on a row goes through onItemClick, which flips the
 * stored value, refreshes the row and reports the new state to analytics. The back icon closes the
 * screen, and onNightMode reloads the header and background colors.
 */
package com.sysazo.downloader.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.AppSettings;
import app.utils.ResourceUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.base.BaseActivity;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.widget.settings.SettingsItemView;
import com.suke.widget.SwitchButton;

import phx.hot.video.downloader.R;

public class AdvancedSettingsActivity extends BaseActivity {

    @Bind(R.id.hg)
    public ImageView iv_back_settings;
    @Bind(R.id.tr)
    public TextView tv_title_settings;
    @Bind(R.id.h6)
    public SettingsItemView item_settings_view_slide_enable;
    @Bind(R.id.h5)
    public SettingsItemView item_settings_view_recovery_history;
    @Bind(R.id.h3)
    public SettingsItemView item_settings_view_exit_clear_history;
    @Bind(R.id.kw)
    public LinearLayout ll_settings;
    @Bind(R.id.kx)
    public LinearLayout ll_settings_item_child;




    @Override
    public void initView(View view) {
        // Each row starts from the persisted value, so reopening the screen shows what was saved
        // last.
        item_settings_view_slide_enable.changeSelectStatus(AppSettings.isSlideEnabled());
        item_settings_view_recovery_history.changeSelectStatus(AppSettings.isRecoveryHistory());
        item_settings_view_exit_clear_history.changeSelectStatus(AppSettings.isExitClearHistory());

        // Flipping the switch itself stores the new state directly; unlike a row tap, this path
        // sends no analytics event.
        item_settings_view_slide_enable.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                AppSettings.setSlideEnabled(isChecked);
            }
        });

        item_settings_view_recovery_history.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                AppSettings.setRecoveryHistory(isChecked);
            }
        });

        item_settings_view_exit_clear_history.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                AppSettings.setExitClearHistory(isChecked);
            }
        });

        tv_title_settings.setText(R.string.settings_advanced);

        iv_back_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.a4;
    }

    /**
     * These ids match the ones the view binder wires to this method, one for each of the three
     * rows.
     */
    @OnClick(
            {R.id.h3,
            R.id.h5,
            R.id.h6
            })
    public void onItemClick(View v) {
        // Each case flips the stored value first and then reads it back, so the row and the
        // analytics event both show what was actually saved. Example: with slide enabled true, a
        // tap stores false, the row shows off, and settings_slide_enable is logged with false.
        switch (v.getId()) {
            case R.id.h6:
                AppSettings.setSlideEnabled(!AppSettings.isSlideEnabled());
                item_settings_view_slide_enable.changeSelectStatus(AppSettings.isSlideEnabled());
                AnalyticsUtil.settingsSwitchEvent("settings_slide_enable", AppSettings.isSlideEnabled());
                break;
            case R.id.h5:
                AppSettings.setRecoveryHistory(!AppSettings.isRecoveryHistory());
                item_settings_view_recovery_history.changeSelectStatus(AppSettings.isRecoveryHistory());
                AnalyticsUtil.settingsSwitchEvent("settings_restore_last_opened_page", AppSettings.isRecoveryHistory());
                break;
            case R.id.h3:
                AppSettings.setExitClearHistory(!AppSettings.isExitClearHistory());
                item_settings_view_exit_clear_history.changeSelectStatus(AppSettings.isExitClearHistory());
                AnalyticsUtil.settingsSwitchEvent("settings_back_clear_data", AppSettings.isExitClearHistory());
                break;
            // Clicks from any other view leave every setting unchanged.
            default:
                break;
        }
    }

    @Override
    public void onNightMode() {
        // Reloads the back icon, title color and page background from resources.
        iv_back_settings.setImageResource(R.drawable.settings_back_icon);
        tv_title_settings.setTextColor(ResourceUtils.getColor(R.color.settings_title_text_color));
        ll_settings.setBackgroundColor(ResourceUtils.getColor(R.color.base_background));
    }

    @Override
    public void onEvent(EventInfo info) {

    }


}
