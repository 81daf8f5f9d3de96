/*
 * Connects the about screen's layout views to AboutActivity's public fields and click methods, as
 * ButterKnife's binder for that class. bind looks up each id in source through the finder and
 * casts the view into its field. The version, user-experience, crash-log and notification items
 * also get a debouncing listener that forwards to target.onClick, and the id bound only to a
 * method forwards to onBack. unbind clears the seven view fields that bind set, and nothing else.
 */
package com.sysazo.downloader.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sysazo.downloader.widget.settings.SettingsItemView;

import phx.hot.video.downloader.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so every id here
    // must exist in the about layout.
    view = finder.findRequiredView(source, R.id.w, "field 'about_logo'");
    target.about_logo = finder.castView(view, R.id.w, "field 'about_logo'");
    view = finder.findRequiredView(source, R.id.x, "field 'aboutVersion' and method 'onClick'");
    target.aboutVersion = finder.castView(view, R.id.x, "field 'aboutVersion'");
    // ButterKnife's debouncing listener ignores a second tap that arrives right after the first,
    // so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tr, "field 'title'");
    target.title = finder.castView(view, R.id.tr, "field 'title'");
    view = finder.findRequiredView(source, R.id.v, "field 'agreeLayout'");
    target.agreeLayout = finder.castView(view, R.id.v, "field 'agreeLayout'");
    view = finder.findRequiredView(source, R.id.ub, "field 'user_experiencing' and method 'onClick'");
    target.user_experiencing = finder.castView(view, R.id.ub, "field 'user_experiencing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.dh, "field 'crash_log' and method 'onClick'");
    target.crash_log = finder.castView(view, R.id.dh, "field 'crash_log'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.lw, "field 'msg_notification' and method 'onClick'");
    target.msg_notification = finder.castView(view, R.id.lw, "field 'msg_notification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This id has no field, only the back handler, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.hg, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.about_logo = null;
    target.aboutVersion = null;
    target.title = null;
    target.agreeLayout = null;
    target.user_experiencing = null;
    target.crash_log = null;
    target.msg_notification = null;
  }
}
