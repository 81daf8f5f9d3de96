package b.d.ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Stand-in for the ad library's interstitial load callback (not served by any registry here): a
 * loaded interstitial goes into AdHolder; a failure is logged.
 */
public class AdLoadCallback extends InterstitialAdLoadCallback {

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        AdHolder.interstitialAd = ad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        Log.d("AdLoadCallback", "interstitial failed to load: " + error.getMessage());
    }
}
