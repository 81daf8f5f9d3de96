package lib.ads.core;

import b.d.ads.AdSession;

import com.plus.admedia.AdContainerView;

/**
 * Stand-in for the ad library's native ad loader (not served by any registry here): a banner
 * session with a style. Setting the container starts the request, which always answers "no fill"
 * (see AdSession). Nothing is ever put in the container.
 */
public class AdLoader extends AdSession {

    public enum AdStyle {
        FULL
    }

    public AdStyle style;

    public void setContainer(AdContainerView container) {
        attachTo(container);
    }
}
