/*
 * Looks up the selector, icon, host name, info text, content container and divider inside one
 * ad-block row and stores them in the view holder's fields, as ButterKnife's binder for that
 * holder. ButterKnife.bind in the holder's constructor applies it, so every row layout must
 * contain all six ids or the lookup fails.
 */
package com.sysazo.downloader.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import phx.hot.video.downloader.R;

public class AdBlockListActivity$AdBlockViewHolder$$ViewBinder<T extends AdBlockListActivity.AdBlockViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hb, "field 'iv_ad_block_selector'");
    target.iv_ad_block_selector = finder.castView(view, R.id.hb, "field 'iv_ad_block_selector'");
    view = finder.findRequiredView(source, R.id.ha, "field 'iv_ad_block_item_icon'");
    target.iv_ad_block_item_icon = finder.castView(view, R.id.ha, "field 'iv_ad_block_item_icon'");
    view = finder.findRequiredView(source, R.id.r6, "field 'tv_ad_block_item_hostname'");
    target.tv_ad_block_item_hostname = finder.castView(view, R.id.r6, "field 'tv_ad_block_item_hostname'");
    view = finder.findRequiredView(source, R.id.r7, "field 'tv_ad_block_item_info'");
    target.tv_ad_block_item_info = finder.castView(view, R.id.r7, "field 'tv_ad_block_item_info'");
    view = finder.findRequiredView(source, R.id.kb, "field 'll_ad_block_content'");
    target.ll_ad_block_content = finder.castView(view, R.id.kb, "field 'll_ad_block_content'");
    view = finder.findRequiredView(source, R.id.uc, "field 'v_ad_item_line'");
    // The divider field is a plain View, so the found view is stored without a cast.
    target.v_ad_item_line = view;
  }

  /**
   * Clears all six references that bind set.
   */
  @Override
  public void unbind(T target) {
    target.iv_ad_block_selector = null;
    target.iv_ad_block_item_icon = null;
    target.tv_ad_block_item_hostname = null;
    target.tv_ad_block_item_info = null;
    target.ll_ad_block_content = null;
    target.v_ad_item_line = null;
  }
}
