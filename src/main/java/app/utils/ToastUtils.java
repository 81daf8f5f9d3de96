/*
 * Shows short toasts through one shared Toast, so a new message replaces the text of the previous
 * one instead of queuing another.
 */
package app.utils;

import android.widget.Toast;

import app.core.AppContext;

public class ToastUtils {

    public static Toast toast;

    public static void showToast(String tip) {
        if (toast == null) {
            toast = Toast.makeText(AppContext.getInstance().context, tip, Toast.LENGTH_SHORT);
        } else {
            // The duration is set again on each call, so a reused toast always shows for
            // LENGTH_SHORT.
            toast.setText(tip);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
