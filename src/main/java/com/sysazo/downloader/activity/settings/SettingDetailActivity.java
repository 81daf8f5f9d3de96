/*
 * Shows one settings detail page as a fragment in container f2, chosen by the "status" intent
 * extra. Status 1, also the default when the extra is absent, is the only value that creates a
 * page: a FontSettingFragment.
 */
package com.sysazo.downloader.activity.settings;

import android.view.View;

import com.sysazo.downloader.base.BaseActivity;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.widget.settings.FontSettingFragment;

import phx.hot.video.downloader.R;

/**
 * 设置的详情页面
 */
public class SettingDetailActivity extends BaseActivity {

    public int status = 1;

    @Override
    public void initView(View self) {
        status = getIntent().getIntExtra("status", 1);
        FontSettingFragment fontSettingFragment = null;
        if (status == 1) {
            fontSettingFragment = new FontSettingFragment();
        }
        replaceFragment(R.id.f2, fontSettingFragment);
    }

    @Override
    public void onEvent(EventInfo info) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.ap;
    }

    @Override
    public void onNightMode() {}
}
