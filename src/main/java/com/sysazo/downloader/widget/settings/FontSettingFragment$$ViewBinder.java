/*
 * ButterKnife binder that fills the title bar, sample text and size slider fields of
 * FontSettingFragment by id, through findRequiredView, and sets all three back to null on unbind.
 */
package com.sysazo.downloader.widget.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysazo.downloader.widget.TitleBarView;

import phx.hot.video.downloader.R;

public class FontSettingFragment$$ViewBinder<T extends FontSettingFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.qm, "field 'tbr_font'");
        target.tbr_font = finder.castView(view, R.id.qm, "field 'tbr_font'");
        view = finder.findRequiredView(source, R.id.sb, "field 'tv_font_sample'");
        target.tv_font_sample = finder.castView(view, R.id.sb, "field 'tv_font_sample'");
        view = finder.findRequiredView(source, R.id.fg, "field 'fsv_font_size'");
        target.fsv_font_size = finder.castView(view, R.id.fg, "field 'fsv_font_size'");
    }

    @Override
    public void unbind(T target) {
        // After unbind these fields are null, so fragment code that touches them must not run past
        // this point.
        target.tbr_font = null;
        target.tv_font_sample = null;
        target.fsv_font_size = null;
    }
}
