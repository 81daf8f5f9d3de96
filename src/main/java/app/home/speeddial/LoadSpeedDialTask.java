/*
 * Loads the speed-dial shortcuts for the home page. When the user still has the untouched default
 * set, it replaces them with the server list cached in preferences. run reads the stored shortcuts
 * and the "extensionsCache" JSON, then checks the five stored shortcuts against the previous
 * defaults: the "lastExtensionsCache" backup, or the first five RedirectCache.siteRedirects
 * entries when no backup exists. Only when they match and the cache has changed does it rewrite
 * the database. Either way it ends by posting a task to BrowserApplication.handler that sets a new
 * SpeedDialAdapter on the fragment and calls loadCachedCards.
 */
package app.home.speeddial;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.activity.home.speeddial.SpeedDialAdapter;
import com.sysazo.downloader.activity.home.speeddial.SpeedDialFragment;
import com.sysazo.downloader.bean.ShortCutItem;
import com.sysazo.downloader.bean.ShortcutRecommend;
import com.sysazo.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config.FeatureFlags;
import app.db.ShortCutDao;
import app.redirect.RedirectCache;
import app.utils.ErrorLogger;

public class LoadSpeedDialTask implements Runnable {

    public final SpeedDialFragment fragment;

    public LoadSpeedDialTask(SpeedDialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final ShortCutDao shortCutDao = ShortCutDao.getInstance();
        // These stored shortcuts are read before any decision, and this same list is shown
        // whenever no replacement happens.
        final List<ShortCutItem> shortCuts = shortCutDao.getRecentShortCuts();
        String jsonString = SPUtils.getString("extensionsCache");
        boolean needClear = false;
        // needClear stays false only while the stored shortcuts match the previous defaults
        if (!TextUtils.isEmpty(jsonString) && shortCuts.size() == 5) {
            String backupJsonString = SPUtils
                    .getString("lastExtensionsCache");
            if (TextUtils.isEmpty(backupJsonString)) {
                // With no backup yet, the defaults are the first five site redirects: each title
                // is compared with an entry's key and each URL with its value. If the map has
                // fewer than five entries, the loop ends early and the match stands.
                int i = 0;
                for (Map.Entry<String, String> entry : RedirectCache.siteRedirects.entrySet()) {
                    if (i >= 5) {
                        break;
                    }
                    ShortCutItem item = shortCuts.get(i++);
                    if (item.getTitle() == null
                            || !item.getTitle().equals(entry.getKey())
                            || item.getUrl() == null
                            || !item.getUrl().equals(entry.getValue())) {
                        needClear = true;
                        break;
                    }
                }
            } else {
                List<ShortcutRecommend> backupList = JSON.parseArray(
                        backupJsonString, ShortcutRecommend.class);
                // A backup that fails to parse or holds fewer than five entries counts as a
                // mismatch, so the stored shortcuts are kept.
                if (backupList == null || backupList.size() < 5) {
                    needClear = true;
                } else {
                    // Each of the five stored shortcuts must equal the backup entry at the same
                    // index by name and destination; any difference means they no longer match the
                    // defaults.
                    for (int i = 0; i < shortCuts.size(); ++i) {
                        ShortCutItem item = shortCuts.get(i);
                        ShortcutRecommend info = backupList.get(i);
                        if (item.getTitle() == null
                                || !item.getTitle().equals(info.getName())
                                || item.getUrl() == null
                                || !item.getUrl().equals(info.getDestination())) {
                            needClear = true;
                            break;
                        }
                    }
                }
            }
            // An unchanged cache needs no rewrite. The backup is saved before the length check, so
            // a cache with fewer than five entries becomes the new baseline, and later runs then
            // keep the stored shortcuts because of the size check above.
            if (!needClear && !jsonString.equals(backupJsonString)) {
                SPUtils.put("lastExtensionsCache",
                        jsonString);
                List<ShortcutRecommend> list = JSON.parseArray(jsonString,
                        ShortcutRecommend.class);
                if (list != null && list.size() > 0) {
                    // Only the first five server entries are used: seven entries give len 5 and
                    // trigger a replacement, while three give len 3 and are only logged.
                    int len = list.size() > 5 ? 5 : list.size();
                    if (len == 5) {
                        ErrorLogger.info("delete all shortcut");
                        // All existing shortcut rows are deleted before the new five are added; if
                        // the delete fails, the error is logged and the insert still goes ahead.
                        if (null != shortCutDao.dao) {
                            try {
                                shortCutDao.dao.deleteBuilder()
                                        .delete();
                            } catch (Exception e) {
                                ErrorLogger.error(e);
                            }
                        }
                        final List<ShortCutItem> newShortCuts = new ArrayList<ShortCutItem>();
                        for (int i = 0; i < len; ++i) {
                            ShortcutRecommend info = list.get(i);
                            ShortCutItem item = new ShortCutItem();
                            item.setTitle(info.getName());
                            item.setUrl(info.getDestination());
                            item.setIconUrl(info.getIconUrl());
                            item.setUserName(FeatureFlags.defaultUsername);
                            // Indexes 0 to 4 keep the server order, and every new row gets the
                            // default user name.
                            item.setIndex(i);
                            newShortCuts.add(item);
                        }
                        ShortCutDao.getInstance().addShortCuts(newShortCuts);
                        BrowserApplication.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                fragment.recyclerView
                                        .setAdapter(fragment.adapter = new SpeedDialAdapter(
                                                fragment.getContext(),
                                                newShortCuts,
                                                fragment.searchBar));
                                fragment.loadCachedCards();
                            }
                        });
                        // Returning here skips the fallback post below, so the fragment receives
                        // exactly one adapter.
                        return;
                    } else {
                        ErrorLogger.debug("server data length is less than 5");
                    }
                }
            }
        }
        // Fallback path: shows the shortcuts read at the start.
        BrowserApplication.handler.post(new Runnable() {
            @Override
            public void run() {
                fragment.recyclerView
                        .setAdapter(fragment.adapter = new SpeedDialAdapter(
                                fragment.getContext(), shortCuts,
                                fragment.searchBar));
                fragment.loadCachedCards();
            }
        });
    }
}
