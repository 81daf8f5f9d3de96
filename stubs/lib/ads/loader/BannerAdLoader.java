package lib.ads.loader;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import app.ads.AdListener;

/**
 * Stand-in for the ad library's banner loader (not served by any registry here). A load always
 * answers "no fill": listener.onError runs on the main thread. No banner is ever held, so show
 * adds nothing.
 */
public class BannerAdLoader {

    public enum Size {
        DEFAULT,
        LARGE
    }

    public AdListener listener;
    public Size size = Size.DEFAULT;

    public void load(String adUnitId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    /**
     * Places the loaded banner in the container; none is ever loaded, so nothing is placed.
     */
    public void show(ViewGroup container) {
    }
}
