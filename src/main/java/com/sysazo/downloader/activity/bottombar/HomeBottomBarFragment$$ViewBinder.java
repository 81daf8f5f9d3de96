/*
 * Wires the home bottom bar's three buttons to HomeBottomBarFragment.onClick through debounced
 * click listeners. No views are kept in fields, so unbind has nothing to clear, and binding fails
 * if any of the three ids is missing.
 */
package com.sysazo.downloader.activity.bottombar;

import android.view.View;

import butterknife.ButterKnife;

import phx.hot.video.downloader.R;

public class HomeBottomBarFragment$$ViewBinder<T extends HomeBottomBarFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ln, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.n3, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.n2, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
