package com.sysazo.downloader.widget.download;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import phx.hot.video.downloader.R;

/**
 * Overlay that plays the "added to downloads" animation: a dot drops in an arc from a start point
 * to the bottom of the view (where the bottom bar's download button sits), then the end listener
 * is called.
 */
public class DownloadAnimView extends View {

    public static final long DURATION = 600;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float pointX;
    public float pointY;
    public boolean drawing;
    public ValueAnimator animator;
    public OnDownLoadAnimEnd onDownLoadAnimEnd;

    public DownloadAnimView(Context context) {
        this(context, null);
    }

    public DownloadAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(getResources().getColor(R.color.base_theme_color));
    }

    public void setOnDownLoadAnimEnd(OnDownLoadAnimEnd onDownLoadAnimEnd) {
        this.onDownLoadAnimEnd = onDownLoadAnimEnd;
    }

    /**
     * Starts the dot at (startX, startY) in this view's coordinates. A running animation is
     * cancelled first (its end listener still runs).
     */
    public void startPointAnim(final int startX, final int startY) {
        if (animator != null) {
            animator.cancel();
        }
        setVisibility(VISIBLE);
        final float endX = getWidth() / 2f;
        final float endY = getHeight();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                // Quadratic arc with its control point above the end point.
                float u = 1 - t;
                pointX = u * u * startX + 2 * u * t * endX + t * t * endX;
                pointY = u * u * startY + 2 * u * t * startY + t * t * endY;
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                drawing = false;
                invalidate();
                if (onDownLoadAnimEnd != null) {
                    onDownLoadAnimEnd.onEnd();
                }
            }
        });
        pointX = startX;
        pointY = startY;
        drawing = true;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawing) {
            canvas.drawCircle(pointX, pointY, 8 * getResources().getDisplayMetrics().density, paint);
        }
    }

    public interface OnDownLoadAnimEnd {
        void onEnd();
    }
}
