/*
 * Supplies grid cells for a list of download items. Each cell shows the item's image, loaded from
 * its URL, and a selection marker whose selected state mirrors the item's flag. The public
 * editMode flag decides whether that marker is visible, and viewMode is copied into each holder.
 * Callers change downloadBeans and these flags directly, so the grid only reflects them when it
 * next asks for views. Views are reused through a holder stored as each view's tag.
 */
package com.sysazo.downloader.activity.gallery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sysazo.downloader.DownloadBean;
import com.sysazo.downloader.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import phx.hot.video.downloader.R;

public class DownloadImageGirdAdapter extends BaseAdapter {

    public boolean editMode;
    public int viewMode;
    public List<DownloadBean> downloadBeans;

    public DownloadImageGirdAdapter() {
        downloadBeans = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return downloadBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return downloadBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;
        // A new cell is inflated and its holder bound only once. Reused cells recover the holder
        // from the tag set here, so that tag must always hold an ImageViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.d4,parent,false);
            holder = new ImageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        DownloadBean downloadBean = downloadBeans.get(position);
        ImageUtil.loadUrl(holder.mImageView, downloadBean.getUrl(), R.color.gallery_text_color,true);
        holder.mode = viewMode;
        // Selection and visibility are set on every call because a reused cell may still carry the
        // previous item's state.
        holder.mCheckbox.setSelected(downloadBean.isSelected());
        if (editMode) {
            holder.mCheckbox.setVisibility(View.VISIBLE);
        } else {
            holder.mCheckbox.setVisibility(View.GONE);
        }
        return convertView;
    }

    public static class ImageViewHolder {
        @Bind(R.id.hv)
        public ImageView mImageView;
        @Bind(R.id.hu)
        public ImageView mCheckbox;

        public int mode;

        public ImageViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
