/*
 * Binds the add-folder screen's title bar, text field and clear button to views found by id. It
 * routes clicks on the clear button and on one other view to the fragment's onClick. unbind nulls
 * the three fields but leaves the listeners attached to the views.
 */
package com.sysazo.downloader.activity.hisfav;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sysazo.downloader.widget.TitleBarView;

import phx.hot.video.downloader.R;

public class AddFolderFragment$$ViewBinder<T extends AddFolderFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void unbind(T target) {
        target.tbr_add_folder = null;
        target.et_add_folder = null;
        target.fl_folder_del = null;
    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.tbr_add_folder = (TitleBarView) finder.castView((View) finder.findRequiredView(source, R.id.qk, "field 'tbr_add_folder'"), R.id.qk, "field 'tbr_add_folder'");
        target.et_add_folder = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.e9, "field 'et_add_folder'"), R.id.e9, "field 'et_add_folder'");
        View view = (View) finder.findRequiredView(source, R.id.eu, "field 'fl_folder_del' and method 'onClick'");
        target.fl_folder_del = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // double tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.cl, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
}
