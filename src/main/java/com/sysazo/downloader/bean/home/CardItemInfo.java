package com.sysazo.downloader.bean.home;

import android.text.TextUtils;

import java.io.Serializable;

public class CardItemInfo implements Serializable {

    /**
     * The only type constant declared in this class, and the initial value of type.
     */
    public static final int TYPE_NORMAL = 0;
    public String id;
    public String selfName;
    public String remark;
    public int materialType;
    public String iconUrl;
    public int status;
    public String moreLink;
    public String iconLink;
    public String multiDescription;
    public String multiButtonName;
    public String updateTime;

    public String lang;

    public int type=TYPE_NORMAL;

    public int titleType;

    public String getIconLink() {
        if(!TextUtils.isEmpty(iconLink)){
            if(!iconLink.startsWith("http") && !iconLink.startsWith("market")){
                return "http://" + iconLink;
            }
        }
        return iconLink;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Falls back to the fixed id "1000001" when id is null or empty, so the result is never empty.
     */
    public String getId() {
        if(TextUtils.isEmpty(id)){
            return "1000001";
        }
        return id;
    }

    public String getLang() {
        return lang;
    }

    public int getMaterialType() {
        return materialType;
    }

    public String getMoreLink() {
        if(!TextUtils.isEmpty(moreLink)){
            if(!moreLink.startsWith("http")){
                return "http://"+moreLink;
            }
        }
        return moreLink;
    }

    public String getMultiButtonName() {
        return multiButtonName;
    }

    public String getMultiDescription() {
        return multiDescription;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Returns the four-letter string "null", not a null reference, when selfName is null or empty.
     */
    public String getSelfName() {
        if(TextUtils.isEmpty(selfName)){
            return "null";
        }
        return selfName;
    }

    public int getStatus() {
        return status;
    }

    public int getTitleType() {
        return titleType;
    }

    public int getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Stores the raw link; any prefix is added only on read by getIconLink.
     */
    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public void setMoreLink(String moreLink) {
        this.moreLink = moreLink;
    }

    public void setMultiButtonName(String multiButtonName) {
        this.multiButtonName = multiButtonName;
    }

    public void setMultiDescription(String multiDescription) {
        this.multiDescription = multiDescription;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSelfName(String selfName) {
        this.selfName = selfName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
