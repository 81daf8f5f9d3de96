/*
 * Connects ClearDataActivity's four view fields to views found by id and clears them in unbind; no
 * click listeners are installed here.
 */
package com.sysazo.downloader.activity.settings;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import phx.hot.video.downloader.R;

public class ClearDataActivity$$ViewBinder<T extends ClearDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ni, "field 'rv_clear_data'");
    target.rv_clear_data = finder.castView(view, R.id.ni, "field 'rv_clear_data'");
    view = finder.findRequiredView(source, R.id.hg, "field 'iv_back_settings'");
    // iv_back_settings and fl_clear are declared as plain View, so the found view is assigned
    // without a cast and any view type under these ids fits.
    target.iv_back_settings = view;
    view = finder.findRequiredView(source, R.id.tr, "field 'tv_title_settings'");
    target.tv_title_settings = finder.castView(view, R.id.tr, "field 'tv_title_settings'");
    view = finder.findRequiredView(source, R.id.rh, "field 'fl_clear'");
    target.fl_clear = view;
  }

  @Override
  public void unbind(T target) {
    target.rv_clear_data = null;
    target.iv_back_settings = null;
    target.tv_title_settings = null;
    target.fl_clear = null;
  }
}
