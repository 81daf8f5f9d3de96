package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' load callback (the SDK is not served by any registry here). In
 * this stand-in every load ends in onAdFailedToLoad with LoadAdError.NO_FILL.
 */
public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
