package com.sysazo.downloader.bean.home;

import java.io.Serializable;

/**
 * Management data of a home card (parsed from the cached home page data): the card's id, which
 * the card order and the Manage home page switches are keyed by.
 */
public class CareManage implements Serializable {
    public String cardId;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
}
