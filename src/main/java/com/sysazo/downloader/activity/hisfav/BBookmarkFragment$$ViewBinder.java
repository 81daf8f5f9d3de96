/*
 * Wires the bookmark fragment's layout to its fields. bind looks up each required view by id and
 * stores it on the target, casting where the field has a narrower type. It also routes five
 * buttons' clicks to the single target.onClick, which tells them apart by id. unbind clears the
 * same eight fields so the fragment keeps no views after teardown. bind must run on an inflated
 * layout before the fragment touches any of these fields.
 */
package com.sysazo.downloader.activity.hisfav;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import phx.hot.video.downloader.R;

public class BBookmarkFragment$$ViewBinder<T extends BBookmarkFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nh, "field 'bookmark_recyclerView'");
    target.bookmark_recyclerView = finder.castView(view, R.id.nh, "field 'bookmark_recyclerView'");
    view = finder.findRequiredView(source, R.id.kf, "field 'll_bookmark_tools'");
    target.ll_bookmark_tools = view;
    view = finder.findRequiredView(source, R.id.n1, "field 'rl_bookmark_folder_bar'");
    target.rl_bookmark_folder_bar = view;
    view = finder.findRequiredView(source, R.id.ue, "field 'v_bookmark_empty'");
    target.v_bookmark_empty = view;
    view = finder.findRequiredView(source, R.id.rb, "field 'tv_add_folder' and method 'onClick'");
    target.tv_add_folder = finder.castView(view, R.id.rb, "field 'tv_add_folder'");
    // Repeat taps that arrive before ButterKnife re-enables its shared debouncer are dropped, so
    // one tap gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mm, "field 'pop_delete' and method 'onClick'");
    target.pop_delete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mo, "field 'pop_modify' and method 'onClick'");
    target.pop_modify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mn, "field 'pop_done' and method 'onClick'");
    target.pop_done = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This id has a click handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rc, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.bookmark_recyclerView = null;
    target.ll_bookmark_tools = null;
    target.rl_bookmark_folder_bar = null;
    target.v_bookmark_empty = null;
    target.tv_add_folder = null;
    target.pop_delete = null;
    target.pop_modify = null;
    target.pop_done = null;
  }
}
