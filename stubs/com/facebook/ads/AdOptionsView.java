package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for Facebook Audience Network's ad choices view (the SDK is not served by any registry
 * here): an empty LinearLayout in the given orientation.
 */
public class AdOptionsView extends LinearLayout {

    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }

    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout adLayout) {
        this(context, ad, adLayout, Orientation.HORIZONTAL, 0);
    }

    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout adLayout,
                         Orientation orientation, int iconSizeDp) {
        super(context);
        setOrientation(orientation == Orientation.VERTICAL ? VERTICAL : HORIZONTAL);
    }
}
