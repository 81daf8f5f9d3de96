/*
 * Looks up each view DownloadConfigActivity needs in the given source, casts it and stores it in
 * the matching field. Every view except the title also gets a debounced click listener that
 * forwards to the activity's single onClick(View), which then picks an action by view id. bind
 * must run before the activity's initView touches any field, because every field starts out null.
 * unbind clears only the six fields and leaves the listeners on the views.
 */
package com.sysazo.downloader.activity.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import phx.hot.video.downloader.R;

public class DownloadConfigActivity$$ViewBinder<T extends DownloadConfigActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup, so each listener has to be attached right after its own
    // findRequiredView and before the next lookup reassigns it.
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the source, so
    // a missing view shows up here at bind time rather than later as a null field.
    view = finder.findRequiredView(source, R.id.tr, "field 'tv_title_settings'");
    target.tv_title_settings = finder.castView(view, R.id.tr, "field 'tv_title_settings'");
    view = finder.findRequiredView(source, R.id.hg, "field 'iv_back_settings' and method 'onClick'");
    target.iv_back_settings = finder.castView(view, R.id.hg, "field 'iv_back_settings'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a fast double tap calls onClick once; the same holds for each listener below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.h1, "field 'item_settings_view_download_path' and method 'onClick'");
    target.item_settings_view_download_path = finder.castView(view, R.id.h1, "field 'item_settings_view_download_path'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.h2, "field 'item_settings_view_download_task_num' and method 'onClick'");
    target.item_settings_view_download_task_num = finder.castView(view, R.id.h2, "field 'item_settings_view_download_task_num'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.h4, "field 'item_settings_view_external_download' and method 'onClick'");
    target.item_settings_view_external_download = finder.castView(view, R.id.h4, "field 'item_settings_view_external_download'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.h7, "field 'item_settings_view_video_sniffer' and method 'onClick'");
    target.item_settings_view_video_sniffer = finder.castView(view, R.id.h7, "field 'item_settings_view_video_sniffer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled, so the activity must not touch them after unbind.
    target.tv_title_settings = null;
    target.iv_back_settings = null;
    target.item_settings_view_download_path = null;
    target.item_settings_view_download_task_num = null;
    target.item_settings_view_external_download = null;
    target.item_settings_view_video_sniffer = null;
  }
}
