/*
 * Opens the application's SQLite database through ORMLite as one shared helper, named "browser" at
 * schema version 2, and hands out DAOs from a cache keyed by entity class. onCreate and onUpgrade
 * share one path: every entity table is created if absent. Databases older than version 2 then get
 * the bookmark folder columns, and existing bookmarks are moved under the root uuid.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.utils.ErrorLogger;

import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.bean.AdBlockItem;
import com.sysazo.downloader.bean.BookmarkItem;
import com.sysazo.downloader.bean.BrowserUserItem;
import com.sysazo.downloader.bean.HistoryItem;
import com.sysazo.downloader.bean.InputRecentItem;
import com.sysazo.downloader.bean.ShortCutItem;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DbHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    public static volatile DbHelper instance;

    /**
     * Keyed by simple class name, so two entity classes with the same simple name would share one
     * DAO.
     */
    public Map<String, Dao> daoCache = new HashMap<>();

    public DbHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    public static DbHelper getInstance() {
        if (instance == null) {
            synchronized (DbHelper.class) {
                if (instance == null) {
                    instance = new DbHelper(BrowserApplication.getAppContext(), "browser", null, 2);
                }
            }
        }
        return instance;
    }

    @Override
    public void close() {
        super.close();
        // Clearing instance makes the next getInstance open a fresh helper with a new cache.
        instance = null;
        daoCache.clear();
        daoCache = null;
    }

    /**
     * Synchronized so concurrent callers asking for one class get and store a single DAO.
     */
    @Override
    public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        String className = clazz.getSimpleName();

        if (daoCache.containsKey(className)) {
            dao = daoCache.get(className);
        }
        if (dao == null) {
            dao = super.getDao(clazz);
            daoCache.put(className, dao);
        }
        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // Passing oldVersion 0 makes a fresh install also run the version-2 branch.
        onUpgrade(sqLiteDatabase, connectionSource, 0, 0);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Each table is created only if absent, so this runs safely on every upgrade; a failure
        // here is logged and the migration still runs.
        try {
            TableUtils.createTableIfNotExists(connectionSource, ShortCutItem.class);
            TableUtils.createTableIfNotExists(connectionSource, InputRecentItem.class);
            TableUtils.createTableIfNotExists(connectionSource, BookmarkItem.class);
            TableUtils.createTableIfNotExists(connectionSource, HistoryItem.class);
            TableUtils.createTableIfNotExists(connectionSource, AdBlockItem.class);
            TableUtils.createTableIfNotExists(connectionSource, BrowserUserItem.class);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        // A failure at any step skips the remaining steps and is only logged. Nothing is rethrown,
        // so the open helper still records the new version.
        if (oldVersion < 2) {
            try {
                sqLiteDatabase.execSQL("ALTER TABLE bookmark ADD COLUMN   folder  INTEGER ;");
                sqLiteDatabase.execSQL("ALTER TABLE bookmark ADD COLUMN   uuid  INTEGER ;");
                sqLiteDatabase.execSQL("ALTER TABLE bookmark ADD COLUMN   parent_uuid  INTEGER ;");


                // Each existing bookmark becomes a plain bookmark (folder 0) under parent_uuid
                // 111111, the uuid BookmarkDao gives the root folder it creates.
                Cursor cursor = sqLiteDatabase.rawQuery("SELECT id from bookmark ", null);
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(0);
                    ContentValues cv = new ContentValues();
                    cv.put("parent_uuid", 111111);
                    cv.put("folder", 0);

                    int update = sqLiteDatabase.update("bookmark", cv, "id=" + id, null);
                    ErrorLogger.log("update result=" + update);

                }
                cursor.close();


                ErrorLogger.log("add bookmark folder column success");
            } catch (Exception e) {
                ErrorLogger.log("add bookmark folder column error====" + e.toString());
            }
        }
    }
}
