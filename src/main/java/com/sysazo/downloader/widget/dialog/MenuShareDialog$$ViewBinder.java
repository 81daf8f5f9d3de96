/*
 * Binds the dialog's rootLayout field to its layout view on bind and clears it on unbind;
 * findRequiredView throws, naming the quoted field, if the view is missing.
 */
package com.sysazo.downloader.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import phx.hot.video.downloader.R;

public class MenuShareDialog$$ViewBinder<T extends MenuShareDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.f3, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.f3, "field 'rootLayout'");
  }

  @Override
  public void unbind(T target) {
    target.rootLayout = null;
  }
}
