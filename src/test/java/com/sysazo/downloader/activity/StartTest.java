/*
 * Covers app start: the launcher entry opens the splash, which after about two seconds starts
 * BrowserActivity on its home page. Other tests check how the home page's bar, the back key and
 * incoming links behave. The rest drive ResourceCheckTask and the splash under low memory, low
 * storage and a missing AppContext, catching System.exit through a temporary SecurityManager. Each
 * test begins on a device with plenty of memory and storage, and any browser a test built is torn
 * down afterwards.
 */
package com.sysazo.downloader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppContext;
import app.startup.ResourceCheckTask;

import com.sysazo.downloader.activity.hisfav.BookmarkHistoryActivity;
import com.sysazo.downloader.activity.web.BrowserHarness;
import com.sysazo.downloader.widget.dialog.ExitDialog;
import com.sysazo.downloader.widget.home.SearchBarView;

import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import phx.hot.video.downloader.R;

/**
 * The start: the launcher's splash opens the browser on its home page, and the guards that may
 * stop the app before that.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private ActivityController<BrowserActivity> browser;

    @Before
    public void roomyDevice() {
        // 2048 MB free, far above the 30 MB the low-memory test uses.
        setFreeMemoryMb(2048);
        // Data partition stats given as block count, free blocks and available blocks: 1048576
        // blocks, with half of them free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    @After
    public void closeBrowser() {
        // its onDestroy closes the database and drops the tab and DAO singletons
        if (browser != null) {
            browser.pause().stop().destroy();
        }
    }

    @Test
    public void launcherOpensBrowserOnHomePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        // The first launcher activity listed has to be the splash.
        assertEquals(SplashActivity.class.getName(), launchers.get(0).activityInfo.name);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, main).setup().get();
        assertTrue(splash.findViewById(R.id.he).isShown());
        // 2100 ms of main-looper time, enough for the splash's delayed start to fire.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        browser = Robolectric.buildActivity(BrowserActivity.class, next).setup();
        BrowserActivity activity = browser.get();
        SearchBarView searchBar = activity.findViewById(R.id.ko);
        assertTrue(searchBar.isShown());
        // the default shortcuts are seeded in the background and then shown in the speed dial
        List<String> titles = new ArrayList<>();
        // Seeding runs on another thread, so each pass lets real time go by with a sleep and then
        // drains the main looper. After at most 100 passes the assertion reports whatever was
        // shown.
        for (int i = 0; i < 100 && titles.size() < 5; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            titles = shortcutTitles(activity);
        }
        assertTrue("shortcuts shown: " + titles, titles.size() >= 5);
        // the bottom bar lies along the bottom of the screen
        View bottomBar = activity.getSupportFragmentManager().findFragmentById(R.id.bottom_bar_fragment).getView();
        assertTrue(bottomBar.isShown());
        // The bar's container must end at a y equal to the full height of the R.id.nf view.
        assertEquals(activity.findViewById(R.id.nf).getHeight(), ((View) bottomBar.getParent()).getBottom());
    }

    @Test
    public void homePageHasItsOwnBarAndBackAsksOnce() throws Exception {
        BrowserHarness harness = new BrowserHarness();
        try {
            BrowserActivity activity = harness.start();
            View homeBar = activity.findViewById(R.id.fc).findViewById(R.id.n2); // its Bookmarks
            assertTrue(homeBar.isShown());
            activity.onBackPressed(); // back on the home page with no history asks once
            BrowserHarness.idle(200);
            List<ExitDialog> exitDialogs = new ArrayList<>();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof ExitDialog) exitDialogs.add((ExitDialog) f);
            }
            // Exactly one exit dialog, so back did not stack a second one.
            assertEquals(1, exitDialogs.size());
            exitDialogs.get(0).dismiss();

            String a = harness.page("/a.html", "Page A");
            harness.open(a);
            // Opening a page hides the home bar; the same view is checked again after Home.
            assertFalse(homeBar.isShown());
            activity.findViewById(R.id.ll).performClick(); // the browser's Home
            BrowserHarness.idle(200);
            assertTrue(homeBar.isShown());
            homeBar.performClick();
            assertEquals(BookmarkHistoryActivity.class.getName(),
                    Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            harness.open(a);
            assertFalse(homeBar.isShown());
        } finally {
            harness.stop();
        }
    }

    @Test
    public void linkFromAnotherAppIsLoaded() throws Exception {
        BrowserHarness harness = new BrowserHarness();
        try {
            Application app = RuntimeEnvironment.getApplication();
            String a = harness.page("/a.html", "Page A");
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(a)).addCategory(Intent.CATEGORY_BROWSABLE)
                    .setPackage(app.getPackageName());
            assertEquals(BrowserActivity.class.getName(),
                    app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
            harness.start(link);
            // The shown web view loaded the link from the start intent.
            assertEquals(a, Shadows.shadowOf(harness.shownView()).getLastLoadedUrl());

            String b = harness.page("/b.html", "Page B"); // and one while the browser runs
            // newIntent hands the link to the running browser instead of building a new activity.
            harness.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(b)));
            BrowserHarness.idle(100);
            assertEquals(b, Shadows.shadowOf(harness.shownView()).getLastLoadedUrl());
        } finally {
            harness.stop();
        }
    }

    @Test
    public void resourceCheckQuitsOnLowMemory() {
        // The splash is only built, not created, so ResourceCheckTask runs against it without the
        // splash's own start-up.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        setFreeMemoryMb(30);
        // With 30 MB free the check quits with status 0 after the toast.
        assertEquals(0, exitStatusOf(new ResourceCheckTask(splash)));
        assertEquals("no enough memory", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resourceCheckClearsTabImagesOnLowStorage() throws Exception {
        File cache = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tab_image_cache_file");
        assertTrue(cache.mkdirs() && new File(cache, "0.jpg").createNewFile());
        // Only 1000 blocks in total, free and available, far below the default set in roomyDevice.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();

        new ResourceCheckTask(splash).run();
        // Work the task posts to the main thread runs here; the deletion is checked only after it.
        ShadowLooper.idleMainLooper();

        assertFalse(cache.exists());
    }

    @Test
    public void screenQuitsWithoutAppContext() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class);
        // With no context, creating the splash quits; finally restores the application so later
        // tests see it again.
        AppContext.getInstance().context = null;
        try {
            assertEquals(0, exitStatusOf(splash::create));
        } finally {
            AppContext.getInstance().context = RuntimeEnvironment.getApplication();
        }
    }

    private static void setFreeMemoryMb(long mb) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Megabytes to bytes: 30 becomes 31457280.
        memory.availMem = mb << 20;
        // Total memory is fixed at 4 GiB.
        memory.totalMem = 4L << 30;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class))
                .setMemoryInfo(memory);
    }

    private static List<String> shortcutTitles(BrowserActivity activity) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.le);
        // The speed dial's first child is itself a RecyclerView holding the shortcut cells; with
        // no list or no child there is nothing to read.
        RecyclerView grid = list == null || list.getChildCount() == 0 ? null : (RecyclerView) list.getChildAt(0);
        for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
            TextView title = grid.getChildAt(i).findViewById(R.id.om);
            // Cells with empty titles are skipped, so only filled shortcuts count.
            if (title.getText().length() > 0) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** Runs the code with System.exit trapped; returns the status it asked for. */
    private static int exitStatusOf(Runnable code) {
        SecurityManager before = System.getSecurityManager();
        // Every permission check passes, so exit is the only thing blocked.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                // Throwing here keeps System.exit from ending the test JVM and carries the
                // requested status out.
                throw new ExitTrapped(status);
            }
        });
        try {
            code.run();
            // Idling runs work the code posted, in case the exit is asked for from there.
            ShadowLooper.idleMainLooper();
        } catch (RuntimeException e) {
            // The trapped exit may come back wrapped in other exceptions, so the cause chain is
            // searched; anything else is rethrown.
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t instanceof ExitTrapped) {
                    return ((ExitTrapped) t).status;
                }
            }
            throw e;
        } finally {
            // The previous security manager comes back on every path.
            System.setSecurityManager(before);
        }
        // Getting here means the code never asked to exit.
        fail("the app did not quit");
        return -1;
    }

    /**
     * SecurityException is unchecked, so this passes through code that declares no exceptions.
     */
    private static final class ExitTrapped extends SecurityException {
        final int status;

        ExitTrapped(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }
}
