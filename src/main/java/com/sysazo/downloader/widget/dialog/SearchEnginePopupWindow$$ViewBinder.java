/*
 * Binds ll_search_engine to its layout view when the popup is bound and clears the reference on
 * unbind; a missing view makes findRequiredView throw, naming the quoted field.
 */
package com.sysazo.downloader.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import phx.hot.video.downloader.R;

public class SearchEnginePopupWindow$$ViewBinder<T extends SearchEnginePopupWindow> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.kv, "field 'll_search_engine'");
    target.ll_search_engine = finder.castView(view, R.id.kv, "field 'll_search_engine'");
  }

  @Override
  public void unbind(T target) {
    target.ll_search_engine = null;
  }
}
