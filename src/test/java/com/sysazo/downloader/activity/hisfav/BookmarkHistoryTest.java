/*
 * Drives the bookmark and history screens under Robolectric, starting each activity with the
 * intent its caller would send and checking both the rows on screen and what the DAOs store. Each
 * test seeds data through BookmarkDao, HistoryDao or SaveHistoryTask before the activity starts.
 * It then acts through clicks, popup menus, confirm dialogs and synthetic touches, settling the
 * main looper after every step so background loads land. Events posted on the default EventBus are
 * collected by Events and looked up by id. Teardown destroys every started controller, closes the
 * shared DbHelper and nulls the DAO and TabManager singletons this test may have filled.
 */
package com.sysazo.downloader.activity.hisfav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.db.BookmarkDao;
import app.db.DbHelper;
import app.db.HistoryDao;
import app.db.ShortCutDao;
import app.tabs.TabManager;
import app.tabs.TabWebController;

import com.sysazo.downloader.bean.BookmarkItem;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.bean.HistoryItem;
import com.sysazo.downloader.utils.FileUtil;
import com.sysazo.downloader.utils.ShortcutManagerUtil;
import com.sysazo.downloader.widget.dialog.CustomDialog;
import com.sysazo.downloader.widget.hisfav.BHViewPager;
import com.sysazo.downloader.widget.hisfav.EEditDeleteButton;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import phx.hot.video.downloader.R;

/**
 * Bookmarks and history as their callers open them: the launcher shortcuts and the home bar start
 * BookmarkHistoryActivity, whose two pages list, open, edit, move, reorder, import, export and
 * delete what the DAOs hold; pages the browser visits (SaveHistoryTask) show in history.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarkHistoryTest {

    /** Every event posted while a test runs. */
    public static class Events {
        /**
         * Kept in posting order; last() depends on that order to return the latest match.
         */
        public final List<EventInfo> seen = new ArrayList<>();

        /**
         * EventBus finds this handler by its onEvent name, so renaming it silently stops
         * collection; listen() registers the instance before each test.
         */
        public void onEvent(EventInfo info) {
            seen.add(info);
        }

        /**
         * Scans the whole list and keeps overwriting, so the latest event with this id wins; with
         * none posted it returns null, and a chained getMsg() then throws NullPointerException.
         */
        EventInfo last(int id) {
            EventInfo found = null;
            for (EventInfo info : seen) {
                if (info.getId() == id) {
                    found = info;
                }
            }
            return found;
        }
    }

    /**
     * JUnit builds a new test instance per test, so this collector starts empty each time.
     */
    private final Events events = new Events();
    /**
     * Every controller start() builds is recorded here so close() can tear all of them down, even
     * when one test starts several activities.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void listen() {
        // Registered before any activity starts, so events posted while it is created are caught
        // too.
        EventBus.getDefault().register(events);
    }

    @After
    public void close() {
        EventBus.getDefault().unregister(events);
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        // Resets the shared database helper and the static instances so the next test does not see
        // this test's rows or tabs.
        DbHelper.getInstance().close();
        BookmarkDao.instance = null;
        HistoryDao.instance = null;
        ShortCutDao.instance = null;
        TabManager.instance = null;
    }

    // ---- helpers

    /** Runs the main looper while the background loaders finish. */
    static void settle() {
        // Ten rounds of 300 ms of looper time plus a 15 ms real sleep give background threads time
        // to post their results; about 3 s of virtual time pass in total.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            try {
                Thread.sleep(15);
            } catch (InterruptedException ignored) {
            }
        }
        // A last idle runs whatever the final sleep let through.
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() runs create, start, postCreate, resume and visible, so views exist and are
        // attached before settle().
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        started.add(c);
        settle();
        return c.get();
    }

    /** As the launcher shortcut "history" or "bookmark" (ShortcutManagerUtil) starts it. */
    BookmarkHistoryActivity startFromShortcut(int action) {
        // The action and extra copy the launcher shortcut; the index picks an entry of
        // ShortcutManagerUtil.ACTION, and the tests show index 1 opens page 1 (history) and index
        // 2 page 0.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookmarkHistoryActivity.class)
                .setAction("schema_action_shortcut")
                .putExtra(ShortcutManagerUtil.SHORTCIT_EXTRA, ShortcutManagerUtil.ACTION[action]);
        return start(BookmarkHistoryActivity.class, intent);
    }

    /** As the home bottom bar and the more popup start it. */
    BookmarkHistoryActivity startPlain() {
        return start(BookmarkHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookmarkHistoryActivity.class));
    }

    /**
     * An open folder's fragment is returned first, so after a folder opens callers see its
     * contents rather than the top level; otherwise the first BBookmarkFragment in the manager, or
     * null.
     */
    static BBookmarkFragment bookmarks(BookmarkHistoryActivity a) {
        if (a.folderFragment != null) {
            return a.folderFragment;
        }
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof BBookmarkFragment) {
                return (BBookmarkFragment) f;
            }
        }
        return null;
    }

    static HistoryFragment history(BookmarkHistoryActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof HistoryFragment) {
                return (HistoryFragment) f;
            }
        }
        return null;
    }

    /**
     * Reads only attached child views in on-screen order, so rows scrolled out of the RecyclerView
     * are not counted.
     */
    static List<String> titles(BBookmarkFragment f) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = f.bookmark_recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.re)).getText().toString());
        }
        return titles;
    }

    static View row(BBookmarkFragment f, String title) {
        RecyclerView list = f.bookmark_recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.re)).getText().toString().equals(title)) {
                return row;
            }
        }
        // The message lists the visible titles, so a missing row shows what was there instead.
        throw new AssertionError("no row " + title + " in " + titles(f));
    }

    static void click(View view) {
        view.performClick();
        settle();
    }

    /** Picks the item with this label in the menu (AMenuDialog) that is showing. */
    static void pickMenu(int label) {
        // Takes the most recent popup the shadow application recorded, so the menu must have been
        // opened just before.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        String text = RuntimeEnvironment.getApplication().getString(label);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Adapter items are compared with the label text by equals, so only String items can
            // match.
            if (text.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                settle();
                // The popup must close after a pick, so a menu action that leaves it open fails
                // here.
                assertFalse(popup.isShowing());
                return;
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    /**
     * Clicks the rs view of the first CustomDialog that is still added, skipping dismissed ones
     * left in the list, then settles; with none it fails.
     */
    static void confirm(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CustomDialog && f.isAdded()) {
                click(f.getView().findViewById(R.id.rs));
                return;
            }
        }
        throw new AssertionError("no dialog");
    }

    /**
     * createAt is the current time, so items made back to back can share a millisecond; callers
     * sleep 2 ms between adds when order matters.
     */
    static BookmarkItem bookmark(String title, String url) {
        BookmarkItem item = new BookmarkItem();
        item.setTitle(title);
        item.setUrl(url);
        item.setCreateAt(System.currentTimeMillis());
        return item;
    }

    /**
     * The folder flag 1 and the uuid let addToFolder hang children under it by that uuid.
     */
    static BookmarkItem folder(String title, long uuid) {
        BookmarkItem item = bookmark(title, null);
        item.setFolder(1);
        item.setUuid(uuid);
        return item;
    }

    /**
     * Queries the raw dao by exact title and returns the first match, or null when none exists;
     * tests use null to prove a delete reached the database.
     */
    static BookmarkItem stored(String title) throws Exception {
        for (BookmarkItem item : BookmarkDao.getInstance().dao.queryForEq("title", title)) {
            return item;
        }
        return null;
    }

    /** Root: folder F (holding B), then A, the newest first. */
    static void seedBookmarks() throws Exception {
        // A goes in first and F 2 ms later, so F is newer and the top level reads F then A; B goes
        // under F through uuid 42 and never shows at the top.
        BookmarkDao dao = BookmarkDao.getInstance();
        dao.addBookmark(bookmark("A", "http://a.example"));
        Thread.sleep(2);
        dao.addBookmark(folder("F", 42L));
        dao.addToFolder(bookmark("B", "http://b.example"), 42L);
    }

    /** A horizontal swipe from right to left across the pager. */
    static void swipeLeft(BHViewPager pager) {
        // The finger goes down at 90% of the width, moves 8% per step to 10% (0.9 - 0.08 * 10) by
        // 100 ms and lifts at 120 ms; every event shares down time t, as one gesture needs.
        long t = SystemClock.uptimeMillis();
        int y = pager.getHeight() / 2;
        int w = pager.getWidth();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    w * (0.9f - 0.08f * i), y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
        settle();
    }

    // ---- opening

    @Test
    public void shortcutsAndHomeBarOpenTheirPage() {
        // Three activities are started in one test; close() tears all of them down because start()
        // records each controller.
        BookmarkHistoryActivity a = startFromShortcut(1);
        assertEquals(1, a.vp_bookmark_history.getCurrentItem());
        assertTrue(a.editDeleteButton.isShown());
        assertEquals(EEditDeleteButton.STATUS_DELETE, a.editDeleteButton.getStatus());

        a = startFromShortcut(2);
        assertEquals(0, a.vp_bookmark_history.getCurrentItem());
        assertFalse(a.editDeleteButton.isShown());

        a = startPlain();
        assertEquals(0, a.vp_bookmark_history.getCurrentItem());
        // With nothing seeded the bookmark page shows its empty view.
        assertTrue(bookmarks(a).v_bookmark_empty.isShown());
    }

    // ---- bookmarks

    @Test
    public void bookmarksListFoldersFirstOpenFoldersAndOpenLinks() throws Exception {
        seedBookmarks();
        BookmarkHistoryActivity a = startPlain();
        BBookmarkFragment top = bookmarks(a);
        assertEquals(Arrays.asList("F", "A"), titles(top));

        // Opening F puts folderFragment in its container, so bookmarks(a) now returns the folder's
        // list; back removes it and clears the field.
        click(row(top, "F"));
        assertTrue(a.fl_bookmark_folder_container.isShown());
        assertEquals("F", a.tv_title.getText().toString());
        assertEquals(Arrays.asList("B"), titles(bookmarks(a)));
        a.onBackPressed();
        settle();
        assertNull(a.folderFragment);
        assertTrue(a.vp_bookmark_history.isShown());

        // A link row posts event 4003 with its URL as the message and finishes the activity.
        click(row(top, "A"));
        assertEquals("http://a.example", events.last(4003).getMsg());
        assertTrue(a.isFinishing());
    }

    @Test
    public void rowMenuDeletesAFolderWithItsBookmarksAndAddsToSpeedDial() throws Exception {
        seedBookmarks();
        BookmarkHistoryActivity a = startPlain();
        BBookmarkFragment f = bookmarks(a);

        // Each action reopens the row's popup, since pickMenu requires the popup to close after a
        // pick.
        click(row(f, "A").findViewById(R.id.hl));
        pickMenu(R.string.short_cut_add_to_speed_dial);
        assertNotNull(events.last(2012));
        assertEquals("http://a.example", ShortCutDao.getInstance().dao.queryForAll().get(0).getUrl());

        click(row(f, "A").findViewById(R.id.hl));
        pickMenu(R.string.web_menu_open_in_background);
        assertEquals(1, TabManager.getInstance(a).tabs.size());
        assertEquals("http://a.example", TabManager.getInstance(a).tabs.get(0).webView.getUrl());

        // Confirming the delete of F removes F and its child B from the database, which stored()
        // shows by returning null.
        click(row(f, "F").findViewById(R.id.hl));
        pickMenu(R.string.base_delete);
        confirm(a);
        assertEquals(Arrays.asList("A"), titles(f));
        assertNull(stored("F"));
        assertNull(stored("B"));
    }

    @Test
    public void modifyMovesABookmarkIntoAnotherFolder() throws Exception {
        seedBookmarks();
        BookmarkHistoryActivity a = startPlain();
        BBookmarkFragment f = bookmarks(a);
        click(row(f, "A").findViewById(R.id.hl));
        pickMenu(R.string.bh_bookmark_modify);
        // Robolectric does not launch started activities, so the intent is read from the shadow,
        // started by hand, and the result is passed back with receiveResult.
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(EditBookmarkActivity.class.getName(), edit.getComponent().getClassName());

        EditBookmarkActivity e = start(EditBookmarkActivity.class, edit);
        assertEquals("A", e.et_modify_title.getText().toString());
        click(e.findViewById(R.id.n6));
        Intent pick = shadowOf(e).getNextStartedActivity();
        HandleBookmarkActivity h = start(HandleBookmarkActivity.class, pick);
        ListView folders = h.findViewById(R.id.l8);
        // getFolders() already holds one entry before any folder is added (see the folder screen
        // test), so the two rows are that entry and F; position 1 picks F.
        assertEquals(2, folders.getAdapter().getCount());
        folders.performItemClick(null, 1, 1);
        assertTrue(h.isFinishing());
        // Without feeding the picker's result back by hand the edit screen would never see the
        // choice or update its path label.
        shadowOf(e).receiveResult(pick, shadowOf(h).getResultCode(), shadowOf(h).getResultIntent());
        assertEquals("F", e.tv_bookmark_path.getText().toString());

        e.et_modify_title.setText("A2");
        click(e.tbr_edit_bookmark.rightButton);
        assertTrue(e.isFinishing());
        BookmarkItem moved = stored("A2");
        // 42 is F's uuid, so A2 now lives inside F.
        assertEquals(42L, moved.getParent_uuid());
        settle();
        // The top-level list reloads after the edit screen finishes and shows only F, since A2
        // left it.
        assertEquals(Arrays.asList("F"), titles(f));
    }

    @Test
    public void editModeLocksThePagerSelectsAllAndDeletes() throws Exception {
        seedBookmarks();
        BookmarkHistoryActivity a = startPlain();
        BBookmarkFragment f = bookmarks(a);
        BHViewPager pager = a.vp_bookmark_history;

        // After entering edit mode the tool bar shows, and a swipe leaves the pager on page 0, so
        // paging is locked while editing.
        click(f.getView().findViewById(R.id.rc));
        assertTrue(f.ll_bookmark_tools.isShown());
        swipeLeft(pager);
        assertEquals(0, pager.getCurrentItem());

        click(row(f, "A"));
        assertEquals(1, f.selectedItems.size());
        assertTrue(f.pop_modify.isEnabled());
        // Clicking iv_back while editing grows the selection from 1 row to both top-level rows.
        click(a.iv_back);
        assertEquals(2, f.selectedItems.size());
        click(f.pop_delete);
        confirm(a);
        assertTrue(f.v_bookmark_empty.isShown());
        assertTrue(BookmarkDao.getInstance().getBookmarks().isEmpty());
        // Deleting everything leaves edit mode, which unlocks the pager so the second swipe
        // reaches page 1.
        assertFalse(a.editMode);

        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void editModeAgainShowsTheToolBarInPlaceAndDeletes() throws Exception {
        // The 2 ms sleeps give each bookmark a distinct createAt.
        for (String title : new String[] {"A", "B", "C"}) {
            BookmarkDao.getInstance().addBookmark(bookmark(title, "http://" + title + ".example"));
            Thread.sleep(2);
        }
        BookmarkHistoryActivity a = startPlain();
        BBookmarkFragment f = bookmarks(a);
        // Edit mode is entered three times and the tool bar must sit at translationY 0 each time,
        // not shifted by an earlier exit; pop_done leaves the mode in rounds 1 and 2, and round 3
        // stays in it for the delete.
        for (int time = 1; time <= 3; time++) {
            click(f.getView().findViewById(R.id.rc));
            assertEquals("edit mode " + time, 0f, f.ll_bookmark_tools.getTranslationY(), 0f);
            if (time < 3) {
                click(f.pop_done);
            }
        }
        click(row(f, "A"));
        click(row(f, "B"));
        click(f.pop_delete);
        confirm(a);
        assertEquals(Arrays.asList("C"), titles(f));
        assertEquals(1, BookmarkDao.getInstance().getBookmarks().size());
    }

    @Test
    public void dragReordersBookmarks() throws Exception {
        seedBookmarks();
        BookmarkHistoryActivity a = startPlain();
        BBookmarkFragment f = bookmarks(a);
        RecyclerView list = f.bookmark_recyclerView;
        // The ItemTouchHelper is the list's first item decoration; its private mCallback field is
        // read by reflection so onMove can be called directly instead of playing out a drag.
        ItemTouchHelper helper = (ItemTouchHelper) list.getItemDecorationAt(0);
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(helper)).onMove(list,
                list.getChildViewHolder(row(f, "F")), list.getChildViewHolder(row(f, "A")));
        settle();
        // Moving F onto A's place gives A a newer createAt than F, so the newest-first order
        // becomes A, F in the store and on screen.
        assertTrue(stored("A").getCreateAt() > stored("F").getCreateAt());
        assertEquals(Arrays.asList("A", "F"), titles(f));
    }

    @Test
    public void folderScreenRefusesAnEmptyNameThenAddsAndRenames() throws Exception {
        // The ADD_FOLDER state opens the screen to create a folder.
        Intent add = new Intent(RuntimeEnvironment.getApplication(), HandleBookmarkActivity.class)
                .putExtra("state", HandleBookmarkActivity.HandleMode.ADD_FOLDER);
        HandleBookmarkActivity h = start(HandleBookmarkActivity.class, add);
        // With no name, saving toasts and keeps the screen open; the folder count stays at the 1
        // entry present before any folder is added.
        click(h.findViewById(R.id.cl));
        assertEquals(h.getString(R.string.menu_addbookmark_title_not_none), ShadowToast.getTextOfLatestToast());
        assertFalse(h.isFinishing());
        assertEquals(1, BookmarkDao.getInstance().getFolders().size());

        ((EditText) h.findViewById(R.id.e9)).setText("Work");
        click(h.findViewById(R.id.cl));
        assertTrue(h.isFinishing());
        BookmarkItem work = stored("Work");
        assertTrue(work.isFolder());
        // Event 7013 carries the new folder as its object; matching uuids ties it to the stored
        // row.
        assertEquals(work.getUuid(), ((BookmarkItem) events.last(7013).getObj()).getUuid());

        // the row menu's "modify" on a folder
        seedBookmarks();
        BookmarkHistoryActivity a = startPlain();
        click(row(bookmarks(a), "F").findViewById(R.id.hl));
        pickMenu(R.string.bh_bookmark_modify);
        h = start(HandleBookmarkActivity.class, shadowOf(a).getNextStartedActivity());
        EditText name = h.findViewById(R.id.e9);
        assertEquals("F", name.getText().toString());
        name.setText("Fun");
        click(h.findViewById(R.id.cl));
        // Renaming keeps uuid 42, so F's children stay linked.
        assertEquals(42L, stored("Fun").getUuid());
        // The still-running bookmark activity shows the new name without being restarted.
        assertTrue(titles(bookmarks(a)).contains("Fun"));
    }

    /** The more button of the bookmarks page shows once edit mode has been left. */
    static EEditDeleteButton moreButton(BookmarkHistoryActivity a) {
        // Entering and leaving edit mode once switches the activity button to STATUS_MORE, whose
        // menu holds import and export.
        click(bookmarks(a).getView().findViewById(R.id.rc));
        click(bookmarks(a).pop_done);
        assertTrue(a.editDeleteButton.isShown());
        assertEquals(EEditDeleteButton.STATUS_MORE, a.editDeleteButton.getStatus());
        return a.editDeleteButton;
    }

    @Test
    public void importsAPickedFileAndExportsNetscapeHtml() throws Exception {
        // A Netscape bookmark file with one folder Dev holding two links, and one top-level link
        // Top.
        File picked = File.createTempFile("bookmarks", ".html");
        Files.write(picked.toPath(), ("<!DOCTYPE NETSCAPE-Bookmark-file-1><DL><p>"
                + "<DT><H3>Dev</H3><DL><p><DT><A HREF=\"http://d1.example\">D1</A>"
                + "<DT><A HREF=\"http://d2.example\">D2</A></DL><p>"
                + "<DT><A HREF=\"http://top.example\">Top</A></DL>").getBytes(StandardCharsets.UTF_8));
        BookmarkHistoryActivity a = startPlain();
        click(moreButton(a));
        pickMenu(R.string.import_bookmark);
        Intent get = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        // A file Uri returned as the picked content starts the import.
        shadowOf(a).receiveResult(get, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        settle();
        // Only Dev and Top show at the top level; D1 and D2 are stored under Dev's uuid.
        assertEquals(Arrays.asList("Dev", "Top"), titles(bookmarks(a)));
        assertEquals(2, BookmarkDao.getInstance().getChildren(stored("Dev").getUuid()).size());

        // Export writes to external storage, so both storage permissions are granted before it
        // runs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(a.editDeleteButton);
        pickMenu(R.string.export_bookmark);
        confirm(a);
        File[] written = new File(FileUtil.getBookmarkPath()).listFiles();
        // Exactly one file must be in the export folder, so nothing written earlier may remain
        // there.
        assertEquals(1, written.length);
        String html = new String(Files.readAllBytes(written[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(html, html.startsWith("<!DOCTYPE NETSCAPE-Bookmark-file-1>"));
        // Checks nesting: Dev's heading is directly followed by its DL and its first child link.
        assertTrue(html, html.contains("<DT><H3>Dev</H3><DL><DT><A HREF=\"http://d"));
        assertTrue(html, html.contains("<DT><A HREF=\"http://d1.example\">D1</A></DT>"));
        assertTrue(html, html.contains("<DT><A HREF=\"http://top.example\">Top</A>"));
    }

    // ---- history

    static ListView historyList(BookmarkHistoryActivity a) {
        // The wrapped ListView is measured and laid out at 480 by 800 px by hand so it builds
        // child rows to search.
        ListView list = history(a).lv_history.getWrappedList();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    static View historyRow(BookmarkHistoryActivity a, String title) {
        ListView list = historyList(a);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without an se text view, such as the date header, give null and are skipped.
            TextView text = list.getChildAt(i).findViewById(R.id.se);
            if (text != null && text.getText().toString().equals(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no history row " + title);
    }

    @Test
    public void visitedPagesShowUnderTodayAndOpen() {
        // SaveHistoryTask runs on the test thread, so both rows exist before the activity loads
        // them; the third argument is the icon bytes, none here.
        new TabWebController.SaveHistoryTask("http://one.example/", "One", null).run();
        new TabWebController.SaveHistoryTask("http://two.example", "Two", null).run();
        BookmarkHistoryActivity a = startFromShortcut(1);
        View row = historyRow(a, "Two");
        // Child 0 is the date header, showing the today label.
        TextView header = history(a).lv_history.getWrappedList().getChildAt(0).findViewById(R.id.sd);
        assertEquals(a.getString(R.string.bh_history_today), header.getText().toString());

        ListView list = historyList(a);
        list.performItemClick(row, list.getPositionForView(row), 0);
        assertEquals("http://two.example", events.last(4003).getMsg());
        assertTrue(a.isFinishing());
        // Page 1 lists the newest first, so One sits at index 1 behind Two, and its trailing slash
        // is stored without it.
        assertEquals("http://one.example", HistoryDao.getInstance().getPage(1).get(1).getUrl());
    }

    @Test
    public void historyPagesInFortiesAsTheListScrolls() throws Exception {
        // 45 rows with createAt rising from 1000 to 1044; only 40 fit on the first page.
        for (int i = 0; i < 45; i++) {
            HistoryItem item = new HistoryItem();
            item.setUrl("http://p" + i + ".example");
            item.setTitle("P" + i);
            item.setCreateAt(1000 + i);
            item.setUserName("admin");
            HistoryDao.getInstance().create(item);
        }
        BookmarkHistoryActivity a = startFromShortcut(1);
        HistoryFragment h = history(a);
        assertEquals(40, h.adapter.getCount());
        // Selecting row 39 and laying out again reaches the end of page 1, which loads page 2 with
        // the last 5 rows: 40 + 5 = 45.
        h.lv_history.setSelection(39);
        historyList(a);
        settle();
        assertEquals(45, h.adapter.getCount());
        assertEquals(2, h.page);
    }

    @Test
    public void historyRowMenuDeletesAndBookmarksAndClearAllEmptiesIt() {
        new TabWebController.SaveHistoryTask("http://one.example", "One", null).run();
        new TabWebController.SaveHistoryTask("http://two.example", "Two", null).run();
        BookmarkHistoryActivity a = startFromShortcut(1);
        HistoryFragment h = history(a);

        // Each menu action reopens the row's popup, since a pick closes it.
        click(historyRow(a, "One").findViewById(R.id.id));
        pickMenu(R.string.menu_add_bookmarks);
        assertEquals("http://one.example", BookmarkDao.getInstance().getBookmarks().get(0).getUrl());
        assertNotNull(events.last(7010));
        // A bookmark added from history also shows on the bookmark page of the same activity.
        assertEquals(Arrays.asList("One"), titles(bookmarks(a)));

        click(historyRow(a, "One").findViewById(R.id.id));
        pickMenu(R.string.bh_bookmark_delete);
        confirm(a);
        assertEquals(1, h.adapter.getCount());
        assertEquals(1, HistoryDao.getInstance().getPage(1).size());

        // On the history page the activity button is in delete status, so one click asks to clear
        // everything; confirming empties the adapter, the table and shows the empty view.
        click(a.editDeleteButton);
        confirm(a);
        assertEquals(0, h.adapter.getCount());
        assertTrue(HistoryDao.getInstance().getPage(1).isEmpty());
        assertTrue(h.v_history_empty.isShown());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // the real decoder, which gives null for bytes that are no image
    public void historyRowWithABrokenIconAddsToSpeedDialWithoutIt() throws Exception {
        // Bytes that are no image decode to null under the native graphics mode, and the
        // speed-dial entry is still stored with its URL.
        new TabWebController.SaveHistoryTask("http://one.example", "One",
                "not an image".getBytes(StandardCharsets.UTF_8)).run();
        BookmarkHistoryActivity a = startFromShortcut(1);

        click(historyRow(a, "One").findViewById(R.id.id));
        pickMenu(R.string.short_cut_add_to_speed_dial);
        assertNotNull(events.last(2012));
        assertEquals("http://one.example", ShortCutDao.getInstance().dao.queryForAll().get(0).getUrl());
    }

    @Test
    public void historyPageReloadsWhenItsViewIsMadeAgain() {
        new TabWebController.SaveHistoryTask("http://one.example", "One", null).run();
        BookmarkHistoryActivity a = startFromShortcut(1);
        HistoryFragment h = history(a);

        // Detach then attach destroys and recreates the fragment's view while keeping the same
        // instance; the adapter must reload so One is still found.
        a.getSupportFragmentManager().beginTransaction().detach(h).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(h).commitNow();
        settle();
        assertEquals(1, h.adapter.getCount());
        historyRow(a, "One");
    }
}
