/*
 * Binds the single date label of a sticky section header holder from the header layout and clears
 * it on unbind; a header layout without that id makes bind fail and name tv_date.
 */
package com.sysazo.downloader.activity.download;

import android.view.View;

import butterknife.ButterKnife;

import phx.hot.video.downloader.R;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("all")
public class DownloadListFragment$HeaderHolder$$ViewBinder<T extends DownloadListFragment.HeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rm, "field 'tv_date'");
    target.tv_date = finder.castView(view, R.id.rm, "field 'tv_date'");
  }

  @Override public void unbind(T target) {
    target.tv_date = null;
  }
}
