/*
 * Privacy settings screen with a do-not-track switch and a save-password choice. Both values are
 * read from AppSettings when the view is set up and written back on change, and each change logs
 * an analytics event. All clicks arrive in onClick and are dispatched by view id.
 */
package com.sysazo.downloader.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.AppSettings;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.base.BaseActivity;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.widget.dialog.CustomDialog;
import com.sysazo.downloader.widget.dialog.InDialogListItem;
import com.sysazo.downloader.widget.settings.SettingsItemView;
import com.suke.widget.SwitchButton;

import java.util.HashMap;

import phx.hot.video.downloader.R;

public class PrivacySafetyActivity extends BaseActivity {
    @Bind(R.id.hg)
    public ImageView mBack;
    @Bind(R.id.tr)
    public TextView title;
    @Bind(R.id.pa)
    public SettingsItemView siv_save_password;
    @Bind(R.id.p5)
    public SettingsItemView siv_not_track;

    @Override
    public int getLayoutId() {
        return R.layout.ak;
    }

    @Override
    public void initView(View rootView) {
        title.setText(R.string.settings_privacy_safety);
        // The stored save-password value is an item id, and getSelectName turns it into the label
        // shown in the row.
        siv_save_password.setDescTxt(siv_save_password.getSelectName(AppSettings.getSavePassword()));

        // The switch state is restored before the listener is attached, so loading the saved value
        // neither writes it back nor logs an analytics event.
        siv_not_track.changeSelectStatus(AppSettings.isDoNotTrack());
        siv_not_track.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                AppSettings.setDoNotTrack(isChecked);
                AnalyticsUtil.settingsSwitchEvent("settings_not_track", isChecked);
            }
        });
    }

    @OnClick({R.id.hg, R.id.p5, R.id.pa})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hg:
                finish();
                break;
            case R.id.p5:
                // Tapping the row flips the stored flag and redraws the switch from it, so the
                // switch shows what AppSettings holds.
                AppSettings.setDoNotTrack(!AppSettings.isDoNotTrack());
                siv_not_track.changeSelectStatus(AppSettings.isDoNotTrack());
                break;
            case R.id.pa:
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setNegativeButton(R.string.settings_dialog_cancel, null);
                builder.setRecyclerData(siv_save_password.getItemChildList("save_password"),
                        new CustomDialog.OnItemClick() {
                            @Override
                            public void onItemClick(InDialogListItem inDialogListItem) {
                                // The chosen item's id is stored and its name shown in the row.
                                // The id is logged as a string under a key equal to the event
                                // name.
                                final int id = inDialogListItem.getId();
                                AppSettings.setSavePassword(id);
                                String name = siv_save_password.getSelectName(id);
                                siv_save_password.setDescTxt(name);

                                AnalyticsUtil.logEventMap("save_password_dialog_item", new HashMap<String, String>() {
                                    {
                                        put("save_password_dialog_item", String.valueOf(id));
                                    }
                                });
                            }
                        });
                builder.create().show();

                // This event is logged when the dialog opens, before any item is picked, so it
                // counts openings rather than choices; cancelling logs only this event.
                AnalyticsUtil.logEvent("settings_save_password");
                break;
        }
    }

    @Override
    public void onNightMode() {

    }

    @Override
    public void onEvent(EventInfo eventInfo) {

    }
}
