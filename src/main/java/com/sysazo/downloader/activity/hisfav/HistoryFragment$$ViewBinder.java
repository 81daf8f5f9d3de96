/*
 * ButterKnife binder for the history page. bind assigns the sticky-header list and the empty-state
 * view from their required ids. unbind nulls both fields, so later callbacks that check these
 * fields for null skip their view updates.
 */
package com.sysazo.downloader.activity.hisfav;

import android.view.View;

import butterknife.ButterKnife;

import phx.hot.video.downloader.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class HistoryFragment$$ViewBinder<T extends HistoryFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.lv_history = (StickyListHeadersListView) finder.castView((View)finder.findRequiredView(source, R.id.la, "field 'lv_history'"), R.id.la, "field 'lv_history'");
        // No castView is needed because the field is declared as a plain View.
        target.v_history_empty = (View) finder.findRequiredView(source, R.id.uj, "field 'v_history_empty'");
    }

    @Override
    public void unbind(T target) {
        target.lv_history = null;
        target.v_history_empty = null;
    }
}
