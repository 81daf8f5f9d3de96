/*
 * Pairs a CareManage value with its Material card lists as one serializable bean; either public
 * field stays null until set.
 */
package com.sysazo.downloader.bean.home;

import java.io.Serializable;

public class CardManageItem implements Serializable {
    public CareManage careManage;
    public Material material;

    public CareManage getCareManage() {
        return careManage;
    }

    public Material getMaterial() {
        return material;
    }

    public void setCareManage(CareManage careManage) {
        this.careManage = careManage;
    }

    public void setMaterial(Material material) {
        this.material = material;
    }
}
