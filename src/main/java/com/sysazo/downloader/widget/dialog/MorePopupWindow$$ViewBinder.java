/*
 * Connects MorePopupWindow to its inflated layout. It binds the cb_pc_mode check box and puts a
 * click listener on each of eleven views, every one forwarding to the target's single onClick,
 * which tells them apart by view id. Each listener is a DebouncingOnClickListener, so a rapid
 * repeat click is ignored. findRequiredView throws, naming the quoted field or method, if any of
 * these ids is missing from the source. unbind clears only the check box field.
 */
package com.sysazo.downloader.widget.dialog;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import phx.hot.video.downloader.R;

public class MorePopupWindow$$ViewBinder<T extends MorePopupWindow> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cx, "field 'cb_pc_mode'");
    target.cb_pc_mode = finder.castView(view, R.id.cx, "field 'cb_pc_mode'");
    // Every remaining binding follows one pattern: look up the view, then install a listener whose
    // doClick passes the clicked view on unchanged. The ids here must therefore match the cases in
    // the target's onClick switch, or a click falls through to its default branch and only
    // dismisses.
    view = finder.findRequiredView(source, R.id.sp, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.si, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sk, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sj, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sl, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sr, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.so, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sq, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sm, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sn, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Its case in onClick posts EVT_TOOLBOX_FIND_IN_PAGE instead of opening a screen.
    view = finder.findRequiredView(source, R.id.more_find_in_page, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field is nulled; the installed listeners keep referencing the target for as long as
   * their views hold them.
   */
  @Override
  public void unbind(T target) {
    target.cb_pc_mode = null;
  }
}
