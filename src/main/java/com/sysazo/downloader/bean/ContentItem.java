/*
 * Carries one content entry as six strings: a content URL, an image URL, a script file URL with
 * its version, a display name and a tag name. It has only plain getters and setters, with no
 * parsing, checking or persistence.
 */
package com.sysazo.downloader.bean;

import java.io.Serializable;

public class ContentItem implements Serializable {
    public String contentUrl;
    public String imageUrl;
    public String jsFileUrl;
    /**
     * Kept as an opaque string; nothing here compares or orders versions.
     */
    public String jsVersion;
    public String name;
    public String tagName;

    public String getContentUrl() {
        return this.contentUrl;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getJsFileUrl() {
        return this.jsFileUrl;
    }

    public String getJsVersion() {
        return this.jsVersion;
    }

    public String getName() {
        return this.name;
    }

    public String getTagName() {
        return this.tagName;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setJsFileUrl(String jsFileUrl) {
        this.jsFileUrl = jsFileUrl;
    }

    public void setJsVersion(String jsVersion) {
        this.jsVersion = jsVersion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }
}
