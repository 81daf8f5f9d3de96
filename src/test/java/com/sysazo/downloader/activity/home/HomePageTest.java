/*
 * Drives BrowserActivity's home page and the shortcut and manage screens it opens under
 * Robolectric, on a 360 by 1200 dp screen. The test itself is the EventBus subscriber: onEvent
 * records every EventInfo and, apart from that, the ids posted on the main thread, under a lock
 * because worker threads post too. Tests seed the shortcut, bookmark and history DAOs or SPUtils
 * keys, start an activity, then poll with until() while the looper runs and background work
 * finishes. Assertions cover grid rows, stored rows, toasts, started intents and events. Teardown
 * destroys live activities and resets the DbHelper and DAO singletons.
 */
package com.sysazo.downloader.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.db.BookmarkDao;
import app.db.DbHelper;
import app.db.HistoryDao;
import app.db.ShortCutDao;

import com.sysazo.downloader.activity.BrowserActivity;
import com.sysazo.downloader.activity.home.shortcut.ShortCutActivity;
import com.sysazo.downloader.activity.home.shortcut.add.AddShortCutFragment;
import com.sysazo.downloader.activity.home.shortcut.add.pager.ShortCutCustomFragment;
import com.sysazo.downloader.activity.home.speeddial.ManageHomePageActivity;
import com.sysazo.downloader.activity.home.speeddial.SpeedDialFragment;
import com.sysazo.downloader.bean.BookmarkItem;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.bean.HistoryItem;
import com.sysazo.downloader.bean.ShortCutItem;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.utils.SPUtils;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import phx.hot.video.downloader.R;

/**
 * The home page from BrowserActivity's start (speed dial, shortcuts, most visited, guide, the
 * dialogs) and the screens it opens (ShortCutActivity add/edit, ManageHomePageActivity), each
 * started with what its real caller passes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class HomePageTest {

    /**
     * Every controller start() builds, so tearDown can destroy them after the test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /** Events posted on the bus while a test runs (EventBus delivers on the poster's thread). */
    public final List<EventInfo> events = new ArrayList<>();
    /** Ids of the events that were posted on the main thread. */
    public final List<Integer> mainThreadIds = new ArrayList<>();

    public void onEvent(EventInfo info) {
        // eventIds() and eventMsg() take the same lock, so reads on the test thread never overlap
        // a post from a worker.
        synchronized (events) {
            events.add(info);
            if (Looper.myLooper() == Looper.getMainLooper()) mainThreadIds.add(info.getId());
        }
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        for (ActivityController<?> c : started) {
            // Activities already destroyed are skipped so none is driven through the lifecycle
            // twice.
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
        }
        DbHelper.getInstance().close();
        ShortCutDao.instance = null;
        BookmarkDao.instance = null;
        HistoryDao.instance = null;
    }

    // ---- helpers ----

    private <T extends FragmentActivity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    /** Runs the main looper and lets the executor's threads finish until the condition holds. */
    private static void until(Callable<Boolean> cond) throws Exception {
        // Up to 100 rounds of 100 ms looper time and a 20 ms real sleep, about 10 s virtual and 2
        // s real; returns as soon as cond holds, else the last assert fails with a message.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (cond.call()) return;
            Thread.sleep(20);
        }
        assertTrue("condition not reached", cond.call());
    }

    /**
     * A fixed 1 s of looper time over 10 rounds, for steps with no condition to wait on.
     */
    private static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private BrowserActivity home() throws Exception {
        // ACTION_MAIN is what a launcher start sends; until() waits for the speed dial's
        // RecyclerView, its adapter and its first row.
        final BrowserActivity activity = start(BrowserActivity.class, new Intent(Intent.ACTION_MAIN));
        until(() -> dial(activity) != null && dial(activity).getAdapter() != null
                && shortcutGrid(activity) != null);
        return activity;
    }

    private static RecyclerView dial(FragmentActivity activity) {
        // Each step can still be null early in startup; null makes until() keep waiting.
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fc);
        SpeedDialFragment speedDial = home == null ? null : home.speedDialFragment;
        return speedDial == null ? null : speedDial.recyclerView;
    }

    /** The first home row is the shortcut grid itself. */
    private static RecyclerView shortcutGrid(FragmentActivity activity) {
        RecyclerView dial = dial(activity);
        // Null while the dial has no children; it assumes dial(activity) is already non-null, as
        // home() checks first.
        return dial.getChildCount() == 0 ? null : (RecyclerView) dial.getChildAt(0);
    }

    private static List<String> titles(RecyclerView grid, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            out.add(((TextView) grid.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /**
     * Returns the first attached row whose holder has this view type, or null; tests wait on 10006
     * and 101 this way.
     */
    private static View rowOfType(RecyclerView dial, int type) {
        for (int i = 0; i < dial.getChildCount(); i++) {
            View row = dial.getChildAt(i);
            if (dial.getChildViewHolder(row).getItemViewType() == type) return row;
        }
        return null;
    }

    private List<Integer> eventIds() {
        List<Integer> ids = new ArrayList<>();
        synchronized (events) {
            for (EventInfo e : events) ids.add(e.getId());
        }
        return ids;
    }

    /**
     * Returns the first matching event's message, or null when none was posted.
     */
    private String eventMsg(int id) {
        synchronized (events) {
            for (EventInfo e : events) if (e.getId() == id) return e.getMsg();
        }
        return null;
    }

    private static List<String> storedUrls() {
        List<String> urls = new ArrayList<>();
        for (ShortCutItem item : ShortCutDao.getInstance().getRecentShortCuts()) urls.add(item.getUrl());
        return urls;
    }

    /**
     * Arguments come in title, url pairs; i / 2 gives index 0, 1, 2 for pairs starting at 0, 2, 4,
     * and an odd count throws on the last title.
     */
    private static void seed(String... titleUrl) {
        List<ShortCutItem> items = new ArrayList<>();
        for (int i = 0; i < titleUrl.length; i += 2) {
            ShortCutItem item = new ShortCutItem();
            item.setTitle(titleUrl[i]);
            item.setUrl(titleUrl[i + 1]);
            item.setIndex(i / 2);
            items.add(item);
        }
        // Stored in one batch, with indexes in argument order.
        ShortCutDao.getInstance().addShortCuts(items);
        // As ShortcutInitTask leaves it: no second seeding.
        app.config.AppSettings.markShortcutInit();
    }

    private ShortCutActivity startAdd() throws Exception {
        // As ShortCutActivity.startAdd puts it.
        Intent intent = new Intent().putExtra("shortcut_top", 1);
        ShortCutActivity activity = start(ShortCutActivity.class, intent);
        settle();
        return activity;
    }

    private static AddShortCutFragment addPage(ShortCutActivity activity) {
        return (AddShortCutFragment) activity.getSupportFragmentManager().findFragmentById(R.id.dd);
    }

    // ---- start path, H2 open ----

    @Test
    public void firstLaunchSeedsFiveSitesWithTheirIconsAndATapOpensOne() throws Exception {
        final BrowserActivity activity = home();
        // Six children: the five seeded sites and one trailing cell with an empty title, the add
        // cell the next test clicks.
        until(() -> shortcutGrid(activity).getChildCount() == 6);
        RecyclerView grid = shortcutGrid(activity);
        assertEquals("[Facebook, Instagram, Imdb, Tumblr, Vimeo, ]", titles(grid, R.id.om).toString());
        // The bundled asset icons are stored, so no letter placeholder is drawn over them.
        for (ShortCutItem item : ShortCutDao.getInstance().getRecentShortCuts()) {
            // A fill color of -1 and non-empty icon bytes mark a stored icon.
            assertEquals(-1, item.getFillColor());
            assertTrue(item.getIconBytes().length > 0);
        }
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.ok).getVisibility());
        // Glide decodes the stored bytes off the main thread.
        until(() -> ((android.widget.ImageView) shortcutGrid(activity).getChildAt(0)
                .findViewById(R.id.ol)).getDrawable() != null);

        // A tap posts 4003 with the site's URL as its message.
        grid.getChildAt(0).performClick();
        assertEquals("https://m.facebook.com", eventMsg(4003));
    }

    @Test
    public void aShortcutWithoutTitleKeepsTheStoredFiveOverANewServerList() throws Exception {
        // The first site has a null title; with both a backup and a fresh server list in SPUtils,
        // the five stored URLs stay unchanged.
        seed(null, "http://a.com", "B", "http://b.com", "C", "http://c.com", "D", "http://d.com", "E", "http://e.com");
        String format = "{\"name\":\"%s\",\"destination\":\"http://%s.com\"}";
        List<String> backup = new ArrayList<>();
        List<String> fresh = new ArrayList<>();
        for (String name : new String[] {"A", "B", "C", "D", "E"}) {
            // List.toString wraps the entries in brackets joined by commas, which forms a JSON
            // array of name and destination objects.
            backup.add(String.format(format, name, name.toLowerCase()));
            fresh.add(String.format(format, "New" + name, "new" + name));
        }
        SPUtils.put("lastExtensionsCache", backup.toString());
        SPUtils.put("extensionsCache", fresh.toString());

        final BrowserActivity activity = home();
        until(() -> shortcutGrid(activity).getChildCount() == 6);
        assertEquals("[http://a.com, http://b.com, http://c.com, http://d.com, http://e.com]", storedUrls().toString());
    }

    // ---- H3 add ----

    @Test
    public void theAddCellOpensTheAddPageWhoseRecommendTabAddsASite() throws Exception {
        final BrowserActivity home = home();
        until(() -> shortcutGrid(home).getChildCount() == 6);
        // Child 5 is the add cell after the five sites.
        shortcutGrid(home).getChildAt(5).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ShortCutActivity.class.getName(), next.getComponent().getClassName());

        final ShortCutActivity activity = start(ShortCutActivity.class, next);
        final RecyclerView list = addPage(activity).getView().findViewById(R.id.c7);
        // Seven recommended sites; the one at index 5 is not seeded, so adding it is neither a
        // duplicate nor over the limit.
        until(() -> list.getChildCount() == 7);
        // Dailymotion (6th) is not among the five seeded sites.
        assertEquals(7, list.getAdapter().getItemCount());
        list.getChildAt(5).findViewById(R.id.oe).performClick();
        // The add stores the site and posts 2012, after which the home grid grows to seven
        // children.
        assertTrue(storedUrls().contains("http://www.dailymotion.com"));
        assertTrue(eventIds().contains(2012));
        // The home row reloads on 2012.
        until(() -> shortcutGrid(home).getChildCount() == 7);
    }

    @Test
    public void theBookmarksTabListsBookmarksAndAddsOne() throws Exception {
        BookmarkItem bookmark = new BookmarkItem();
        bookmark.setTitle("Example");
        bookmark.setUrl("http://example.com");
        BookmarkDao.getInstance().addBookmark(bookmark);
        ShortCutActivity activity = startAdd();
        // Tab 1 of the add pager holds the bookmarks list, found as the second child fragment.
        addPage(activity).shortCutViewPager.setCurrentItem(1);
        settle();
        final RecyclerView list = (RecyclerView) addPage(activity).getChildFragmentManager()
                .getFragments().get(1).getView().findViewById(R.id.c7);
        until(() -> list.getChildCount() == 1);
        assertEquals("Example", ((TextView) list.getChildAt(0).findViewById(R.id.om)).getText().toString());
        list.getChildAt(0).findViewById(R.id.oe).performClick();
        assertEquals("[http://example.com]", storedUrls().toString());
    }

    @Test
    public void theCustomTabRefusesAnEmptyUrlAndADuplicateAndAddsAValidSite() throws Exception {
        seed("A", "http://a.com");
        ShortCutActivity activity = startAdd();
        // Tab 2 is the custom form; get(2) takes child fragments in tab order.
        addPage(activity).shortCutViewPager.setCurrentItem(2);
        settle();
        ShortCutCustomFragment custom = (ShortCutCustomFragment) addPage(activity)
                .getChildFragmentManager().getFragments().get(2);
        View add = custom.getView().findViewById(R.id.oo);

        // A title with no URL toasts the not-none message and stores nothing.
        custom.et_title.setText("Empty");
        add.performClick();
        settle();
        assertEquals(activity.getString(R.string.menu_addbookmark_title_not_none), ShadowToast.getTextOfLatestToast());
        assertEquals("[http://a.com]", storedUrls().toString());

        custom.et_website.setText("a.com");
        add.performClick();
        settle();
        assertEquals(activity.getString(R.string.shortcut_has_existed), ShadowToast.getTextOfLatestToast());
        assertEquals("[http://a.com]", storedUrls().toString());

        custom.et_website.setText("b.com");
        add.performClick();
        settle();
        assertEquals("[http://a.com, http://b.com]", storedUrls().toString());
        // A valid add stores the site and finishes the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTwentyFirstShortcutIsRefusedWithTheMaxCountMessage() throws Exception {
        // 40 slots hold 20 title, url pairs.
        String[] twenty = new String[40];
        for (int i = 0; i < 20; i++) {
            twenty[2 * i] = "S" + i;
            twenty[2 * i + 1] = "http://s" + i + ".com";
        }
        seed(twenty);
        ShortCutActivity activity = startAdd();
        final RecyclerView list = addPage(activity).getView().findViewById(R.id.c7);
        until(() -> list.getChildCount() == 7);
        // The first recommended site is not among S0 to S19, so the refusal comes from the 20-item
        // limit, not from the duplicate check.
        list.getChildAt(0).findViewById(R.id.oe).performClick();
        assertEquals(activity.getString(R.string.shortcut_max_count), ShadowToast.getTextOfLatestToast());
        assertEquals(20, storedUrls().size());
    }

    // ---- H4 edit / reorder / delete ----

    @Test
    public void theEditorDeletesAndItsReorderIsStoredWhenDone() throws Exception {
        seed("A", "http://a.com", "B", "http://b.com", "C", "http://c.com");
        // As ShortCutViewHolder.showMenuAt passes it: search bar height, cell height.
        Intent intent = new Intent().putExtra("shortcut_top", 120).putExtra("shortcut_item_height", 80);
        final ShortCutActivity activity = start(ShortCutActivity.class, intent);
        final RecyclerView grid = activity.findViewById(R.id.no);
        // spacer + 3 shortcuts + add tile
        until(() -> grid.getChildCount() == 5 && activity.findViewById(R.id.f4).getVisibility() == View.VISIBLE);

        // The drag callback hands adapter positions (spacer included): A moves behind C.
        activity.editFragment.moveItem(1, 3);
        grid.getChildAt(2).findViewById(R.id.oh).performClick(); // B's delete button
        // The delete is stored at once and posts 2010, while the move waits for done: storage
        // still reads A before C.
        assertEquals("[http://a.com, http://c.com]", storedUrls().toString());
        assertTrue(eventIds().contains(2010));

        activity.findViewById(R.id.oj).performClick(); // done
        until(activity::isFinishing);
        // The save runs on the AsyncLoader, whose completion posts 2012 on the main thread.
        assertTrue(mainThreadIds.contains(2012));
        // After done the saved order puts C before A, matching the earlier move.
        assertEquals("[http://c.com, http://a.com]", storedUrls().toString());
    }

    // ---- H6 most visited ----

    @Test
    public void mostVisitedListsTheTopSitesOpensOneAndClearsAll() throws Exception {
        // Site i is visited i + 1 times, so h6 has 7 visits and h0 one; the row shows the top six,
        // H6 down to H1, leaving out H0.
        for (int i = 0; i < 7; i++) {
            for (int v = 0; v <= i; v++) {
                HistoryItem item = new HistoryItem();
                item.setUrl("http://h" + i + ".com");
                item.setTitle("H" + i);
                HistoryDao.getInstance().recordVisit(item);
            }
        }
        final BrowserActivity activity = home();
        until(() -> rowOfType(dial(activity), 10006) != null);
        final RecyclerView list = rowOfType(dial(activity), 10006).findViewById(R.id.nn);
        until(() -> list.getChildCount() == 6);
        assertEquals("[H6, H5, H4, H3, H2, H1]", titles(list, R.id.lu).toString());
        list.getChildAt(0).performClick();
        assertEquals("http://h6.com", eventMsg(4003));

        // The clear click opens a confirm dialog tagged with BrowserActivity's class name; its rs
        // view confirms.
        rowOfType(dial(activity), 10006).findViewById(R.id.g1).performClick();
        settle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(BrowserActivity.class.getName());
        dialog.getDialog().findViewById(R.id.rs).performClick();
        // 7006 rebinds the row, which reloads an empty list and shows the empty note.
        until(() -> rowOfType(dial(activity), 10006).findViewById(R.id.kp).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) rowOfType(dial(activity), 10006).findViewById(R.id.nn)).getChildCount());
        // The clear also empties the visit store, not just the row.
        assertTrue(HistoryDao.getInstance().getRecent().isEmpty());
    }

    // ---- H7 guide ----

    @Test
    public void skippingTheGuideRemovesItsRowForGood() throws Exception {
        final BrowserActivity activity = home();
        until(() -> rowOfType(dial(activity), 101) != null);
        // Skipping sets home_guide_first_click and the guide row leaves the dial.
        rowOfType(dial(activity), 101).findViewById(R.id.fz).performClick();
        until(() -> rowOfType(dial(activity), 101) == null);
        assertTrue(SPUtils.getBoolean("home_guide_first_click", false));
    }

    // ---- H11 manage cards ----

    @Test
    public void switchingMostVisitedOffInManageHidesItOnTheHomePage() throws Exception {
        final BrowserActivity home = home();
        until(() -> rowOfType(dial(home), 10006) != null);

        // A null intent is passed; Robolectric builds a default one.
        ManageHomePageActivity manage = start(ManageHomePageActivity.class, null);
        RecyclerView cards = manage.findViewById(R.id.nm);
        settle();
        // Only the most visited card is listed; its switch writes false to
        // home_switch_most_visited.
        assertEquals(1, cards.getChildCount());
        assertEquals(manage.getString(R.string.new_home_most_visited),
                ((TextView) cards.getChildAt(0).findViewById(R.id.sh)).getText().toString());
        cards.getChildAt(0).findViewById(R.id.q4).performClick();
        assertFalse(SPUtils.getBoolean("home_switch_most_visited", true));
        manage.finish(); // posts 5032 since the order was saved
        // The home row disappears only after finish, once 5032 has been posted.
        until(() -> rowOfType(dial(home), 10006) == null);
        assertTrue(eventIds().contains(5032));
    }

    // ---- H12 / H13 dialogs ----

    @Test
    public void anEuUserIsAskedToAgreeToThePrivacyPolicyOnce() throws Exception {
        // A DE country key makes the privacy dialog show on start.
        SPUtils.put("country_custom_key", "DE");
        final BrowserActivity activity = home();
        until(() -> activity.getSupportFragmentManager().findFragmentByTag(BrowserActivity.class.getName()) != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(BrowserActivity.class.getName());
        assertNotNull(dialog.getDialog().findViewById(R.id.rt));
        dialog.getDialog().findViewById(R.id.rs).performClick();
        settle();
        // Agreeing writes false to privacy_policy_dialog.
        assertFalse(SPUtils.getBoolean("privacy_policy_dialog", true));
    }

    @Test
    public void thePraiseDialogSendsFewerThanFiveStarsToFeedback() throws Exception {
        final BrowserActivity activity = home();
        Bundle counts = new Bundle();
        counts.putInt("downNum", 1);
        // A downNum of 1 in event 6014's bundle brings up the praise dialog with the
        // download-complete title.
        EventUtil.post(6014, counts);
        until(() -> activity.getSupportFragmentManager().findFragmentByTag(BrowserActivity.class.getName()) != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(BrowserActivity.class.getName());
        View content = dialog.getDialog().findViewById(R.id.pv).getRootView();
        assertEquals(activity.getString(R.string.download_complete),
                ((TextView) content.findViewById(R.id.rk)).getText().toString());
        content.findViewById(R.id.j8).performClick(); // three stars
        content.findViewById(R.id.pv).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.sysazo.downloader.activity.settings.FeedbackActivity", next.getComponent().getClassName());
        // The three-star choice sends praise_dialog 2 to FeedbackActivity, both star preferences
        // are written, and no further activity is started.
        assertEquals(2, next.getIntExtra("praise_dialog", -1));
        assertTrue(SPUtils.getBoolean("has_5_star", false));
        assertEquals(53, SPUtils.getInt("5_star_version_v2", -1));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
