package com.sysazo.downloader.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Row of the "history" table: one visited URL per user, with its last visit time and visit count.
 */
@DatabaseTable(tableName = "history")
public class HistoryItem implements Serializable {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String url;
    @DatabaseField
    public String title;
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    public byte[] iconBytes;
    /**
     * Time of the latest visit in milliseconds; the history list and search sort on it.
     */
    @DatabaseField
    public long createAt;
    /**
     * A new row stands for one visit; HistoryDao.recordVisit adds one per revisit.
     */
    @DatabaseField
    public int visitedTimes = 1;
    /**
     * Rows created with a null user name take "admin" from the column default.
     */
    @DatabaseField(defaultValue = "admin")
    public String userName;

    /**
     * ORMLite builds rows through this no-argument constructor, so it must stay.
     */
    public HistoryItem() {
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public byte[] getIconBytes() {
        return iconBytes;
    }

    public long getCreateAt() {
        return createAt;
    }

    public int getVisitedTimes() {
        return visitedTimes;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconBytes(byte[] iconBytes) {
        this.iconBytes = iconBytes;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setVisitedTimes(int visitedTimes) {
        this.visitedTimes = visitedTimes;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
