/*
 * Connects the bottom bar fragment to its layout. bind looks up each view by resource id and
 * stores it in the matching public field of BottomBarFragment. It also routes clicks and long
 * presses to the fragment's onClick and onLongClick, which branch on the clicked view's id. unbind
 * reverses only the field step: it nulls every view reference bind set and leaves the listeners on
 * the views. bind must run before any fragment code touches these fields.
 */
package com.sysazo.downloader.activity.bottombar;

import android.view.View;

import butterknife.ButterKnife;

import phx.hot.video.downloader.R;

public class BottomBarFragment$$ViewBinder<T extends BottomBarFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, so binding stops instead of leaving a null field. castView then converts the view to
    // the field's declared type, here ViewGroup.
    target.fy_bottom_bar = finder.castView((View) finder.findRequiredView(source, R.id.er, "field 'fy_bottom_bar'"), R.id.er, "field 'fy_bottom_bar'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.li, "field 'menubar_back' and method 'onClick'");
    target.menubar_back = finder.castView(view, R.id.li, "field 'menubar_back'");
    // ButterKnife's debouncing listener handles one click and then ignores further clicks on any
    // debounced view until a re-enable task posted to the view runs. A quick double tap therefore
    // reaches onClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.lk, "field 'menubar_forward' and method 'onClick'");
    target.menubar_forward = finder.castView(view, R.id.lk, "field 'menubar_forward'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ln, "field 'menubar_tab', method 'onClick', and method 'onLongClick'");
    target.menubar_tab = finder.castView(view, R.id.ln, "field 'menubar_tab'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Long presses are not debounced, and the fragment's result is passed straight back. It
    // returns true for these ids, so the press is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.lm, "field 'menubar_menu', method 'onClick', and method 'onLongClick'");
    target.menubar_menu = finder.castView(view, R.id.lm, "field 'menubar_menu'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.onLongClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll, "field 'menubar_home' and method 'onClick'");
    target.menubar_home = finder.castView(view, R.id.ll, "field 'menubar_home'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_menubar_back = finder.castView((View) finder.findRequiredView(source, R.id.ik, "field 'iv_menubar_back'"), R.id.ik, "field 'iv_menubar_back'");
    target.iv_menubar_forward = finder.castView((View) finder.findRequiredView(source, R.id.il, "field 'iv_menubar_forward'"), R.id.il, "field 'iv_menubar_forward'");
    target.iv_bottom_bar_tab = finder.castView((View) finder.findRequiredView(source, R.id.hm, "field 'iv_bottom_bar_tab'"), R.id.hm, "field 'iv_bottom_bar_tab'");
    target.tv_bottom_bar_tab = finder.castView((View) finder.findRequiredView(source, R.id.rf, "field 'tv_bottom_bar_tab'"), R.id.rf, "field 'tv_bottom_bar_tab'");
    target.iv_menubar_menu = finder.castView((View) finder.findRequiredView(source, R.id.in, "field 'iv_menubar_menu'"), R.id.in, "field 'iv_menubar_menu'");
    target.iv_menubar_home = finder.castView((View) finder.findRequiredView(source, R.id.im, "field 'iv_menubar_home'"), R.id.im, "field 'iv_menubar_home'");
    // The red point and the line are bound as plain View fields, so no cast is needed.
    target.v_bottom_bar_menu_red_point = (View) finder.findRequiredView(source, R.id.uf, "field 'v_bottom_bar_menu_red_point'");
    target.view_menubar_line = (View) finder.findRequiredView(source, R.id.ut, "field 'view_menubar_line'");
    // This id gets only a click listener and no field, so unbind has nothing to clear for it.
    view = (View) finder.findRequiredView(source, R.id.lj, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are nulled. The views keep listeners that capture target, so a view that
    // outlives the fragment can still call into it.
    target.fy_bottom_bar = null;
    target.menubar_back = null;
    target.menubar_forward = null;
    target.menubar_tab = null;
    target.menubar_menu = null;
    target.menubar_home = null;
    target.iv_menubar_back = null;
    target.iv_menubar_forward = null;
    target.iv_bottom_bar_tab = null;
    target.tv_bottom_bar_tab = null;
    target.iv_menubar_menu = null;
    target.iv_menubar_home = null;
    target.v_bottom_bar_menu_red_point = null;
    target.view_menubar_line = null;

  }
}
