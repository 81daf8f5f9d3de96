/*
 * Keeps browsing history for the current user (FeatureFlags.defaultUsername). recordVisit merges
 * repeat visits to one URL into a single row. Readers can get the most visited entries, a text
 * search, or 40-row pages ordered newest first. recordVisit and deleteById queue
 * EVT_HISTORY_CHANGED on BrowserApplication.handler so listeners can refresh.
 */
package app.db;

import app.shortcut.base.BaseDao;
import app.config.FeatureFlags;

import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.bean.HistoryItem;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.EventUtil;
import com.j256.ormlite.stmt.DeleteBuilder;

import app.utils.ErrorLogger;

import java.util.List;

public class HistoryDao extends BaseDao<HistoryItem> {

    public static volatile HistoryDao instance;

    public HistoryDao() {
        super(HistoryItem.class);
    }

    public static HistoryDao getInstance() {
        if (instance == null) {
            synchronized (HistoryDao.class) {
                if (instance == null) {
                    instance = new HistoryDao();
                }
            }
        }
        return instance;
    }

    /**
     * An existing row for the same URL and user is updated in place rather than duplicated: a
     * third visit turns visitedTimes 2 into 3, moves createAt to now and takes the new title. The
     * icon is replaced only when the new visit carries one.
     */
    public void recordVisit(HistoryItem newItem) {
        try {
            HistoryItem oldItem = dao.queryBuilder()
                    .where()
                    .eq("url", newItem.getUrl())
                    .and()
                    .eq("userName", FeatureFlags.defaultUsername)
                    .queryForFirst();
            if (oldItem != null) {
                oldItem.setCreateAt(System.currentTimeMillis());
                oldItem.setVisitedTimes(oldItem.getVisitedTimes() + 1);
                oldItem.setTitle(newItem.getTitle());
                if (newItem.getIconBytes() != null) {
                    oldItem.setIconBytes(newItem.getIconBytes());
                }
                update(oldItem);
            } else {
                create(newItem);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        // Posted even when the lookup or the write failed.
        BrowserApplication.handler.post(new Runnable() {
            @Override
            public void run() {
                EventUtil.post(EventConstants.EVT_HISTORY_CHANGED);
            }
        });
    }

    public List<HistoryItem> getRecent() {
        // Returns the six most visited entries, or null on failure.
        try {
            return dao.queryBuilder()
                    .orderBy("visitedTimes", false)
                    .limit(6l)
                    .where()
                    .eq("userName", FeatureFlags.defaultUsername)
                    .query();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return null;
    }

    public void clearAll() {
        // Removes only the current user's rows and posts no change event.
        if (dao != null) {
            try {
                DeleteBuilder<HistoryItem, Integer> db = dao.deleteBuilder();
                db.where().eq("userName", FeatureFlags.defaultUsername);
                db.delete();
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    public List<HistoryItem> search(long limit, String input) {
        try {
            // The input is wrapped as %input% so it matches anywhere in title or url; "news"
            // becomes "%news%". Results are newest first, at most limit rows, or null on failure.
            return dao.queryBuilder()
                    .orderBy("createAt", false)
                    .limit(limit) // 当前页面大小
                    .offset(0l)// 开始偏移
                    .where()
                    .like("title", "%" + input + "%")
                    .or()
                    .like("url", "%" + input + "%")
                    .and()
                    .eq("userName", FeatureFlags.defaultUsername)
                    .query();
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return null;
    }

    public List<HistoryItem> getPage(long page) {
        List<HistoryItem> list = null;
        // Pages are 1-based: page 1 reads rows 0 to 39, and page 3 starts at offset 80. Returns
        // null on failure.
        int pageSize = 40;
        try {
            list = dao.queryBuilder()
                    .orderBy("createAt", false)
                    .limit(pageSize * 1l) // 当前页面大小
                    .offset((page - 1l) * pageSize * 1l)// 开始偏移
                    .where()
                    .eq("userName", FeatureFlags.defaultUsername)
                    .query();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return list;
        }
    }

    @Override
    public int deleteById(int id) {
        // The event is queued on the handler before the delete runs.
        BrowserApplication.handler.post(new Runnable() {
            @Override
            public void run() {
                EventUtil.post(EventConstants.EVT_HISTORY_CHANGED);
            }
        });
        return super.deleteById(id);
    }
}
