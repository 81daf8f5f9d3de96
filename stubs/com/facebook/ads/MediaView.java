package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Facebook Audience Network's media view (the SDK is not served by any registry
 * here): a plain FrameLayout that the ad layouts hold. No media is ever played, so the listener
 * is kept but never called.
 */
public class MediaView extends FrameLayout {

    public MediaViewListener listener;

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(MediaViewListener listener) {
        this.listener = listener;
    }
}
