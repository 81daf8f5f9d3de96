/*
 * Connects the tab fragment's layout to its fields and its click handling. bind looks up each
 * required view by resource id through the ButterKnife finder, casts it to the type of the field
 * it fills and stores it on the target. For six of those views it also installs a debouncing click
 * listener that forwards to the target's single OnClick method. unbind sets every field that bind
 * filled back to null, so bind must have run against the inflated layout before any of these
 * fields are read.
 */
package com.sysazo.downloader.activity.tab;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import phx.hot.video.downloader.R;

/**
 * Typed on T so it can bind BTabFragment or any subclass of it. It writes the target's fields
 * directly, so those fields have to stay reachable from this class.
 */
public class BTabFragment$$ViewBinder<T extends BTabFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description when the id is absent from source.
        // castView then converts the found view to the field's declared type, for example
        // RelativeLayout for layout_tab_list.
        target.layout_tab_list=finder.castView(finder.findRequiredView(source,R.id.layout_tab_list,"field 'layout_tab_list'"),R.id.layout_tab_list,"field 'layout_tab_list'");
        target.mRecyclerView=finder.castView(finder.findRequiredView(source,R.id.rv_tab_list,"field 'mRecyclerView'"),R.id.rv_tab_list,"field 'mRecyclerView'");
        target.rvp_indicator=finder.castView(finder.findRequiredView(source,R.id.rvp_indicator,"field 'rvp_indicator'"),R.id.rvp_indicator,"field 'rvp_indicator'");
        target.recycler_grid_view=finder.castView(finder.findRequiredView(source,R.id.recycler_grid_view,"field 'recycler_grid_view'"),R.id.recycler_grid_view,"field 'recycler_grid_view'");
        // The same local is reused for each clickable view, so the one looked-up instance receives
        // both the field assignment and the listener.
        View view=null;
        view=finder.findRequiredView(source,R.id.rl_tab_cancle,"field 'rlTabCancle' and method 'OnClick'");
        target.rlTabCancle=finder.castView(view,R.id.rl_tab_cancle,"field 'rlTabCancle'");
        // The listener filters out clicks that arrive in quick succession, so a rapid double tap
        // reaches OnClick once. target is final so that the anonymous listener can capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view routes to the same OnClick, which tells the views apart by
                // comparing them against the bound fields. The field is therefore assigned before
                // its listener is attached.
                target.OnClick(v);
            }
        });
        // The add, delete, list-form, grid-form and incognito buttons below repeat the cancel
        // pattern: look up, cast, then attach a listener forwarding to OnClick.
        view=finder.findRequiredView(source,R.id.rl_tab_add,"field 'rlTabAdd' and method 'OnClick'");
        target.rlTabAdd=finder.castView(view,R.id.rl_tab_add,"field 'rlTabAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view=finder.findRequiredView(source,R.id.rl_del_tab_btn,"field 'delTabButton' and method 'OnClick'");
        target.delTabButton=finder.castView(view,R.id.rl_del_tab_btn,"field 'delTabButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // rl_tab_root is cast to the custom TabLayoutLayer, which the fragment later uses to
        // switch Back interception on and off.
        target.rl_tab_root=finder.castView(finder.findRequiredView(source,R.id.rl_tab_root,"field 'rl_tab_root'"),R.id.rl_tab_root,"field 'rl_tab_root'");
        view=finder.findRequiredView(source,R.id.iv_tab_list_form,"field 'iv_tab_list_form' and method 'OnClick'");
        target.iv_tab_list_form=finder.castView(view,R.id.iv_tab_list_form,"field 'iv_tab_list_form'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view=finder.findRequiredView(source,R.id.iv_tab_grid_form,"field 'iv_tab_grid_form' and method 'OnClick'");
        target.iv_tab_grid_form=finder.castView(view,R.id.iv_tab_grid_form,"field 'iv_tab_grid_form'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // iv_tab_add and iv_tab_incognito are bound only as fields, without a listener. Taps on
        // the incognito area arrive through rl_tab_incognito instead.
        target.iv_tab_add=finder.castView(finder.findRequiredView(source,R.id.iv_tab_add,"field 'iv_tab_add'"),R.id.iv_tab_add,"field 'iv_tab_add'");
        target.iv_tab_incognito=finder.castView(finder.findRequiredView(source,R.id.iv_tab_incognito,"field 'iv_tab_incognito'"),R.id.iv_tab_incognito,"field 'iv_tab_incognito'");
        view=finder.findRequiredView(source,R.id.rl_tab_incognito,"field 'rl_tab_incognito' and method 'OnClick'");
        target.rl_tab_incognito=finder.castView(view,R.id.rl_tab_incognito,"field 'rl_tab_incognito'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // These three fields are plain View, so no cast is needed.
        target.view_left_gap=finder.findRequiredView(source,R.id.view_left_gap,"field 'view_left_gap'");
        target.view_right_gap=finder.findRequiredView(source,R.id.view_right_gap,"field 'view_right_gap'");
        target.colorView=finder.findRequiredView(source,R.id.tab_incognito_bg_color,"field 'colorView'");
    }

    /**
     * Clears the same sixteen fields that bind assigned, so the target no longer holds the views
     * once they are torn down.
     */
    @Override
    public void unbind(T target) {
        target.layout_tab_list = null;
        target.mRecyclerView = null;
        target.rvp_indicator = null;
        target.recycler_grid_view = null;
        target.rlTabCancle = null;
        target.rlTabAdd = null;
        target.delTabButton = null;
        target.rl_tab_root = null;
        target.iv_tab_list_form = null;
        target.iv_tab_grid_form = null;
        target.iv_tab_add = null;
        target.iv_tab_incognito = null;
        target.rl_tab_incognito = null;
        target.view_left_gap = null;
        target.view_right_gap = null;
        target.colorView = null;
    }
}
