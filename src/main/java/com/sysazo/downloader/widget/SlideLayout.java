package com.sysazo.downloader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import app.config.AppSettings;

import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.EventUtil;

/**
 * Page container that turns a horizontal swipe into navigation: a swipe to the right posts 4018
 * (back) while back is possible, a swipe to the left posts 4019 (forward) while forward is
 * possible. Swipes work only while both the global switch (the slide setting) and the gesture
 * flag (off while the video drawer is open) are on.
 */
public class SlideLayout extends FrameLayout {

    public boolean globalSwitch;
    public boolean gestureEnable = true;
    public boolean canGoBack;
    public boolean canGoForward;
    public float downX;
    public float downY;
    public boolean sliding;
    public final int touchSlop;

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        globalSwitch = AppSettings.isSlideEnabled();
    }

    public void setGlobalSwitch(boolean on) {
        this.globalSwitch = on;
    }

    public void setGestureEnable(boolean enable) {
        this.gestureEnable = enable;
    }

    public void setCanGoBack(boolean canGoBack) {
        this.canGoBack = canGoBack;
    }

    public boolean isCanGoBack() {
        return canGoBack;
    }

    public void setCanGoForward(boolean canGoForward) {
        this.canGoForward = canGoForward;
    }

    public boolean isCanGoForward() {
        return canGoForward;
    }

    public final boolean isSlideOn() {
        return globalSwitch && gestureEnable;
    }

    /**
     * Takes over a gesture that moves mostly sideways by more than twice the touch slop towards a
     * direction that can be navigated.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isSlideOn()) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                sliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop * 2 && Math.abs(dx) > Math.abs(dy) * 2
                        && (dx > 0 ? canGoBack : canGoForward)) {
                    sliding = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * A taken-over swipe navigates when it is released at least a quarter of the width away from
     * where it started.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!sliding) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            sliding = false;
            float dx = ev.getX() - downX;
            if (Math.abs(dx) >= getWidth() / 4f) {
                if (dx > 0 && canGoBack) {
                    EventUtil.post(EventConstants.EVT_PAGE_GO_BACK);
                } else if (dx < 0 && canGoForward) {
                    EventUtil.post(EventConstants.EVT_PAGE_GO_FORWARD);
                }
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            sliding = false;
        }
        return true;
    }
}
