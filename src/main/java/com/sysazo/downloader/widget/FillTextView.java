/*
 * Placeholder text view: with text it draws normally, and with empty text it splits its measured
 * height into getMaxLines() equal rows and fills one inset bar per row with a resource color. The
 * last bar is half width, shifted right by a quarter width when gravity is centered.
 */
package com.sysazo.downloader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import app.utils.ResourceUtils;

import phx.hot.video.downloader.R;

/**
 * Draws placeholder bars for each line while the text is empty.
 */
public class FillTextView extends AppCompatTextView {

    public Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FillTextView(Context context) {
        super(context);
    }

    public FillTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reused on every draw so onDraw doesn't allocate.
     */
    public Rect rect = new Rect();

    public FillTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        CharSequence text = getText();
        if (TextUtils.isEmpty(text)) {
            int height = getMeasuredHeight();
            int width = getMeasuredWidth();
            // One bar is drawn per allowed line; zero or negative counts draw nothing.
            int lineMaxCount = getMaxLines();
            fillPaint.setColor(ResourceUtils.getColor(R.color.home_news_default_color));
            for (int i = 0; i < lineMaxCount; i++) {
                int gravity = getGravity();
                // Only an exact CENTER or CENTER_HORIZONTAL counts as centered; combined flags
                // such as CENTER_HORIZONTAL|TOP don't.
                boolean isCenter = gravity == Gravity.CENTER || getGravity() == Gravity.CENTER_HORIZONTAL;
                int sp = 0;
                // Centered views shift only the last bar by a quarter width, so with width 400 the
                // half-width bar runs from 100 to 300.
                if (isCenter && i == lineMaxCount - 1) {
                    sp = width / 4;
                }
                // Each bar is inset by a quarter of its row at top and bottom: height 120 with 3
                // lines gives 40-pixel rows, so row 0's bar runs from 10 to 30.
                int eachHeight = height / lineMaxCount;
                int dp3 = eachHeight / 4;
                int top = i * eachHeight + dp3;
                int right = width + sp;
                if (i == lineMaxCount - 1) {
                    right = width / 2 + sp;
                }
                int bottom = (i + 1) * eachHeight - dp3;
                rect.set(sp, top, right, bottom);
                canvas.drawRect(rect, fillPaint);
            }
        } else {
            super.onDraw(canvas);
        }
    }
}
