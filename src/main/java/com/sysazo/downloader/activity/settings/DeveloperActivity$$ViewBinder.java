/*
 * Connects DeveloperActivity's title and two settings rows to their views and sends taps on four
 * views to its onClick. The views under hg and pf get only a click listener and no field, so
 * unbind clears just the three fields.
 */
package com.sysazo.downloader.activity.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sysazo.downloader.widget.settings.SettingsItemView;

import phx.hot.video.downloader.R;

public class DeveloperActivity$$ViewBinder<T extends DeveloperActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tr, "field 'title'");
    target.title = finder.castView(view, R.id.tr, "field 'title'");
    // The log and country rows are both stored in fields and wired to onClick; findRequiredView
    // fails with the quoted description if the id is missing.
    view = finder.findRequiredView(source, R.id.p6, "field 'siv_open_log' and method 'onClick'");
    target.siv_open_log = finder.castView(view, R.id.p6, "field 'siv_open_log'");
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pe, "field 'siv_set_mcc' and method 'onClick'");
    target.siv_set_mcc = finder.castView(view, R.id.pe, "field 'siv_set_mcc'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.hg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pf, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.siv_open_log = null;
    target.siv_set_mcc = null;
  }
}
