/*
 * ButterKnife binder for CInputRecentAdapter.InputRecentHolder: bind finds the row's TextView and
 * ImageView by id in source and assigns them to the holder's fields, failing if either is absent
 * or of the wrong type. unbind sets both fields back to null.
 */
package com.sysazo.downloader.activity.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import phx.hot.video.downloader.R;

public class CInputRecentAdapter$InputRecentHolder$$ViewBinder<T extends CInputRecentAdapter.InputRecentHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.t4, "field 'tv_recent_item'");
        target.tv_recent_item = (TextView) finder.castView(view, R.id.t4, "field 'tv_recent_item'");
        view = (View) finder.findRequiredView(source, R.id.iu, "field 'iv_recent_item'");
        target.iv_recent_item = (ImageView) finder.castView(view, R.id.iu, "field 'iv_recent_item'");
    }

    @Override
    public void unbind(T target) {
        target.tv_recent_item = null;
        target.iv_recent_item = null;
    }
}
