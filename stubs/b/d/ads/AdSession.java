package b.d.ads;

import android.os.Handler;
import android.os.Looper;

import app.ads.AdListener;

import com.plus.admedia.AdContainerView;

/**
 * Stand-in for the ad library's banner session (not served by any registry here). Attaching it to
 * a container starts the request, which always answers "no fill": listener.onError runs on the
 * main thread unless the session was destroyed first. Nothing is ever put in the container.
 */
public class AdSession {

    public AdListener listener;
    public String adUnitId;
    public AdContainerView container;
    public boolean destroyed;

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void attachTo(AdContainerView container) {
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
