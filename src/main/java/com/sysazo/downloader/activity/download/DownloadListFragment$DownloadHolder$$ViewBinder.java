/*
 * Connects the nine view fields of one download row holder to the views inside a row layout. For
 * each id, bind calls findRequiredView and then castView, so a missing id or a view of the wrong
 * class fails inside bind with the field's name. unbind sets all nine fields back to null. The
 * holder's constructor calls ButterKnife.bind before it reads ll_download_list, so every field is
 * already set when the constructor uses it.
 */
package com.sysazo.downloader.activity.download;

import android.view.View;

import butterknife.ButterKnife;

import phx.hot.video.downloader.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("all")
public class DownloadListFragment$DownloadHolder$$ViewBinder<T extends DownloadListFragment.DownloadHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated row view. The ids are looked up in the order written, and the first
   * missing one stops binding, so later fields stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.kl, "field 'll_download_list'");
    target.ll_download_list = finder.castView(view, R.id.kl, "field 'll_download_list'");
    view = finder.findRequiredView(source, R.id.hw, "field 'iv_download_list_item'");
    target.iv_download_list_item = finder.castView(view, R.id.hw, "field 'iv_download_list_item'");
    view = finder.findRequiredView(source, R.id.kk, "field 'll_download_click'");
    target.ll_download_click = finder.castView(view, R.id.kk, "field 'll_download_click'");
    view = finder.findRequiredView(source, R.id.mi, "field 'pb_download'");
    target.pb_download = finder.castView(view, R.id.mi, "field 'pb_download'");
    view = finder.findRequiredView(source, R.id.rw, "field 'tv_download_bytes'");
    target.tv_download_bytes = finder.castView(view, R.id.rw, "field 'tv_download_bytes'");
    view = finder.findRequiredView(source, R.id.s2, "field 'tv_download_progress'");
    target.tv_download_progress = finder.castView(view, R.id.s2, "field 'tv_download_progress'");
    // R.id.rx is also looked up by the rename dialog for its label. That is a different inflated
    // view, and each lookup only searches its own source.
    view = finder.findRequiredView(source, R.id.rx, "field 'tv_download_file'");
    target.tv_download_file = finder.castView(view, R.id.rx, "field 'tv_download_file'");
    view = finder.findRequiredView(source, R.id.hz, "field 'iv_download_type'");
    target.iv_download_type = finder.castView(view, R.id.hz, "field 'iv_download_type'");
    view = finder.findRequiredView(source, R.id.ht, "field 'iv_download_btn'");
    target.iv_download_btn = finder.castView(view, R.id.ht, "field 'iv_download_btn'");
  }

  /**
   * Only the holder's references are cleared; the row views themselves keep whatever state getView
   * gave them.
   */
  @Override public void unbind(T target) {
    target.ll_download_list = null;
    target.iv_download_list_item = null;
    target.ll_download_click = null;
    target.pb_download = null;
    target.tv_download_bytes = null;
    target.tv_download_progress = null;
    target.tv_download_file = null;
    target.iv_download_type = null;
    target.iv_download_btn = null;
  }
}
