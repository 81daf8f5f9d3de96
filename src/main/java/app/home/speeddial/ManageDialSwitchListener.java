/*
 * Toggles one card's on/off state on the home-page management screen. A click flips the
 * SpeedDialItem flag, mirrors it on the row's switch and logs the change with the event type. It
 * also stores the flag in preferences for two dial types, then asks the owning activity to save
 * the card order.
 */
package app.home.speeddial;

import android.view.View;

import com.sysazo.downloader.activity.home.speeddial.ManageHomePageActivity;
import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.utils.SPUtils;

public class ManageDialSwitchListener implements View.OnClickListener {

    public final ManageHomePageActivity.ManageCardAdapter owner;
    public final SpeedDialItem item;
    public final ManageHomePageActivity.ManageHomePageViewHolder holder;
    public final String eventType;

    public ManageDialSwitchListener(ManageHomePageActivity.ManageCardAdapter owner, SpeedDialItem item,
                                    ManageHomePageActivity.ManageHomePageViewHolder holder, String eventType) {
        this.owner = owner;
        this.item = item;
        this.holder = holder;
        this.eventType = eventType;
    }

    @Override
    public void onClick(View v) {
        item.isDialSwitch = !item.isDialSwitch;
        holder.mangeSwitch.setChecked(item.isDialSwitch);
        AnalyticsUtil.logEvent("homepage_manger",
                item.isDialSwitch ? "manger_details_on"
                        : "manger_details_off", eventType);
        boolean isSwitchOn = item.isDialSwitch;
        String key = item.dialType;
        // Only dial types equal to "10004" and "10006" have their own preference key; for any
        // other type the flag lives only in the item when saveCardOrder runs.
        if (key.equals(String.valueOf(10004))) {
            SPUtils.put("home_switch_game", isSwitchOn);
        } else if (key.equals(String.valueOf(10006))) {
            SPUtils.put("home_switch_most_visited", isSwitchOn);
        }
        owner.activity.saveCardOrder();
    }
}
