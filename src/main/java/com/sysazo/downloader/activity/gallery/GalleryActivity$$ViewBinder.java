/*
 * Binds GalleryActivity's pager, toolbar, bottom bar, button and overlay views. bind looks up each
 * required view in the source, casts it to the target field's type and stores it, and unbind sets
 * the same eight fields back to null. No click listeners are attached here; GalleryActivity wires
 * them itself once storage permission is granted.
 */
package com.sysazo.downloader.activity.gallery;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sysazo.downloader.activity.gallery.view.GalleryViewPager;

import phx.hot.video.downloader.R;

public class GalleryActivity$$ViewBinder<T extends GalleryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mGalleryViewPager = finder.castView(finder.findRequiredView(source, R.id.uz, "field 'mGalleryViewPager'"), R.id.uz, "field 'mGalleryViewPager'");
    target.mToolBarLeft = finder.castView(finder.findRequiredView(source, R.id.ib, "field 'mToolBarLeft'"), R.id.ib, "field 'mToolBarLeft'");
    target.mTitle = finder.castView(finder.findRequiredView(source, R.id.sc, "field 'mTitle'"), R.id.sc, "field 'mTitle'");
    target.mToolBar = finder.castView(finder.findRequiredView(source, R.id.ew, "field 'mToolBar'"), R.id.ew, "field 'mToolBar'");
    target.mBottomBarLeft = finder.castView(finder.findRequiredView(source, R.id.i9, "field 'mBottomBarLeft'"), R.id.i9, "field 'mBottomBarLeft'");
    target.mBottomBarRight = finder.castView(finder.findRequiredView(source, R.id.i_, "field 'mBottomBarRight'"), R.id.i_, "field 'mBottomBarRight'");
    // mBottomBar is declared as a plain View, so the found view is stored without a cast.
    target.mBottomBar = finder.findRequiredView(source, R.id.ev, "field 'mBottomBar'");
    target.mCling = finder.castView(finder.findRequiredView(source, R.id.ia, "field 'mCling'"), R.id.ia, "field 'mCling'");
  }

  /**
   * After unbinding, the null checks on these fields in onBackPressed and onGalleryClick treat the
   * views as absent.
   */
  @Override public void unbind(T target) {
    target.mGalleryViewPager = null;
    target.mToolBarLeft = null;
    target.mTitle = null;
    target.mToolBar = null;
    target.mBottomBarLeft = null;
    target.mBottomBarRight = null;
    target.mBottomBar = null;
    target.mCling = null;
  }
}
