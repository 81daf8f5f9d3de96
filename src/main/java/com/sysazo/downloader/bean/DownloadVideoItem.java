/*
 * Describes one downloadable video: its URL, size, duration, mime type, quality, file name,
 * content disposition and related page URLs. equals and hashCode identify items by URL alone,
 * ignoring case, so hash-based sets and maps hold one entry per URL even when other fields differ.
 */
package com.sysazo.downloader.bean;

import com.sysazo.downloader.utils.UrlUtil;

import java.io.Serializable;

public class DownloadVideoItem implements Serializable {
    public String disposition;
    public long duration;
    /**
     * Unlike the other fields it has no getter or setter, so it is only reachable directly.
     */
    public String fbVideoWebUrl;
    public String fileName;
    public String imageUrl;
    public long length;
    public String mime;
    public String quality;
    public String type;
    public String url;
    public String webUrl;

    public boolean equals(Object obj) {
        return obj instanceof DownloadVideoItem ? this.url != null && this.url.equalsIgnoreCase(((DownloadVideoItem) obj).url) : super.equals(obj);
    }

    public int hashCode() {
        // Must stay consistent with equals: if the comparison in equals changes, this hash must
        // change with it.
        return UrlUtil.hashIgnoreCase(url);
    }

    public String getDisposition() {
        return this.disposition;
    }

    public long getDuration() {
        return this.duration;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public long getLength() {
        return this.length;
    }

    public String getMime() {
        return this.mime;
    }

    public String getQuality() {
        return this.quality;
    }

    public String getType() {
        return this.type;
    }

    public String getUrl() {
        return this.url;
    }

    public String getWebUrl() {
        return this.webUrl;
    }

    public void setDisposition(String disposition) {
        this.disposition = disposition;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String toString() {
        // Covers only url, length, type, disposition and fileName, and also quotes the numeric
        // length.
        final StringBuilder sb = new StringBuilder("DownloadVideoItem{");
        sb.append("url='").append(this.url).append('\'');
        sb.append(", length='").append(this.length).append('\'');
        sb.append(", type='").append(this.type).append('\'');
        sb.append(", disposition='").append(this.disposition).append('\'');
        sb.append(", fileName='").append(this.fileName).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
