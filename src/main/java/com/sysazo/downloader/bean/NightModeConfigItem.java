package com.sysazo.downloader.bean;

import java.io.Serializable;

/**
 * Holds one night-mode entry as two strings, a domain and a name. NightModeConfig groups these in
 * an array, and nothing here checks or matches the domain.
 */
public class NightModeConfigItem implements Serializable {
    public String nightModeDomain;
    public String nightModeName;

    public String getNightModeDomain() {
        return this.nightModeDomain;
    }

    public String getNightModeName() {
        return this.nightModeName;
    }

    public void setNightModeDomain(String nightModeDomain) {
        this.nightModeDomain = nightModeDomain;
    }

    public void setNightModeName(String nightModeName) {
        this.nightModeName = nightModeName;
    }
}
