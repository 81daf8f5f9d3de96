/*
 * Runnable that sets up the WebFragment's float button through the static initFloatButton, and
 * skips the call while the fragment has no Context, as when it is not attached.
 */
package app.browser.ui;

import com.sysazo.downloader.activity.web.WebFragment;

public class FragmentInitTask implements Runnable {
    public final WebFragment fragment;

    public FragmentInitTask(WebFragment webFragment) {
        this.fragment = webFragment;
    }

    @Override
    public void run() {
        if (fragment.getContext() != null) {
            WebFragment.initFloatButton(fragment);
        }
    }
}
