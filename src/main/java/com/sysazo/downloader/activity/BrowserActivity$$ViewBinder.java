/*
 * Looks up the three views BrowserActivity needs by resource id and stores them in its public
 * fields. Each one goes through findRequiredView and then castView, so a missing view or one of
 * the wrong type fails with the quoted field name in the message.
 */
package com.sysazo.downloader.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.sysazo.downloader.widget.BrowserRootLayoutView;
import com.sysazo.downloader.widget.SlideLayout;

import phx.hot.video.downloader.R;

public class BrowserActivity$$ViewBinder<T extends BrowserActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.nf, "field 'root_layout'");
        target.root_layout = (BrowserRootLayoutView) finder.castView(view, R.id.nf, "field 'root_layout'");
        view = (View) finder.findRequiredView(source, R.id.k1, "field 'layout_container'");
        target.layout_container = (FrameLayout) finder.castView(view, R.id.k1, "field 'layout_container'");
        view = (View) finder.findRequiredView(source, R.id.pj, "field 'slide_layout'");
        target.slide_layout = (SlideLayout) finder.castView(view, R.id.pj, "field 'slide_layout'");
    }

    /**
     * Clears the same three fields that bind set, so the target keeps no view references after it
     * is unbound.
     */
    @Override
    public void unbind(T target) {
        target.root_layout = null;
        target.layout_container = null;
        target.slide_layout = null;
    }
}
