/*
 * Horizontal slider drawn on a canvas, with stepCount + 1 evenly spaced stops and a shadowed
 * circular thumb. It shows a small "A" over the first stop, a text label over the third and a
 * large "A" over the last. onSizeChanged computes the stop positions and places the thumb on
 * selectedIndex. onTouchEvent drags the thumb with the finger and, on release, snaps it to the
 * nearest stop and reports that stop's index to the listener. onDraw reads stepPoints, so it needs
 * onSizeChanged to have run and at least three stops to exist.
 */
package com.sysazo.downloader.widget.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.utils.DisplayUtils;
import app.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import phx.hot.video.downloader.R;

/**
 * 字体设置页面的变大变小
 */
public class FontSizeView extends View {

    public OnChangeCallbackListener callbackListener;
    public int lineColor = getResources().getColor(R.color.fontsize_line_color);
    public int lineWidth = DisplayUtils.dpToPx(1.0F);
    public int defaultLineColor = Color.rgb(0x21, 0x21, 0x21);
    public int defaultLineWidth = DisplayUtils.dpToPx(1.0F);
    /**
     * Number of gaps between stops, so there are stepCount + 1 stops, 7 by default.
     */
    public int stepCount = 6;
    public int defaultStepCount = 5;
    public int thumbColor = Color.WHITE;
    /**
     * Stays 0 unless the layout sets its attribute, in which case defaultThumbRadius is the
     * fallback.
     */
    public int thumbRadius;
    public int defaultThumbColor = Color.WHITE;
    public int defaultThumbRadius = DisplayUtils.dpToPx(34.0F);
    /**
     * Current thumb centre in view pixels. Touches overwrite it, and onDraw clamps it and writes
     * it back.
     */
    public float thumbX = 0F;
    public float centerY;
    public int viewHeight;
    public int viewWidth;
    /**
     * 每段之间的距离
     */
    public int stepWidth;
    /**
     * Stop centres, rebuilt on every size change. All of them share the view's middle y.
     */
    public List<Point> stepPoints = new ArrayList<>();
    /**
     * Stop the thumb sits on after layout: 2 by default, changed by the attribute or by
     * setDefaultPosition.
     */
    public int selectedIndex = 2;
    /**
     * Index of the stop chosen at the most recent release.
     */
    public int pressedIndex;
    public int textColor = getResources().getColor(R.color.fontsize_selector_text_color);
    public int smallTextSize = 14;
    public int mediumTextSize = 18;
    public int largeTextSize = 26;
    /**
     * 分割线画笔
     */
    public Paint linePaint;
    /**
     * 滑块画笔
     */
    public Paint thumbPaint;
    /**
     * 大号字体
     */
    public Paint largeTextPaint;
    /**
     * 小号字体
     */
    public Paint smallTextPaint;
    /**
     * 中号字体
     */
    public Paint normalTextPaint;
    /**
     * 中号字体大小
     */
    public String normalSizeLabel = ResourceUtils.getString2(R.string.settings_font_normal_size);
    /**
     * 大号字体的宽度
     */
    public float largeLabelWidth;
    /**
     * 小号字体的宽度
     */
    public float smallLabelWidth;
    /**
     * 中号字体宽度
     */
    public float normalLabelWidth;

    public FontSizeView(Context context) {
        this(context, null);
    }

    public FontSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Each styleable index present in the XML is copied into the field it is paired with here.
        // Attributes that are absent keep the field initializers.
        TypedArray ta = context.obtainStyledAttributes(attrs, phx.hot.video.downloader.R.styleable.FontSizeView);
        int n = ta.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            if (attr == 4) {
                lineColor = ta.getColor(attr, defaultLineColor);
            } else if (attr == 1) {
                thumbColor = ta.getColor(attr, defaultThumbColor);
            } else if (attr == 5) {
                lineWidth = ta.getDimensionPixelSize(attr, defaultLineWidth);
            } else if (attr == 2) {
                thumbRadius = ta.getDimensionPixelSize(attr, defaultThumbRadius);
            } else if (attr == 9) {
                stepCount = ta.getInteger(attr, defaultStepCount);
            } else if (attr == 8) {
                textColor = ta.getColor(attr, textColor);
            } else if (attr == 6) {
                smallTextSize = ta.getInteger(attr, smallTextSize);
            } else if (attr == 7) {
                mediumTextSize = ta.getInteger(attr, mediumTextSize);
            } else if (attr == 0) {
                largeTextSize = ta.getInteger(attr, largeTextSize);
            } else if (attr == 3) {
                selectedIndex = ta.getInteger(attr, selectedIndex);
            }
        }
        ta.recycle();

        // 分割线画笔
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setStrokeWidth(lineWidth);

        // 设置小号字体大小
        smallTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        smallTextPaint.setColor(textColor);
        smallTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Sizes are given in dp and converted to pixels. Each label's measured width is kept so
        // that onDraw can centre the label on its stop.
        smallTextPaint.setTextSize(DisplayUtils.dpToPx(smallTextSize));
        smallLabelWidth = smallTextPaint.measureText("A");

        // 设置大号字体大小
        largeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        largeTextPaint.setColor(textColor);
        largeTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        largeTextPaint.setTextSize(DisplayUtils.dpToPx(largeTextSize));
        largeLabelWidth = largeTextPaint.measureText("A");


        normalTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalTextPaint.setColor(textColor);
        normalTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        normalTextPaint.setTextSize(DisplayUtils.dpToPx(mediumTextSize));
        normalLabelWidth = normalTextPaint.measureText(normalSizeLabel);
        //滑块画笔
        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(thumbColor);
        thumbPaint.setStyle(Paint.Style.FILL);

        // 如果要配置阴影，首先需要关闭硬件加速
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // float radius：阴影模糊半径，值越大阴影越模糊、范围越大。
        // float dx：阴影相对于目标组件的水平偏移量。值越大阴影偏右。
        // float dy：阴影相对于目标组件的竖直偏移量。值越大阴影偏下。
        // int color ：阴影颜色。
        thumbPaint.setShadowLayer(2f, 0, 0, Color.rgb(0x21, 0x21, 0x21));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 小号文字与线的距离
        int textOffset = DisplayUtils.dpToPx(8.0F);
        // Labels are centred on stops 0, 2 and the last by subtracting half their measured width,
        // and they are drawn above the line.
        canvas.drawText("A", stepPoints.get(0).x - smallLabelWidth / 2, viewHeight / 2 - (textOffset + 50), smallTextPaint);
        textOffset = DisplayUtils.dpToPx(8.0F);
        canvas.drawText(normalSizeLabel, stepPoints.get(2).x - normalLabelWidth / 2, viewHeight / 2 - (textOffset + 50), normalTextPaint);
        textOffset = DisplayUtils.dpToPx(7.0F);
        canvas.drawText("A", stepPoints.get(stepPoints.size() - 1).x - largeLabelWidth / 2,
                viewHeight / 2 - (textOffset + 42), largeTextPaint);
        // 左边的起点坐标(x,y)
        float startX = stepPoints.get(0).x;
        float startY = viewHeight / 2 + 13;
        // 右边的终点坐标(x,y)
        float endX = stepPoints.get(stepPoints.size() - 1).x + 1;
        float endY = viewHeight / 2 + 14;

        // 画主要线段（起点，终点，画笔）
        canvas.drawLine(startX, startY, endX, endY, linePaint);

        // 画分段的点
        for (Point point : stepPoints) {
            canvas.drawLine(point.x + 1, viewHeight / 2 + 3, point.x + 1, viewHeight / 2 + 13, linePaint);
        }

        // 画触摸点
        if (thumbX < thumbRadius) {
            thumbX = thumbRadius;
        }

        if (thumbX > viewWidth - thumbRadius) {
            thumbX = viewWidth - thumbRadius;
        }
        // 滑块(x坐标,y坐标,半径,画笔)
        canvas.drawCircle(thumbX + 1, centerY + 14, thumbRadius, thumbPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        centerY = viewHeight / 2;
        // Stops start at thumbRadius and sit stepWidth apart, so a thumb at either end fits inside
        // the view. For example, width 705, radius 50 and six steps give (705 - 100) / 6 = 100 by
        // integer division, with stops at 50, 150, ..., 650 and the 5 leftover pixels on the
        // right.
        stepWidth = (viewWidth - thumbRadius * 2) / stepCount; // 最小的一段距离
        stepPoints.clear();
        for (int i = 0; i <= stepCount; i++) { // 等距算出 stepCount+1 个分段点
            stepPoints.add(new Point(thumbRadius + stepWidth * i, viewHeight / 2));
        }
        // selectedIndex must lie within 0..stepCount here, otherwise get throws.
        thumbX = stepPoints.get(selectedIndex).x;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The thumb follows the raw touch x on every event, and only onDraw limits it.
        thumbX = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                // For example, with stops at 50, 150 and 250 and a release at 210, the distances
                // are 160, 60 and 40, so index 2 is chosen and the thumb moves to 250.
                float upX = thumbX;
                // 把离抬起坐标最近的段点的坐标在获取到，找到并停到它
                Point nearestPoint = null;
                float nearestDistance = Float.MAX_VALUE;
                for (int i = 0; i < stepPoints.size(); i++) {
                    Point point = stepPoints.get(i);
                    // Snaps to the closest stop, preferring the lower one on a tie.
                    // selectedIndex is never updated here, so a later size
                    // change moves the thumb back to it.
                    if (Math.abs(point.x - upX) < nearestDistance) {
                        nearestDistance = Math.abs(point.x - upX);
                        nearestPoint = point;
                        pressedIndex = i;
                    }
                }
                if (nearestPoint != null) {
                    thumbX = stepPoints.get(pressedIndex).x;
                    invalidate();
                }
                // The listener fires on every release, even when the chosen stop has not changed.
                if (callbackListener != null) {
                    callbackListener.onChangeListener(pressedIndex);
                }
                break;
        }
        // Returning true for every event keeps this view receiving the rest of the gesture.
        return true;
    }

    public void setChangeCallbackListener(OnChangeCallbackListener onChangeCallbackListener) {
        this.callbackListener = onChangeCallbackListener;
    }

    /**
     * Caps the index at stepCount, so 9 with six steps becomes 6, and the caller must pass a
     * non-negative value. thumbX is not moved here, so the thumb reaches the new stop only on the
     * next onSizeChanged.
     */
    public void setDefaultPosition(int position) {
        selectedIndex = position > stepCount ? stepCount : position;
        if (null != callbackListener) {
            callbackListener.onChangeListener(selectedIndex);
        }
        invalidate();

    }

    public interface OnChangeCallbackListener {
        void onChangeListener(int position);

    }

}
