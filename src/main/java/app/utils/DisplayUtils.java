/*
 * Reads display metrics and the system status bar dimension through the application context held
 * by AppContext.
 */
package app.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import app.core.AppContext;

/**
 * 获取屏幕宽高, 状态栏高度, dp 转 px
 */
public class DisplayUtils {

    public static int getScreenWidth() {
        DisplayMetrics dm = AppContext.getInstance().context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight() {
        DisplayMetrics dm = AppContext.getInstance().context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: density 2.75 and 10 dp give
        // 27.5 + 0.5 = 28.
        return (int) (AppContext.getInstance().context.getResources().getDisplayMetrics().density * dp + 0.5F);
    }

    public static int getStatusBarHeight() {
        int result = 0;
        Resources resources = AppContext.getInstance().context.getResources();
        // Looks up the platform's status_bar_height dimension by name. An id of 0 means it was not
        // found, so the method returns 0.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
