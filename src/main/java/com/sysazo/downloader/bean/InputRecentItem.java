/*
 * Stores recently entered input in the "inputrecent" table, along with an optional custom URL, an
 * update time and a user name. sourceType separates user entries from hot words but is held only
 * in memory.
 */
package com.sysazo.downloader.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "inputrecent")
public class InputRecentItem implements Serializable {
    /**
     * Allowed values for sourceType; no setter or constructor enforces them.
     */
    public static final int SOURCE_TYPE_HOTWORD = 1;
    public static final int SOURCE_TYPE_USER = 0;
    @DatabaseField
    public String content;
    @DatabaseField
    public String customUrl;
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public long updateTime;
    /**
     * Column default used when no value is stored, so rows without a user fall under "admin".
     */
    @DatabaseField(defaultValue = "admin")
    public String userName;
    /**
     * Not annotated, so it is never saved, and items read from the table come back as
     * SOURCE_TYPE_USER.
     */
    public int sourceType = 0;

    public String getContent() {
        return this.content;
    }

    public String getCustomUrl() {
        return this.customUrl;
    }

    public int getId() {
        return this.id;
    }

    public int getSourceType() {
        return this.sourceType;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCustomUrl(String customUrl) {
        this.customUrl = customUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
