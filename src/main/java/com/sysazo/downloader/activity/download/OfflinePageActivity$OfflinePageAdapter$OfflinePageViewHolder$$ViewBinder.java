/*
 * Binds the six views of one offline list row to an OfflinePageViewHolder and clears them. The
 * holder's constructor calls ButterKnife.bind(this, view), which reaches bind here, and only
 * afterwards reads ll_offline_list to set its starting translation, so that view must be found
 * first. Each view is looked up as required by resource id and cast to its field's type, and
 * unbind nulls all six fields.
 */
package com.sysazo.downloader.activity.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import phx.hot.video.downloader.R;

/**
 * 离线
 */
public class OfflinePageActivity$OfflinePageAdapter$OfflinePageViewHolder$$ViewBinder<T extends OfflinePageActivity.OfflinePageAdapter.OfflinePageViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here goes through castView, since each holder field has a specific widget type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.iv_offlinepage_icon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iq, "field 'iv_offlinepage_icon'"), R.id.iq, "field 'iv_offlinepage_icon'");
    target.tv_offlinepage_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.t0, "field 'tv_offlinepage_title'"), R.id.t0, "field 'tv_offlinepage_title'");
    target.tv_offlinepage_size = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sz, "field 'tv_offlinepage_size'"), R.id.sz, "field 'tv_offlinepage_size'");
    target.ll_offline_list = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.kq, "field 'll_offline_list'"), R.id.kq, "field 'll_offline_list'");
    target.iv_offline_list_item = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.io, "field 'iv_offline_list_item'"), R.id.io, "field 'iv_offline_list_item'");
    target.iv_offline_list_more = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ip, "field 'iv_offline_list_more'"), R.id.ip, "field 'iv_offline_list_more'");
  }

  /**
   * Clears all six fields set by bind, which drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.iv_offlinepage_icon = null;
    target.tv_offlinepage_title = null;
    target.tv_offlinepage_size = null;
    target.ll_offline_list = null;
    target.iv_offline_list_item = null;
    target.iv_offline_list_more = null;
  }
}
