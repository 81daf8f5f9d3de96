/*
 * Imitates the Audience Network native ad base with no network behind it. The real SDK requests an
 * ad for the placement id, but here loadAd ignores the placement id and the config's media cache
 * flag and only posts the error, and destroy does no more than set the flag that checks that
 * posted error.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for Facebook Audience Network's native ad base (the SDK is not served by any registry
 * here). A load always answers "no fill" through the listener's onError on the main thread, unless
 * the ad was destroyed first, so an ad never counts as loaded and has no text to show.
 */
public abstract class NativeAdBase implements Ad {

    public enum MediaCacheFlag {
        NONE,
        ALL
    }

    public final Context context;
    public final String placementId;
    public boolean destroyed;

    public NativeAdBase(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        final NativeAdListener listener = config.listener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    listener.onError(NativeAdBase.this, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    public void unregisterView() {
    }

    public void destroy() {
        destroyed = true;
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
    }

    public String getAdCallToAction() {
        return null;
    }

    public boolean hasCallToAction() {
        return false;
    }

    public String getAdvertiserName() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public static class NativeAdLoadConfigBuilder {

        public NativeAdListener listener;
        public MediaCacheFlag mediaCacheFlag = MediaCacheFlag.NONE;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeAdLoadConfigBuilder withMediaCacheFlag(MediaCacheFlag flag) {
            this.mediaCacheFlag = flag;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener, mediaCacheFlag);
        }
    }

    public static class NativeLoadAdConfig {

        public final NativeAdListener listener;
        public final MediaCacheFlag mediaCacheFlag;

        public NativeLoadAdConfig(NativeAdListener listener, MediaCacheFlag mediaCacheFlag) {
            this.listener = listener;
            this.mediaCacheFlag = mediaCacheFlag;
        }
    }
}
