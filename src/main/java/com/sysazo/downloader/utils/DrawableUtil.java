package com.sysazo.downloader.utils;

import android.graphics.drawable.Drawable;

/**
 * Drawable conversions.
 */
public class DrawableUtil {

    /** PNG bytes of the drawable at its own size (its bitmap when it has one). */
    public static byte[] drawableToBytes(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        return ImageUtil.getBytesFromBitmap(ImageUtil.toBitmap(drawable));
    }
}
