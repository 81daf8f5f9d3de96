/*
 * Wires seven views from the fragment's layout into its public fields, and clears them again. bind
 * looks up each view by id under source through the finder, which requires the view to be present,
 * and then casts it to the field's type. unbind sets the same seven fields back to null.
 */
package com.sysazo.downloader.activity.web;

import android.view.View;

import butterknife.ButterKnife;

import phx.hot.video.downloader.R;

public class WebFragment$$ViewBinder<T extends com.sysazo.downloader.activity.web.WebFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair does a lookup and then a cast; the quoted text only names the target field, so
        // a failure message can say which view was missing or had the wrong type.
        view = finder.findRequiredView(source, R.id.bx, "field 'address_bar'");
        target.address_bar = finder.castView(view, R.id.bx, "field 'address_bar'");
        view = finder.findRequiredView(source, R.id.f7, "field 'fl_web_parent'");
        target.fl_web_parent = finder.castView(view, R.id.f7, "field 'fl_web_parent'");
        view = finder.findRequiredView(source, R.id.f5, "field 'fl_web_container'");
        target.fl_web_container = finder.castView(view, R.id.f5, "field 'fl_web_container'");
        view = finder.findRequiredView(source, R.id.mj, "field 'pb_progress'");
        target.pb_progress = finder.castView(view, R.id.mj, "field 'pb_progress'");
        view = finder.findRequiredView(source, R.id.v2, "field 'web_loading_view'");
        target.web_loading_view = finder.castView(view, R.id.v2, "field 'web_loading_view'");
        view = finder.findRequiredView(source, R.id.e1, "field 'drawer_layout'");
        target.drawer_layout = finder.castView(view, R.id.e1, "field 'drawer_layout'");
        view = finder.findRequiredView(source, R.id.v0, "field 'vs_download_video'");
        target.vs_download_video = finder.castView(view, R.id.v0, "field 'vs_download_video'");
    }

    @Override
    public void unbind(T target) {
        // Releases the fragment's references to the views, so bind must run again before any of
        // these fields is used.
        target.address_bar = null;
        target.fl_web_parent = null;
        target.fl_web_container = null;
        target.pb_progress = null;
        target.web_loading_view = null;
        target.drawer_layout = null;
        target.vs_download_video = null;
    }
}
