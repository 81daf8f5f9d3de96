/*
 * Base for home-screen row holders. A subclass fills in the five public views, and applyTheme
 * recolours them once per night-mode state, keeps that state in a view tag, and then calls the
 * subclass hook.
 */
package com.sysazo.downloader.activity.home.speeddial.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AppSettings;
import app.utils.ResourceUtils;

import phx.hot.video.downloader.R;

public abstract class HomeBaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * None of these views is assigned here. A subclass must set each one before applyTheme runs,
     * since applyTheme dereferences all five.
     */
    public TextView titleView;

    public ImageView iconView;

    public View backgroundView;

    public TextView subtitleView;

    public TextView detailView;



    protected HomeBaseViewHolder(View itemView) {
        super(itemView);
    }

    public void applyTheme() {
        // skip when the view is already styled for the current mode
        if(itemView.getTag(R.id.h0) != null && (boolean) itemView.getTag(R.id.h0) == AppSettings.isNightMode()){
            return;
        }
        // Storing the mode before restyling makes a second call in the same mode return early. A
        // mode switch changes the stored value, so the next call restyles again.
        itemView.setTag(R.id.h0, AppSettings.isNightMode());

        titleView.setTextColor(ResourceUtils.getColor(R.color.home_color_black_3));
        backgroundView.setBackgroundColor(ResourceUtils.getColor(R.color.home_space_color));
        iconView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.menu_right_enable_a));

        subtitleView.setTextColor(ResourceUtils.getColor(R.color.home_color_black_3));
        detailView.setTextColor(ResourceUtils.getColor(R.color.home_color_black_3));

        onStyleApplied();
    }

    // hook for subclasses, called after the theme colours are applied
    public void onStyleApplied(){

    }

}
