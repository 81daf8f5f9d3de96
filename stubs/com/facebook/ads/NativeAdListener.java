package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network's native ad listener (the SDK is not served by any
 * registry here). In this stand-in only onError is ever called, with AdError.NO_FILL.
 */
public interface NativeAdListener {

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onMediaDownloaded(Ad ad);
}
