package com.sysazo.downloader.bean;

import java.io.Serializable;

/**
 * Describes one recommended shortcut by name, icon URL, destination, redirect path and snapshot
 * id, all as plain strings. ExtensionsItem extends it, so any field added or renamed here also
 * changes that subclass.
 */
public class ShortcutRecommend implements Serializable {
    public String destination;
    public String iconUrl;
    public String name;
    public String redirectPath;
    public String snapshotId;

    public String getDestination() {
        return this.destination;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getName() {
        return this.name;
    }

    public String getRedirectPath() {
        return this.redirectPath;
    }

    public String getSnapshotId() {
        return this.snapshotId;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRedirectPath(String redirectPath) {
        this.redirectPath = redirectPath;
    }

    public void setSnapshotId(String snapshotId) {
        this.snapshotId = snapshotId;
    }
}
