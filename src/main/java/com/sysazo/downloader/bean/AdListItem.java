/*
 * Pairs a host name with an ad count and icon bytes for display. Unlike AdBlockItem it carries no
 * table annotations, so ORMLite never stores it directly.
 */
package com.sysazo.downloader.bean;

import java.io.Serializable;

public class AdListItem implements Serializable {
    public int adCount;
    public String adHostName;
    public byte[] iconBytes;

    public int getAdCount() {
        return this.adCount;
    }

    public String getAdHostName() {
        return this.adHostName;
    }

    public byte[] getIconBytes() {
        return this.iconBytes;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setAdHostName(String adHostName) {
        this.adHostName = adHostName;
    }

    public void setIconBytes(byte[] iconBytes) {
        this.iconBytes = iconBytes;
    }
}
