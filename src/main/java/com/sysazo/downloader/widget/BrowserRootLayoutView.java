/*
 * Root layout that can be told to take every touch away from its children, with a one-second
 * timeout that switches this interception off on its own.
 */
package com.sysazo.downloader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.utils.ErrorLogger;

public class BrowserRootLayoutView extends RelativeLayout {

    public boolean intercepting = false;
    public long interceptTimestamp;

    public BrowserRootLayoutView(Context context) {
        super(context);
    }

    public BrowserRootLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrowserRootLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isInterceptTouch() {
        return intercepting;
    }

    /**
     * Each call restarts the timer, so interception lasts about 1000 ms after the latest call.
     */
    public void setInterceptTouch(boolean intercepting) {
        this.intercepting = intercepting;
        this.interceptTimestamp = System.currentTimeMillis();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The timeout is checked only when the next touch arrives: set at t=0, a touch at t=1500
        // ms clears the flag and falls through to normal dispatch. Math.abs also expires it if the
        // clock moved back by more than a second.
        if (intercepting && Math.abs(System.currentTimeMillis() - interceptTimestamp) > 1000) {
            intercepting = false;
            ErrorLogger.d("BrowserRootLayoutView self set as false");
        }

        if (intercepting) {
            ErrorLogger.d("BrowserRootLayoutView intercept touch is false");
            // Returning true takes the gesture from the child views and sends it to this layout's
            // own onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
