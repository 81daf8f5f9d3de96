/*
 * Fills six view fields of a DownloadListFragment from its inflated layout and clears them again.
 * Each lookup goes through findRequiredView, whose error message names the field when the view is
 * missing. castView then converts the view to the field's declared type, and unbind nulls the same
 * six fields so the fragment no longer refers to those views.
 */
package com.sysazo.downloader.activity.download;

import android.view.View;

import butterknife.ButterKnife;

import phx.hot.video.downloader.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("all")
public class DownloadListFragment$$ViewBinder<T extends DownloadListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.l9, "field 'lv_download_list'");
    target.lv_download_list = finder.castView(view, R.id.l9, "field 'lv_download_list'");
    view = finder.findRequiredView(source, R.id.ld, "field 'ly_download_bottom_bar'");
    target.ly_download_bottom_bar = finder.castView(view, R.id.ld, "field 'ly_download_bottom_bar'");
    view = finder.findRequiredView(source, R.id.rp, "field 'tv_delete_cancel'");
    target.tv_delete_cancel = finder.castView(view, R.id.rp, "field 'tv_delete_cancel'");
    view = finder.findRequiredView(source, R.id.rq, "field 'tv_delete_confirm'");
    target.tv_delete_confirm = finder.castView(view, R.id.rq, "field 'tv_delete_confirm'");
    view = finder.findRequiredView(source, R.id.uh, "field 'v_download_empty'");
    // v_download_empty is declared as a plain View, so the found view is assigned as it is, with
    // no castView step.
    target.v_download_empty = view;
    view = finder.findRequiredView(source, R.id.eo, "field 'fl_ad_container'");
    target.fl_ad_container = finder.castView(view, R.id.eo, "field 'fl_ad_container'");
  }

  /**
   * Must null exactly the fields bind assigns; a field bound above but left out here would keep
   * its view reference after unbind.
   */
  @Override public void unbind(T target) {
    target.lv_download_list = null;
    target.ly_download_bottom_bar = null;
    target.tv_delete_cancel = null;
    target.tv_delete_confirm = null;
    target.v_download_empty = null;
    target.fl_ad_container = null;
  }
}
