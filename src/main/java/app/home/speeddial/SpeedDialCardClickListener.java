/*
 * Handles a tap on a home-page card item. It posts a page-load event carrying the card's icon
 * link, then logs an analytics event whose category depends on the owning adapter's displayMode.
 */
package app.home.speeddial;

import android.view.View;

import com.sysazo.downloader.activity.home.speeddial.SpeedDialAdapter;
import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.bean.home.CardItemInfo;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.EventUtil;

public class SpeedDialCardClickListener implements View.OnClickListener {

    public final SpeedDialAdapter.CardItemAdapter owner;
    public final CardItemInfo info;

    public SpeedDialCardClickListener(SpeedDialAdapter.CardItemAdapter owner, CardItemInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        EventUtil.post(EventConstants.EVT_PAGE_LOAD_URL, info.getIconLink());
        // Modes 1, 2 and 4 log under the game, life and recommended-app categories with the card's
        // own name; any other mode loads the link without logging.
        if (owner.displayMode == 1) {
            AnalyticsUtil.logEvent("homepage_game", "game_detail_click",
                    info.getSelfName());
        } else if (owner.displayMode == 2) {
            AnalyticsUtil.logEvent("homepage_life", "life_click",
                    info.getSelfName());
        } else if (owner.displayMode == 4) {
            AnalyticsUtil.logEvent("homepage_recommend_app",
                    "recommend_app_click", info.getSelfName());
        }
    }
}
