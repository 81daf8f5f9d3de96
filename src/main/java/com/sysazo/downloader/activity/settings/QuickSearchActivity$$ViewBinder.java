/*
 * Attaches the quick-search screen's three views to QuickSearchActivity's fields by id when bound,
 * and sets them back to null when unbound. The activity can use them only between those two calls.
 */
package com.sysazo.downloader.activity.settings;

import android.view.View;

import butterknife.ButterKnife;

import phx.hot.video.downloader.R;

public class QuickSearchActivity$$ViewBinder<T extends QuickSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails if the id is missing, and the error message names the field.
    view = finder.findRequiredView(source, R.id.p8, "field 'mQuickSeachItem'");
    target.mQuickSeachItem = finder.castView(view, R.id.p8, "field 'mQuickSeachItem'");
    view = finder.findRequiredView(source, R.id.hg, "field 'mBack'");
    target.mBack = finder.castView(view, R.id.hg, "field 'mBack'");
    view = finder.findRequiredView(source, R.id.tr, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tr, "field 'mTitle'");
  }

  @Override public void unbind(T target) {
    target.mQuickSeachItem = null;
    target.mBack = null;
    target.mTitle = null;
  }
}
