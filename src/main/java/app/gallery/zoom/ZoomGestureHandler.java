/*
 * Each touch event goes first to a ScaleGestureDetector, whose onScale passes the factor and focus
 * point to the listener cast to ZoomAttacher.GestureCallback, and then to handleTouchAction. That
 * method tracks one active pointer and turns moves past the touch slop into translations of the
 * attacher's transformMatrix. It also decides whether the parent view may intercept, and on
 * release fast enough it starts a fling through the attacher's FlingRunnable. The stored pointer
 * position, the VelocityTracker and the active pointer index are shared across events, so calls
 * must follow the gesture's event order.
 */
package app.gallery.zoom;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * Handles the touch events of a zoomable image: pinch scaling, dragging and flinging.
 */
public class ZoomGestureHandler {

    /**
     * Last x of the active pointer, used as the origin for the next move delta; it is set on DOWN,
     * on each move while dragging, on UP, and on a pointer switch.
     */
    public float axisX;

    public float axisY;
    /**
     * Obtained on each DOWN and recycled and set to null on UP or CANCEL, so it is null between
     * gestures.
     */
    public VelocityTracker velocityTracker;
    /**
     * Becomes true once movement reaches touchSlop and is cleared only by the next DOWN.
     */
    public boolean isDragging;

    /**
     * -1 means no pointer is being tracked.
     */
    public int activePointerId = -1;
    /**
     * Recomputed at the end of each handled event, so getActiveX and getActiveY read the index
     * found for the previous event.
     */
    public int activePointerIndex = 0;

    public final ScaleGestureDetector scaleDetector;
    public ZoomListener listener;
    /**
     * Scaled to screen density, in pixels per second; it is compared with the larger of the two
     * release velocities.
     */
    public final float minFlingVelocity;
    public final float touchSlop;

    /**
     * The listener must be a ZoomAttacher.GestureCallback, since the scale, drag and fling paths
     * all cast it to that type.
     */
    public ZoomGestureHandler(Context context, ZoomListener listener) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();

        touchSlop = configuration.getScaledTouchSlop();

        this.listener = listener;

        ScaleGestureDetector.OnScaleGestureListener scaleGestureDetectorListener =
                new ScaleGestureDetector.OnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        final float scaleFactor = detector.getScaleFactor();
                        // Returning false here tells the detector the event was not handled, so it
                        // keeps accumulating until a finite factor arrives.
                        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                            return false;
                        ((ZoomAttacher.GestureCallback) ZoomGestureHandler.this.listener).onScale(scaleFactor,
                                detector.getFocusX(), detector.getFocusY());

                        return true;
                    }

                    @Override
                    public boolean onScaleBegin(ScaleGestureDetector detector) {
                        // Returning true lets the detector proceed with the pinch; false would end
                        // it at once.
                        return true;
                    }

                    @Override
                    public void onScaleEnd(ScaleGestureDetector detector) {

                    }

                };

        scaleDetector = new ScaleGestureDetector(context, scaleGestureDetectorListener);
    }


    /**
     * Falls back to the first pointer's x when reading at the stored index throws.
     */
    public final float getActiveX(MotionEvent ev) {
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    public final float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    /**
     * The scale detector sees the event first so isScaling reflects this event before dragging is
     * decided; an IllegalArgumentException is swallowed and the event is still reported as
     * consumed.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        try {

            scaleDetector.onTouchEvent(ev);

            return handleTouchAction(ev);
        } catch (IllegalArgumentException e) {
            return true;
        }
    }

    public final boolean handleTouchAction(MotionEvent ev) {
        int action = ev.getAction();
        // Masking strips the pointer-index bits, so a multi-touch POINTER_UP matches its case.
        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0);

                velocityTracker = VelocityTracker.obtain();
                if (null != velocityTracker) {
                    velocityTracker.addMovement(ev);
                }
                axisX = getActiveX(ev);
                axisY = getActiveY(ev);
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                final float x = getActiveX(ev);
                final float y = getActiveY(ev);
                final float dx = x - axisX;
                final float dy = y - axisY;
                if (!isDragging) {
                    // Distance is measured from the DOWN point until dragging starts, e.g. with
                    // slop 16, dx 10 and dy 12 give about 15.6 and no drag, while dy 13 gives
                    // about 16.4 and starts one.
                    isDragging = Math.sqrt((dx * dx) + (dy * dy))
                            >= touchSlop;
                }
                if (isDragging) {
                    ZoomAttacher attacher = ((ZoomAttacher.GestureCallback) listener).attacher;
                    // No translation while a pinch is in progress, so dragging does not fight the
                    // scale gesture.
                    if (!ZoomAttacher.getGestureHandler(attacher).isScaling()) {
                        ZoomAttacher.prepareDrag(attacher);
                        attacher.transformMatrix.postTranslate(dx, dy);
                        attacher.applyMatrix();
                        // let the parent take over only when the image reached an edge in the drag direction
                        ViewParent parent = attacher.imageView.getParent();
                        // With intercept allowed and not blocked, scrollEdge 2 releases the parent
                        // for any direction, 0 only for dx of at least 1 and 1 only for dx of at
                        // most -1; other cases leave the parent untouched. Without that permission
                        // the parent is told not to intercept.
                        if (attacher.allowParentIntercept && !ZoomAttacher.getGestureHandler(attacher).isScaling()
                                && !attacher.blockParentIntercept) {
                            int scrollEdge = attacher.scrollEdge;
                            if ((scrollEdge == 2 || scrollEdge == 0 && dx >= 1.0F || attacher.scrollEdge == 1 && dx <= -1.0F)
                                    && parent != null) {
                                parent.requestDisallowInterceptTouchEvent(false);
                            }
                        } else if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    // The origin advances only while dragging, so after the slop each move
                    // translates by the step since the previous event.
                    axisX = x;
                    axisY = y;
                    if ((velocityTracker != null)) {
                        velocityTracker.addMovement(ev);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops the pointer and the tracker without flinging.
                activePointerId = -1;
                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                if (isDragging) {
                    if (null != velocityTracker) {
                        axisX = getActiveX(ev);
                        axisY = getActiveY(ev);

                        // Compute velocity within the last 1000ms
                        velocityTracker.addMovement(ev);

                        // Units of 1000 ms give velocities in pixels per second.
                        velocityTracker.computeCurrentVelocity(1000);
                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker
                                .getYVelocity();

                        // If the velocity is greater than minVelocity, perform a fling
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            ZoomAttacher attacher = ((ZoomAttacher.GestureCallback) listener).attacher;
                            attacher.flingRunnable = attacher.new FlingRunnable(attacher.imageView.getContext());
                            ZoomAttacher.FlingRunnable flingRunnable = ZoomAttacher.getFlingRunnable(attacher);
                            int viewWidth = attacher.getImageViewWidth(attacher.imageView);
                            int viewHeight = attacher.getImageViewHeight(attacher.imageView);
                            // Negated because the scroller works on offsets such as -rect.left,
                            // which shrink as the finger moves right.
                            int velocityX = (int) -vX;
                            int velocityY = (int) -vY;
                            // fling from the current offset, bounded by the displayed image
                            RectF rect = attacher.getDisplayRect();
                            if (rect != null) {
                                // Offset into the image, e.g. left -200, width 1500 and view 1000
                                // give startX 200 and range 0 to 500; an image no wider than the
                                // view pins the range at startX so there is no horizontal motion.
                                int startX = Math.round(-rect.left);
                                int minX;
                                int maxX;
                                if (viewWidth < rect.width()) {
                                    maxX = Math.round(rect.width() - viewWidth);
                                    minX = 0;
                                } else {
                                    maxX = startX;
                                    minX = maxX;
                                }
                                int startY = Math.round(-rect.top);
                                int minY;
                                int maxY;
                                if (viewHeight < rect.height()) {
                                    maxY = Math.round(rect.height() - viewHeight);
                                    minY = 0;
                                } else {
                                    maxY = startY;
                                    minY = maxY;
                                }
                                flingRunnable.currentX = startX;
                                flingRunnable.currentY = startY;
                                // The scroller is not started when startX equals maxX and startY
                                // equals maxY, as when the image fits the view on both axes.
                                if (startX != maxX || startY != maxY) {
                                    flingRunnable.scroller.fling(startX, startY, velocityX, velocityY,
                                            minX, maxX, minY, maxY, 0, 0);
                                }
                            }
                            // Posting to the image view runs the runnable on the UI thread after
                            // this event returns.
                            attacher.imageView.post(ZoomAttacher.getFlingRunnable(attacher));
                        }
                    }
                }

                // Recycle Velocity Tracker
                if (null != velocityTracker) {
                    // Recycled on every UP, whether or not a fling started.
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // Extracts the index of the pointer that left from the action bits.
                final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK)
                        >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(newPointerIndex);
                    // Resetting the origin to the new pointer keeps the next move delta from
                    // jumping by the distance between fingers.
                    axisX = ev.getX(newPointerIndex);
                    axisY = ev.getY(newPointerIndex);
                }
                break;
        }
        // Without an active id it looks up id 0; findPointerIndex gives -1 when the id is absent,
        // and reads that throw are covered by the fallback in getActiveX and getActiveY.
        activePointerIndex = ev
                .findPointerIndex(activePointerId != -1 ? activePointerId : 0);

        // Always consuming keeps the rest of the gesture's events coming to this handler.
        return true;

    }

    /**
     * True while the detector has a pinch in progress; the drag path uses it to skip translation
     * and parent intercept.
     */
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }
}
