/*
 * Computes a pixel column width for a grid from the display size, using the padding and
 * columnCount that callers set first, and stores it in columnWidth.
 */
package app.gallery.layout;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class GridColumnCalculator {

    public int padding;
    public int columnWidth = 0;
    public int columnCount;

    /**
     * Requires columnCount to be positive and the smaller screen side minus padding to be at least
     * columnCount; otherwise a division or the modulo below throws ArithmeticException.
     */
    public void computeColumnWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        // portrait or landscape
        int smallerDimen = screenWidth > screenHeight ? screenHeight : screenWidth;

        // The base width comes from the smaller side, so it is the same in portrait and landscape.
        int width = (smallerDimen - padding) / columnCount;

        //adjust the column width to the current screen width
        int smallerWidth = screenWidth - padding;
        // Leftover pixels decide the final width, e.g. 1920x1080 with padding 40 and 3 columns:
        // width 346, row 1880, 5 columns use 1730, remainder 150 is under 173, so width becomes
        // 1880/5 = 376.
        int remainder = smallerWidth % width;
        if (remainder == 0) {
            int oldColumnCount = smallerWidth / width;
            //nothing to do
        } else {
            int oldColumnCount = smallerWidth / width;
            // When at least half a column is left over, one more column is fitted and all columns
            // get narrower.
            if (remainder >= (width / 2)) {
                //fit one more column
                width = smallerWidth / (oldColumnCount + 1);
            } else {
                //widen the columns to fill the row
                width = smallerWidth / (oldColumnCount);
            }
        }
        columnWidth = width;
    }
}
