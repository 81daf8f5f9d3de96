/*
 * Binds the settings screen's layout views to the activity's public fields and sends their clicks
 * back into the activity. bind looks up each id in the given source, casts the view to the field's
 * declared type and stores it. It then attaches a debouncing click listener that calls onItemClick
 * with the clicked view, or onBack for the back icon. Some ids get only a field, some only a
 * listener, and most get both. unbind later nulls the fields that bind filled, so code reading
 * those fields after unbind sees null.
 */
package com.sysazo.downloader.activity.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import phx.hot.video.downloader.R;

/**
 * The type parameter T lets one binder serve SettingsActivity or a subclass, because it only
 * touches fields and methods declared on SettingsActivity.
 */
public class SettingsActivity$$ViewBinder<T extends com.sysazo.downloader.activity.settings.SettingsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If an id is missing from the inflated layout, ButterKnife's finder
   * throws with the quoted description naming the field or method, so a removed view fails here
   * rather than later as a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for each lookup. Each listener captures the final target rather
    // than this variable, so reassigning it does not affect listeners already attached.
    View view;
    view = finder.findRequiredView(source, R.id.ox, "field 'siv_clear_history' and method 'onItemClick'");
    // castView converts the view to the declared field type, SettingsItemView here. If the layout
    // holds a view of another type at this id, binding fails at this point.
    target.siv_clear_history = finder.castView(view, R.id.ox, "field 'siv_clear_history'");
    // ButterKnife's debouncing listener ignores a click that arrives before the previous one has
    // finished dispatching, so a quick double tap opens one screen or dialog instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onItemClick can switch on its id; all twenty-one item
        // listeners in this binder lead to this same method.
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pb, "field 'siv_search_engine' and method 'onItemClick'");
    target.siv_search_engine = finder.castView(view, R.id.pb, "field 'siv_search_engine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ob, "field 'setting_item_ua' and method 'onItemClick'");
    target.setting_item_ua = finder.castView(view, R.id.ob, "field 'setting_item_ua'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pg, "field 'siv_sync' and method 'onItemClick'");
    target.siv_sync = finder.castView(view, R.id.pg, "field 'siv_sync'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pi, "field 'siv_update' and method 'onItemClick'");
    target.siv_update = finder.castView(view, R.id.pi, "field 'siv_update'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // This container gets no listener; the activity only recolours it in its night-mode handler.
    view = finder.findRequiredView(source, R.id.kw, "field 'll_settings'");
    target.ll_settings = finder.castView(view, R.id.kw, "field 'll_settings'");
    // The back icon is the one view routed to onBack instead of onItemClick.
    view = finder.findRequiredView(source, R.id.hg, "field 'iv_back_settings' and method 'onBack'");
    target.iv_back_settings = finder.castView(view, R.id.hg, "field 'iv_back_settings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = finder.findRequiredView(source, R.id.k6, "field 'layout_title_bar'");
    target.layout_title_bar = finder.castView(view, R.id.k6, "field 'layout_title_bar'");
    view = finder.findRequiredView(source, R.id.tr, "field 'tv_title_settings'");
    target.tv_title_settings = finder.castView(view, R.id.tr, "field 'tv_title_settings'");
    view = finder.findRequiredView(source, R.id.kx, "field 'll_settings_item_child'");
    target.ll_settings_item_child = finder.castView(view, R.id.kx, "field 'll_settings_item_child'");
    view = finder.findRequiredView(source, R.id.p0, "field 'siv_font_size' and method 'onItemClick'");
    target.siv_font_size = finder.castView(view, R.id.p0, "field 'siv_font_size'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.p1, "field 'siv_full_version' and method 'onItemClick'");
    target.siv_full_version = finder.castView(view, R.id.p1, "field 'siv_full_version'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pc, "field 'siv_set_as_default_browser' and method 'onItemClick'");
    target.siv_set_as_default_browser = finder.castView(view, R.id.pc, "field 'siv_set_as_default_browser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pd, "field 'siv_set_language' and method 'onItemClick'");
    target.siv_set_language = finder.castView(view, R.id.pd, "field 'siv_set_language'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.p7, "field 'siv_privacy_safety' and method 'onItemClick'");
    target.siv_privacy_safety = finder.castView(view, R.id.p7, "field 'siv_privacy_safety'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ph, "field 'siv_tab_view' and method 'onItemClick'");
    target.siv_tab_view = finder.castView(view, R.id.ph, "field 'siv_tab_view'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // The ad banner and market view are bound as fields only; the activity decides at random which
    // of the two is visible.
    view = finder.findRequiredView(source, R.id.by, "field 'adx_banner'");
    target.adx_banner = finder.castView(view, R.id.by, "field 'adx_banner'");
    view = finder.findRequiredView(source, R.id.lh, "field 'market_view'");
    target.market_view = finder.castView(view, R.id.lh, "field 'market_view'");
    // From here on the views have no field in the activity. They are looked up only to attach a
    // click listener, and onItemClick tells them apart by id.
    view = finder.findRequiredView(source, R.id.ow, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.p3, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.p8, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ov, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.oy, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.oz, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.p9, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.p_, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.p4, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.p2, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  /**
   * Clears the eighteen field references that bind assigned. Views bound only for clicks have no
   * field, so nothing is cleared for them.
   */
  @Override
  public void unbind(T target) {
    target.siv_clear_history = null;
    target.siv_search_engine = null;
    target.setting_item_ua = null;
    target.siv_sync = null;
    target.siv_update = null;
    target.ll_settings = null;
    target.iv_back_settings = null;
    target.layout_title_bar = null;
    target.tv_title_settings = null;
    target.ll_settings_item_child = null;
    target.siv_font_size = null;
    target.siv_full_version = null;
    target.siv_set_as_default_browser = null;
    target.siv_set_language = null;
    target.siv_privacy_safety = null;
    target.siv_tab_view = null;
    target.adx_banner = null;
    target.market_view = null;
  }
}
