/*
 * A grid view that measures tall enough to lay out every row, rather than a scrollable window's
 * height.
 */
package com.sysazo.downloader.activity.gallery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GalleryGridView extends GridView {
    public GalleryGridView(Context context) {
        super(context);
    }

    public GalleryGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the size within the bits a MeasureSpec leaves for size.
        // AT_MOST with that huge bound lets the grid take the full height of its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
