/*
 * Binds PrivacySafetyActivity's title, back image and two settings rows from the source by id.
 * Clicks on the three clickable views go to the activity's onClick through debounced listeners
 * that drop rapid repeat taps. unbind nulls the four fields and leaves the listeners on the views.
 */
package com.sysazo.downloader.activity.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import phx.hot.video.downloader.R;

public class PrivacySafetyActivity$$ViewBinder<T extends PrivacySafetyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // title is the only view here bound without a click listener.
    view = finder.findRequiredView(source, R.id.tr, "field 'title'");
    target.title = finder.castView(view, R.id.tr, "field 'title'");
    view = finder.findRequiredView(source, R.id.hg, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.hg, "field 'mBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.p5, "field 'siv_not_track' and method 'onClick'");
    target.siv_not_track = finder.castView(view, R.id.p5, "field 'siv_not_track'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pa, "field 'siv_save_password' and method 'onClick'");
    target.siv_save_password = finder.castView(view, R.id.pa, "field 'siv_save_password'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.mBack = null;
    target.siv_not_track = null;
    target.siv_save_password = null;
  }
}
