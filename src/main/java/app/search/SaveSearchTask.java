/*
 * Runnable that records one search query as a new recent-input item through the shared
 * InputRecentDao. The item is stamped with the default username from FeatureFlags and the current
 * time in milliseconds. Any exception from building or creating the item is passed to ErrorLogger
 * rather than thrown to the thread that runs the task.
 */
package app.search;

import app.config.FeatureFlags;
import app.db.InputRecentDao;
import app.utils.ErrorLogger;

import com.sysazo.downloader.activity.search.SearchActivity;
import com.sysazo.downloader.bean.InputRecentItem;

/** Saves a query to the recent-input history off the UI thread. */
public class SaveSearchTask implements Runnable {

    public final String query;

    public SaveSearchTask(SearchActivity activity, String query) {
        this.query = query;
    }

    @Override
    public void run() {
        try {
            InputRecentItem recentItem = new InputRecentItem();
            recentItem.setContent(query);
            recentItem.setUserName(FeatureFlags.defaultUsername);
            recentItem.setUpdateTime(System.currentTimeMillis());
            InputRecentDao.getInstance().create(recentItem);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
