/*
 * Looks up the seven views of one bookmark row from the row's view and assigns each one to the
 * matching BookmarkViewHolder field. unbind sets all seven fields back to null. Every lookup is
 * required, so a row layout that lacks one of these ids fails during binding instead of leaving a
 * null field behind.
 */
package com.sysazo.downloader.activity.hisfav;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import phx.hot.video.downloader.R;

public class BookmarkAdapter$BookmarkViewHolder$$ViewBinder<T extends BookmarkAdapter.BookmarkViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ke, "field 'll_bookmark_item'");
    target.ll_bookmark_item = finder.castView(view, R.id.ke, "field 'll_bookmark_item'");
    view = finder.findRequiredView(source, R.id.hi, "field 'iv_bookmark_drag'");
    // The drag handle is assigned as a plain View with no cast, which matches the field's View
    // type, so its layout element can be any kind of view.
    target.iv_bookmark_drag = view;
    view = finder.findRequiredView(source, R.id.re, "field 'tv_bookmark_title'");
    target.tv_bookmark_title = finder.castView(view, R.id.re, "field 'tv_bookmark_title'");
    view = finder.findRequiredView(source, R.id.cw, "field 'cb_bookmark_item'");
    target.cb_bookmark_item = finder.castView(view, R.id.cw, "field 'cb_bookmark_item'");
    view = finder.findRequiredView(source, R.id.hk, "field 'iv_bookmark_icon'");
    target.iv_bookmark_icon = finder.castView(view, R.id.hk, "field 'iv_bookmark_icon'");
    view = finder.findRequiredView(source, R.id.hj, "field 'iv_bookmark_folder'");
    target.iv_bookmark_folder = finder.castView(view, R.id.hj, "field 'iv_bookmark_folder'");
    view = finder.findRequiredView(source, R.id.hl, "field 'iv_bookmark_more'");
    target.iv_bookmark_more = finder.castView(view, R.id.hl, "field 'iv_bookmark_more'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field lets the holder drop its references to the row's views.
    target.ll_bookmark_item = null;
    target.iv_bookmark_drag = null;
    target.tv_bookmark_title = null;
    target.cb_bookmark_item = null;
    target.iv_bookmark_icon = null;
    target.iv_bookmark_folder = null;
    target.iv_bookmark_more = null;
  }
}
