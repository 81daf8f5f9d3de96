/*
 * Handles the Google Mobile Ads initialization-complete callback by writing one info log line; the
 * InitializationStatus passed in is not read.
 */
package app.ads.init;

import app.utils.ErrorLogger;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * 功能：初始化Admob监听器
 */
public final class AdMobInitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        ErrorLogger.info("admob Ads init...");
    }
}
