package com.sysazo.downloader.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * Hands the result of a web page's file chooser (request code 2) back to the page.
 */
public class FileUploadUtil {
    /**
     * The page's pending callback, set when its file chooser is started; answered once, then
     * cleared.
     */
    public static ValueCallback<Uri[]> filePathCallback;

    /**
     * Delivers the picked files (none when cancelled) to the pending callback.
     */
    public static void onActivityResults(Activity activity, int resultCode, Intent data) {
        if (filePathCallback == null) {
            return;
        }
        filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        filePathCallback = null;
    }
}
