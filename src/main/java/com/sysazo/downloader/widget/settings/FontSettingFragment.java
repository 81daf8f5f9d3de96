/*
 * Font size settings screen. It seeds the FontSizeView slider from the stored AppSettings value.
 * Each time the slider reports a stop, the sample text is resized to that stop's dimension
 * resource and the index is saved back to AppSettings.
 */
package com.sysazo.downloader.widget.settings;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.config.AppSettings;
import app.utils.ResourceUtils;

import butterknife.Bind;

import com.sysazo.downloader.base.BaseFragment;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.widget.TitleBarView;

import phx.hot.video.downloader.R;

/**
 * 字体大小设置页面
 */
public class FontSettingFragment extends BaseFragment {

    @Bind(R.id.qm)
    public TitleBarView tbr_font;
    @Bind(R.id.sb)
    public TextView tv_font_sample;
    @Bind(R.id.fg)
    public FontSizeView fsv_font_size;

    @Override
    public int getLayoutId() {
        return R.layout.bp;
    }

    @Override
    public void initView(View view) {
        // This runs before the listener is attached, so setting the initial position does not
        // trigger the callback. The sample text keeps its layout size until the first release on
        // the slider.
        fsv_font_size.setDefaultPosition(AppSettings.getFontSize());
        fsv_font_size.setChangeCallbackListener(new FontSizeView.OnChangeCallbackListener() {
            @Override
            public void onChangeListener(int position) {
                // Each stop maps to one dimension resource read as pixels, hence COMPLEX_UNIT_PX.
                // Position 2 has no case, so it and any unlisted value take the default dimension.
                switch (position) {
                    case 0:
                        tv_font_sample.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionOffset(R.dimen.e4));
                        break;
                    case 1:
                        tv_font_sample.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionOffset(R.dimen.e8));
                        break;
                    case 3:
                        tv_font_sample.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionOffset(R.dimen.ec));
                        break;
                    case 4:
                        tv_font_sample.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionOffset(R.dimen.ee));
                        break;
                    case 5:
                        tv_font_sample.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionOffset(R.dimen.eg));
                        break;
                    case 6:
                        tv_font_sample.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionOffset(R.dimen.eh));
                        break;
                    default:
                        tv_font_sample.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimensionOffset(R.dimen.e_));
                }
                // Saved on every report, even when the stop did not change, because the slider
                // reports on every release.
                AppSettings.setFontSize(position);
            }
        });
    }

    @Override
    public void onEvent(EventInfo event) {

    }

    @Override
    public void onNightMode() {

    }
}
