/*
 * Handles the Audience Network initialization callback by writing one info log line; the
 * InitResult, success or failure, is not read.
 */
package app.ads.init;

import app.utils.ErrorLogger;

import com.facebook.ads.AudienceNetworkAds;

/**
 * 功能：初始化Facebook监听器
 */
public final class FacebookAdsInitListener implements AudienceNetworkAds.InitListener {
    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        ErrorLogger.info("AudienceNetworkAds init...");
    }
}
