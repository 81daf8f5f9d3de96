package com.plus.adx;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the adx cross-promotion list (the library is not served by any registry here): a
 * FrameLayout whose load shows nothing, so the list stays empty.
 */
public class AdxListView extends FrameLayout {

    public AdxListView(Context context) {
        super(context);
    }

    public AdxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the list: no ad is ever served, so nothing is added.
     */
    public void loadAd() {
    }
}
