/*
 * ButterKnife binder for the custom tab. It assigns the title and website fields and the two clear
 * buttons, and routes clicks from the clear buttons and the add view to the fragment's onClick.
 * Every click goes through a DebouncingOnClickListener, so rapid repeated taps are dropped.
 */
package com.sysazo.downloader.activity.home.shortcut.add.pager;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import phx.hot.video.downloader.R;

public class ShortCutCustomFragment$$ViewBinder<T extends ShortCutCustomFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.op, "field 'et_title'");
    target.et_title = finder.castView(view, R.id.op, "field 'et_title'");
    view = finder.findRequiredView(source, R.id.oq, "field 'et_website'");
    target.et_website = finder.castView(view, R.id.oq, "field 'et_website'");
    // This view is both stored in a field and given the click handler.
    view = finder.findRequiredView(source, R.id.of, "field 'short_cut_del_title' and method 'onClick'");
    target.short_cut_del_title = finder.castView(view, R.id.of, "field 'short_cut_del_title'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.og, "field 'short_cut_del_url' and method 'onClick'");
    target.short_cut_del_url = finder.castView(view, R.id.og, "field 'short_cut_del_url'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view gets only the click handler and has no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.oo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et_title = null;
    target.et_website = null;
    target.short_cut_del_title = null;
    target.short_cut_del_url = null;
  }
}
