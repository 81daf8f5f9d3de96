/*
 * Keeps references to a title, an icon and a divider view found in a row layout, hides the icon as
 * soon as the holder is built, and lets applyTheme recolor the title and divider and set the icon
 * drawable. Any lookup may return null, so every use of these views is guarded.
 */
package com.sysazo.downloader.activity.home.speeddial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.CommonUtils;
import app.utils.ResourceUtils;

import phx.hot.video.downloader.R;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public ImageView iconView;
    public View dividerView;

    public BaseViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.g2);
        iconView = itemView.findViewById(R.id.g1);
        dividerView = itemView.findViewById(R.id.g3);
        View content = itemView.findViewById(R.id.g4);

        // The icon starts hidden here, and applyTheme only sets its drawable without changing its
        // visibility.
        if (iconView != null) {
            iconView.setVisibility(View.GONE);
            CommonUtils.onIconHidden();
        }

    }

    public void applyTheme() {
        if (titleView != null) {
            titleView.setTextColor(ResourceUtils.getColor(R.color.home_color_black_3));
        }
        if (dividerView != null) {
            dividerView.setBackgroundColor(ResourceUtils.getColor(R.color.home_space_color));
        }
        if (iconView != null) {
            iconView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.menu_right_enable_a));
        }
    }
}
