package com.sysazo.videoplayer.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * File helpers of the video player and the download list.
 */
public class FileUtils {

    /**
     * True when a download's URI names no file of its own on this device (no URI, or one that is
     * neither file:// nor content://, such as a stream the sniffer found), so only its record can
     * be renamed.
     */
    public static boolean isSnifferVideo(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return true;
        }
        String scheme = Uri.parse(uri).getScheme();
        return !ContentResolver.SCHEME_FILE.equals(scheme) && !ContentResolver.SCHEME_CONTENT.equals(scheme);
    }

    /**
     * The file behind a file:// URI, or behind a content:// URI whose provider gives its "_data"
     * path; null otherwise.
     */
    public static File uri2File(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath() == null ? null : new File(uri.getPath());
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = activity.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int column = cursor.getColumnIndex("_data");
                    String path = column < 0 ? null : cursor.getString(column);
                    return TextUtils.isEmpty(path) ? null : new File(path);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
