/*
 * Asks for runtime permissions through the shared PermissionManager and reports the outcome to a
 * PermissionListener. Any denial first shows a dialog that offers to open the system settings page
 * for the app. It also checks whether a file or content Uri can be opened for reading.
 */
package com.sysazo.downloader.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.Settings;

import app.core.permission.PermissionCallback;
import app.core.permission.PermissionManager;

import com.sysazo.downloader.widget.dialog.CustomDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import phx.hot.video.downloader.R;

/**
 * @description 权限管理
 */

public class PermissionUtil {

    /**
     * 存储权限
     */
    public static final String[] PERMISSION_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * 定位权限
     */
    public static final String[] PERMISSION_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * 录音权限
     */
    public static final String[] PERMISSION_RECORD_AUDIO = {Manifest.permission.RECORD_AUDIO};

    /**
     * The positive button first tries a custom settings action that carries the package name as an
     * extra. If no activity handles that action, startActivity throws and the catch branch opens
     * the standard app details screen instead.
     */
    public static void gotoSettings(final Activity activity) {
        new CustomDialog.Builder(activity).setMessage(R.string.permission_reset_alert).setPositiveButton(R.string.base_settings, new CustomDialog.OnDialogClickListener() {
            @Override
            public void onClick(CustomDialog dialog) {
                try {
                    Intent intent = new Intent("com.android.setting.ACTION_GET_PERMISSION_DETAILS");
                    intent.putExtra("packagename", activity.getPackageName());
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The "package:" Uri tells the application details screen which app to show,
                    // here this one.
                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                    intent.setData(uri);
                    activity.startActivity(intent);
                }
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.base_cancel, new CustomDialog.OnDialogClickListener() {
            @Override
            public void onClick(CustomDialog dialog) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * A file Uri only needs the file to exist. A content Uri counts as readable when the resolver
     * can open it read-only; the descriptor is closed at once, since it only serves as a probe.
     * Any other scheme, or no scheme, is treated as readable.
     */
    public static boolean isFileUriCanRead(Context ctx, Uri uri) {
        ContentResolver cr = ctx.getContentResolver();
        try {
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                File file = new File(uri.getPath());
                return file.exists();
            }
            if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                // 能打开即视为可读，打不开时抛出 FileNotFoundException
                ParcelFileDescriptor pfd = cr.openFileDescriptor(uri, "r");
                if (pfd != null) {
                    try {
                        pfd.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            // Reached for content Uris that opened and for every scheme not handled above.
            return true;
        } catch (FileNotFoundException e) {
            return false;
        }
    }

    /**
     * 检查权限
     *
     * @param permissions PermissionUtil.PERMISSION_STORAGE 存储权限
     * @param callback    权限回调接口
     * @return 是否已拥有权限
     */
    public static boolean requestPermission(Activity activity, String[] permissions, PermissionListener callback) {
        // When the permissions are already held, onGranted runs right away and the method returns
        // true. Otherwise it returns false, and the outcome arrives later through the callback.
        // The callback may be null.
        if (PermissionManager.getInstance().hasPermissions(activity, permissions)) {
            if (callback != null) {
                callback.onGranted();
            }
            return true;
        } else {
            PermissionManager.getInstance().requestPermissions(activity, permissions, new PermissionCallback() {
                @Override
                public void onGranted() {
                    if (callback != null) {
                        callback.onGranted();
                    }
                }

                @Override
                public void onDenied(String permission) {
                    // Each denial shows the settings dialog before the listener hears of it. The
                    // denied permission's name is not passed on to the listener.
                    PermissionUtil.gotoSettings(activity);
                    if (callback != null) {
                        callback.onDenied();
                    }
                }
            });
            return false;
        }
    }

    /**
     * 权限回调接口
     */
    public interface PermissionListener {

        /**
         * 权限无授予
         */
        void onDenied();

        /**
         * 权限已授予
         */
        void onGranted();
    }
}
