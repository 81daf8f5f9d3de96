/*
 * Binds RemoteConfigActivity's title and container fields. It also routes clicks on the back view
 * to the activity's onClick through a debouncing listener, which ignores rapid repeat taps.
 */
package com.sysazo.downloader.activity.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import phx.hot.video.downloader.R;

public class RemoteConfigActivity$$ViewBinder<T extends RemoteConfigActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tr, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tr, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.kt, "field 'll_remote_config'");
    target.ll_remote_config = finder.castView(view, R.id.kt, "field 'll_remote_config'");
    // The back view is looked up only to attach the listener. No field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.hg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.ll_remote_config = null;
  }
}
