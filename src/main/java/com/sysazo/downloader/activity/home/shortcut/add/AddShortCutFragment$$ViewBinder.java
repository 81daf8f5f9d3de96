/*
 * ButterKnife binder that finds the tab layout and the view pager in the inflated view and assigns
 * them to the fragment's fields. findRequiredView throws if either id is missing from the layout.
 */
package com.sysazo.downloader.activity.home.shortcut.add;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.sysazo.downloader.widget.CommonTabLayout;

import phx.hot.video.downloader.R;

public class AddShortCutFragment$$ViewBinder<T extends AddShortCutFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bv, "field 'commonTabLayout'");
    target.commonTabLayout = finder.castView(view, R.id.bv, "field 'commonTabLayout'");
    view = finder.findRequiredView(source, R.id.bw, "field 'shortCutViewPager'");
    target.shortCutViewPager = finder.castView(view, R.id.bw, "field 'shortCutViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.commonTabLayout = null;
    target.shortCutViewPager = null;
  }
}
