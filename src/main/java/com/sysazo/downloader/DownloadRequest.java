package com.sysazo.downloader;

import app.core.download.DownloadListener;

import java.io.File;

/**
 * What a caller asks the download manager to fetch: the remote address, the full target path and
 * the listener that confirms the add and hears about this download afterwards.
 */
public class DownloadRequest {
    private final String url;
    private String path;
    private String fileName;
    private String mimeType;
    private String referer;
    private DownloadListener listener;
    /** replace a file or download that already has this path */
    private boolean overwrite;

    public DownloadRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * The name set last, else the last part of the path.
     */
    public String getFileName() {
        if (fileName == null && path != null) {
            return new File(path).getName();
        }
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public boolean isOverwrite() {
        return overwrite;
    }

    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }
}
