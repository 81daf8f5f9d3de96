/*
 * Stores the current user's bookmarks and bookmark folders as a tree: each row points to its
 * folder through parent_uuid, and a root folder has parent_uuid 0. Every query is scoped to
 * FeatureFlags.defaultUsername. Adding goes through exists to reject duplicates, then places the
 * item under the given folder or under the root, which getOrCreateRoot creates on demand. Changes
 * post EVT_BOOKMARK_CHANGED so listeners can reload, and order within a folder comes from
 * createAt, which swapCreateAt exchanges to reorder two entries.
 */
package app.db;

import app.shortcut.base.BaseDao;
import app.config.FeatureFlags;
import app.utils.ErrorLogger;

import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.bean.BookmarkItem;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.utils.UrlUtil;

import java.util.ArrayList;
import java.util.List;

public class BookmarkDao extends BaseDao<BookmarkItem> {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    public static volatile BookmarkDao instance;

    public BookmarkDao() {
        super(BookmarkItem.class);
    }

    public static BookmarkDao getInstance() {
        if (instance == null) {
            synchronized (BookmarkDao.class) {
                if (instance == null) {
                    instance = new BookmarkDao();
                }
            }
        }
        return instance;
    }

    /**
     * Folders count as duplicates by title and other bookmarks by url, each within the current
     * user. A null dao or a failed query reports false, so callers go on to insert.
     */
    public boolean exists(BookmarkItem targetItem) {
        if (dao != null) {
            try {
                if (targetItem.isFolder()) {
                    return dao.queryBuilder().where()
                            .eq("title", targetItem.getTitle())
                            .and()
                            .eq("userName", FeatureFlags.defaultUsername)
                            .query()
                            .size() > 0;
                } else {
                    return dao.queryBuilder().where()
                            .eq("url", targetItem.getUrl())
                            .and()
                            .eq("userName", FeatureFlags.defaultUsername)
                            .query()
                            .size() > 0;
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
                return false;
            }
        }
        return false;
    }


    public List<BookmarkItem> getBookmarks() {
        List<BookmarkItem> list = null;
        try {
            // Returns only plain bookmarks (folder 0) of the current user from any folder, newest
            // createAt first, or null if the query fails.
            list = dao.queryBuilder().orderBy("createAt", false).where().eq("userName", FeatureFlags.defaultUsername).and().eq("folder",0).query();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return list;
        }
    }





    /**
     * The root is the user's folder titled "root" with parent_uuid 0. When missing, it is created
     * with uuid 111111, the same value the version-2 migration in DbHelper writes into parent_uuid
     * of existing bookmarks, so those rows fall under this root. Returns null on failure.
     */
    public BookmarkItem getOrCreateRoot() {
        BookmarkItem root = null;
        try {
            root = dao.queryBuilder()
                    .where()
                    .eq("folder", 1)
                    .and()
                    .eq("parent_uuid", 0)
                    .and()
                    .eq("title", "root")
                    .and()
                    .eq("userName", FeatureFlags.defaultUsername)
                    .queryForFirst();
            if (root == null) {
                root = new BookmarkItem();
                root.setParent_uuid(0l);
                root.setUuid(111111l);
                root.setCreateAt(System.currentTimeMillis());
                root.setFolder(1);
                root.setTitle("root");
                create(root);

            }

        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        }

        return root;
    }

    /**
     * Posts the change event after the update, whatever count it returned.
     */
    public int updateItem(BookmarkItem item) {
        int u = super.update(item);
        EventUtil.post(EventConstants.EVT_BOOKMARK_CHANGED);
        return u;
    }

    public boolean deleteItem(BookmarkItem item) {
        if (item != null) {
            List<BookmarkItem> list = new ArrayList<>();
            list.add(item);
            // Routed through deleteAll so a folder's children are removed too.
            return deleteAll(list);
        }
        return false;
    }

    public List<BookmarkItem> getChildren(long uuid) {
        List<BookmarkItem> list = null;
        try {
            // Folders come before plain bookmarks, since folder 1 sorts ahead of 0 in descending
            // order, then newest first; null on failure.
            list = dao.queryBuilder().orderBy("folder", false).orderBy("createAt", false).where().eq("parent_uuid", uuid).and().eq("userName", FeatureFlags.defaultUsername).query();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return list;
        }
    }

    /**
     * Returns 1 after inserting under the root, or -2 if exists found a match. If the root cannot
     * be fetched or made, the item keeps its own parent_uuid.
     */
    public int addBookmark(BookmarkItem item) {
        if (!exists(item)) {
            BookmarkItem root = getOrCreateRoot();
            if (root != null) {
                item.setParent_uuid(root.getUuid());
            }
            super.create(item);
            EventUtil.post(EventConstants.EVT_BOOKMARK_CHANGED);
            AnalyticsUtil.logEvent("add_bookmark", "add_bookmark_host", UrlUtil.getHost(item.getUrl()));
            return 1;
        } else {
            return -2;
        }
    }

    public List<BookmarkItem> getFolders(){
        List<BookmarkItem> folders=new ArrayList<>();
        try {
            // Takes the most recent top-level folder as the root entry.
            BookmarkItem root = dao.queryBuilder().orderBy("createAt", false)
                    .where()
                    .eq("folder", 1)
                    .and()
                    .eq("parent_uuid", 0)
                    .and()
                    .eq("userName", FeatureFlags.defaultUsername)
                    .queryForFirst();
            // Every folder with a non-zero parent at any depth, newest first.
            List<BookmarkItem> childFolders = dao.queryBuilder().orderBy("createAt", false)
                    .where()
                    .eq("folder", 1)
                    .and()
                    .ne("parent_uuid", 0)
                    .and()
                    .eq("userName", FeatureFlags.defaultUsername)
                    .query();
            // The root is placed first; if no root row matched, that first element is null. If a
            // query throws, the folders gathered so far are returned.
            folders.add(root);
            folders.addAll(childFolders);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return folders;
        }

    }
    public void swapCreateAt(BookmarkItem curr, BookmarkItem target){
        // Exchanging timestamps swaps the two positions in createAt-ordered lists: curr at 100 and
        // target at 200 end up at 200 and 100.
        Long curr_createAt = curr.getCreateAt();
        curr.setCreateAt(target.getCreateAt());
        target.setCreateAt(curr_createAt);
        update(curr);
        EventUtil.post(EventConstants.EVT_BOOKMARK_CHANGED);
        update(target);
        EventUtil.post(EventConstants.EVT_BOOKMARK_CHANGED);
        EventUtil.post(EventConstants.EVT_BOOKMARK_CHANGED);
    }

    /**
     * For a folder, the direct children from getChildren are deleted before the folder row.
     * Deletes are not in a transaction, so rows removed before a failure stay removed and false is
     * returned.
     */
    public boolean deleteAll(List<BookmarkItem> list){
        try {
            for (BookmarkItem item : list) {
                if (item.isFolder()) {
                    List<BookmarkItem> children = getChildren(item.getUuid());
                    dao.delete(children);
                }
                dao.delete(item);

            }
            // Posts one change event for the whole batch.
            EventUtil.post(EventConstants.EVT_BOOKMARK_CHANGED);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    public int addToFolder(BookmarkItem item,long folder_uuid){
        if (!exists(item)) {
            // A positive folder_uuid is used as the parent directly, while zero or negative falls
            // back to the root as in addBookmark. Returns the same 1 and -2 results but logs no
            // analytics event.
            if(folder_uuid>0){
                item.setParent_uuid(folder_uuid);
            }else {
                BookmarkItem root = getOrCreateRoot();
                if (root != null) {
                    item.setParent_uuid(root.getUuid());
                }
            }
            super.create(item);
            EventUtil.post(EventConstants.EVT_BOOKMARK_CHANGED);
            return 1;
        } else {
            return -2;
        }
    }
}
