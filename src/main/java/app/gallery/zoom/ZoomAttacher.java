/*
 * The view always shows baseMatrix followed by transformMatrix. Every change (pinch step, double
 * tap, fling step, layout change) edits transformMatrix, then applyMatrix re-centres it or pins it
 * to the view edges and hands the product to the ImageView. getScale reads only transformMatrix,
 * so the 1x..3x limits are relative to the fitted image, not to the drawable's pixels. onTouch
 * gives each event first to ZoomGestureHandler, then to the GestureDetector, and a new touch stops
 * any fling. update must run again whenever the drawable or the view's size changes, since the fit
 * is computed from both.
 */
package app.gallery.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * Makes an ImageView zoomable. The image is first fitted to the view (base matrix); pinches,
 * drags and flings (through ZoomGestureHandler) change transformMatrix on top of it, kept between
 * 1x and 3x and inside the view's edges. A double tap toggles 1x / 1.75x; a single tap performs
 * the view's click. While the image rests at a horizontal edge, a drag past that edge is left to
 * the parent (the pager).
 */
public class ZoomAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

    public static final float MIN_SCALE = 1.0f;
    public static final float MID_SCALE = 1.75f;
    public static final float MAX_SCALE = 3.0f;

    /**
     * Values of scrollEdge, set by checkMatrixBounds: the horizontal view edges the image
     * currently touches. EDGE_BOTH also covers an image no wider than the view.
     */
    public static final int EDGE_NONE = -1;
    public static final int EDGE_LEFT = 0;
    public static final int EDGE_RIGHT = 1;
    public static final int EDGE_BOTH = 2;

    public ImageView imageView;
    /**
     * baseMatrix holds the fit-to-view transform and transformMatrix the user's zoom and pan in
     * view coordinates. drawMatrix is the reused product returned by getDrawMatrix, and
     * matrixValues is scratch space for getScale.
     */
    public final Matrix baseMatrix = new Matrix();
    public final Matrix transformMatrix = new Matrix();
    public final Matrix drawMatrix = new Matrix();
    public final RectF displayRect = new RectF();
    public final float[] matrixValues = new float[9];
    public boolean allowParentIntercept = true;
    public boolean blockParentIntercept = false;
    public int scrollEdge = EDGE_BOTH;
    public FlingRunnable flingRunnable;
    public ZoomGestureHandler gestureHandler;
    public GestureDetector gestureDetector;

    public ZoomAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        imageView.addOnLayoutChangeListener(this);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        Context context = imageView.getContext();
        gestureHandler = new ZoomGestureHandler(context, new GestureCallback(this));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                ZoomAttacher.this.imageView.performClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // From below 1.75x (e.g. 1x) the factor is 1.75. From 1.75x or more (e.g. 2.4x)
                // the target is 1x and the factor is 1/2.4, so a double tap on a deep zoom returns
                // to the fit.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                scaleBy(target / getScale(), e.getX(), e.getY());
                return true;
            }
        });
        update();
    }

    public static ZoomGestureHandler getGestureHandler(ZoomAttacher attacher) {
        return attacher.gestureHandler;
    }

    /**
     * A drag takes over from a fling that is still running.
     */
    public static void prepareDrag(ZoomAttacher attacher) {
        if (attacher.flingRunnable != null) {
            attacher.flingRunnable.cancelFling();
        }
    }

    public static FlingRunnable getFlingRunnable(ZoomAttacher attacher) {
        return attacher.flingRunnable;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (imageView.getDrawable() == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = v.getParent();
            if (parent != null) {
                // A new touch first claims the gesture from the parent and stops a running fling,
                // so the finger takes over the image.
                parent.requestDisallowInterceptTouchEvent(true);
            }
            prepareDrag(this);
        }
        boolean wasScaling = gestureHandler.isScaling();
        boolean wasDragging = gestureHandler.isDragging;
        boolean handled = gestureHandler.onTouchEvent(ev);
        boolean didntScale = !wasScaling && !gestureHandler.isScaling();
        boolean didntDrag = !wasDragging && !gestureHandler.isDragging;
        // True only when the handler neither was nor became scaling or dragging during this event.
        blockParentIntercept = didntScale && didntDrag;
        if (gestureDetector.onTouchEvent(ev)) {
            handled = true;
        }
        return handled;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            update();
        }
    }

    /**
     * Fits the current drawable into the view and drops any zoom; call after the image changes.
     */
    public void update() {
        updateBaseMatrix(imageView.getDrawable());
        transformMatrix.reset();
        applyMatrix();
    }

    public final void updateBaseMatrix(Drawable drawable) {
        baseMatrix.reset();
        if (drawable == null) {
            return;
        }
        float viewWidth = getImageViewWidth(imageView);
        float viewHeight = getImageViewHeight(imageView);
        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        // Before the first layout the view size is 0, and a drawable without intrinsic size
        // reports -1. The base then stays identity until onLayoutChange calls update again.
        if (viewWidth <= 0 || viewHeight <= 0 || drawableWidth <= 0 || drawableHeight <= 0) {
            return;
        }
        RectF src = new RectF(0, 0, drawableWidth, drawableHeight);
        RectF dst = new RectF(0, 0, viewWidth, viewHeight);
        // CENTER fits the whole image and centres it: a 2000x1000 drawable in a 1000x1000 view is
        // scaled by 0.5 to 1000x500 and moved down 250.
        baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
    }

    public float getScale() {
        transformMatrix.getValues(matrixValues);
        // This is the length of the matrix's first column, which equals the x scale even if the
        // matrix were rotated; for a plain 2x scale it is sqrt(4+0)=2.
        return (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X]
                + matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
    }

    /**
     * Scales around (focusX, focusY), keeping the result between MIN_SCALE and MAX_SCALE.
     */
    public void scaleBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        // At 3x a pinch factor of 1.5 clamps to 3, equals the current scale and returns without
        // touching the matrix.
        float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
        if (scale <= 0 || target == scale) {
            return;
        }
        // postScale about the focus keeps the point under the fingers fixed on screen; applyMatrix
        // then pulls the edges back in.
        transformMatrix.postScale(target / scale, target / scale, focusX, focusY);
        applyMatrix();
    }

    public Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(transformMatrix);
        return drawMatrix;
    }

    /**
     * Keeps the image inside the view, then shows it.
     */
    public void applyMatrix() {
        checkMatrixBounds();
        imageView.setImageMatrix(getDrawMatrix());
    }

    public final void checkMatrixBounds() {
        RectF rect = getDisplayRect(getDrawMatrix());
        if (rect == null) {
            return;
        }
        float height = rect.height(), width = rect.width();
        float deltaX = 0, deltaY = 0;
        int viewHeight = getImageViewHeight(imageView);
        // Vertically, an image no taller than the view is centred; a taller one is only pushed so
        // that no gap shows at the top or bottom.
        if (height <= viewHeight) {
            deltaY = (viewHeight - height) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }
        int viewWidth = getImageViewWidth(imageView);
        // In a 1000 px wide view, an 800 px image with left 50 gets deltaX 50 so it is centred at
        // 100. A 1500 px image with left 100 gets deltaX -100 and EDGE_LEFT.
        if (width <= viewWidth) {
            deltaX = (viewWidth - width) / 2 - rect.left;
            scrollEdge = EDGE_BOTH;
        } else if (rect.left >= 0) {
            deltaX = -rect.left;
            scrollEdge = EDGE_LEFT;
        } else if (rect.right <= viewWidth) {
            deltaX = viewWidth - rect.right;
            scrollEdge = EDGE_RIGHT;
        } else {
            scrollEdge = EDGE_NONE;
        }
        transformMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * This may shift transformMatrix without updating the ImageView. The returned rect is the
     * shared displayRect field, overwritten by the next call.
     */
    public RectF getDisplayRect() {
        checkMatrixBounds();
        return getDisplayRect(getDrawMatrix());
    }

    public final RectF getDisplayRect(Matrix matrix) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(displayRect);
        return displayRect;
    }

    public int getImageViewWidth(ImageView imageView) {
        return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    }

    public int getImageViewHeight(ImageView imageView) {
        return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    }

    /**
     * Receives the pinch steps of ZoomGestureHandler.
     */
    public static class GestureCallback implements ZoomListener {
        public ZoomAttacher attacher;

        public GestureCallback(ZoomAttacher attacher) {
            this.attacher = attacher;
        }

        /**
         * Each incremental pinch factor goes through scaleBy, so the 1x..3x clamp and the bounds
         * check hold during the gesture.
         */
        public void onScale(float scaleFactor, float focusX, float focusY) {
            attacher.scaleBy(scaleFactor, focusX, focusY);
        }
    }

    /**
     * Moves the image along the scroller's fling, one step per frame. The scroller works in
     * scroll offsets (currentX/currentY), the opposite of the image's movement.
     */
    public class FlingRunnable implements Runnable {
        public final OverScroller scroller;
        public int currentX;
        public int currentY;

        public FlingRunnable(Context context) {
            scroller = new OverScroller(context);
        }

        public void cancelFling() {
            scroller.forceFinished(true);
        }

        @Override
        public void run() {
            if (scroller.isFinished()) {
                return;
            }
            if (scroller.computeScrollOffset()) {
                int newX = scroller.getCurrX();
                int newY = scroller.getCurrY();
                // The image moves opposite to the scroll offset: going from currentX 100 to newX
                // 130 translates by -30. The first step measures from currentX/currentY, so they
                // must hold the fling's start offsets.
                transformMatrix.postTranslate(currentX - newX, currentY - newY);
                applyMatrix();
                currentX = newX;
                currentY = newY;
                // The runnable is reposted for the next frame while computeScrollOffset reports
                // progress; once it returns false the chain stops.
                imageView.postOnAnimation(this);
            }
        }
    }
}
