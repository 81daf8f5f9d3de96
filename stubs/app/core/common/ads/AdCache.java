package app.core.common.ads;

import lib.ads.loader.BannerAdLoader;

/**
 * Stand-in for the ad library's cache of preloaded ads (not served by any registry here): the
 * exit-dialog banner, once ExitAdPreloader has loaded one. The loads never fill, so it stays null.
 */
public class AdCache {

    public static BannerAdLoader bannerAd;
}
