/*
 * Butter Knife binder for WebLoadingView: bind looks up four views by id in the source and assigns
 * them to the target's fields, each lookup required so a missing id fails at bind time, and unbind
 * nulls the same four fields.
 */
package com.sysazo.downloader.widget;

import android.view.View;

import butterknife.ButterKnife;

import phx.hot.video.downloader.R;

public class WebLoadingView$$ViewBinder<T extends WebLoadingView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name only labels the error raised when the view is missing or has the
        // wrong type.
        view = finder.findRequiredView(source, R.id.j4, "field 'iv_shortcut_icon'");
        target.iv_shortcut_icon = finder.castView(view, R.id.j4, "field 'iv_shortcut_icon'");
        view = finder.findRequiredView(source, R.id.td, "field 'tv_shortcut_url1'");
        target.tv_shortcut_url1 = finder.castView(view, R.id.td, "field 'tv_shortcut_url1'");
        view = finder.findRequiredView(source, R.id.te, "field 'tv_shortcut_url2'");
        target.tv_shortcut_url2 = finder.castView(view, R.id.te, "field 'tv_shortcut_url2'");
        view = finder.findRequiredView(source, R.id.tf, "field 'tv_shortcut_url3'");
        target.tv_shortcut_url3 = finder.castView(view, R.id.tf, "field 'tv_shortcut_url3'");
    }

    @Override
    public void unbind(T target) {
        target.iv_shortcut_icon = null;
        target.tv_shortcut_url1 = null;
        target.tv_shortcut_url2 = null;
        target.tv_shortcut_url3 = null;
    }
}
