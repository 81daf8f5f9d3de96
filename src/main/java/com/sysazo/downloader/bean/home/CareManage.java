package com.sysazo.downloader.bean.home;

import java.io.Serializable;

/**
 * The manage part of a home card, parsed by fastjson from the cached home page data: the id that
 * orders the card and its switch on the manage screen.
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
