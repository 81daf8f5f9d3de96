/*
 * Clickable text span that draws its text underlined in a given color and passes taps to an
 * optional listener.
 */
package com.sysazo.downloader.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.ColorInt;

import app.utils.ResourceUtils;

import phx.hot.video.downloader.R;

public class ClickColorSpan extends ClickableSpan {
    public OnClickListener listener;

    /**
     * This theme-color default is always overwritten, because the only constructor assigns the
     * color argument.
     */
    @ColorInt
    public int color = ResourceUtils.getColor(R.color.base_theme_color);

    public ClickColorSpan(@ColorInt int color, OnClickListener listener) {
        this.listener = listener;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        // With a null listener the span still looks like a link but does nothing when tapped.
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(true);
    }

    public interface OnClickListener {
        void onClick(View widget);
    }
}
