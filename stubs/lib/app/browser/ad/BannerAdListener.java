package lib.app.browser.ad;

import android.util.Log;

import app.ads.AdListener;

/**
 * Stand-in for the ad library's listener of the browser banner (not served by any registry here):
 * it only logs the outcome.
 */
public class BannerAdListener implements AdListener {

    @Override
    public void onAdLoaded() {
        Log.d("BannerAdListener", "banner loaded");
    }

    @Override
    public void onError() {
        Log.d("BannerAdListener", "banner not loaded");
    }
}
