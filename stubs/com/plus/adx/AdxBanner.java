package com.plus.adx;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the adx cross-promotion banner (the library is not served by any registry here): a
 * FrameLayout whose load shows nothing, so the banner stays empty.
 */
public class AdxBanner extends FrameLayout {

    public AdxBanner(Context context) {
        super(context);
    }

    public AdxBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the banner: no ad is ever served, so nothing is added.
     */
    public void d() {
    }
}
