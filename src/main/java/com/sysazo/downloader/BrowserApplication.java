package com.sysazo.downloader;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.ads.init.AdMobInitListener;
import app.ads.init.FacebookAdsInitListener;
import app.config.AppSettings;
import app.config.RemoteConfig;
import app.core.AppContext;
import app.core.download.DownloadManager;
import app.tracking.firebase.FirebaseTracker;
import app.tracking.flurry.FlurryTracker;
import app.utils.ErrorLogger;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.sysazo.downloader.ad.AppOpenManager;
import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.utils.ShortcutManagerUtil;
import com.sysazo.downloader.widget.dialog.ExitDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The application: holds the app context, the background executor and the main-thread handler,
 * and starts the services the screens rely on (remote config, ads, analytics, app-open ads,
 * launcher shortcuts, the download engine).
 */
public class BrowserApplication extends Application {
    /**
     * Background work (database, files, network).
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Posts to the main thread.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * How far the start has come: 0 while the application starts, 1 once the splash screen runs.
     */
    public static int launchStage = 0;

    /**
     * -1 when the device reported low memory at start, else 0.
     */
    public static int memoryState = 0;

    public static BrowserApplication instance;

    /**
     * Uptime when the application was created; trace messages count from it.
     */
    public static long startTime = SystemClock.uptimeMillis();

    public AppOpenManager appOpenManager;

    public static Context getAppContext() {
        return instance;
    }

    /**
     * Logs a start-up step with the milliseconds since the application was created.
     */
    public static void trace(String msg) {
        ErrorLogger.logTagged("trace", (SystemClock.uptimeMillis() - startTime) + "ms " + msg);
    }

    /**
     * Shows the exit dialog over the activity; its exit control calls the listener.
     */
    public static void showExitDialog(Activity activity, ExitDialog.OnExitListener listener) {
        new ExitDialog().setOnExitListener(listener).show(activity, "ExitDialog");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        startTime = SystemClock.uptimeMillis();
        AppContext.getInstance().context = this;
        handler = new Handler(Looper.getMainLooper());
        trace("application start");

        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        memoryState = memoryInfo.lowMemory ? -1 : 0;

        RemoteConfig.getInstance();
        MobileAds.initialize(this, new AdMobInitListener());
        AudienceNetworkAds.buildInitSettings(this)
                .withInitListener(new FacebookAdsInitListener())
                .initialize();
        AnalyticsUtil.setTrackers(new FirebaseTracker(), new FlurryTracker());
        appOpenManager = new AppOpenManager(this);
        ShortcutManagerUtil.setupShortcuts(this);
        // the stored task setting is an index: 0 means one download at a time
        DownloadManager.getInstance().init(this, new DownloadConfig(AppSettings.getDownloadTaskNum() + 1,
                AppSettings.getDownloadPath().getAbsolutePath()));
        trace("application end");
    }

    /**
     * Called when the user leaves through the exit dialog: drops the main-thread work still
     * pending, so nothing runs after the screens have closed.
     */
    public void releaseResources() {
        handler.removeCallbacksAndMessages(null);
    }
}
