/*
 * Wires the two image views of a grid cell holder to views found by id in the given source, and
 * clears both references again on unbind so the holder stops pointing at those views.
 */
package com.sysazo.downloader.activity.gallery.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import phx.hot.video.downloader.R;

public class DownloadImageGirdAdapter$ImageViewHolder$$ViewBinder<T extends DownloadImageGirdAdapter.ImageViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void unbind(T target) {
        target.mImageView = null;
        target.mCheckbox = null;
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The quoted text names the field in the error ButterKnife reports when the view is
        // missing or is not an ImageView.
        target.mImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.hv, "field 'mImageView'"), R.id.hv, "field 'mImageView'");
        target.mCheckbox = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.hu, "field 'mCheckbox'"), R.id.hu, "field 'mCheckbox'");
    }
}
