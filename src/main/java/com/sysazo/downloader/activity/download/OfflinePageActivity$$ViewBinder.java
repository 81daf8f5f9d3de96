/*
 * Binds the six view fields of an OfflinePageActivity to views in its layout and clears them
 * again. bind looks up each view by resource id as a required view and casts it to the field's
 * type, passing a field label that ButterKnife puts in its error when a view is missing or has the
 * wrong type. unbind sets the same six fields back to null, so they must be bound again before
 * they are read.
 */
package com.sysazo.downloader.activity.download;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import phx.hot.video.downloader.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 离线页面管理
 */
public class OfflinePageActivity$$ViewBinder<T extends OfflinePageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * v_download_empty is stored as a plain View, so it is the only lookup here that skips castView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tv_download_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tr, "field 'tv_download_title'"), R.id.tr, "field 'tv_download_title'");
    target.lv_download_list = (StickyListHeadersListView) finder.castView((View) finder.findRequiredView(source, R.id.l9, "field 'lv_download_list'"), R.id.l9, "field 'lv_download_list'");
    target.v_download_empty = (View) finder.findRequiredView(source, R.id.uh, "field 'v_download_empty'");
    target.ly_download_bottom_bar = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ld, "field 'ly_download_bottom_bar'"), R.id.ld, "field 'ly_download_bottom_bar'");
    target.tv_delete_cancel = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rp, "field 'tv_delete_cancel'"), R.id.rp, "field 'tv_delete_cancel'");
    target.tv_delete_confirm = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.rq, "field 'tv_delete_confirm'"), R.id.rq, "field 'tv_delete_confirm'");
  }

  @Override public void unbind(T target) {
    target.tv_download_title = null;
    target.lv_download_list = null;
    target.v_download_empty = null;
    target.ly_download_bottom_bar = null;
    target.tv_delete_cancel = null;
    target.tv_delete_confirm = null;
  }
}
