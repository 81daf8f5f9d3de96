/*
 * Binds the splash screen's icon ImageView into iv_app_icon, failing when the view is missing, and
 * clears the field on unbind.
 */
package com.sysazo.downloader.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import phx.hot.video.downloader.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.he, "field 'iv_app_icon'");
      target.iv_app_icon = finder.<ImageView>castView(view, R.id.he, "field 'iv_app_icon'");
    }

    @Override
    public void unbind(T target) {
      target.iv_app_icon = null;
    }
}
