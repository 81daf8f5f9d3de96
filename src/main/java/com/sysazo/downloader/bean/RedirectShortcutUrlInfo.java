package com.sysazo.downloader.bean;

import java.io.Serializable;

/**
 * Pairs a url with a skipUrl as two plain strings. ResultRedirectShortcutUrl groups these in a
 * list.
 */
public class RedirectShortcutUrlInfo implements Serializable {
    public String skipUrl;
    public String url;

    public String getSkipUrl() {
        return this.skipUrl;
    }

    public String getUrl() {
        return this.url;
    }

    public void setSkipUrl(String skipUrl) {
        this.skipUrl = skipUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
