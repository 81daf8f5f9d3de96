package com.sysazo.downloader.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Row of the "shortcut" table: one speed dial entry, ordered on the home page by index.
 */
@DatabaseTable(tableName = "shortcut")
public class ShortCutItem implements Serializable {
    /**
     * Database-generated key; BaseDao.deleteById removes a row by it.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String title;
    @DatabaseField
    public String url;
    /**
     * Remote icon address, loaded when no icon bytes are stored yet.
     */
    @DatabaseField
    public String iconUrl;
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    public byte[] iconBytes;
    /**
     * -1 marks a real icon; any other value is the placeholder color drawn behind a letter badge.
     */
    @DatabaseField
    public int fillColor;
    /**
     * Position on the home page; queries sort on it ascending.
     */
    @DatabaseField
    public int index;
    /**
     * Rows created with a null user name (the batch seeding path never sets it) take "admin" from
     * the column default, the FeatureFlags.defaultUsername every query filters on.
     */
    @DatabaseField(defaultValue = "admin")
    public String userName;

    /**
     * ORMLite builds rows through this no-argument constructor, so it must stay.
     */
    public ShortCutItem() {
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public byte[] getIconBytes() {
        return iconBytes;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getIndex() {
        return index;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIconBytes(byte[] iconBytes) {
        this.iconBytes = iconBytes;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
