package com.sysazo.downloader.widget;

import app.utils.ResourceUtils;
import app.utils.ToastUtils;

/**
 * Short toasts from anywhere, through the one reused toast of ToastUtils.
 */
public class XToast {

    public static void showToast(String text) {
        ToastUtils.showToast(text);
    }

    public static void showToast(int resId) {
        ToastUtils.showToast(ResourceUtils.getString2(resId));
    }
}
