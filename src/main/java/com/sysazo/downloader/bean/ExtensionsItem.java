/*
 * Extends ShortcutRecommend with a creation time, icon bytes and an integer status. It inherits
 * the name, icon URL, destination, redirect path and snapshot id unchanged.
 */
package com.sysazo.downloader.bean;

import java.io.Serializable;

public class ExtensionsItem extends ShortcutRecommend implements Serializable {
    public long createAt;
    public byte[] iconBytes;
    public int status;

    public long getCreateAt() {
        return this.createAt;
    }

    public byte[] getIconBytes() {
        return this.iconBytes;
    }

    public int getStatus() {
        return this.status;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setIconBytes(byte[] iconBytes) {
        this.iconBytes = iconBytes;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
