package lib.promo.exit;

import app.ads.AdListener;
import app.core.common.ads.AdCache;

import lib.ads.loader.BannerAdLoader;

/**
 * Stand-in for the ad library's exit-dialog ad preloader (not served by any registry here): it
 * loads a banner and keeps it in AdCache once loaded. Loads always answer "no fill", so
 * AdCache.bannerAd stays null and the exit dialog falls back to its own banner.
 */
public class ExitAdPreloader {

    public static void preload() {
        final BannerAdLoader loader = new BannerAdLoader();
        loader.listener = new AdListener() {
            @Override
            public void onAdLoaded() {
                AdCache.bannerAd = loader;
            }

            @Override
            public void onError() {
            }
        };
        loader.load("ca-app-pub-0000000000000000/0000000000");
    }
}
