/*
 * Groups CardItemInfo entries into separate lists by display form in one serializable bean.
 * Getters return the stored list reference itself and setters store the given one, so a change
 * made through a returned list is seen by every holder of this Material.
 */
package com.sysazo.downloader.bean.home;

import java.io.Serializable;
import java.util.List;

public class Material implements Serializable {
    /**
     * Each list stays null until assigned, so callers must check before iterating.
     */
    public List<CardItemInfo> generalizedIcon;
    public List<CardItemInfo> largePicture;
    public List<CardItemInfo> smallPicture;
    public List<CardItemInfo> title;

    public List<CardItemInfo> getGeneralizedIcon() {
        return generalizedIcon;
    }

    public List<CardItemInfo> getLargePicture() {
        return largePicture;
    }

    public List<CardItemInfo> getSmallPicture() {
        return smallPicture;
    }

    public List<CardItemInfo> getTitle() {
        return title;
    }

    public void setGeneralizedIcon(List<CardItemInfo> generalizedIcon) {
        this.generalizedIcon = generalizedIcon;
    }

    public void setLargePicture(List<CardItemInfo> largePicture) {
        this.largePicture = largePicture;
    }

    public void setSmallPicture(List<CardItemInfo> smallPicture) {
        this.smallPicture = smallPicture;
    }

    public void setTitle(List<CardItemInfo> title) {
        this.title = title;
    }
}
