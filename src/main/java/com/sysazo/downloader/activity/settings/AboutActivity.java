package com.sysazo.downloader.activity.settings;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.AppSettings;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.base.BaseActivity;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.widget.settings.SettingsItemView;
import com.sysazo.utils.SPUtils;
import com.suke.widget.SwitchButton;

import phx.hot.video.downloader.R;

public class AboutActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.w)
    public ImageView about_logo;

    @Bind(R.id.x)
    public SettingsItemView aboutVersion;

    @Bind(R.id.tr)
    public TextView title;

    @Bind(R.id.v)
    public SettingsItemView agreeLayout;

    @Bind(R.id.ub)
    public SettingsItemView user_experiencing;

    @Bind(R.id.dh)
    public SettingsItemView crash_log;
    @Bind(R.id.lw)
    public SettingsItemView msg_notification;

    /**
     * Counts taps on the version row for onClick; it lives only in this instance, so a recreated
     * activity starts again from zero.
     */
    public int clickCount = 0;


    @Override
    public int getLayoutId() {
        return R.layout.a2;
    }

    @Override
    public void onNightMode() {

    }



    @Override
    public void initView(View rootView) {
        title.setText(R.string.settings_about_copyright_title);
        aboutVersion.setDescTxt(getVersionName());
        // Pixel units are used because getDimension already returns the resource converted to
        // pixels, so no second scaling happens.
        aboutVersion.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.bg));

        agreeLayout.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.bg));

        agreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


        // A missing stored value reads as true, so both switches start on when nothing has been
        // saved yet.
        user_experiencing.changeSelectStatus(SPUtils.getBoolean("status_user_experiencing",true));
        crash_log.changeSelectStatus(SPUtils.getBoolean("status_crash_log",true));
        msg_notification.changeSelectStatus(AppSettings.isMsgNotification());

        user_experiencing.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
                // This key must match the one read above and the one written in onClick, or the
                // switch and the stored value drift apart.
                SPUtils.put("status_user_experiencing", isChecked);
            }
        });

        crash_log.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
                SPUtils.put("status_crash_log", isChecked);
            }
        });

        msg_notification.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
                AppSettings.setMsgNotification(isChecked);
            }
        });

    }

    @OnClick(R.id.hg)
    public void onBack(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Closes directly, the same as the back button in the layout, without calling the
        // superclass.
        finish();
    }


    @OnClick({R.id.x, R.id.dh, R.id.lw,R.id.ub})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.x:
                // Tapping the version entry ten times opens the developer screen.
                clickCount++;
                // Taps need not be quick; the tenth one opens the screen, and the reset means
                // another ten are needed to open it again.
                if (clickCount >= 10) {
                    clickCount = 0;
                    startActivity(new Intent(this, DeveloperActivity.class));
                }
                break;

            case R.id.dh:
                crash_log.changeSelectStatus(!crash_log.isChecked());
                SPUtils.put("status_crash_log", crash_log.isChecked());
                break;

            case R.id.ub:
                user_experiencing.changeSelectStatus(!user_experiencing.isChecked());
                SPUtils.put("status_user_experiencing", user_experiencing.isChecked());
                break;

            case R.id.lw:
                // The new value is computed from the switch before it flips, so AppSettings and
                // the switch end in the same state, which is then reported to analytics.
                AppSettings.setMsgNotification(!msg_notification.isChecked());
                msg_notification.changeSelectStatus(!msg_notification.isChecked());
                AnalyticsUtil.closePushMessageEvent(AppSettings.isMsgNotification());
                break;
        }
    }

    private String getVersionName() {
        // Returned unchanged if the package lookup fails.
        String version = "1.0";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Joins name and code with a dot, so versionName "2.3" and versionCode 45 give
            // "2.3.45".
            version = packageInfo.versionName+"."+packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    @Override
    public void onEvent(EventInfo eventInfo) {

    }




}
