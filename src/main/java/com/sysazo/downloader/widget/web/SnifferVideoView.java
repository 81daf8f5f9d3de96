/*
 * Shows sniffed video results in one of two layouts: a single card for one file, or a list of
 * quality rows under a shared header when there are several items and the first names a quality.
 * The list path sorts a copy of the items by the number before "p" in their quality, highest
 * first. It stores the copy in items and builds one row per item into qualityViews at the same
 * index. selectQuality highlights one row and sets selectedItem, which the download button reads.
 * Downloads from either layout ask for storage permission, log analytics and pass the item's URL
 * and the current tab's page URL to DownloadUtil.addRequest.
 */
package com.sysazo.downloader.widget.web;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.core.download.DownloadFileUtils;
import app.core.download.DownloadHelper;
import app.tabs.TabManager;
import app.utils.ErrorLogger;
import app.utils.ResourceUtils;
import b.d.b.b.d.a.b92;

import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.bean.DownloadVideoItem;
import com.sysazo.downloader.utils.DateUtil;
import com.sysazo.downloader.utils.DownloadUtil;
import com.sysazo.downloader.utils.ImageUtil;
import com.sysazo.downloader.utils.PermissionUtil;
import com.sysazo.downloader.utils.UrlUtil;
import com.sysazo.downloader.webcore.MixedWebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import phx.hot.video.downloader.R;

/**
 * 非Facebook的视频嗅探
 */
public class SnifferVideoView extends LinearLayout implements View.OnClickListener {
    /**
     * singleLayout and listScroll are toggled so only one of the two result layouts is visible at
     * a time.
     */
    public LinearLayout singleLayout;
    public ScrollView listScroll;

    /** 单个字段的view **/
    public ImageView coverImage;
    public TextView titleText;
    public TextView sizeText;

    /**多清晰度的view **/
    public ImageView headerImage;
    public TextView fileNameText;
    public TextView durationText;
    public LinearLayout qualityList;
    public Button downloadButton;

    /**
     * Set in this class only by selectQuality; the download button does nothing while it is null.
     */
    public DownloadVideoItem selectedItem = null;
    /**
     * The sorted copy built by showQualityList, indexed the same way as qualityViews.
     */
    public List<DownloadVideoItem> items = null;
    /**
     * Row index applied on each list rebuild. With rows sorted highest first, 1 picks the
     * second-highest quality, e.g. 720p out of 1080p, 720p, 480p. Tapping a row does not change
     * this field.
     */
    public int selectedIndex = 1;

    /** 清晰度的view  与 items 中的对象一一对应**/
    public List<View> qualityViews = new ArrayList<>();

    public SnifferVideoView(Context context) {
        this(context, null);
    }

    public SnifferVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.dr, this);
        initViews();
    }

    public void initViews() {
        singleLayout = findViewById(R.id.ki);
        listScroll = findViewById(R.id.kz);
        // ----------单个字段-----------
        coverImage = findViewById(R.id.hq);
        titleText = findViewById(R.id.ro);
        sizeText = findViewById(R.id.rn);

        // ----------多个结果-----------
        headerImage = findViewById(R.id.j5);
        fileNameText = findViewById(R.id.th);
        durationText = findViewById(R.id.tg);
        qualityList = findViewById(R.id.ks);
        downloadButton = findViewById(R.id.cn);
        downloadButton.setOnClickListener(this);
      }

    @Override
    public void onClick(View v) {
        // The selected item is captured before the permission request, so a later selection does
        // not change what this tap queues.
        if (v == downloadButton) {
            final DownloadVideoItem item = selectedItem;
            if (item != null) {
                // Requires the view's context to be an Activity, because it is cast for the
                // permission request. Denial does nothing.
                PermissionUtil.requestPermission((Activity) getContext(), PermissionUtil.PERMISSION_STORAGE, new PermissionUtil.PermissionListener() {
                    @Override
                    public void onGranted() {
                        // The page URL comes from the current tab at grant time and is used both
                        // for addRequest and for the host event. The host event is logged even
                        // when the item has no URL.
                        final MixedWebView webView = TabManager.getInstance(getContext()).getCurrentWebView();
                        if (item.getUrl() != null) {
                            // Buckets by byte length: below 102400 gives "1-100KB", below 512000
                            // "101-500KB", below 1048576 "501KB-1MB", below 10485760 "1MB-10MB".
                            // 10485760 and above gives "10MB+".
                            AnalyticsUtil.logEvent("video_download_size", item.getLength() < 100 * 1024 ? "1-100KB" :
                                    /*101-500KB区间*/item.getLength() < 500 * 1024 ? "101-500KB" :
                                    /* 0.5-1M区间*/item.getLength() < 1024 * 1024 ? "501KB-1MB" :
                                    /* 1-10M区间*/item.getLength() < 1024 * 1024 * 10 ? "1MB-10MB" : item.getLength() >= 1024 * 1024 * 10 ? "10MB+" : "");
                            DownloadUtil.addRequest(getContext(), item.getUrl(), item.getDisposition(), item.getType(), webView.getUrl());
                        }
                        AnalyticsUtil.logEvent("clicked_download_video_host", "download_video_host", UrlUtil.getHost(webView.getUrl()));
                    }

                    @Override
                    public void onDenied() {

                    }
                });
            }

        }
    }

    /**
     * 显示结果
     */
    public void showContentView(List<DownloadVideoItem> items) {
        try {
               // Null or empty input changes nothing. Example: items with qualities 720p and 360p
               // go to the list. A single item, or two items whose first has no quality, shows
               // only the first item as a card.
               if (items != null && items.size() > 0) {
                if (!TextUtils.isEmpty(items.get(0).getQuality()) && items.size() > 1) {
                    // 多清晰度
                    showQualityList(items);
                } else {
                    if (items.size() > 0) {
                        // 单个显示
                        showSingleVideo(items.get(0));

                    }
                }
             }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showQualityList(List<DownloadVideoItem> items) {
        try {
            listScroll.setVisibility(VISIBLE);
            singleLayout.setVisibility(GONE);

            // 排序
            List<DownloadVideoItem> tempList = new ArrayList<>(items);
            // Sorts the copy, leaving the caller's list order alone, by the integer before the
            // first "p" in each quality, in descending order. For example, 360p against 1080p
            // compares 360 with 1080, which puts 1080p first. An empty quality counts as 0. A
            // quality with no "p" or a non-numeric prefix makes parsing throw, so that pair
            // compares as equal.
            Collections.sort(tempList, new Comparator<DownloadVideoItem>() {
                @Override
                public int compare(DownloadVideoItem o1, DownloadVideoItem o2) {
                    int sourceQuality = 0;
                    int targetQuality = 0;
                    try {
                        sourceQuality = !TextUtils.isEmpty(o1.getQuality()) ? Integer.parseInt(o1.getQuality().substring(0, o1.getQuality().indexOf("p"))) : 0;
                        targetQuality = !TextUtils.isEmpty(o2.getQuality()) ? Integer.parseInt(o2.getQuality().substring(0, o2.getQuality().indexOf("p"))) : 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }

                    return targetQuality - sourceQuality;
                }
            });

            // Stored before selectQuality runs, since that method reads items by the same indexes
            // as the rows.
            this.items = tempList;
            if (tempList.size() > 0) {
                // The header uses the first sorted item, which is the highest parsed quality.
                showVideoHeader(tempList);
                // The view list and the container are cleared together so qualityViews stays
                // aligned with items.
                qualityViews.clear();
                qualityList.removeAllViews();
                // Rows are built only for two or more items. With fewer, qualityViews stays empty
                // and selectQuality highlights nothing.
                if (tempList.size() > 1) {
                    for (int i = 0; i < tempList.size(); i++) {
                        DownloadVideoItem entity = tempList.get(i);
                        View view = LayoutInflater.from(getContext()).inflate(R.layout.dq, null);
                        qualityViews.add(view);
                        LinearLayout layout = view.findViewById(R.id.kr);
                        TextView quality = view.findViewById(R.id.t3);
                        TextView size = view.findViewById(R.id.tz);
                        final int index = i;
                        layout.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectQuality(index);
                            }
                        });
                        quality.setText(entity.getQuality());
                        String fileSize = DownloadHelper.formatSize(entity.getLength());
                        if (entity.getLength() <= 0) {
                            size.setText("");
                        } else {
                            size.setText(fileSize);
                        }
                        qualityList.addView(view);
                    }
                }
                // Re-applies selectedIndex after every rebuild. An index outside the rows leaves
                // selectedItem as it was.
                selectQuality(selectedIndex);

                // Posted so the scroll runs after the rows added above. It scrolls to the bottom
                // only when b92.a returns true for this context.
                listScroll.post(new Runnable() {
                    public void run() {
                        if (b92.a(getContext())) {
                            listScroll.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }
                });

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示一个视频的信息
     */
    public final void showSingleVideo(final DownloadVideoItem item) {
        if (item != null) {
            singleLayout.setVisibility(VISIBLE);
            listScroll.setVisibility(GONE);
            final String url = item.getUrl();
            String fileSize = DownloadHelper.formatSize(item.getLength());
            String disposition = item.getDisposition();
            String type = item.getType();
            // The name is first guessed from the URL alone. A .bin result is guessed again with
            // the item's disposition and type.
            String fileName = UrlUtil.guessFileName(url, null, null);
            if (fileName.endsWith(".bin")) {
                fileName = UrlUtil.guessFileName(url, disposition, type);
            }
            titleText.setText(fileName);
            // An unknown length triggers a lookup on the shared executor. An empty URL leaves the
            // size text empty.
            sizeText.setTag(item);
            // The item itself is the tag and the callback compares it by identity, so showing a
            // different object for the same URL still drops the old result.
            if (item.getLength() <= 0) {
                final TextView sizeView = sizeText;
                sizeView.setText("");
                final String url1 = item.getUrl();
                if (!TextUtils.isEmpty(url1)) {
                    BrowserApplication.executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            final long size = DownloadFileUtils.fetchContentLength(url1);
                            final String sizeText = DownloadHelper.formatSize(size);
                            if (sizeView != null) {
                                sizeView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The text is updated only for a positive size
                                            // while this item is still the one shown.
                                            if (size > 0 && sizeView.getTag() == item) {
                                                String sizeLabelText = ResourceUtils.getString2(R.string.dialog_download_size);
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
                }

            } else {
                // A known length is shown as the bare formatted size, without the label that a
                // looked-up size gets.
                sizeText.setText(fileSize);
            }
            ImageUtil.loadUrlByRadius(coverImage, item.getImageUrl(), R.drawable.video_spider_default_icon_c, ResourceUtils.getDimension2(R.dimen.eo));

            // Tapping the card runs the same permission, analytics and download flow as the list's
            // download button, for this item.
            singleLayout.setOnClickListener(view -> {
                if (item != null) {
                    PermissionUtil.requestPermission((Activity) getContext(), PermissionUtil.PERMISSION_STORAGE, new PermissionUtil.PermissionListener() {
                        @Override
                        public void onGranted() {
                            final MixedWebView webView = TabManager.getInstance(getContext()).getCurrentWebView();
                            if (item.getUrl() != null) {
                                // Same byte-length buckets as the download button.
                                AnalyticsUtil.logEvent("video_download_size", item.getLength() < 100 * 1024 ? "1-100KB" :
                                        /*101-500KB区间*/item.getLength() < 500 * 1024 ? "101-500KB" :
                                        /* 0.5-1M区间*/item.getLength() < 1024 * 1024 ? "501KB-1MB" :
                                        /* 1-10M区间*/item.getLength() < 1024 * 1024 * 10 ? "1MB-10MB" : item.getLength() >= 1024 * 1024 * 10 ?
                                        "10MB+" : "");
                                DownloadUtil.addRequest(getContext(), item.getUrl(), item.getDisposition(), item.getType(), webView.getUrl());
                            }
                            AnalyticsUtil.logEvent("clicked_download_video_host", "download_video_host", UrlUtil.getHost(webView.getUrl()));
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                }
            });

        }
    }

    /**
     * Fills the list header from the first item only. A null first item or an exception leaves
     * earlier header values in place.
     */
    public final void showVideoHeader(List<DownloadVideoItem> items) {
        try {
            if (items != null && items.size() > 0) {

                DownloadVideoItem itemEntity = items.get(0);
                if (itemEntity == null) {
                    return;
                }
                final String url = itemEntity.getUrl();
                String imageUrl = itemEntity.getImageUrl();
                String disposition = itemEntity.getDisposition();
                String type = itemEntity.getType();

                ImageUtil.loadUrlByRadius(headerImage, imageUrl, R.drawable.video_spider_default_icon_c, ResourceUtils.getDimension2(R.dimen.eo));

                // 时长
                if (itemEntity.getDuration() > 0) {
                    // Scaled by 1000 before formatting, e.g. 95 becomes 95000. A duration of zero
                    // or less leaves the previous text unchanged.
                    long duration = itemEntity.getDuration() * 1000;
                    durationText.setText(DateUtil.formatTime(duration));
                }

                // A file name set on the item is used as is; otherwise it is guessed from the URL
                // as in showSingleVideo.
                String fileName = itemEntity.getFileName();
                if (TextUtils.isEmpty(fileName)) {
                    fileName = UrlUtil.guessFileName(url, null, null);
                    if (fileName.endsWith(".bin")) {
                        fileName = UrlUtil.guessFileName(url, disposition, type);
                    }
                }
                fileNameText.setText(fileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Highlights the row at indexSelected, greys the others and sets selectedItem from items at
     * that index. It returns early when items is null or holds one item, and changes nothing when
     * fewer than two rows exist. Index 0 is logged as hd and any other index as sd.
     */
    public final void selectQuality(int indexSelected) {
        if (items == null || items.size() == 1) {
            return;
        }
        try {
            if (qualityViews != null && qualityViews.size() > 1) {
                for (int i = 0; i < qualityViews.size(); i++) {
                    View view = qualityViews.get(i);
                    TextView quality = view.findViewById(R.id.t3);
                    TextView size = view.findViewById(R.id.tz);
                    ImageView icon = view.findViewById(R.id.is);
                    if (i == indexSelected) {
                        selectedItem = items.get(i);
                        icon.setImageResource(R.drawable.select_icon);
                        quality.setTextColor(ResourceUtils.getColor(R.color.base_theme_color));
                        size.setTextColor(ResourceUtils.getColor(R.color.base_theme_color));
                        icon.invalidate();
                    } else {
                        icon.setSelected(false);
                        icon.setImageResource(R.drawable.select_empty_icon);
                        quality.setTextColor(ResourceUtils.getColor(R.color.base_text_grey_color));
                        size.setTextColor(ResourceUtils.getColor(R.color.base_text_grey_color));
                    }
                }
                if (indexSelected == 0) {
                    AnalyticsUtil.logEvent("sniffer_other_quality", "quality", "hd");
                } else {
                    AnalyticsUtil.logEvent("sniffer_other_quality", "quality", "sd");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
