/*
 * Fills the three view fields of a fast-link row holder by looking them up in the row layout by
 * id, and clears them again. bind must run before the holder uses those fields, and unbind nulls
 * them so the holder no longer references the views.
 */
package com.sysazo.downloader.activity.search;

import butterknife.ButterKnife;

import phx.hot.video.downloader.R;

public class CSuggestionsAdapter$FastLinkViewHolder$$ViewBinder<T extends CSuggestionsAdapter.FastLinkViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field name if the id is missing from the inflated
        // layout.
        target.iv_search_fastlink = finder.castView(finder.findRequiredView(source, R.id.j0, "field 'iv_search_fastlink'"), R.id.j0, "field 'iv_search_fastlink'");
        target.tv_search_fastlink_title = finder.castView(finder.findRequiredView(source, R.id.t7, "field 'tv_search_fastlink_title'"), R.id.t7, "field 'tv_search_fastlink_title'");
        target.tv_search_fastlink_url = finder.castView(finder.findRequiredView(source, R.id.t8, "field 'tv_search_fastlink_url'"), R.id.t8, "field 'tv_search_fastlink_url'");
    }

    @Override public void unbind(T target) {
        target.iv_search_fastlink = null;
        target.tv_search_fastlink_title = null;
        target.tv_search_fastlink_url = null;
    }
}
