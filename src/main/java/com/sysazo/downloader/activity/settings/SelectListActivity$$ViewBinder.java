/*
 * Attaches SelectListActivity's back icon, title and list to its fields by id, and clears them on
 * unbind. No click handling is wired here, so the activity sets its own back and item listeners in
 * initView.
 */
package com.sysazo.downloader.activity.settings;

import android.view.View;

import butterknife.ButterKnife;

import phx.hot.video.downloader.R;

public class SelectListActivity$$ViewBinder<T extends SelectListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hg, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.hg, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.tr, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tr, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.lb, "field 'lv_select'");
    target.lv_select = finder.castView(view, R.id.lb, "field 'lv_select'");
  }

  @Override public void unbind(T target) {
    target.iv_back = null;
    target.tv_title = null;
    target.lv_select = null;
  }
}
