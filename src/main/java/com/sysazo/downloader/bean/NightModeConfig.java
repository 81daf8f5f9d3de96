/*
 * Wraps an array of NightModeConfigItem entries, each naming a domain and a name for night mode.
 */
package com.sysazo.downloader.bean;

import java.io.Serializable;

public class NightModeConfig implements Serializable {
    public NightModeConfigItem[] nightModeList;

    public NightModeConfigItem[] getNightModeList() {
        return this.nightModeList;
    }

    public void setNightModeList(NightModeConfigItem[] nightModeList) {
        this.nightModeList = nightModeList;
    }
}
