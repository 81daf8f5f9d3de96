/*
 * Probes a sniffed video URL on a background executor to fill in its length, MIME type,
 * disposition and file name, then posts a page-update event. URLs whose path does not end in m3u8
 * are inspected through response headers and dropped unless the guessed name ends in a known video
 * extension. URLs ending in m3u8 get a fixed type and a length of -1 with no connection opened.
 * The resolved length is copied onto entries with the same URL in the controller's download list
 * before the event fires.
 */
package com.sysazo.downloader.utils.file;

import android.text.TextUtils;

import app.core.browser.NetworkUtils;
import app.video.sniffer.VideoSniffBridge;
import app.tabs.TabWebController;
import app.utils.ErrorLogger;

import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.bean.DownloadVideoItem;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.utils.UrlUtil;

import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class VideoSnifferUtils {

    /**
     * Returns at once, because the work runs on BrowserApplication.executor, so callers must not
     * expect videoItem to be filled in when this returns.
     */
    public static void parseVideo(TabWebController controller, final DownloadVideoItem videoItem) {
        Runnable downloadFile = new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConnection = null;
                try {
                    final URL url = new URL(videoItem.getUrl());
                    // Paths ending in m3u8 take the else branch and skip the header probe
                    // entirely.
                    if (url.getPath() == null || !url.getPath().endsWith("m3u8")) {
                        urlConnection = (HttpURLConnection) url.openConnection();
                        if ("https".equals(url.getProtocol())) {
                            NetworkUtils.applySslOptions((HttpsURLConnection) urlConnection);
                        }

                        String fileName;
                        // A missing header leaves the item's length unchanged, while a zero or
                        // negative value aborts without posting the update; a non-numeric value
                        // throws and lands in the catch below.
                        if (urlConnection.getHeaderFields().containsKey("Content-Length")) {
                            long length = Long.parseLong(urlConnection.getHeaderField("Content-Length"));
                            if (length <= 0) return;
                            videoItem.setLength(length);
                        }

                        String mime = urlConnection.getHeaderField("Content-Type");
                        String disposition = urlConnection.getHeaderField("Content-Disposition");
                        videoItem.setType(mime);
                        videoItem.setDisposition(disposition);

                        fileName = UrlUtil.guessFileName(videoItem.getUrl(), disposition, mime);
                        String checkTypeName = fileName.toLowerCase();

                        boolean isVideo = false;
                        for (String t : VideoSniffBridge.VIDEO_EXTENSIONS) {
                            if (checkTypeName.endsWith(t)) {
                                isVideo = true;
                                break;
                            }
                        }
                        if (!isVideo) {
                            ErrorLogger.logMessage("not supported video type, now=" + checkTypeName);
                            return;
                        }
                        if (TextUtils.isEmpty(videoItem.getFileName())) {
                            videoItem.setFileName(fileName);
                        } else {
                            // A caller-supplied name is kept and only the guessed extension is
                            // appended, e.g. name clip with guessed name video.mp4 becomes
                            // clip.mp4.
                            String extension = fileName.substring(fileName.lastIndexOf("."), fileName.length());
                            videoItem.setFileName(videoItem.getFileName() + extension);
                        }
                    } else {
                        videoItem.setType("video/mp4");
                        videoItem.setFileName(UrlUtil.guessFileName(videoItem.getUrl(), null, videoItem.getType()));
                        // -1 records that the length is unknown for this stream.
                        videoItem.setLength(-1);
                    }

                    if (controller != null && controller.downloads != null) {
                        // Every entry with an equal URL gets the new length, so duplicates in the
                        // list stay consistent.
                        for (DownloadVideoItem item : controller.downloads) {
                            if (item.getUrl().equals(videoItem.getUrl())) {
                                item.setLength(videoItem.getLength());
                            }
                        }

                    }

                    EventUtil.post(EventConstants.EVT_PAGE_DOWNLOAD_VIDEO_UPDATE);
                } catch (Exception e) {
                    // Any failure is only printed, so no update event is posted for that item.
                    e.printStackTrace();
                } finally {
                    // Runs on every exit path, including the early returns above, so the
                    // connection is always released once it was opened.
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }

            }
        };
        BrowserApplication.executor.execute(downloadFile);
    }
}
