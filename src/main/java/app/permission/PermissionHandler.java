/*
 * Reacts to the outcome of a permission request. On denial it reflectively opens a settings screen
 * for the held activity and then notifies the listener. On grant it only notifies the listener.
 * Both paths cast the listener to PlayerActivityCallback.
 */
package app.permission;

import android.app.Activity;

import app.core.permission.PermissionCallback;

import com.sysazo.music.activity.MusicPlayerActivity.PlayerActivityCallback;

import java.lang.reflect.Method;

/**
 * 权限申请结果回调
 */
public final class PermissionHandler extends PermissionCallback {


    public final PermissionDecisionListener listener;
    public final Activity activity;

    public PermissionHandler(PermissionDecisionListener listener, Activity activity) {
        super();
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onDenied(String permission) {
        Activity activity = this.activity;
        // Looks up a class by name and invokes its static gotoSettings(Activity). Any failure,
        // including the class being absent, is printed and swallowed, so the listener below is
        // still notified.
        try {
            Class<?> cls = Class.forName("com.sysazo.downloader.utils.PermissionUtil");
            Method m = cls.getMethod("gotoSettings", Activity.class);
            m.invoke(null, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null listener is skipped; a non-null one must implement PlayerActivityCallback or the
        // cast throws.
        if (listener != null) {
            ((PlayerActivityCallback) listener).onPermissionDenied();
        }
    }

    @Override
    public void onGranted() {
        if (listener != null) {
            ((PlayerActivityCallback) listener).onPermissionGranted();
        }
    }


}
