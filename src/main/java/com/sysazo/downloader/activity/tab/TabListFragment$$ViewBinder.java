/*
 * Finds the fragment's views in the inflated layout and stores three of them in its public fields.
 * It also sends clicks on three views to the fragment's single onClick, which tells them apart by
 * id. unbind clears the three fields again.
 */
package com.sysazo.downloader.activity.tab;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import phx.hot.video.downloader.R;

public class TabListFragment$$ViewBinder<T extends TabListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing, so a layout
    // without one of these views breaks at bind time, not on first use.
    view = finder.findRequiredView(source, R.id.l0, "field 'll_tab_container'");
    target.ll_tab_container = finder.castView(view, R.id.l0, "field 'll_tab_container'");
    view = finder.findRequiredView(source, R.id.uw, "field 'view_tab_list_bg' and method 'onClick'");
    target.view_tab_list_bg = view;
    // The debouncing listener lets a quick burst of taps reach onClick once, not as repeated hide
    // or new-tab actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.np, "field 'rv_tab_list'");
    target.rv_tab_list = finder.castView(view, R.id.np, "field 'rv_tab_list'");
    // R.id.n8 and R.id.jm are only wired for clicks and have no field.
    view = finder.findRequiredView(source, R.id.n8, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.jm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.ll_tab_container = null;
    target.view_tab_list_bg = null;
    target.rv_tab_list = null;
  }
}
