/*
 * ButterKnife binder for the bookmark editing screen. bind looks up each required view by id in
 * the source, casts it and assigns it to the matching public field of the activity. It also wires
 * one view's clicks to the activity's onClick, and unbind clears the fields again.
 * findRequiredView throws when a view is missing, and the quoted field descriptions are what it
 * reports in that case. The target fields must stay public and non-final, because the binder
 * writes them directly.
 */
package com.sysazo.downloader.activity.hisfav;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sysazo.downloader.widget.TitleBarView;

import phx.hot.video.downloader.R;

public class EditBookmarkActivity$$ViewBinder<T extends EditBookmarkActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The id passed to castView must match the one used for the lookup, so that a cast failure
        // names the right field.
        target.tbr_edit_bookmark = (TitleBarView) finder.castView((View)finder.findRequiredView(source, R.id.ql, "field 'tbr_edit_bookmark'"), R.id.ql, "field 'tbr_edit_bookmark'");
        target.et_modify_title = (EditText) finder.castView((View)finder.findRequiredView(source, R.id.ef, "field 'et_modify_title'"), R.id.ef, "field 'et_modify_title'");
        target.et_modify_url = (EditText) finder.castView((View)finder.findRequiredView(source, R.id.eg, "field 'et_modify_url'"), R.id.eg, "field 'et_modify_url'");
        target.modify_del_title = (ImageView) finder.castView((View)finder.findRequiredView(source, R.id.lq, "field 'modify_del_title'"), R.id.lq, "field 'modify_del_title'");
        target.modify_del_url = (ImageView) finder.castView((View)finder.findRequiredView(source, R.id.lr, "field 'modify_del_url'"), R.id.lr, "field 'modify_del_url'");
        target.tv_bookmark_path = (TextView) finder.castView((View)finder.findRequiredView(source, R.id.rd, "field 'tv_bookmark_path'"), R.id.rd, "field 'tv_bookmark_path'");
        View view;
        // Only the view is looked up here, not stored, since the target has no field for it; only
        // its click handler matters.
        view = (View)finder.findRequiredView(source, R.id.n6, "method 'onClick'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        }
        );
    }

    @Override
    public void unbind(T target) {
        // Only the view fields are nulled; the click listener attached in bind stays on its view.
        target.tbr_edit_bookmark = null;
        target.et_modify_title = null;
        target.et_modify_url = null;
        target.modify_del_title = null;
        target.modify_del_url = null;
        target.tv_bookmark_path = null;
    }
}
