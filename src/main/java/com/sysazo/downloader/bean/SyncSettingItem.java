/*
 * Stores browser settings as one row of the "syncsetting" table: font index, toolbar style, search
 * engine and several on/off switches. No id field is declared, so ORMLite can insert and query
 * these rows but cannot update, delete or refresh them by id. That means changes to settings have
 * to be written as new rows.
 */
package com.sysazo.downloader.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "syncsetting")
public class SyncSettingItem implements Serializable {
    @DatabaseField
    public int fontIndex;
    @DatabaseField
    public boolean fullScreen;
    @DatabaseField
    public boolean isPCUA;
    @DatabaseField
    public boolean restoreLastOpenedPage;
    @DatabaseField
    public String searchEngine;
    @DatabaseField
    public boolean slideBackOrForward;
    @DatabaseField
    public int toolbarStyle;
    @DatabaseField
    public boolean youtubeEnable;

    public int getFontIndex() {
        return this.fontIndex;
    }

    public String getSearchEngine() {
        return this.searchEngine;
    }

    public int getToolbarStyle() {
        return this.toolbarStyle;
    }

    public boolean isFullScreen() {
        return this.fullScreen;
    }

    public boolean isPCUA() {
        return this.isPCUA;
    }

    public boolean isRestoreLastOpenedPage() {
        return this.restoreLastOpenedPage;
    }

    public boolean isSlideBackOrForward() {
        return this.slideBackOrForward;
    }

    public boolean isYoutubeEnable() {
        return this.youtubeEnable;
    }

    public void setFontIndex(int fontIndex) {
        this.fontIndex = fontIndex;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setPCUA(boolean PCUA) {
        this.isPCUA = PCUA;
    }

    public void setRestoreLastOpenedPage(boolean restoreLastOpenedPage) {
        this.restoreLastOpenedPage = restoreLastOpenedPage;
    }

    public void setSearchEngine(String searchEngine) {
        this.searchEngine = searchEngine;
    }

    public void setSlideBackOrForward(boolean slideBackOrForward) {
        this.slideBackOrForward = slideBackOrForward;
    }

    public void setToolbarStyle(int toolbarStyle) {
        this.toolbarStyle = toolbarStyle;
    }

    public void setYoutubeEnable(boolean youtubeEnable) {
        this.youtubeEnable = youtubeEnable;
    }
}
