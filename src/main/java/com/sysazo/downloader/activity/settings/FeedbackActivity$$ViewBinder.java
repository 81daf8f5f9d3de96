/*
 * Binds FeedbackActivity's title, two text inputs, five star images and submit button from the
 * source by id. It routes clicks on the submit button and on the view with id R.id.hg to the
 * activity's onItemClick, which switches on the view id. The star images get no listener here; the
 * activity attaches its own in initView. unbind clears the nine fields but leaves the listeners in
 * place.
 */
package com.sysazo.downloader.activity.settings;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import phx.hot.video.downloader.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted field description if the id is not found in the
    // source, so every one of these views must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.tr, "field 'tv_title_settings'");
    target.tv_title_settings = finder.castView(view, R.id.tr, "field 'tv_title_settings'");
    view = finder.findRequiredView(source, R.id.ec, "field 'et_feedback_content'");
    target.et_feedback_content = finder.castView(view, R.id.ec, "field 'et_feedback_content'");
    view = finder.findRequiredView(source, R.id.ed, "field 'et_feedback_email'");
    target.et_feedback_email = finder.castView(view, R.id.ed, "field 'et_feedback_email'");
    view = finder.findRequiredView(source, R.id.i3, "field 'iv_feedback_star_1'");
    target.iv_feedback_star_1 = finder.castView(view, R.id.i3, "field 'iv_feedback_star_1'");
    view = finder.findRequiredView(source, R.id.i4, "field 'iv_feedback_star_2'");
    target.iv_feedback_star_2 = finder.castView(view, R.id.i4, "field 'iv_feedback_star_2'");
    view = finder.findRequiredView(source, R.id.i5, "field 'iv_feedback_star_3'");
    target.iv_feedback_star_3 = finder.castView(view, R.id.i5, "field 'iv_feedback_star_3'");
    view = finder.findRequiredView(source, R.id.i6, "field 'iv_feedback_star_4'");
    target.iv_feedback_star_4 = finder.castView(view, R.id.i6, "field 'iv_feedback_star_4'");
    view = finder.findRequiredView(source, R.id.i7, "field 'iv_feedback_star_5'");
    target.iv_feedback_star_5 = finder.castView(view, R.id.i7, "field 'iv_feedback_star_5'");
    view = finder.findRequiredView(source, R.id.s8, "field 'tv_feedback_btn' and method 'onItemClick'");
    target.tv_feedback_btn = finder.castView(view, R.id.s8, "field 'tv_feedback_btn'");
    // The listener is debounced, so a quick double tap on the submit button reaches onItemClick
    // once; the activity's submitted flag stops any repeat that still gets through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
    // This view gets a click handler but no field, so unbind has nothing to clear for it, and the
    // activity sees it only as the View passed to onItemClick.
    view = finder.findRequiredView(source, R.id.hg, "method 'onItemClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tv_title_settings = null;
    target.et_feedback_content = null;
    target.et_feedback_email = null;
    target.iv_feedback_star_1 = null;
    target.iv_feedback_star_2 = null;
    target.iv_feedback_star_3 = null;
    target.iv_feedback_star_4 = null;
    target.iv_feedback_star_5 = null;
    target.tv_feedback_btn = null;
  }
}
