/*
 * Wraps an array of AdConfigJsItem entries, each pairing a domain with a script name and URL.
 */
package com.sysazo.downloader.bean;

import java.io.Serializable;

public class AdConfig implements Serializable {
    public AdConfigJsItem[] adJsMapList;

    public AdConfigJsItem[] getAdJsMapList() {
        return this.adJsMapList;
    }

    public void setAdJsMapList(AdConfigJsItem[] adJsMapList) {
        this.adJsMapList = adJsMapList;
    }
}
