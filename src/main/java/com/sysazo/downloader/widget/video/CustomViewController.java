package com.sysazo.downloader.widget.video;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * Full-screen video for a web page (WebChromeClient custom view): onShowCustomView lays the
 * page's custom view over the whole window on black and hides the web view; onHideCustomView
 * takes it away, shows the web view again and tells the page through its callback.
 */
public class CustomViewController {

    public Activity activity;
    public FrameLayout fullscreenContainer;
    public View customView;
    public View webView;
    public Object callback;
    /**
     * Whether the window was already full screen (the full-screen setting) before the video.
     */
    public boolean wasFullScreen;

    public CustomViewController(Activity activity) {
        this.activity = activity;
    }

    public boolean isShowing() {
        return customView != null;
    }

    /**
     * A second request while one view is shown is refused through its callback.
     */
    public void onShowCustomView(View web, View custom, Object callback) {
        if (customView != null) {
            if (callback instanceof WebChromeClient.CustomViewCallback) {
                ((WebChromeClient.CustomViewCallback) callback).onCustomViewHidden();
            }
            return;
        }
        this.webView = web;
        this.customView = custom;
        this.callback = callback;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        fullscreenContainer = new FrameLayout(activity);
        fullscreenContainer.setBackgroundColor(Color.BLACK);
        fullscreenContainer.addView(custom, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decor.addView(fullscreenContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        wasFullScreen = (activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (web != null) {
            web.setVisibility(View.INVISIBLE);
        }
    }

    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        if (fullscreenContainer != null) {
            fullscreenContainer.removeAllViews();
            ViewGroup parent = (ViewGroup) fullscreenContainer.getParent();
            if (parent != null) {
                parent.removeView(fullscreenContainer);
            }
        }
        if (!wasFullScreen) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
        Object hiddenCallback = callback;
        customView = null;
        fullscreenContainer = null;
        callback = null;
        if (hiddenCallback instanceof WebChromeClient.CustomViewCallback) {
            ((WebChromeClient.CustomViewCallback) hiddenCallback).onCustomViewHidden();
        }
    }
}
