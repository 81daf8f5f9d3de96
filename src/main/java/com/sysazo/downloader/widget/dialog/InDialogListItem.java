package com.sysazo.downloader.widget.dialog;

import java.io.Serializable;

/**
 * Holds one row of CustomDialog's list: display text, a selection index and an id. The adapter
 * highlights the row when selectId equals that row's position. id defaults to -1 and is not read
 * by the adapter.
 */
public class InDialogListItem implements Serializable {

    public String displayStr;

    public int selectId;

    public int id = -1;

    public String getDisplayStr() {
        return displayStr;
    }

    public int getId() {
        return id;
    }

    public int getSelectId() {
        return selectId;
    }

    public void setDisplayStr(String displayStr) {
        this.displayStr = displayStr;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }
}
