/*
 * Looks up the icon, title, url and choose-button views of a suggestion row by id and stores them
 * in the holder's fields, then nulls them all on unbind. The holder's constructor binds before it
 * attaches its click listeners, so these fields are set by the time it uses them.
 */
package com.sysazo.downloader.activity.search;

import butterknife.ButterKnife;

import phx.hot.video.downloader.R;

public class CSuggestionsAdapter$SuggestionViewHolder$$ViewBinder<T extends CSuggestionsAdapter.SuggestionViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.iv_suggestion_icon = finder.castView(finder.findRequiredView(source, R.id.jf, "field 'iv_suggestion_icon'"), R.id.jf, "field 'iv_suggestion_icon'");
        target.tv_suggestion_title = finder.castView(finder.findRequiredView(source, R.id.to, "field 'tv_suggestion_title'"), R.id.to, "field 'tv_suggestion_title'");
        target.tv_suggest_url = finder.castView(finder.findRequiredView(source, R.id.tn, "field 'tv_suggest_url'"), R.id.tn, "field 'tv_suggest_url'");
        // The choose button is looked up too because the holder attaches its own click listener to
        // it.
        target.iv_suggestion_choose = finder.castView(finder.findRequiredView(source, R.id.je, "field 'iv_suggestion_choose'"), R.id.je, "field 'iv_suggestion_choose'");
    }

    @Override public void unbind(T target) {
        target.iv_suggestion_icon = null;
        target.tv_suggestion_title = null;
        target.tv_suggest_url = null;
        target.iv_suggestion_choose = null;
    }
}
