package com.sysazo.downloader.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Row of the "browseruser" table. DbHelper only creates the table; the user name matches the
 * userName column of the other tables.
 */
@DatabaseTable(tableName = "browseruser")
public class BrowserUserItem implements Serializable {
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField(defaultValue = "admin")
    public String userName;

    /**
     * ORMLite builds rows through this no-argument constructor, so it must stay.
     */
    public BrowserUserItem() {
    }
}
