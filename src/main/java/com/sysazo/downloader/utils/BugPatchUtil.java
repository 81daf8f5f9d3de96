package com.sysazo.downloader.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * Works around platform leaks.
 */
public class BugPatchUtil {

    /**
     * InputMethodManager keeps the last focused views in fields of its own; when those views belong
     * to the destroyed activity they keep it alive. Clears each such field that points into the
     * activity. Fields missing on this platform version are skipped.
     */
    public static void fixInputMethodManagerLeaks(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        String[] fields = {"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};
        for (String name : fields) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object value = field.get(imm);
                if (value instanceof View && ((View) value).getContext() == activity) {
                    field.set(imm, null);
                }
            } catch (Throwable ignored) {
                // not present or not accessible on this version
            }
        }
    }
}
