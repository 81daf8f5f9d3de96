/*
 * Links a drawer of sniffed videos to its WebFragment. Opening the drawer records the time, sets
 * FeatureFlags.updateEnabled, turns off the fragment's slide gesture, logs the page host and fills
 * the video view from the current tab's downloads. Closing the drawer clears the flag, turns the
 * gesture back on, reports how long the drawer stayed open and closes the video view. The open
 * timestamp is the only state passed between the two callbacks.
 */
package app.browser.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.config.FeatureFlags;

import com.sysazo.downloader.activity.web.WebFragment;
import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.utils.UrlUtil;

public class DrawerVideoListener extends DrawerLayout.SimpleDrawerListener {
    public long openTime;
    public final WebFragment fragment;

    public DrawerVideoListener(WebFragment webFragment) {
        this.fragment = webFragment;
    }

    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
        FeatureFlags.updateEnabled = false;
        if (fragment.slideLayout != null) {
            fragment.slideLayout.setGestureEnable(true);
        }
        // Seconds the drawer stayed open, reported in buckets
        long elapsedSeconds = (System.currentTimeMillis() - openTime) / 1000;
        // Integer division truncates, so 1999 ms gives 1 and lands in "2s", while 7400 ms gives 7
        // and lands in "5-10s". A close with no earlier open leaves openTime at 0, which gives
        // "20+".
        String bucket = elapsedSeconds < 1 ? "0-1s" : elapsedSeconds < 2 ? "2s" : elapsedSeconds < 3 ? "3s" : elapsedSeconds < 4 ? "4s" : elapsedSeconds < 5 ? "5s" : elapsedSeconds < 10 ? "5-10s" : elapsedSeconds < 15 ? "10-15s" : elapsedSeconds < 20 ? "15-20s" : "20+";
        if (!TextUtils.isEmpty(bucket)) {
            AnalyticsUtil.logEvent("video_list_time", bucket);
        }
        if (fragment.snifferMediaView != null) {
            fragment.snifferMediaView.closeVideoView();
        }
    }

    @Override
    public void onDrawerOpened(View view) {
        super.onDrawerOpened(view);
        openTime = System.currentTimeMillis();
        FeatureFlags.updateEnabled = true;
        if (fragment.slideLayout != null) {
            fragment.slideLayout.setGestureEnable(false);
        }
        AnalyticsUtil.logEvent("show_download_video_view", "host", UrlUtil.getHost(fragment.webView.getUrl()));
        if (!(fragment.tabManager == null || fragment.tabManager.getCurrentTab() == null)) {
            fragment.snifferMediaView.showDefaultVideoView(fragment.tabManager.getCurrentTab().downloads);
        }
        fragment.snifferMediaView.loadAdmedia();
    }
}
