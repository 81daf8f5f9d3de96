/*
 * Seeds the shortcut database when no recent shortcuts exist and the settings show shortcuts were
 * never initialised. It walks the site redirect map, turns entries into shortcut items with an
 * http-prefixed URL and, where a bundled asset icon is found, the icon's bitmap bytes, then stores
 * the batch. Whatever happens, the finally block posts the shortcut-data-changed event and records
 * the init flag in the settings.
 */
package app.startup;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.config.AppSettings;
import app.db.ShortCutDao;
import app.redirect.RedirectCache;
import app.utils.ErrorLogger;

import com.sysazo.downloader.activity.BrowserActivity;
import com.sysazo.downloader.bean.ShortCutItem;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.CommonUtil;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.utils.ImageUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShortcutInitTask implements Runnable {
    public ShortcutInitTask(BrowserActivity activity) {
    }

    @Override
    public void run() {
        try {
            // Seed up to five default shortcuts when none exist yet
            if (ShortCutDao.getInstance().getRecentShortCuts().size() == 0 && !AppSettings.isShortCutInit()) {
                List<ShortCutItem> initData = new ArrayList();
                Iterator<Map.Entry<String, String>> iterator = RedirectCache.siteRedirects.entrySet().iterator();
                // The loop stops at five items or when the map runs out, so a smaller map gives
                // fewer shortcuts, taken in the map's iteration order.
                while (initData.size() < 5 && iterator.hasNext()) {
                    Map.Entry<String, String> site = iterator.next();
                    ShortCutItem item = new ShortCutItem();
                    item.setTitle(site.getKey());
                    item.setUrl(site.getValue());
                    if (!(item.getUrl() == null || item.getUrl().startsWith("http"))) {
                        item.setUrl("http://" + item.getUrl());
                    }
                    // The icon path is looked up from the prefixed URL, and an empty path leaves
                    // the item without an icon.
                    String iconPath = CommonUtil.getLocalIconRelativePath(item.getUrl());
                    try {
                        if (!TextUtils.isEmpty(iconPath)) {
                            Bitmap iconStream = ImageUtil.getImageFromAssetsFile(iconPath);
                            if (iconStream != null) {
                                byte[] iconBytes = ImageUtil.getBytesFromBitmap(iconStream);
                                // A null or empty byte array leaves the item's icon unset.
                                if (!(iconBytes == null || iconBytes.length <= 0)) {
                                    item.setIconBytes(iconBytes);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // An icon failure is logged for that item alone, and the item is still
                        // added without an icon.
                        ErrorLogger.logException(e);
                    }
                    initData.add(item);
                }
                // All items go to the database in one addShortCuts call after the loop.
                ShortCutDao.getInstance().addShortCuts(initData);
            }
        } catch (Exception e) {
            // An exception from the query or the insert is only printed, and the finally block
            // still runs.
            e.printStackTrace();
        } finally {
            // Because this is in finally, the event and the init flag are set after a failure and
            // also when seeding was skipped.
            EventUtil.post(EventConstants.EVT_EDIT_SHORTCUT_DATA_CHANGED);
            AppSettings.markShortcutInit();
        }
    }
}
