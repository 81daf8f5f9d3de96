package app.tabs;

import android.content.res.Configuration;
import android.view.View;

import app.utils.DisplayUtils;

/** Holds the size and open/close state of a sliding panel. */
public class SlidingPanel {

    /** Lifecycle hooks fired during open/close animations. */
    public interface PanelListener {

        void onOpenStart();

        void onOpenEnd();

        void onCloseEnd();

        void onCloseStart();
    }

    /** Open/closed state of a panel. */
    public enum PanelState {
        OPEN,
        CLOSE
    }

    /**
     * Computed once when the class loads.
     */
    public static final float PADDING = DisplayUtils.dpToPx(6.0f);

    public View panelView;
    public float panelWidth;
    public float panelHeight = 0.0f;
    public int halfWidth;
    public int halfHeight = 0;
    public float widthRatio = 0.0f;
    public float heightRatio = 0.0f;

    /**
     * False only while an open or close animation is running.
     */
    public boolean idle = true;
    public PanelState state = PanelState.CLOSE;
    public PanelListener listener = null;

    /**
     * Without a view the screen size is used; sizes are swapped to match the orientation, and any
     * other orientation value keeps them as measured.
     */
    public void updateSize(int orientation) {
        float height;
        float width;
        if (panelView != null) {
            width = panelView.getWidth();
            height = panelView.getHeight();
        } else {
            width = DisplayUtils.getScreenWidth();
            height = DisplayUtils.getScreenHeight();
        }
        // Swap so the sizes match the requested orientation
        if ((orientation == Configuration.ORIENTATION_PORTRAIT && width > height)
                || (orientation == Configuration.ORIENTATION_LANDSCAPE && height > width)) {
            float temp = width;
            width = height;
            height = temp;
        }
        panelWidth = width;
        panelHeight = height;
        // Truncated to int, so odd sizes round down: width 1081 gives halfWidth 540 and widthRatio
        // 540/1081, about 0.4995.
        halfWidth = (int) (width * 0.5f);
        halfHeight = (int) (height * 0.5f);
        widthRatio = halfWidth / width;
        heightRatio = halfHeight / height;
    }

    /** Half of the screen width left beside a half-width panel, minus padding on both sides. */
    public float getOffset() {
        // Example: width 1080 gives (1080 - 540) / 2 = 270, then minus two PADDING.
        float width = DisplayUtils.getScreenWidth();
        float value = (width - (width * 0.5f)) / 2.0f;
        return value - (PADDING * 2.0f);
    }
}
