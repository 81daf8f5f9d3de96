/*
 * Binds the five @Bind fields of CTabListAdapter.TabListViewHolder from a row view and clears them
 * again. bind looks up each id as a required view, passing a field description for the error
 * reported when the view is absent, and casts the view to the field's type. tab_item_close needs
 * no cast because it is a plain View. unbind sets every field back to null.
 */
package com.sysazo.downloader.activity.tab;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import phx.hot.video.downloader.R;

public class CTabListAdapter$TabListViewHolder$$ViewBinder<T extends CTabListAdapter.TabListViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.ll_tab_list_item = finder.castView((View) finder.findRequiredView(source, R.id.l1, "field 'll_tab_list_item'"), R.id.l1, "field 'll_tab_list_item'");
        target.iv_tab_icon = finder.castView((View) finder.findRequiredView(source, R.id.jl, "field 'iv_tab_icon'"), R.id.jl, "field 'iv_tab_icon'");
        target.tv_tab_item = finder.castView((View) finder.findRequiredView(source, R.id.tp, "field 'tv_tab_item'"), R.id.tp, "field 'tv_tab_item'");
        target.tab_item_close = (View) finder.findRequiredView(source, R.id.qa, "field 'tab_item_close'");
        target.iv_tab_item_close = finder.castView((View) finder.findRequiredView(source, R.id.jo, "field 'iv_tab_item_close'"), R.id.jo, "field 'iv_tab_item_close'");
    }

    @Override
    public void unbind(T target) {
        target.ll_tab_list_item = null;
        target.iv_tab_icon = null;
        target.tv_tab_item = null;
        target.tab_item_close = null;
        target.iv_tab_item_close = null;
    }
}
