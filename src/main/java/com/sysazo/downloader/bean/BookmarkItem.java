/*
 * Represents both bookmarks and bookmark folders as rows of the "bookmark" table, told apart by
 * the folder flag. Entries form a tree through uuid and parent_uuid, with the root folder marked
 * by a fixed uuid. getTitle swaps the root's stored title for a localized string, so code that
 * needs the raw stored value must read the title field directly. status is the one field kept only
 * in memory.
 */
package com.sysazo.downloader.bean;

import app.utils.ResourceUtils;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Arrays;

import phx.hot.video.downloader.R;

@DatabaseTable(tableName = "bookmark")
public class BookmarkItem implements Serializable {
    @DatabaseField
    public long createAt;
    @DatabaseField
    public int folder;
    @DatabaseField
    public String hostName;
    /**
     * Assigned by the database on insert and separate from uuid, which the tree links use.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public int index;
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    public byte[] iconBytes;
    /**
     * Holds the uuid of the enclosing folder; it must match some row's uuid for the tree to stay
     * connected.
     */
    @DatabaseField
    public long parent_uuid;
    /**
     * Not annotated, so it is never saved and reads back as 0 after a query.
     */
    public int status;
    @DatabaseField
    public String title;
    @DatabaseField
    public String url;
    /**
     * Column default used when the stored value is missing, so older rows fall under "admin".
     */
    @DatabaseField(defaultValue = "admin")
    public String userName;
    @DatabaseField
    public long uuid;

    public long getCreateAt() {
        return this.createAt;
    }

    public String getHostName() {
        return this.hostName;
    }

    public byte[] getIconBytes() {
        return this.iconBytes;
    }

    public int getId() {
        return this.id;
    }

    public int getIndex() {
        return this.index;
    }

    public long getParent_uuid() {
        return this.parent_uuid;
    }

    public int getStatus() {
        return this.status;
    }

    // The root folder is shown under a localized title
    public String getTitle() {
        // Example: a stored title of "root" returns R.string.base_bookmark, while "News" returns
        // "News"; a null title fails the equals check and returns null.
        return "root".equals(this.title) ? ResourceUtils.getString2(R.string.base_bookmark) : this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public String getUserName() {
        return this.userName;
    }

    public long getUuid() {
        return this.uuid;
    }

    public boolean isFolder() {
        // Only the value 1 marks a folder; 0 or any other value counts as a plain bookmark.
        return this.folder == 1;
    }

    // 111111 is the uuid of the root folder
    public boolean isRootFolder() {
        // Both checks must hold, so a plain bookmark with uuid 111111 is not the root.
        return this.folder == 1 && this.uuid == 111111L;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setFolder(int folder) {
        this.folder = folder;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setIconBytes(byte[] iconBytes) {
        this.iconBytes = iconBytes;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setParent_uuid(long parent_uuid) {
        this.parent_uuid = parent_uuid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUuid(long uuid) {
        this.uuid = uuid;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("BookmarkItem{");
        sb.append("id=").append(this.id);
        sb.append(", title='").append(this.title).append('\'');
        sb.append(", url='").append(this.url).append('\'');
        sb.append(", hostName='").append(this.hostName).append('\'');
        sb.append(", index=").append(this.index);
        // Prints every icon byte, so items with large icons produce very long log lines.
        sb.append(", iconBytes=").append(Arrays.toString(this.iconBytes));
        sb.append(", createAt=").append(this.createAt);
        sb.append(", userName='").append(this.userName).append('\'');
        sb.append(", folder=").append(this.folder);
        sb.append(", uuid=").append(this.uuid);
        sb.append(", parent_uuid=").append(this.parent_uuid);
        sb.append(", status=").append(this.status);
        sb.append('}');
        return sb.toString();
    }
}
