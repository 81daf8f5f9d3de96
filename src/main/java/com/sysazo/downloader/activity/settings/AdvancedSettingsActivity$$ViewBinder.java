/*
 * Connects AdvancedSettingsActivity's fields to views in its layout and routes taps on the three
 * settings rows to onItemClick. bind looks up each view by id, casts it to the field's type, and
 * gives each of the three rows a click listener. unbind clears the same seven fields again. bind
 * has to run before the activity touches any of these fields.
 */
package com.sysazo.downloader.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sysazo.downloader.widget.settings.SettingsItemView;

import phx.hot.video.downloader.R;

public class AdvancedSettingsActivity$$ViewBinder<T extends AdvancedSettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description text when the id is missing from source, so
    // every id bound here has to exist in the layout.
    view = finder.findRequiredView(source, R.id.h6, "field 'item_settings_view_slide_enable' and method 'onItemClick'");
    target.item_settings_view_slide_enable = finder.castView(view, R.id.h6, "field 'item_settings_view_slide_enable'");
    // DebouncingOnClickListener drops a tap that arrives while an earlier one is still being
    // handled, so a quick double tap toggles the setting once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View v) {
            target.onItemClick(v);
        };
    });
    view = finder.findRequiredView(source, R.id.h5, "field 'item_settings_view_recovery_history' and method 'onItemClick'");
    target.item_settings_view_recovery_history = finder.castView(view, R.id.h5, "field 'item_settings_view_recovery_history'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.h3, "field 'item_settings_view_exit_clear_history' and method 'onItemClick'");
    target.item_settings_view_exit_clear_history = finder.castView(view, R.id.h3, "field 'item_settings_view_exit_clear_history'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    // The remaining four views are only stored in fields and get no listener.
    view = finder.findRequiredView(source, R.id.kw, "field 'll_settings'");
    target.ll_settings = finder.castView(view, R.id.kw, "field 'll_settings'");
    view = finder.findRequiredView(source, R.id.hg, "field 'iv_back_settings'");
    target.iv_back_settings = finder.castView(view, R.id.hg, "field 'iv_back_settings'");
    view = finder.findRequiredView(source, R.id.tr, "field 'tv_title_settings'");
    target.tv_title_settings = finder.castView(view, R.id.tr, "field 'tv_title_settings'");
    view = finder.findRequiredView(source, R.id.kx, "field 'll_settings_item_child'");
    target.ll_settings_item_child = finder.castView(view, R.id.kx, "field 'll_settings_item_child'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the views be released; touching them after unbind throws a
    // NullPointerException.
    target.item_settings_view_slide_enable = null;
    target.item_settings_view_recovery_history = null;
    target.item_settings_view_exit_clear_history = null;
    target.ll_settings = null;
    target.iv_back_settings = null;
    target.tv_title_settings = null;
    target.ll_settings_item_child = null;
  }
}
