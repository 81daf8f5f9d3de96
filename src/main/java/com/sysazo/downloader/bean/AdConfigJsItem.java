/*
 * Holds one ad script entry as three strings: the domain it applies to, a name and a script URL.
 * AdConfig collects these in an array, and nothing here checks or parses the values.
 */
package com.sysazo.downloader.bean;

import java.io.Serializable;

public class AdConfigJsItem implements Serializable {
    public String adJsDomain;
    public String adJsName;
    public String adJsUrl;

    public String getAdJsDomain() {
        return this.adJsDomain;
    }

    public String getAdJsName() {
        return this.adJsName;
    }

    public String getAdJsUrl() {
        return this.adJsUrl;
    }

    public void setAdJsDomain(String adJsDomain) {
        this.adJsDomain = adJsDomain;
    }

    public void setAdJsName(String adJsName) {
        this.adJsName = adJsName;
    }

    public void setAdJsUrl(String adJsUrl) {
        this.adJsUrl = adJsUrl;
    }
}
