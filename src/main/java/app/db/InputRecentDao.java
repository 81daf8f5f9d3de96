/*
 * Keeps recent input entries for the current user, with at most one row per distinct content.
 * create turns a repeat entry into a timestamp refresh, so getRecent, which reads the 15 newest by
 * updateTime, shows it at the top again.
 */
package app.db;

import app.shortcut.base.BaseDao;
import app.config.FeatureFlags;
import app.utils.ErrorLogger;

import com.sysazo.downloader.bean.InputRecentItem;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.List;

public class InputRecentDao extends BaseDao<InputRecentItem> {

    public static volatile InputRecentDao instance;

    public InputRecentDao() {
        super(InputRecentItem.class);
    }

    public static InputRecentDao getInstance() {
        if (instance == null) {
            synchronized (InputRecentDao.class) {
                if (instance == null) {
                    instance = new InputRecentDao();
                }
            }
        }
        return instance;
    }

    /**
     * Deletes only the current user's entries.
     */
    public void clearAll() {
        if (dao != null) {
            try {
                DeleteBuilder<InputRecentItem, Integer> db = dao.deleteBuilder();
                db.where().eq("userName", FeatureFlags.defaultUsername);
                db.delete();
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    public List<InputRecentItem> getRecent() {
        List<InputRecentItem> list = null;
        try {
            // Returns null on failure.
            list = dao.queryBuilder()
                    .orderBy("updateTime", false)
                    .limit(15l)// 查询量15
                    .where()
                    .eq("userName", FeatureFlags.defaultUsername)
                    .query();
            if (list != null && list.size() > 15) {
                dao.delete(list.subList(15, list.size()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return list;
        }
    }

    @Override
    public int create(InputRecentItem item) {
        // Entering "cats" twice leaves one row, whose updateTime is the time of the second entry,
        // and the return is then the update count. If the lookup throws, the item is inserted as
        // new.
        String newInputContent = item.getContent();
        InputRecentItem exists = null;
        try {
            List<InputRecentItem> items = dao.queryBuilder().where()
                    .eq("content", newInputContent)
                    .and()
                    .eq("userName", FeatureFlags.defaultUsername)
                    .query();
            if (items != null && items.size() > 0) {
                exists = items.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (exists != null) {
            exists.setUpdateTime(System.currentTimeMillis());
            return update(exists);
        } else {
            return super.create(item);
        }
    }
}
