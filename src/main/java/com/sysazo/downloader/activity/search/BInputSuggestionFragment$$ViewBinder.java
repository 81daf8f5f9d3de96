/*
 * ButterKnife binder for BInputSuggestionFragment: bind finds the suggestions RecyclerView and the
 * copy TextView by id and assigns them to the fragment's fields. It also attaches a click listener
 * to the copy view that forwards to the fragment's onClick. unbind sets both fields back to null
 * but leaves that listener on the view.
 */
package com.sysazo.downloader.activity.search;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import phx.hot.video.downloader.R;

public class BInputSuggestionFragment$$ViewBinder<T extends BInputSuggestionFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.nl, "field 'rv_input_suggestion'");
        target.rv_input_suggestion = (RecyclerView) finder.castView(view, R.id.nl, "field 'rv_input_suggestion'");
        // Failure to find the id ends binding with an error that names both the field and the
        // onClick method.
        view = (View) finder.findRequiredView(source, R.id.t6, "field 'tv_search_copy' and method 'onClick'");
        target.tv_search_copy = (TextView) finder.castView(view, R.id.t6, "field 'tv_search_copy'");
        // ButterKnife's DebouncingOnClickListener drops further clicks until it re-enables on the
        // main thread, so a quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.rv_input_suggestion = null;
        target.tv_search_copy = null;
    }
}
