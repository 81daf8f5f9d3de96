package com.sysazo.music.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Round album cover with a drop shadow that turns like a record while music plays: one turn every
 * 20 s. stop pauses the turn where it is, resume continues it, reset puts it back upright.
 */
public class ShadowImageView extends AppCompatImageView {

    public static final long TURN_DURATION = 20000;

    public ObjectAnimator rotateAnimator;

    public ShadowImageView(Context context) {
        this(context, null);
    }

    public ShadowImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setElevation(8 * getResources().getDisplayMetrics().density);
        rotateAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        rotateAnimator.setDuration(TURN_DURATION);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
    }

    public void startRotation() {
        rotateAnimator.cancel();
        rotateAnimator.start();
    }

    public void stopRotation() {
        rotateAnimator.pause();
    }

    /**
     * Continues a paused turn, or starts one if none has begun.
     */
    public void resumeRotation() {
        if (rotateAnimator.isStarted()) {
            rotateAnimator.resume();
        } else {
            rotateAnimator.start();
        }
    }

    public void resetRotation() {
        rotateAnimator.cancel();
        setRotation(0f);
    }

    @Override
    protected void onDetachedFromWindow() {
        rotateAnimator.cancel();
        super.onDetachedFromWindow();
    }
}
