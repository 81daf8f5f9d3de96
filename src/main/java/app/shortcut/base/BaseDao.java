/*
 * Wraps an ORMLite Dao for one entity class, obtained from DbHelper at construction, and turns
 * each write into a plain int result, logging exceptions instead of throwing them.
 */
package app.shortcut.base;

import app.db.DbHelper;
import app.utils.ErrorLogger;

import app.text.StringBuilders;

import com.j256.ormlite.dao.Dao;

public abstract class BaseDao<T> {

    /**
     * Null when DbHelper failed; every method checks it before use.
     */
    public Dao<T, Integer> dao = null;

    public BaseDao(Class<T> clazz) {
        try {
            dao = DbHelper.getInstance().getDao(clazz);
        } catch (Exception e) {
            ErrorLogger.log(e);
            dao = null;
        }
    }

    /**
     * Returns the count of deleted rows, or -1 when the DAO is missing or the delete throws. The
     * id is logged first either way.
     */
    public int deleteById(int id) {
        ErrorLogger.log(StringBuilders.concat("delete single shortcut id=", id));
        if (dao != null) {
            try {
                return dao.deleteById(Integer.valueOf(id));
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        return -1;
    }

    /**
     * 0 comes back both when no row was updated and when the DAO is missing or the call throws.
     */
    public int update(T t) {
        int affect = 0;
        if (dao != null) {
            try {
                return dao.update(t);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        return affect;
    }

    /**
     * As with update, a 0 result does not tell a failed insert from a missing DAO.
     */
    public int create(T t) {
        int affect = 0;
        if (dao != null) {
            try {
                return dao.create(t);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        return affect;
    }
}
