/*
 * Binds ExitDialog's annotated members. It finds the required container view in source and casts
 * it into fl_ad_container, and it sends clicks on a second required view to target.onClick through
 * a debouncing listener. unbind clears the field. findRequiredView throws if either id is missing
 * from source.
 */
package com.sysazo.downloader.widget.dialog;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import phx.hot.video.downloader.R;

public class ExitDialog$$ViewBinder<T extends ExitDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The description strings name the field or method in the exception thrown when the view
        // is missing.
        target.fl_ad_container = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.eo, "field 'fl_ad_container'"), R.id.eo, "field 'fl_ad_container'");
        View view;
        view = (View) finder.findRequiredView(source, R.id.s5, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.fl_ad_container = null;
    }
}
