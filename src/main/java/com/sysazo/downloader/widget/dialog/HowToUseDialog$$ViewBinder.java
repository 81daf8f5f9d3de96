/*
 * Binds HowToUseDialog's pager and dot row from source by id, casting each to its field type.
 * unbind sets both fields back to null.
 */
package com.sysazo.downloader.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import phx.hot.video.downloader.R;

public class HowToUseDialog$$ViewBinder<T extends HowToUseDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the id is absent, so the bind fails rather than leaving the
    // field null.
    target.guide_view_pager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.fn, "field 'guide_view_pager'"), R.id.fn, "field 'guide_view_pager'");
    target.dotView = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl, "field 'dotView'"), R.id.fl, "field 'dotView'");
  }

  @Override
  public void unbind(T target) {
    target.guide_view_pager = null;
    target.dotView = null;
  }
}
