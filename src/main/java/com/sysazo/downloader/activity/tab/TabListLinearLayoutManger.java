/*
 * Lays out the tab list as one vertical column in adapter order.
 */
package com.sysazo.downloader.activity.tab;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical list of tabs for TabListFragment.
 */
public class TabListLinearLayoutManger extends LinearLayoutManager {

    public TabListLinearLayoutManger(Context context) {
        // Passing false for reverse layout puts the first tab at the top.
        super(context, VERTICAL, false);
    }
}
