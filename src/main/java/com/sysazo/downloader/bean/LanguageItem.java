/*
 * Describes one selectable language by language code, optional country, display name and a further
 * string.
 */
package com.sysazo.downloader.bean;

import java.io.Serializable;

public class LanguageItem implements Serializable {
    /**
     * Starts empty, so the no-argument and three-argument constructors leave it empty rather than
     * null.
     */
    public String country = "";
    public String dec;
    public String lang;
    public String name;

    public LanguageItem() {
    }

    public LanguageItem(String lang, String name, String dec) {
        this.lang = lang;
        this.name = name;
        this.dec = dec;
    }

    public LanguageItem(String lang, String country, String name, String dec) {
        this.lang = lang;
        this.country = country;
        this.name = name;
        this.dec = dec;
    }
}
