package com.sysazo.downloader.activity.tab;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid of tab cards (the grid form of the tab page), spanCount columns.
 */
public class TGridLayoutManager extends GridLayoutManager {

    public TGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
