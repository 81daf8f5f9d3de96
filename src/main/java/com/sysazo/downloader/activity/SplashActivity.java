/*
 * Launch screen that starts background startup work and later hands control to BrowserActivity.
 * initView sets the launch stage and runs ResourceCheckTask on the application executor. It stores
 * the first-open time once and schedules SplashCheckTask on the application handler two seconds
 * later. openBrowser forwards this activity's own intent to BrowserActivity and closes the splash.
 */
package com.sysazo.downloader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.startup.ResourceCheckTask;
import app.startup.SplashCheckTask;
import app.utils.ResourceUtils;

import butterknife.Bind;

import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.base.BaseActivity;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.utils.SPUtils;

import phx.hot.video.downloader.R;

public class SplashActivity extends BaseActivity {

    @Bind(R.id.he)
    public ImageView iv_app_icon;

    @Override
    public int getLayoutId() {
        return R.layout.as;
    }

    @Override
    public int getBackgroundColor() {
        return ResourceUtils.getColor(R.color.white);
    }

    @Override
    public void initView(View view) {
        setStatusBarTint(false);
        BrowserApplication.launchStage = 1;
        ResourceCheckTask resourceCheckTask = new ResourceCheckTask(this);
        BrowserApplication.executor.execute(resourceCheckTask);
        // A negative value, including the -1 default for a missing key, means no time has been
        // stored yet, so the time is written only on the first launch.
        if (SPUtils.getLong("app_first_open_time",-1L)<0){
            SPUtils.put("app_first_open_time",System.currentTimeMillis());
        }
        // The 2000 ms delay gives the splash its minimum on-screen time before the check task runs
        // with this activity.
        BrowserApplication.handler.postDelayed(new SplashCheckTask(this),2000);
    }

    @Override
    public void initData(Bundle savedInstanceState) {}

    @Override
    public void onNightMode() {}

    @Override
    public void onEvent(EventInfo info) {}

    public static void openBrowser(SplashActivity activity){
        // Reuses the launching intent, so its action, data and extras reach BrowserActivity; only
        // the target class changes.
        Intent intent = activity.getIntent();
        intent.setClass(activity,BrowserActivity.class);
        activity.startActivity(intent);
        activity.finish();
        // Runs after finish: the new screen gets no enter animation, and the splash fades out.
        activity.overridePendingTransition(0, android.R.anim.fade_out);
    }
}
