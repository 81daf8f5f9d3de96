package lib.ads.core;

import android.os.Handler;
import android.os.Looper;

import app.ads.AdListener;

import com.plus.admedia.AdContainerView;

/**
 * Stand-in for the ad library's native ad loader (not served by any registry here). Setting the
 * container starts the request, which always answers "no fill": listener.onError runs on the main
 * thread unless the loader was destroyed first. Nothing is ever put in the container.
 */
public class AdLoader {

    public enum AdStyle {
        FULL
    }

    public AdStyle style;
    public AdListener listener;
    public String adUnitId;
    public AdContainerView container;
    public boolean destroyed;

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setContainer(AdContainerView container) {
        this.container = container;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onError();
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        container = null;
    }
}
