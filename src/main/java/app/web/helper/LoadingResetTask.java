/*
 * Runnable that clears the loading flag of the MixedWebView it was built with.
 */
package app.web.helper;

import com.sysazo.downloader.webcore.MixedWebView;

public class LoadingResetTask implements Runnable {
    public final MixedWebView webView;

    public LoadingResetTask(MixedWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        webView.setLoading(false);
    }
}
