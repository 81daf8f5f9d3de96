/*
 * Exercises the app's DAO singletons on Robolectric's SQLite, with each test seeding rows and then
 * asserting the return codes and query results of the calls the app makes. Rows with the user name
 * "other" are mixed in to show that queries and clear calls reach only the current user's rows.
 * After each test the database helper is closed and the DAO instances are nulled, so the next
 * test's getInstance calls build new ones.
 */
package app.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.sysazo.downloader.bean.AdBlockItem;
import com.sysazo.downloader.bean.AdListItem;
import com.sysazo.downloader.bean.BookmarkItem;
import com.sysazo.downloader.bean.HistoryItem;
import com.sysazo.downloader.bean.InputRecentItem;
import com.sysazo.downloader.bean.ShortCutItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The DAOs on Robolectric's SQLite: the tables of a fresh install, and each query rule (the user
 * filter, ordering, paging, duplicates refused) through the calls the app makes.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    @After
    public void closeDb() {
        // As BrowserActivity.onDestroy does.
        DbHelper.getInstance().close();
        ShortCutDao.instance = null;
        BookmarkDao.instance = null;
        HistoryDao.instance = null;
        InputRecentDao.instance = null;
        AdBlockDao.instance = null;
    }

    @Test
    public void freshInstallCreatesEveryTable() {
        List<String> tables = new ArrayList<>();
        // sqlite_master lists every table; the test needs only the six app tables to be among
        // them.
        Cursor c = DbHelper.getInstance().getWritableDatabase()
                .rawQuery("select name from sqlite_master where type='table'", null);
        while (c.moveToNext()) {
            tables.add(c.getString(0));
        }
        c.close();
        assertTrue(tables.toString(), tables.containsAll(Arrays.asList(
                "shortcut", "inputrecent", "bookmark", "history", "adblock", "browseruser")));
    }

    @Test
    public void historyKeepsOneRowPerUrlAndCountsVisits() {
        HistoryDao dao = HistoryDao.getInstance();
        dao.recordVisit(history("http://a.com", "A", new byte[]{1}, 0));
        dao.recordVisit(history("http://a.com", "A2", null, 0));
        List<HistoryItem> rows = dao.getPage(1);
        // One row, titled by the later visit, with two visits counted and the first visit's icon
        // kept because the second carried none.
        assertEquals(1, rows.size());
        assertEquals("A2", rows.get(0).getTitle());
        assertEquals(2, rows.get(0).getVisitedTimes());
        assertArrayEquals(new byte[]{1}, rows.get(0).getIconBytes());
        // deleteById reports one deleted row, after which the recent list is empty.
        assertEquals(1, dao.deleteById(rows.get(0).getId()));
        assertTrue(dao.getRecent().isEmpty());
    }

    @Test
    public void historyOrdersPagesSearchesAndClearsOnlyTheUsersRows() throws Exception {
        HistoryDao dao = HistoryDao.getInstance();
        // Site i is created at 1000 + i and visited i times, so the newest and most visited row
        // are both site44.
        for (int i = 0; i < 45; i++) {
            HistoryItem item = history("http://site" + i + ".com", "Site " + i, null, 1000 + i);
            item.setVisitedTimes(i);
            dao.create(item);
        }
        // A row of another user with the newest time and the most visits, which would head every
        // list if the user filter failed.
        HistoryItem other = history("http://site1x.com", "Site 1x", null, 5000);
        other.setVisitedTimes(1000);
        other.setUserName("other");
        dao.create(other);

        List<HistoryItem> page1 = dao.getPage(1);
        // Pages hold 40 rows, newest first: page 1 runs from site44 down to site5, and page 2
        // holds the remaining five, site4 to site0.
        assertEquals(40, page1.size());
        assertEquals("http://site44.com", page1.get(0).getUrl());
        List<HistoryItem> page2 = dao.getPage(2);
        assertEquals(5, page2.size());
        assertEquals("http://site4.com", page2.get(0).getUrl());

        List<HistoryItem> recent = dao.getRecent();
        // Six recent rows, headed by the one with 44 visits; the other user's 1000 visits do not
        // count.
        assertEquals(6, recent.size());
        assertEquals(44, recent.get(0).getVisitedTimes());

        // url or title, newest first, up to the limit
        assertEquals(Arrays.asList("http://site19.com", "http://site18.com", "http://site17.com"),
                historyUrls(dao.search(3L, "site1")));
        // "site1" matches site1, site10 to site19 and the other user's site1x, yet only the user's
        // three newest come back; a title match finds site44 through "Site 44".
        assertEquals(Arrays.asList("http://site44.com"), historyUrls(dao.search(3L, "Site 44")));

        dao.clearAll();
        assertTrue(dao.getPage(1).isEmpty());
        // clearAll removed only the user's rows; the other user's row is still counted through the
        // underlying dao.
        assertEquals(1, dao.dao.countOf());
    }

    @Test
    public void bookmarksRefuseDuplicatesAndNestInFolders() {
        BookmarkDao dao = BookmarkDao.getInstance();
        BookmarkItem others = bookmark("C", "http://c.com", 0);
        others.setUserName("other");
        dao.create(others);

        // addBookmark returns 1 when added and -2 for a duplicate: a repeated URL is refused, but
        // c.com is accepted because the existing c.com row belongs to another user.
        assertEquals(1, dao.addBookmark(bookmark("A", "http://a.com", 1)));
        assertEquals(-2, dao.addBookmark(bookmark("A again", "http://a.com", 2)));
        assertEquals(1, dao.addBookmark(bookmark("C", "http://c.com", 2)));
        // A folder has no URL; a second folder with the same title is refused as a duplicate.
        BookmarkItem folder = bookmark("F", null, 3);
        folder.setFolder(1);
        folder.setUuid(42L);
        assertEquals(1, dao.addBookmark(folder));
        BookmarkItem sameTitle = bookmark("F", null, 4);
        sameTitle.setFolder(1);
        assertEquals(-2, dao.addBookmark(sameTitle));
        // B goes into folder 42, not the root, so it shows in getBookmarks but not among the
        // root's children.
        assertEquals(1, dao.addToFolder(bookmark("B", "http://b.com", 5), 42L));

        BookmarkItem root = dao.getOrCreateRoot();
        // The root folder has the fixed uuid 111111.
        assertEquals(111111L, root.getUuid());
        // folders first, then newest first
        assertEquals(Arrays.asList("F", "C", "A"), bookmarkTitles(dao.getChildren(root.getUuid())));
        // getBookmarks lists B, C and A newest first across folders and leaves out the folder F.
        assertEquals(Arrays.asList("B", "C", "A"), bookmarkTitles(dao.getBookmarks()));
        List<BookmarkItem> folders = dao.getFolders();
        assertEquals(2, folders.size());
        // The root comes first, then the folder added here.
        assertEquals(111111L, folders.get(0).getUuid());
        assertEquals(42L, folders.get(1).getUuid());

        // a folder goes with its children
        assertTrue(dao.deleteItem(folder));
        // Deleting F also removed B, leaving the two root bookmarks.
        assertEquals(Arrays.asList("C", "A"), bookmarkTitles(dao.getBookmarks()));
    }

    @Test
    public void inputRecentRefreshesARepeatAndListsTheNewest15() throws Exception {
        InputRecentDao dao = InputRecentDao.getInstance();
        InputRecentItem others = input("x", 0);
        others.setUserName("other");
        // Written through the underlying dao, so the other user's row goes in exactly as given.
        dao.dao.create(others);
        for (int i = 0; i < 20; i++) {
            // q0 to q19 get update times 0 to 19.
            assertEquals(1, dao.create(input("q" + i, i)));
        }
        // Repeating q0 still returns 1 but adds no row: the count stays at 20 own rows plus the
        // other user's one.
        assertEquals(1, dao.create(input("q0", 0)));
        assertEquals(21, dao.dao.countOf());

        List<InputRecentItem> recent = dao.getRecent();
        assertEquals(15, recent.size());
        // The refreshed q0 now leads, ahead of q19 with time 19, though the repeated item carried
        // time 0.
        assertEquals("q0", recent.get(0).getContent());
        assertEquals("q19", recent.get(1).getContent());

        dao.clearAll();
        assertTrue(dao.getRecent().isEmpty());
        assertEquals(1, dao.dao.countOf());
    }

    @Test
    public void shortcutsGoAfterTheLastAndRefuseDuplicatesAndThe21st() {
        ShortCutDao dao = ShortCutDao.getInstance();
        // The codes: 0 for a null item, 1 when added, -2 for a duplicate and -1 once 20 shortcuts
        // exist.
        assertEquals(0, dao.create(null));
        assertEquals(1, dao.create(shortcut("A", "a.com/")));
        assertEquals(-2, dao.create(shortcut("A", "http://a.com")));
        for (int i = 1; i < 20; i++) {
            assertEquals(1, dao.create(shortcut("S" + i, "http://s" + i + ".com")));
        }
        // The 21st shortcut is refused with -1.
        assertEquals(-1, dao.create(shortcut("T", "http://t.com")));

        List<ShortCutItem> row = dao.getRecentShortCuts();
        assertEquals(20, row.size());
        assertEquals("http://a.com", row.get(0).getUrl());
        for (int i = 0; i < 20; i++) {
            // Indexes run from 0 to 19 in insertion order.
            assertEquals(i, row.get(i).getIndex());
        }
        assertTrue(dao.containsUrl("s5.com/"));
    }

    @Test
    public void seededShortcutsKeepTheirIconsAndTakeTheDefaultUser() {
        ShortCutItem withIcon = shortcut("A", "http://a.com");
        withIcon.setIconBytes(new byte[]{1, 2, 3});
        ShortCutItem bare = shortcut("B", "http://b.com");
        ShortCutItem remote = shortcut("C", "http://c.com");
        remote.setIconUrl("http://127.0.0.1/c.png");
        // Three seeds: one with icon bytes, one with nothing, and one with only an icon URL.
        ShortCutDao.getInstance().addShortCuts(Arrays.asList(withIcon, bare, remote));

        // the seeding path sets no user name; the queries still find the rows
        Map<String, ShortCutItem> rows = new HashMap<>();
        for (ShortCutItem item : ShortCutDao.getInstance().getRecentShortCuts()) {
            rows.put(item.getTitle(), item);
        }
        assertEquals(3, rows.size());
        assertArrayEquals(new byte[]{1, 2, 3}, rows.get("A").getIconBytes());
        // A fill colour of -1 goes with icon bytes or an icon URL; the bare shortcut gets some
        // other colour.
        assertEquals(-1, rows.get("A").getFillColor());
        assertNotEquals(-1, rows.get("B").getFillColor());
        assertEquals(-1, rows.get("C").getFillColor());
    }

    @Test
    public void adBlockSummarisesPerHostAndDeletesByHost() {
        AdBlockDao dao = AdBlockDao.getInstance();
        // Two rows for a.com, and one for b.com with no icon.
        dao.create(ad("a.com", new byte[]{7}));
        dao.create(ad("a.com", new byte[]{7}));
        dao.create(ad("b.com", null));

        Map<String, AdListItem> hosts = new HashMap<>();
        for (AdListItem item : dao.queryHostSummaries()) {
            hosts.put(item.getAdHostName(), item);
        }
        assertEquals(2, hosts.size());
        // Counts are per host, and the a.com summary carries the icon bytes of its rows.
        assertEquals(2, hosts.get("a.com").getAdCount());
        assertArrayEquals(new byte[]{7}, hosts.get("a.com").getIconBytes());
        assertEquals(1, hosts.get("b.com").getAdCount());

        // Every a.com row goes, leaving only b.com's summary.
        dao.deleteByHost("a.com");
        List<AdListItem> left = dao.queryHostSummaries();
        assertEquals(1, left.size());
        assertEquals("b.com", left.get(0).getAdHostName());
    }

    private static HistoryItem history(String url, String title, byte[] icon, long createAt) {
        HistoryItem item = new HistoryItem();
        item.setUrl(url);
        item.setTitle(title);
        item.setIconBytes(icon);
        item.setCreateAt(createAt);
        return item;
    }

    private static BookmarkItem bookmark(String title, String url, long createAt) {
        BookmarkItem item = new BookmarkItem();
        item.setTitle(title);
        item.setUrl(url);
        item.setCreateAt(createAt);
        return item;
    }

    private static InputRecentItem input(String content, long updateTime) {
        InputRecentItem item = new InputRecentItem();
        item.setContent(content);
        item.setUpdateTime(updateTime);
        return item;
    }

    private static ShortCutItem shortcut(String title, String url) {
        ShortCutItem item = new ShortCutItem();
        item.setTitle(title);
        item.setUrl(url);
        return item;
    }

    private static AdBlockItem ad(String host, byte[] icon) {
        AdBlockItem item = new AdBlockItem();
        item.setHostName(host);
        item.setIconBytes(icon);
        return item;
    }

    private static List<String> historyUrls(List<HistoryItem> items) {
        List<String> urls = new ArrayList<>();
        for (HistoryItem item : items) {
            urls.add(item.getUrl());
        }
        return urls;
    }

    private static List<String> bookmarkTitles(List<BookmarkItem> items) {
        List<String> titles = new ArrayList<>();
        for (BookmarkItem item : items) {
            // Reads the title field directly rather than through a getter.
            titles.add(item.title);
        }
        return titles;
    }
}
