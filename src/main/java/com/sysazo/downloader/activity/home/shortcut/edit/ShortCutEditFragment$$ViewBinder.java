/*
 * ButterKnife binder for ShortCutEditFragment: bind sets rootView from R.id.f4 and fails if that
 * view is missing, and unbind clears it.
 */
package com.sysazo.downloader.activity.home.shortcut.edit;

import android.view.View;

import butterknife.ButterKnife;

import phx.hot.video.downloader.R;

public class ShortCutEditFragment$$ViewBinder<T extends ShortCutEditFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.rootView = (View) finder.findRequiredView(source, R.id.f4, "field 'rootView'");
    }

    @Override
    public void unbind(T target) {
        target.rootView = null;
    }
}
