/*
 * Binds SelectFileActivity's views after its layout is inflated. bind looks up each required view
 * in the given source, casts it to the field's declared type and stores it on the target. Three of
 * the views also get a debounced click listener that forwards to target.onClick, where the view id
 * picks the action. unbind clears only the four fields and leaves the listeners attached.
 */
package com.sysazo.downloader.activity.download;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import phx.hot.video.downloader.R;

public class SelectFileActivity$$ViewBinder<T extends SelectFileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg, "field 'tv_cancle' and method 'onClick'");
    target.tv_cancle = finder.castView(view, R.id.rg, "field 'tv_cancle'");
    // The debouncing listener drops further taps until it re-enables itself, so a quick double tap
    // on cancel or OK runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.t1, "field 'tv_ok' and method 'onClick'");
    target.tv_ok = finder.castView(view, R.id.t1, "field 'tv_ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lv_filepath = finder.castView(finder.findRequiredView(source, R.id.l_, "field 'lv_filepath'"), R.id.l_, "field 'lv_filepath'");
    target.tv_title_settings = finder.castView(finder.findRequiredView(source, R.id.tr, "field 'tv_title_settings'"), R.id.tr, "field 'tv_title_settings'");
    // This view is looked up only for its click handler; no field holds it, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.hg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tv_cancle = null;
    target.tv_ok = null;
    target.lv_filepath = null;
    target.tv_title_settings = null;
  }
}
