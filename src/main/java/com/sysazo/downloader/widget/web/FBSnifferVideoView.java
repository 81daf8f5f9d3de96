/*
 * Shows one sniffed video's cover, title, author and duration above two download rows, one for the
 * SD source URL and one for the HD source URL. start() puts both rows back to a spinner
 * placeholder and clears their size tags. showQualityContent then stores the video in the shared
 * videoInfo field and binds each row. Binding fetches the remote content length on
 * BrowserApplication.executor and posts the formatted size back to the UI thread, where the URL
 * kept in the size view's tag decides whether the result still applies. A tap asks for storage
 * permission before passing the chosen URL to DownloadUtil.addRequest.
 */
package com.sysazo.downloader.widget.web;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.core.download.DownloadFileUtils;
import app.core.download.DownloadHelper;
import app.video.VideoInfo;
import app.utils.ErrorLogger;
import app.utils.ResourceUtils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.utils.DownloadUtil;
import com.sysazo.downloader.utils.ImageUtil;
import com.sysazo.downloader.utils.PermissionUtil;
import com.sysazo.downloader.utils.UrlUtil;
import com.sysazo.downloader.widget.XToast;

import phx.hot.video.downloader.R;

/**
 * Facebook 视频嗅探视图
 */
public class FBSnifferVideoView extends LinearLayout {

    /**
     * Filled by initViews from the inflated layout; the other methods use them without null
     * checks.
     */
    public ScrollView scrollView;
    public ImageView coverImage;
    public ViewGroup hdContainer;
    public ViewGroup sdContainer;
    public TextView titleText;
    public TextView authorText;
    public TextView durationText;
    public LinearLayout loadingLayout;

    /**
     * The video last passed to showQualityContent. Row click handlers and the empty-URL branch of
     * bindQualityItem read it, so it must be set before a row is bound.
     */
    public VideoInfo videoInfo = null;

    public FBSnifferVideoView(Context context) {
        this(context, null);
    }

    public FBSnifferVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.ds, this);
        initViews();
    }

    public void onNightMode() {

    }

    public void initViews() {
        scrollView = findViewById(R.id.kz);
        authorText = findViewById(R.id.tv);
        titleText = findViewById(R.id.tx);
        coverImage = findViewById(R.id.jr);
        durationText = findViewById(R.id.tw);

        sdContainer = findViewById(R.id.l4);
        hdContainer = findViewById(R.id.l3);
        loadingLayout = findViewById(R.id.ki);

        ImageView backImage = findViewById(R.id.hq);
        TextView backText1 = findViewById(R.id.ro);
        TextView backText2 = findViewById(R.id.rn);

    }


    public void showError() {
        scrollView.setVisibility(GONE);
        XToast.showToast(R.string.download_share_error);
    }

    /**
     * 初始化默认显示
     */
    public void showQualityContent(VideoInfo videoInfo) {
        // A null video leaves the views as they are. Any exception while binding is printed and
        // swallowed, so a partly filled panel can stay on screen.
        if (videoInfo == null) {
            return;
        }
        try {
            scrollView.setVisibility(VISIBLE);
            // Stored before bindQualityItem runs, because its click handler and its empty-URL
            // branch read this field.
            this.videoInfo = videoInfo;

            ImageUtil.loadUrl(coverImage, videoInfo.getImageUrl(), R.color.gallery_text_color);
            titleText.setText(videoInfo.title);
            authorText.setText(videoInfo.author);

            if (TextUtils.isEmpty(videoInfo.author)) {
                authorText.setVisibility(GONE);
            } else {
                authorText.setVisibility(VISIBLE);
            }

            if (!TextUtils.isEmpty(videoInfo.duration)) {
                durationText.setVisibility(VISIBLE);
                durationText.setText(videoInfo.duration);
            } else {
                durationText.setVisibility(GONE);
            }

            bindQualityItem(sdContainer, videoInfo.sd_src, QUALITY.LOW);
            bindQualityItem(hdContainer, videoInfo.hd_src, QUALITY.HIGH);

        } catch (Exception e) {
            e.printStackTrace();
         }
    }

    /**
     * Resets for a new lookup: the result panel and loading layout are hidden and both rows go
     * back to placeholders. This also sets their size tags to null, so size results from an
     * earlier bind are dropped.
     */
    public void start() {
        scrollView.setVisibility(GONE);
        loadingLayout.setVisibility(GONE);
        showPlaceholder(sdContainer);
        showPlaceholder(hdContainer);
    }

    public final void showPlaceholder(ViewGroup container) {
        final TextView sizeView = container.findViewById(R.id.t5);
        final ImageView imageView = container.findViewById(R.id.hx);
        final SpinKitView spinKitView = container.findViewById(R.id.pn);
        TextView qualityText = container.findViewById(R.id.ty);
        sizeView.setText("— —");
        sizeView.setTag(null);
        spinKitView.setVisibility(VISIBLE);
        imageView.setVisibility(View.GONE);
        container.findViewById(R.id.uo).setVisibility(GONE);
    }

    /**
     * Example: binding URL A and then calling start() before the lookup returns means the posted
     * callback finds tag null rather than A, so the placeholder spinner keeps running.
     */
    public final void bindQualityItem(ViewGroup container, final String url, final QUALITY quality) {
        final TextView sizeView = container.findViewById(R.id.t5);
        final ImageView imageView = container.findViewById(R.id.hx);
        final SpinKitView spinKitView = container.findViewById(R.id.pn);
        TextView qualityText = container.findViewById(R.id.ty);
        if (quality == QUALITY.LOW) {
            qualityText.setText(R.string.download_video_sd);
        } else if (quality == QUALITY.HIGH) {
            qualityText.setText(R.string.download_video_hd);
        }
        // The tag is the staleness key. It is set even for an empty URL, so an older lookup for
        // this row is ignored.
        sizeView.setTag(url);
        if (!TextUtils.isEmpty(url)) {
            container.getChildAt(0).setBackgroundResource(R.drawable.base_item_selector_a);
            container.getChildAt(0).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field at tap time, so a later showQualityContent call changes
                    // which video this row downloads.
                    downloadQuality(videoInfo, quality);
                }
            });
            final
            String sizeLabelText = ResourceUtils.getString2(R.string.dialog_download_size);
            BrowserApplication.executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on the shared executor. The size is formatted here and applied through
                    // post, which runs the view updates on the UI thread.
                    final long size = DownloadFileUtils.fetchContentLength(url);
                    final String sizeText = DownloadHelper.formatSize(size);
                    if (sizeView != null) {
                        sizeView.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Drops the result if the row has been re-bound or reset since
                                    // this lookup began.
                                    if (!url.equals(sizeView.getTag())) {
                                        return;
                                    }
                                    imageView.setVisibility(View.VISIBLE);
                                    spinKitView.setVisibility(View.GONE);
                                    // A size of zero or less stops the spinner but leaves the
                                    // previous text, such as the placeholder dashes, in place.
                                    if (size > 0) {
                                        sizeView.setVisibility(VISIBLE);
                                        sizeView.setText(sizeLabelText + ": " + sizeText);
                                    }
                                } catch (Exception e) {
                                    ErrorLogger.log(e);
                                }
                            }
                        });
                    }
                }
            });

        } else {
            // Without a URL the spinner stops only once the video has finished loading, and the
            // R.id.uo child that showPlaceholder hides is shown again. Before that, the
            // placeholder stays.
            if (videoInfo.isLoadComplete) {
                imageView.setVisibility(View.VISIBLE);
                spinKitView.setVisibility(View.GONE);
                container.findViewById(R.id.uo).setVisibility(VISIBLE);
            }
        }

    }

    /**
     * Requires the view's context to be an Activity, since it is cast for the permission request.
     * Denial does nothing. An empty source URL for the chosen quality still logs the quality event
     * but queues no download.
     */
    public final void downloadQuality(final VideoInfo videoInfo, final QUALITY quality) {
        if (videoInfo == null) {
            return;
        }
        PermissionUtil.requestPermission((Activity) getContext(), PermissionUtil.PERMISSION_STORAGE, new PermissionUtil.PermissionListener() {
            @Override
            public void onGranted() {
                String url = "";
                if (quality == QUALITY.LOW) {
                    url = videoInfo.sd_src;
                    AnalyticsUtil.logEvent("sniffer_facebook", "quality", "sd");
                } else if (quality == QUALITY.HIGH) {
                    url = videoInfo.hd_src;
                    AnalyticsUtil.logEvent("sniffer_facebook", "quality", "hd");
                }
                if (!TextUtils.isEmpty(url)) {
                    // The page URL from the VideoInfo is passed as the last argument, and its host
                    // is logged after the request is queued.
                    DownloadUtil.addRequest(getContext(), url, videoInfo.getDisposition(), videoInfo.getType(), videoInfo.getUrl());
                    AnalyticsUtil.logEvent("clicked_download_video_host", "download_video_host", UrlUtil.getHost(videoInfo.getUrl()));
                }
            }

            @Override
            public void onDenied() {

            }
        });
    }

    public enum QUALITY {
        LOW,
        HIGH
    }
}
