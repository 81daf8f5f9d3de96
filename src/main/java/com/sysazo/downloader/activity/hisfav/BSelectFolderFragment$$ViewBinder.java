/*
 * Binds the fragment's required folder list view from the layout into lv_bookmark_folder during
 * bind, and sets that field back to null on unbind so the fragment stops holding the view.
 */
package com.sysazo.downloader.activity.hisfav;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import phx.hot.video.downloader.R;

public class BSelectFolderFragment$$ViewBinder<T extends BSelectFolderFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.l8, "field 'lv_bookmark_folder'");
    target.lv_bookmark_folder = finder.castView(view, R.id.l8, "field 'lv_bookmark_folder'");
  }

  @Override
  public void unbind(T target) {
    target.lv_bookmark_folder = null;
  }
}
