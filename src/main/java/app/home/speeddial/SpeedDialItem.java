/*
 * Serializable record for one home-page card, holding its dial type key, optional management info,
 * an on/off flag that starts on, and a sort position.
 */
package app.home.speeddial;

import com.sysazo.downloader.bean.home.CardManageItem;

import java.io.Serializable;

public class SpeedDialItem implements Serializable {

    public String dialType;
    public CardManageItem cardManageInfo;
    public boolean isDialSwitch = true;

    public int sortIndex;

    public SpeedDialItem(String dialType) {
        this.dialType = dialType;
    }

    public SpeedDialItem(String dialType, CardManageItem cardManageInfo) {
        this.dialType = dialType;
        this.cardManageInfo = cardManageInfo;
    }
}
