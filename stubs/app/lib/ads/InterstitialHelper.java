package app.lib.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import app.ads.AdListener;

/**
 * Stand-in for the ad library's helper that loads an ad into a container (not served by any
 * registry here). A load always answers "no fill": adListener.onError runs on the main thread
 * unless the helper was destroyed first. Nothing is ever put in the container.
 */
public class InterstitialHelper {

    public AdListener adListener;
    public String adUnitId;
    public ViewGroup container;
    public boolean destroyed;

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void load(ViewGroup container) {
        this.container = container;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && adListener != null) {
                    adListener.onError();
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        container = null;
    }
}
