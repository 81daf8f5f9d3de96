/*
 * Binds the activity's manage-list RecyclerView field and releases it on unbind. findRequiredView
 * makes bind fail if the layout lacks that view, and clearing the field on unbind drops the
 * reference to the view.
 */
package com.sysazo.downloader.activity.home.speeddial;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import phx.hot.video.downloader.R;

public class ManageHomePageActivity$$ViewBinder<T extends ManageHomePageActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.nm, "field 'rv_manage_home_page'");
        target.rv_manage_home_page = finder.castView(view, R.id.nm, "field 'rv_manage_home_page'");
    }

    @Override
    public void unbind(T target) {
        target.rv_manage_home_page = null;
    }
}
