package b.d.ads;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import lib.ads.loader.BannerAdLoader;

/**
 * Stand-in for the ad library's shared ad slots (not served by any registry here): the loaded
 * interstitial, if any, and the browser's banner loader. The ad stand-ins never fill, so
 * interstitialAd stays null.
 */
public class AdHolder {

    public static InterstitialAd interstitialAd;
    public static BannerAdLoader bannerLoader;
}
