/*
 * ButterKnife binder that assigns the bookmark list and its empty-state view to the fragment. The
 * empty view is assigned without a cast because the field is a plain View.
 */
package com.sysazo.downloader.activity.home.shortcut.add.pager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import phx.hot.video.downloader.R;

public class ShortCutBookmarkFragment$$ViewBinder<T extends ShortCutBookmarkFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.c7, "field 'shortCutListRv'");
    target.shortCutListRv = finder.castView(view, R.id.c7, "field 'shortCutListRv'");
    view = finder.findRequiredView(source, R.id.e6, "field 'empty_layout'");
    target.empty_layout = view;
  }

  @Override
  public void unbind(T target) {
    // Clears both references after unbinding.
    target.shortCutListRv = null;
    target.empty_layout = null;
  }
}
