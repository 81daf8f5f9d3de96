/*
 * ButterKnife binder for ShortCutRecommendFragment: bind fills the list and empty-layout fields
 * from views R.id.c7 and R.id.e6, and unbind clears both fields.
 */
package com.sysazo.downloader.activity.home.shortcut.add.pager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import phx.hot.video.downloader.R;

public class ShortCutRecommendFragment$$ViewBinder<T extends ShortCutRecommendFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description if the id is missing. castView
        // then checks that the view is a RecyclerView.
        view = (View) finder.findRequiredView(source, R.id.c7, "field 'shortCutListRv'");
        target.shortCutListRv = (RecyclerView) finder.castView(view, R.id.c7, "field 'shortCutListRv'");
        view = finder.findRequiredView(source, R.id.e6, "field 'empty_layout'");
        target.empty_layout = view;
    }

    @Override
    public void unbind(T target) {
        target.shortCutListRv = null;
        target.empty_layout = null;
    }
}
