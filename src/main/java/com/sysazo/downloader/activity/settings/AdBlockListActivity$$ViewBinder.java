/*
 * ButterKnife binder that fills AdBlockListActivity's header, list, tools-bar and delete-button
 * fields from the layout. Taps on the delete button and on the id bound only to a method both go
 * to target.onClick, which tells them apart by id. unbind clears the four fields.
 */
package com.sysazo.downloader.activity.settings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sysazo.downloader.widget.TitleBarView;

import phx.hot.video.downloader.R;

public class AdBlockListActivity$$ViewBinder<T extends AdBlockListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.qj, "field 'cv_header_view'");
    target.cv_header_view = finder.castView(view, R.id.qj, "field 'cv_header_view'");
    view = finder.findRequiredView(source, R.id.ng, "field 'rv_ad_block_list'");
    target.rv_ad_block_list = finder.castView(view, R.id.ng, "field 'rv_ad_block_list'");
    view = finder.findRequiredView(source, R.id.kc, "field 'll_ad_block_tools'");
    target.ll_ad_block_tools = finder.castView(view, R.id.kc, "field 'll_ad_block_tools'");
    // This view is stored as a field, so the activity can enable or disable it, and also gets a
    // click handler.
    view = finder.findRequiredView(source, R.id.r9, "field 'tv_ad_delete' and method 'onClick'");
    target.tv_ad_delete = finder.castView(view, R.id.r9, "field 'tv_ad_delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // No field is kept for this view; its tap reaches onClick, which toggles edit mode for it.
    view = finder.findRequiredView(source, R.id.r8, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.cv_header_view = null;
    target.rv_ad_block_list = null;
    target.ll_ad_block_tools = null;
    target.tv_ad_delete = null;
  }
}
