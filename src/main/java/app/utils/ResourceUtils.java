/*
 * Wraps common resource lookups so callers need no Context. Every method resolves through the
 * application context held by AppContext. Colors and drawables go through ContextCompat, while the
 * other lookups call Resources directly.
 */
package app.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import app.core.AppContext;

public class ResourceUtils {

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String[] getStringArray2(@ArrayRes int arrayId) {
        return getResources().getStringArray(arrayId);
    }

    public static int getDimensionOffset(@DimenRes int id) {
        // getDimensionPixelOffset truncates the scaled value to an int, while getDimension2 keeps
        // the float.
        return getResources().getDimensionPixelOffset(id);
    }

    public static float getDimension2(@DimenRes int id) {
        return getResources().getDimension(id);
    }

    public static Drawable getDrawable(@DrawableRes int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }

    public static int getColor(@ColorRes int colorId) {
        return ContextCompat.getColor(getContext(), colorId);
    }

    public static Context getContext() {
        // Every lookup in this class depends on AppContext already holding a context.
        return AppContext.getInstance().context;
    }

    public static String getString2(@StringRes int resId) {
        return getResources().getString(resId);
    }

    public static View inflateView(int resource) {
        // With a null parent, the root's XML layout_ attributes are not turned into layout params;
        // the caller has to attach the view.
        return LayoutInflater.from(getContext()).inflate(resource, null);
    }

}
