/*
 * Describes one blocked-ad record that ORMLite stores in the "adblock" table, with the host name,
 * event name, type, icon bytes and time of the block. Getters and setters only read and write the
 * public fields, so code may use either interchangeably. The no-argument constructor is what
 * ORMLite calls when it builds rows from query results.
 */
package com.sysazo.downloader.bean;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "adblock")
public class AdBlockItem implements Serializable {
    /**
     * Assigned by the database on insert; leave it at 0 for new rows.
     */
    @DatabaseField(generatedId = true)
    public int id;
    /**
     * Indexed so that queries filtering or grouping by host stay fast as the table grows.
     */
    @DatabaseField(index = true)
    public String hostName;
    @DatabaseField
    public String eventName;
    @DatabaseField
    public String type;
    /**
     * Kept as a raw blob column; null is stored as-is.
     */
    @DatabaseField(dataType = DataType.BYTE_ARRAY)
    public byte[] iconBytes;
    @DatabaseField
    public long time;

    public AdBlockItem() {
    }

    public String getEventName() {
        return eventName;
    }

    public String getHostName() {
        return hostName;
    }

    public byte[] getIconBytes() {
        return iconBytes;
    }

    public int getId() {
        return id;
    }

    public long getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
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

    public void setTime(long time) {
        this.time = time;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Omits iconBytes so log lines stay short whatever the icon size.
     */
    public String toString() {
        final StringBuilder sb = new StringBuilder("BlockAdItem{");
        sb.append("id=").append(this.id);
        sb.append(", hostName='").append(this.hostName).append('\'');
        sb.append(", eventName='").append(this.eventName).append('\'');
        sb.append(", type='").append(this.type).append('\'');
        sb.append(", time=").append(this.time);
        sb.append('}');
        return sb.toString();
    }
}
