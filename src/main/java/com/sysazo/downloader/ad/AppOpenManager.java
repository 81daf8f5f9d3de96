/*
 * Loads and shows a Google Mobile Ads app-open ad when the whole app comes to the foreground. The
 * constructor registers for activity callbacks, which track the activity to show on, and for
 * process lifecycle events, which call onStart. onStart shows the held ad if it is fresh.
 * Otherwise it starts a load, so the ad is ready next time. After a dismissal or a failure to
 * show, the ad is dropped and a new one is loaded.
 */
package com.sysazo.downloader.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.text.StringBuilders;
import app.config.RemoteConfig;

import b.d.b.b.d.a.b92;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.sysazo.downloader.activity.SplashActivity;
import com.sysazo.downloader.analyze.AnalyticsUtil;

import java.util.Date;

/*
 *
 * 类总结: 应用 开屏广告
 */
public class AppOpenManager  implements
        LifecycleObserver,
        Application.ActivityLifecycleCallbacks {

    /**
     * Null until a load succeeds, and again after each show ends.
     */
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public Activity currentActivity;
    public final Application application;
    /**
     * Static, so the flag is shared by every instance.
     */
    public static boolean isShowingAd = false;
    /**
     * Milliseconds since the epoch when the held ad arrived. It starts the 4-hour window checked
     * by isAdAvailable.
     */
    public long loadTime = 0;


    public boolean isAdAvailable() {
        // an ad is usable for 4 hours after loading
        return appOpenAd != null && (new Date()).getTime() - this.loadTime < 14400000L;
    }

    public void resetAdState() {
        // After this isAdAvailable returns false until the next load succeeds.
        isShowingAd = false;
        appOpenAd = null;
    }

    public AppOpenManager(Application myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void loadAd() {
        // With the remote switch off nothing is loaded. A fresh ad already held is not reloaded.
        if (!RemoteConfig.getInstance().getBoolean2("ad_splash_switch")) {
            return;
        }
        if (isAdAvailable()) {
            return;
        }
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        AppOpenAd appOpenAd = (AppOpenAd) ad;
                        AppOpenManager.this.appOpenAd = appOpenAd;
                        AppOpenManager.this.loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load is only logged. Another attempt happens on the next
                        // showAdIfAvailable or after a show ends.
                        Log.d("AppOpenManager", StringBuilders.of("loadAdError===").append(loadAdError.getMessage()).toString());
                    }
                };

        AdRequest request = b92.c();
        AppOpenAd.load(
                this.application,
                "ca-app-pub-0000000000000000/0000000000",
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                this.loadCallback);
    }

    public void showAdIfAvailable() {
        // Example: an ad loaded 5 hours before onStart is stale, so nothing is shown this time and
        // a new load starts.
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {

                            // The used ad is dropped so it cannot be shown twice, and a
                            // replacement is loaded.
                            AppOpenManager.this.appOpenAd = null;
                            AppOpenManager.isShowingAd = false;
                            AppOpenManager.this.loadAd();

                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            AppOpenManager.this.appOpenAd = null;
                            AppOpenManager.isShowingAd = false;
                            AppOpenManager.this.loadAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // The flag becomes true only once the ad is on screen, not when show
                            // is called.
                            AppOpenManager.isShowingAd = true;
                        }
                    };

            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // Shown over the activity that most recently started or resumed.
            appOpenAd.show(currentActivity);

        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            this.loadAd();
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared whichever activity is destroyed.
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    /**
     * ON_START of the process lifecycle fires when the app as a whole comes to the foreground, not
     * on each activity start. isInstance is false for null, so a null current activity also logs
     * app_open_front.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
        if (!SplashActivity.class.isInstance(currentActivity)) {
            AnalyticsUtil.logEvent("app_open_front");
        }

    }

}
