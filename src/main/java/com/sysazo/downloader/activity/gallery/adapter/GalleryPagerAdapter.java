/*
 * Pages full-screen image views over a copied list of download items, loading each page from the
 * item's file URI. It uses the GIF loader when the MIME type contains "gif". Pages the pager
 * destroys are kept in recycledViews and are taken first by instantiateItem, which resets the
 * image and layout before loading. A page gets its click listener only when first created, and
 * that listener forwards to clickListener. Because getItemPosition always answers POSITION_NONE,
 * setDownloadBeans makes every page rebuild.
 */
package com.sysazo.downloader.activity.gallery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.sysazo.downloader.DownloadBean;
import com.sysazo.downloader.activity.gallery.view.photoview.PhotoView;
import com.sysazo.downloader.utils.ImageUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GalleryPagerAdapter extends PagerAdapter {

    public List<DownloadBean> downloadBeans;
    /**
     * Holds detached pages waiting for reuse, oldest first. clearRecycled empties it.
     */
    public LinkedList<PhotoView> recycledViews;
    public GalleryClickListener clickListener;

    public GalleryPagerAdapter(Context context) {
        downloadBeans = new ArrayList<>();
        recycledViews = new LinkedList<>();
    }

    public void setDownloadBeans(List<DownloadBean> downloadBeans){
        this.downloadBeans.clear();
        // The items are copied, so later changes to the caller's list do not reach the pager until
        // this is called again.
        this.downloadBeans.addAll(downloadBeans);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PhotoView view = (PhotoView)object;
        container.removeView(view);
        recycledViews.add(view);
    }

    @Override
    public int getCount() {
        return downloadBeans!=null?downloadBeans.size():0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        PhotoView contentView;
        // Reused views already carry their click listener from creation, so only brand-new views
        // get one.
        if (recycledViews.size() != 0) {
            contentView = recycledViews.removeFirst();
        } else {
            contentView = new PhotoView(container.getContext());
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onGalleryClick(v);
                }
            });
        }
        // Clearing first keeps a reused page from showing the previous item's image while the new
        // one loads.
        contentView.setImageDrawable(null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        DownloadBean bean = downloadBeans.get(position);
        String url = bean.getFileUri();
        // For example, a MIME type of image/gif takes the GIF path, while a null MIME type falls
        // through to the plain loader.
        if (bean.getMimeType() != null && bean.getMimeType().contains("gif")) {
            ImageUtil.loadUriAsGif(contentView, url, android.R.color.transparent,false);
        } else {
            ImageUtil.loadUrl(contentView,url,android.R.color.transparent,false);
        }
        container.addView(contentView);
        return contentView;
    }

    public interface GalleryClickListener {
        void onGalleryClick(View view);
    }

    public void clearRecycled() {
        recycledViews.clear();
    }

    public void setClickListener(GalleryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemPosition(Object object) {// POSITION_NONE makes notifyDataSetChanged refresh the pages
        return POSITION_NONE;
    }
}
