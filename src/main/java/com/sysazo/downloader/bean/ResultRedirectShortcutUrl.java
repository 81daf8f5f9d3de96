package com.sysazo.downloader.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a list of RedirectShortcutUrlInfo entries; the list may be null if it was never set.
 */
public class ResultRedirectShortcutUrl implements Serializable {
    public List<RedirectShortcutUrlInfo> dummyLinkMapList;

    public List<RedirectShortcutUrlInfo> getDummyLinkMapList() {
        return this.dummyLinkMapList;
    }

    public void setDummyLinkMapList(List<RedirectShortcutUrlInfo> dummyLinkMapList) {
        this.dummyLinkMapList = dummyLinkMapList;
    }
}
