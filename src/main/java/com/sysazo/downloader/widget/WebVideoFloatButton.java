/*
 * Attaches a caller-supplied view to an activity's root ViewGroup as a draggable button, placed
 * first at the bottom right, and handles its touches. Dragging moves it with view.layout within
 * the screen, between a top limit and 78 dp above the bottom. On release the spot is saved as
 * top-left margins and, for a real drag with snapping on, a 200 ms animation slides it to the
 * nearer side. Builder gathers activity, view, root, size, padding and the snap flag, and create
 * checks the required ones. The view's tag holds a Boolean availability flag written by
 * setVisibility along with the matching image and read by isAvailable.
 */
package com.sysazo.downloader.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.utils.DisplayUtils;
import app.utils.ResourceUtils;

import phx.hot.video.downloader.R;

public class WebVideoFloatButton implements View.OnTouchListener {
    public Builder builder;
    /**
     * Raw position of the previous event; each move applies only the step since then.
     */
    public int lastRawX;
    public int lastRawY;
    /**
     * Raw position at ACTION_DOWN, compared on release to decide whether the gesture was a drag.
     */
    public int touchDownX;
    public int touchDownY;
    /**
     * Display size in pixels from the activity's metrics, refreshed by reSetSize.
     */
    public int screenWidth;
    public int screenHeight;
    public int topLimit; //顶部可移动的限制位置
    /**
     * Set only on release, when the finger ended more than 5 px from the down point on either
     * axis. onTouch returns it, so only a drag's final up is consumed and a tap still reaches the
     * view's own click handling.
     */
    public boolean moved = false;

    /**
     * Returns before attaching when the activity is already destroyed, leaving the view unattached
     * and without a touch listener.
     */
    public WebVideoFloatButton(Builder builder) {
        this.builder = builder;
        if (getActivity() == null) {
            throw new NullPointerException("the activity is null");
        }

        if (getDragView() == null) {
            throw new NullPointerException("the dragView is null");
        }
        if (builder.activity.isDestroyed()) {
            return;
        }

        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager!=null) {
            DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }

        int padding = builder.padding;
        int size = builder.size;
        // Start position: bottom-right gravity, right margin equal to padding and a fixed 60 px
        // bottom margin.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.bottomMargin = 60;
        params.rightMargin = padding;
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        Builder.rootViewOf(builder).addView(getDragView(), params);

        getDragView().setOnTouchListener(this);
    }

    /**
     * 创建拖拽视图
     *
     * @return 拖拽视图对象
     */
    public static WebVideoFloatButton create(Builder builder) {

        if (builder == null) {
            throw new NullPointerException("the param builder is null when execute method createDragView");
        }
        if (builder.activity == null) {
            throw new NullPointerException("the activity is null");
        }

        if (builder.dragView == null) {
            throw new NullPointerException("the view is null");
        }

        return new WebVideoFloatButton(builder);
    }

    /**
     * Square params of builder.size with default gravity, so the view is placed purely by its left
     * and top margins.
     */
    public final FrameLayout.LayoutParams buildMarginParams(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(builder.size, builder.size);
        params.setMargins(left, top, right, bottom);
        return params;
    }

    /**
     * Side is chosen by the view's centre, e.g. screen 1080, view 120 wide at left 400: centre 460
     * is at most 540, so it goes to left = padding; otherwise to screenWidth minus width minus
     * padding. Each frame replaces the params with margins at the animated left and current top.
     */
    public final void snapToEdge() {
        int left = getDragView().getLeft();
        boolean nearByLeft = getDragView().getLeft() + getDragView().getWidth() / 2 <= screenWidth / 2;
        int targetLeft = nearByLeft ? builder.padding : screenWidth - getDragView().getWidth() - builder.padding;
        ValueAnimator animator = ValueAnimator.ofInt(left, targetLeft);
        animator.setDuration(200);
        animator.setRepeatCount(0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedLeft = (int) animation.getAnimatedValue();
                getDragView().setLayoutParams(buildMarginParams(animatedLeft, getDragView().getTop(), 0, 0));
            }
        });
        animator.start();
    }

    public Activity getActivity() {
        return builder.activity;
    }

    public View getDragView() {
        return builder.dragView;
    }

    public boolean getNeedNearEdge() {
        return builder.needNearEdge;
    }

    public View getRootView() {
        return builder.rootView;
    }

    /**
     * The drag view must be an ImageView here and in setVisibility; a tag never set reads as
     * unavailable.
     */
    public boolean isAvailable() {
        ImageView bt = (ImageView) getDragView();
        if (bt.getTag() instanceof Boolean) {
            return (boolean) bt.getTag();
        }
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                touchDownX = lastRawX = (int) event.getRawX();
                touchDownY = lastRawY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Step since the last event; left is clamped at 0 and, keeping the width, right at
                // screenWidth.
                int dx = (int) event.getRawX() - lastRawX;
                int dy = (int) event.getRawY() - lastRawY;

                int left = view.getLeft() + dx;
                if (left < 0) {
                    left = 0;
                }

                int right = left + view.getWidth();
                if (right > screenWidth) {
                    right = screenWidth;
                    left = right - view.getWidth();
                }

                int top = view.getTop() + dy;
                // Top stays at least 2 px below topLimit and bottom 78 dp above the screen bottom,
                // e.g. 1920 px at density 3 caps bottom at 1686.
                if (top < 2 + topLimit) {
                    top = 2 + topLimit;
                }

                int bottom = top + view.getHeight();

                if (bottom > screenHeight - DisplayUtils.dpToPx(78.0f)) {
                    bottom = screenHeight - DisplayUtils.dpToPx(78.0f);
                    top = bottom - view.getHeight();
                }
                // Moves the view directly without changing its params; ACTION_UP turns the
                // position into margins so a later layout pass keeps it.
                view.layout(left, top, right, bottom);

                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                break;

            case MotionEvent.ACTION_UP:
                int finalLeft = view.getLeft();
                int finalTop = view.getTop();
                // Replaces the bottom-right gravity params with top-left margins matching where
                // the drag left the view.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(builder.size, builder.size);
                params.setMargins(finalLeft, finalTop, 0, 0);
                view.setLayoutParams(params);

                float downMoveX = Math.abs(event.getRawX() - touchDownX);
                float downMoveY = Math.abs(event.getRawY() - touchDownY);
                if (downMoveX > 5.0f || downMoveY > 5.0f) {
                    moved = true;
                }
                if (moved && builder.needNearEdge) {
                    snapToEdge();
                }
                break;
        }
        return moved;
    }

    /**
     * Refreshes the screen size and puts the current params back to the start placement:
     * bottom-right gravity, right margin padding, bottom margin 60 px.
     */
    public void reSetSize() {
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager!=null) {
            DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }

        int padding = builder.padding;
        int size = builder.size;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getDragView().getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        lp.bottomMargin = 60;
        lp.rightMargin = padding;
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
    }

    /**
     * Turning snapping on snaps at once; turning it off leaves the view where it is.
     */
    public void setNeedNearEdge(boolean needNearEdge) {
        builder.needNearEdge = needNearEdge;
        if (builder.needNearEdge) {
            snapToEdge();
        }
    }

    /**
     * Anything but VISIBLE marks the button unavailable and swaps in the _no image; the view
     * itself stays visible.
     */
    public void setVisibility(int visibility) {
        ImageView bt = (ImageView) getDragView();
        if (visibility == View.VISIBLE) {
            bt.setTag(true);
            bt.setImageResource(R.drawable.ic_sniff_video_float);
        } else {
            bt.setTag(false);
            bt.setImageResource(R.drawable.ic_sniff_video_float_no);
        }
    }

    /**
     * Shows the view, then bounces it ±eb vertically, 120 ms per cycle played six times (720 ms).
     */
    public void sharkDownload() {
        if (getDragView() != null) {
            getDragView().setVisibility(View.VISIBLE);
        }
        int length = (int) ResourceUtils.getDimension2(R.dimen.eb);
        ObjectAnimator animator = ObjectAnimator.ofFloat(getDragView(), "translationY", 0, length, 0, -length, 0).setDuration(120);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(5);
        animator.start();
    }

    /**
     * Defaults: WRAP_CONTENT size, no padding, no snapping; activity, view and root must be set
     * before build, since the constructor adds the view to the root.
     */
    public static class Builder {
        public Activity activity;
        public int size;
        public View dragView;
        public ViewGroup rootView;
        public boolean needNearEdge;
        public int padding;

        public Builder() {
            this.size = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.padding = 0;
            this.needNearEdge = false;
        }

        public WebVideoFloatButton build() {
            return WebVideoFloatButton.create(this);
        }

        public Builder setActivity(Activity a) {
            activity = a;
            return this;
        }

        public Builder setNeedNearEdge(boolean needNearEdge) {
            this.needNearEdge = needNearEdge;
            return this;
        }

        public Builder setPadding(int padding) {
            this.padding = padding;
            return this;
        }


        public Builder setRootView(ViewGroup rootView) {
            this.rootView = rootView;
            return this;
        }

        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public Builder setView(View view) {
            this.dragView = view;
            return this;
        }

        public static ViewGroup rootViewOf(Builder builder) {
            return builder.rootView;
        }
    }

}
