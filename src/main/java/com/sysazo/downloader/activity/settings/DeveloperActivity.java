/*
 * Developer options screen with a switch for forced analytics logging, a row that shows and edits
 * a custom country code, and entries that close the screen or open RemoteConfigActivity. The log
 * switch writes straight into the static AnalyticsUtil.FORCE_LOG_MODE. The country code is kept in
 * SPUtils under country_custom_key and edited in a dialog whose buttons are
 * DeveloperDismissListener and DeveloperCountryListener.
 */
package com.sysazo.downloader.activity.settings;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.browser.core.ui.settings.CountryCodeTransformation;
import app.settings.DeveloperCountryListener;
import app.settings.DeveloperDismissListener;
import app.settings.ShowKeyboardTask;
import app.utils.ErrorLogger;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.base.BaseActivity;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.widget.dialog.CustomDialog;
import com.sysazo.downloader.widget.settings.SettingsItemView;
import com.sysazo.utils.SPUtils;
import com.suke.widget.SwitchButton;

import phx.hot.video.downloader.R;

public class DeveloperActivity extends BaseActivity {

    @Bind(R.id.tr)
    public TextView title;
    @Bind(R.id.p6)
    public SettingsItemView siv_open_log;
    @Bind(R.id.pe)
    public SettingsItemView siv_set_mcc;

    public CustomDialog dialog = null;

    @Override
    public void onEvent(EventInfo info) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.a8;
    }

    @Override
    public void initView(View view) {
        title.setText("Developer Mode");
        // The switch mirrors a static field, and this screen does not write that value to SPUtils.
        siv_open_log.changeSelectStatus(AnalyticsUtil.FORCE_LOG_MODE);
        siv_open_log.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                ErrorLogger.logDebug("force log mode onCheckedChanged===" + isChecked);
                AnalyticsUtil.FORCE_LOG_MODE = isChecked;
            }
        });
        // Shows the saved country code, or empty text when none is stored.
        siv_set_mcc.setDescTxt(SPUtils.getString("country_custom_key", ""));
    }

    @Override
    public void onNightMode() {

    }

    @OnClick(
            {
                    R.id.hg,
                    R.id.p6,
                    R.id.pe,
                    R.id.pf,
            })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hg:
                finish();
                break;
            case R.id.p6:
                // Tapping the row flips the switch from its current state.
                siv_open_log.changeSelectStatus(!siv_open_log.isChecked());
                break;
            case R.id.pe:
                // While the dialog field is set, further taps on this row do nothing, so a second
                // country dialog is not created.
                if (dialog != null) {
                    return;
                }
                final EditText editText = new EditText(this);
                editText.setHint("Please input country iso code");
                editText.setText(SPUtils.getString("country_custom_key", ""));
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                editText.setFocusable(true);
                editText.setTransformationMethod(new CountryCodeTransformation(this));
                dialog = new CustomDialog.Builder(this)
                        .setView(editText)
                        .setCancelable(false)
                        .setNegativeButton(R.string.base_cancel, new DeveloperDismissListener(this))
                        .setPositiveButton(R.string.base_save, new DeveloperCountryListener(this, editText))
                        .create();
                dialog.show();
                // The keyboard task is posted 100 ms later so the dialog is shown first; the task
                // receives the activity and the EditText.
                new Handler(Looper.getMainLooper()).postDelayed(new ShowKeyboardTask(this, editText), 100);
                break;
            case R.id.pf:
                Intent intent = new Intent(DeveloperActivity.this, RemoteConfigActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
