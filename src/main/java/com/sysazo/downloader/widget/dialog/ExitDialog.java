/*
 * Shows layout b8 with a banner container and one clickable view. initView fills the container
 * with a banner, and a click on that view calls the exit listener.
 */
package com.sysazo.downloader.widget.dialog;

import android.view.View;
import android.widget.FrameLayout;

import app.core.common.ads.AdCache;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.downloader.base.BaseDialog;
import com.plus.adx.AdxBanner;

import phx.hot.video.downloader.R;

public class ExitDialog extends BaseDialog {

    @Bind(R.id.eo)
    public FrameLayout fl_ad_container;
    public OnExitListener exitListener;

    @Override
    public void initView(View view) {
        try {
            // A non-null cached banner is shown into the container. Otherwise a new AdxBanner is
            // built, d() is called on it, and it is added as a child.
            if (AdCache.bannerAd != null) {
                AdCache.bannerAd.show(fl_ad_container);
            } else {
                AdxBanner adxBanner = new AdxBanner(getContext());
                adxBanner.d();
                fl_ad_container.addView(adxBanner);
            }
        } catch (Exception e) {
            // Any exception during banner setup, including a null container, is printed and
            // swallowed, so initView returns normally.
            e.printStackTrace();
        }
    }
    @OnClick(R.id.s5)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.s5:
                // The dialog does not close itself here; closing is left to the exit listener.
                if (exitListener != null) {
                    exitListener.onExit();
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.b8;
    }

    public ExitDialog setOnExitListener(OnExitListener listener) {
        exitListener = listener;
        return this;
    }

    public interface OnExitListener {
        void onExit();
    }
}
