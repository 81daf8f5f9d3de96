/*
 * ButterKnife binder for BInputRecentFragment: bind finds the recent-inputs RecyclerView and the
 * clipboard ViewStub by id in source and assigns them to the fragment's fields. unbind sets both
 * fields back to null.
 */
package com.sysazo.downloader.activity.search;

import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import phx.hot.video.downloader.R;

public class BInputRecentFragment$$ViewBinder<T extends BInputRecentFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from source; the quoted string only names
        // the field in that error message.
        view = (View) finder.findRequiredView(source, R.id.nk, "field 'rv_input_recent'");
        // castView fails in the same way when the found view is not a RecyclerView.
        target.rv_input_recent = (RecyclerView) finder.castView(view, R.id.nk, "field 'rv_input_recent'");
        view = (View) finder.findRequiredView(source, R.id.gg, "field 'inputClipViewStub'");
        target.inputClipViewStub = (ViewStub) finder.castView(view, R.id.gg, "field 'inputClipViewStub'");
    }

    @Override
    public void unbind(T target) {
        target.rv_input_recent = null;
        target.inputClipViewStub = null;
    }
}
