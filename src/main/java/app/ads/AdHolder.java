package app.ads;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import lib.ads.loader.BannerAdLoader;

/**
 * The ads the app keeps between screens: the banner BrowserActivity preloads and the
 * interstitial SnifferMediaView loads, shown after a download starts and when the player closes.
 */
public class AdHolder {

    public static BannerAdLoader bannerLoader;

    public static InterstitialAd interstitialAd;
}
