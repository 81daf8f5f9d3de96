/*
 * Holds the icon, title and badge views of one shortcut row, looked up once by id.
 */
package com.sysazo.downloader.activity.home.shortcut.add.pager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import phx.hot.video.downloader.R;

public class ShortCutViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView title;
    public ImageView badge;

    /**
     * findViewById returns null for an id that is absent from the row layout, so any of these
     * fields can be null.
     */
    public ShortCutViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.ol);
        title = itemView.findViewById(R.id.om);
        badge = itemView.findViewById(R.id.oe);
    }
}
