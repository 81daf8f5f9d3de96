/*
 * Reacts to the result of an ad request for the download list fragment: a successful load shows
 * the ad in the fragment's container and logs a success event, and a failed load logs an error
 * event and calls back into the fragment.
 */
package app.download.ui;

import com.sysazo.downloader.activity.download.DownloadListFragment;
import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.plus.admedia.AdContainerView;

import app.ads.AdListener;

public class AdLoadListener implements AdListener {
    public final DownloadListFragment fragment;

    public AdLoadListener(DownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded() {
        AdContainerView adContainer = fragment.fl_ad_container;
        // The container field can be null, so the ad is shown only when the view exists, but the
        // success event is logged either way.
        if (adContainer != null) {
            adContainer.showAd();
        }
        AnalyticsUtil.logEvent("show_download_list_ad", "ad_request_success");
    }

    @Override
    public void onError() {
        AnalyticsUtil.logEvent("show_download_list_ad", "ad_request_error");
        // A failed load triggers requestAdView on the fragment.
        DownloadListFragment.requestAdView(fragment);
    }
}
