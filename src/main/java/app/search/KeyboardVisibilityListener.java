/*
 * On every global layout pass, reads a height for the activity through b92.a. When it differs from
 * the static b92.c, it is passed to the listener's onKeyboardHeightChanged and then stored in
 * b92.c. Because that field is static, all instances share the last value, and repeated layouts
 * with the same height fire nothing.
 */
package app.search;

import android.app.Activity;
import android.view.ViewTreeObserver;

import b.d.b.b.d.a.b92;

import com.sysazo.downloader.activity.search.SearchActivity.KeyboardHandler;

/**
 * Reports keyboard height changes to the listener.
 */
public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final SearchKeyboardListener listener;
    public final Activity activity;

    public KeyboardVisibilityListener(SearchKeyboardListener listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        SearchKeyboardListener keyboardListener = listener;
        if (keyboardListener != null) {
            int keyboardHeight = b92.a(activity);
            if (b92.c != keyboardHeight) {
                // The listener must be a KeyboardHandler; any other SearchKeyboardListener throws
                // ClassCastException here.
                KeyboardHandler handler = (KeyboardHandler) keyboardListener;
                handler.onKeyboardHeightChanged(keyboardHeight);
                b92.c = keyboardHeight;
            }
        }
    }
}
