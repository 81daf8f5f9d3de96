package com.plus.admedia;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad-media library's ad container (not served by any registry here): a
 * FrameLayout that ad loaders fill. The loaders never fill, so it stays empty.
 */
public class AdContainerView extends FrameLayout {

    public AdContainerView(Context context) {
        super(context);
    }

    public AdContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Makes the container visible once an ad has loaded into it.
     */
    public void showAd() {
        setVisibility(VISIBLE);
    }
}
