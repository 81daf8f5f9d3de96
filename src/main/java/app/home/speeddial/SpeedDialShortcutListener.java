/*
 * Routes callbacks from the speed-dial shortcut adapter to the hosting DialShortcutView. A long
 * click opens the shortcut screen at that index, and a plain click only logs the URL. The add
 * button starts ShortCutActivity through startAdd with argument 1.
 */
package app.home.speeddial;

import com.sysazo.downloader.activity.home.shortcut.ShortCutActivity;
import com.sysazo.downloader.activity.home.speeddial.CSpeedDialShortCutAdapter;
import com.sysazo.downloader.activity.home.speeddial.DialShortcutView;
import com.sysazo.downloader.analyze.AnalyticsUtil;

public class SpeedDialShortcutListener implements CSpeedDialShortCutAdapter.ShortCutListener {

    public final DialShortcutView view;

    public SpeedDialShortcutListener(DialShortcutView view) {
        this.view = view;
    }

    @Override
    public void onItemLongClick(int index) {
        view.openShortCutActivity(index);
        AnalyticsUtil.logEvent("homepage_shortcut",
                "shortcut_long_click");
    }

    @Override
    public void onItemClick(int index, String curUrl) {
        // No navigation happens here; only the analytics event with the clicked URL is logged.
        AnalyticsUtil.logEvent("homepage_shortcut", "shortcut_click_link",
                curUrl);
    }

    @Override
    public void onAddClick() {
        ShortCutActivity.startAdd(view.getContext(), 1);
        AnalyticsUtil.logEvent("shortcut", "shortcut_add_button");
    }
}
