/*
 * Data access for ad-block records, kept as one shared instance that also holds an in-memory copy
 * of every row. The constructor loads that copy on the application executor. create and
 * deleteByHost then patch the copy alongside the database, so readers of cachedAds avoid a query.
 * Until the load finishes, or if it failed, the copy is null and only the table changes.
 */
package app.db;

import app.shortcut.base.BaseDao;
import app.utils.ErrorLogger;

import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.bean.AdBlockItem;
import com.sysazo.downloader.bean.AdListItem;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.stmt.PreparedDelete;

import java.util.ArrayList;
import java.util.List;

public class AdBlockDao extends BaseDao<AdBlockItem> {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    public static volatile AdBlockDao instance;

    /**
     * Stays null until the background load assigns it, and stays null if queryAll fails.
     */
    public List<AdBlockItem> cachedAds = null;

    public AdBlockDao() {
        super(AdBlockItem.class);
        BrowserApplication.executor.execute(new Runnable() {
            @Override
            public void run() {
                cachedAds = queryAll();
            }
        });
    }

    /**
     * The first call builds the instance, which also starts the background cache load.
     */
    public static AdBlockDao getInstance() {
        if (instance == null) {
            synchronized (AdBlockDao.class) {
                if (instance == null) {
                    instance = new AdBlockDao();
                }
            }
        }
        return instance;
    }

    public List<AdBlockItem> queryAll() {
        try {
            return dao.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<AdListItem> queryHostSummaries() {
        List<AdListItem> list = new ArrayList<>();
        try {
            // Gives one summary per distinct hostName: three rows for one host become one item
            // with count 3. iconBytes is not aggregated, so SQLite takes it from one row of the
            // group. On any error the list built so far is returned.
            GenericRawResults<Object[]> rawResults = dao.queryRaw("select hostName, count(*), iconBytes from adblock group by hostName",
                    new DataType[]{DataType.STRING, DataType.INTEGER, DataType.BYTE_ARRAY});
            for (Object[] resultArray : rawResults) {
                AdListItem item = new AdListItem();
                item.setAdHostName(String.valueOf(resultArray[0]));
                item.setAdCount((Integer) resultArray[1]);
                item.setIconBytes((byte[]) resultArray[2]);
                list.add(item);
            }
            rawResults.close();
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            return list;
        }
    }

    @Override
    public int create(AdBlockItem item) {
        try {
            return super.create(item);
        } finally {
            // Runs in finally, so the cached copy gains the item whether or not the insert
            // returned normally.
            if (cachedAds != null) {
                cachedAds.add(item);
            }
        }
    }

    public void deleteByHost(String adHost) {
        try {
            if (cachedAds != null) {
                // Matches are gathered first and removed afterwards, because removing from
                // cachedAds while iterating over it would throw ConcurrentModificationException.
                List<AdBlockItem> tmp = new ArrayList<>();
                if (cachedAds != null) {
                    for (AdBlockItem item : cachedAds) {
                        if (item.getHostName().equals(adHost)) {
                            tmp.add(item);
                        }
                    }
                }
                cachedAds.removeAll(tmp);
            }
            // Deletes every row for the host, whether or not the cache was loaded.
            dao.delete((PreparedDelete<AdBlockItem>) dao.deleteBuilder().where()
                    .eq("hostName", adHost)
                    .prepare());
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

}
