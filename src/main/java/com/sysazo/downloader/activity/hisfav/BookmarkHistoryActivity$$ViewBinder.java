/*
 * Binds the views of BookmarkHistoryActivity by id and releases them again. bind finds each
 * required view in source, casts it into the matching public field of the target, and sends taps
 * on the back icon to target.onClick. unbind nulls the same five fields.
 */
package com.sysazo.downloader.activity.hisfav;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import phx.hot.video.downloader.R;

public class BookmarkHistoryActivity$$ViewBinder<T extends BookmarkHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ux, "field 'vp_bookmark_history'");
    target.vp_bookmark_history = finder.castView(view, R.id.ux, "field 'vp_bookmark_history'");
    view = finder.findRequiredView(source, R.id.hg, "field 'iv_back' and method 'onClick'");
    target.iv_back = finder.castView(view, R.id.hg, "field 'iv_back'");
    // DebouncingOnClickListener passes taps through doClick and drops a second tap that comes in
    // the same burst, so onClick does not run twice for it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.di, "field 'bh_tab_layout'");
    target.bh_tab_layout = finder.castView(view, R.id.di, "field 'bh_tab_layout'");
    view = finder.findRequiredView(source, R.id.tr, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tr, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.eq, "field 'fl_bookmark_folder_container'");
    // The folder container is stored as a plain View, so no cast is needed.
    target.fl_bookmark_folder_container = view;
  }

  @Override
  public void unbind(T target) {
    target.vp_bookmark_history = null;
    target.iv_back = null;
    target.bh_tab_layout = null;
    target.tv_title = null;
    target.fl_bookmark_folder_container = null;
  }
}
