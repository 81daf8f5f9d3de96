/*
 * Binds four views of DownLoadActivity's layout to its public fields through ButterKnife's Finder,
 * and unbind sets those fields back to null. Each lookup uses findRequiredView, so a missing id
 * fails at bind time with the quoted field name in the message. castView checks the view against
 * the field's type before it is assigned.
 */
package com.sysazo.downloader.activity.download;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.sysazo.downloader.widget.CommonTabLayout;
import com.sysazo.downloader.widget.hisfav.BHViewPager;

import phx.hot.video.downloader.R;

public class DownLoadActivity$$ViewBinder<T extends DownLoadActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.vp_download = (BHViewPager) finder.castView((View) finder.findRequiredView(source, R.id.uy, "field 'vp_download'"), R.id.uy, "field 'vp_download'");
        target.download_tab_layout = (CommonTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.di, "field 'download_tab_layout'"), R.id.di, "field 'download_tab_layout'");
        
        // The field is declared as a plain View, so no castView step is needed.
        target.tv_title_settings = (View) finder.findRequiredView(source, R.id.tr, "field 'tv_title_settings'");

        target.fl_right_area = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.f0, "field 'fl_right_area'"), R.id.f0, "field 'fl_right_area'");
    }

    @Override
    public void unbind(T target) {
        target.vp_download = null;
        target.download_tab_layout = null;
        target.tv_title_settings = null;
        target.fl_right_area = null;
    }
}
