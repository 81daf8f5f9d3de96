/*
 * Draws a bar whose filled part grows from the left edge in proportion to the stored progress,
 * redrawing on every setProgress.
 */
package com.sysazo.downloader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import phx.hot.video.downloader.R;

/**
 * Thin page-loading bar: fills progress percent (0-100) of its width in the theme colour.
 */
public class WebViewProgressBar extends View {

    public int progress;
    public final Paint paint = new Paint();

    public WebViewProgressBar(Context context) {
        this(context, null);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(getResources().getColor(R.color.base_theme_color));
    }

    /**
     * Values outside 0-100 are clamped.
     */
    public void setProgress(int progress) {
        // Example: 150 is stored as 100 and -5 as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The filled width is width * progress / 100; for example, 1080 px at 40 gives 432 px.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
