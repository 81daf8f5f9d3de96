/*
 * An image view that always measures square, using the width it is offered as its height too.
 */
package com.sysazo.downloader.activity.gallery.view;

import android.content.Context;
import android.util.AttributeSet;

import com.sysazo.downloader.widget.RoundImageView;

public class GalleryImageView extends RoundImageView {
    public GalleryImageView(Context context) {
        super(context);
    }

    public GalleryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first pass only finds the offered width. getDefaultSize with a 0 minimum takes the
        // spec's size when the mode is AT_MOST or EXACTLY.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        // Passing the same exact spec for both axes yields a square. A 300-pixel column, for
        // example, gives a 300 by 300 view.
        int measureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        super.onMeasure(measureSpec,measureSpec);
    }
}
