/*
 * Hosts the sniff results panel and switches between the generic video list view and the SD/HD
 * view, with a progress bar and an ad container. Each show method can hide the content behind the
 * progress bar, and each schedules showSniffVideoContent, which reveals the content 2500 ms later.
 * The videos field marks whether the generic view has already been set up. closeVideoView clears
 * it, destroys the banner session and returns to the loading state.
 */
package com.sysazo.downloader.widget.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.ads.AdListener;
import app.core.AppContext;
import app.config.RemoteConfig;
import app.video.VideoInfo;
import b.d.ads.AdHolder;
import b.d.ads.AdLoadCallback;
import b.d.ads.AdSession;
import b.d.b.b.d.a.b92;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.bean.DownloadVideoItem;
import com.plus.admedia.AdContainerView;

import java.util.List;

import phx.hot.video.downloader.R;

/**
 * 视频嗅探 视图
 */
public class SnifferMediaView extends FrameLayout {

    public LinearLayout contentLayout;
    public ProgressBar progressBar;
    public SnifferVideoView videoView;
    public FBSnifferVideoView fbVideoView;
    public AdSession sniffAd = null;

    public AdContainerView adContainer;
    public List<DownloadVideoItem> videos = null;

    public SnifferMediaView(Context context) {
        this(context, null);
    }

    public SnifferMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.du, this);
        progressBar = findViewById(R.id.mk);
        contentLayout = findViewById(R.id.ky);
        videoView = findViewById(R.id.pl);
        fbVideoView = findViewById(R.id.ek);
        adContainer = findViewById(R.id.eo);
    }

    public final void showLoading() {
        contentLayout.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    public void closeVideoView() {
        if (sniffAd != null) {
            sniffAd.destroy();
            sniffAd = null;
        }
        adContainer.removeAllViews();
        showLoading();
        this.videos = null;
    }

    /**
     * The banner loads only when the remote ad_sniff_video_switch flag is true. The interstitial
     * load runs only while AdHolder.interstitialAd is null, so a held ad is not replaced.
     */
    public void loadAdmedia() {
        boolean sniffAdSwitch = RemoteConfig.getInstance().getBoolean2("ad_sniff_video_switch");
        if (sniffAdSwitch) {
            loadSniffingAdmobAd();
        }
        if (AdHolder.interstitialAd == null) {
            InterstitialAd.load(AppContext.getInstance().context, "YOUR_INTERSTITIAL_AD_UNIT_ID",
                b92.c(), new AdLoadCallback());
     }
    }

    public void loadSniffingAdmobAd() {
        if (!b92.d(this)) {
            return;
        }
        // Old ad views are removed before the new session is attached. The container is shown only
        // from onAdLoaded.
        adContainer.removeAllViews();
        sniffAd = new AdSession();
        sniffAd.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        sniffAd.attachTo(adContainer);
        sniffAd.listener = new AdListener() {
            @Override
            public void onAdLoaded() {
                // 显示广告
                 if (adContainer != null) {
                    adContainer.showAd();
                }

                AnalyticsUtil.logEvent("show_download_video_ad", "ad_request_success");
            }

            @Override
            public void onError() {
                AnalyticsUtil.logEvent("show_download_video_ad", "ad_request_error");
            }
        };
        AnalyticsUtil.logEvent("show_download_video_ad", "ad_request");
    }

    /**
     * On the first call after construction or closeVideoView, the panel is reset and the reveal is
     * scheduled. On later calls only the list content is refreshed, with no new delay.
     */
    public void showDefaultVideoView(List<DownloadVideoItem> videos) {
        if (this.videos == null) {
            showLoading();
            fbVideoView.setVisibility(GONE);
            videoView.setVisibility(VISIBLE);
            showSniffVideoContent();
            this.videos = videos;
        }

        videoView.showContentView(videos);
    }

    public void showFbVideoView(VideoInfo videoInfo) {
        // A VideoInfo that is still loading resets both rows to placeholders and shows the
        // progress bar. A complete one skips the reset, but the reveal is still delayed.
        if (!videoInfo.isLoadComplete) {
            fbVideoView.start();
            showLoading();
        }
        fbVideoView.setVisibility(VISIBLE);
        videoView.setVisibility(GONE);
        showSniffVideoContent();
        fbVideoView.showQualityContent(videoInfo);
    }


    public void showSniffVideoContent() {
        // The null checks guard a callback that runs 2500 ms later. Calls made within that window
        // each schedule their own reveal.
        postDelayed(() -> {
            if (contentLayout != null && progressBar != null) {
                 contentLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
             }
        }, 2500);
    }

}
