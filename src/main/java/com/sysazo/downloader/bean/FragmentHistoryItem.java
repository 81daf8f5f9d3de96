/*
 * Records one fragment transition. The constructor takes the previous fragment name first and the
 * new one second.
 */
package com.sysazo.downloader.bean;

import java.io.Serializable;

public class FragmentHistoryItem implements Serializable {
    public String fragmentName;
    public String lastFragmentName;

    public FragmentHistoryItem(String lastFragmentName, String fragmentName) {
        this.lastFragmentName = lastFragmentName;
        this.fragmentName = fragmentName;
    }

    public String getFragmentName() {
        return this.fragmentName;
    }

    public String getLastFragmentName() {
        return this.lastFragmentName;
    }
}
