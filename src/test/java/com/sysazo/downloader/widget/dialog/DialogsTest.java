/*
 * Robolectric tests of the menu popup, and of the dialogs and popups opened from it and from other
 * screens. Most tests build a SettingsActivity through host and open a MorePopupWindow anchored to
 * one of its views. They click one row, then check the started activity, the stored setting or the
 * fragment now shown. The idle helper advances the main looper after each step, and the @After
 * flush does the same, so work posted by a test's last click runs before the next test.
 */
package com.sysazo.downloader.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.config.AppSettings;
import app.tabs.TabManager;

import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.activity.PrivacyPolicyDetailActivity;
import com.sysazo.downloader.activity.hisfav.BookmarkHistoryActivity;
import com.sysazo.downloader.activity.search.SearchActivity;
import com.sysazo.downloader.activity.settings.SettingsActivity;
import com.sysazo.downloader.utils.SearchEngineUtil;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import phx.hot.video.downloader.R;

/** The more popup's rows and the dialogs and popups they (and the other screens) open. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Runs work posted on the main looper, including delayed tasks due within one second.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Runs what the last click posted: butterknife re-enables its debounced clicks that way. */
    @After
    public void flush() {
        idle();
    }

    static FragmentActivity host() {
        // setup drives the activity through create, start and resume, and the idle lets work
        // posted during startup finish.
        FragmentActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Returns the first fragment of the given type in the support FragmentManager, or null.
     * Dialogs shown as fragments are found this way, and a null result proves they were dismissed.
     */
    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Builds a fresh MorePopupWindow for every click. The final assert checks that tapping the row
     * dismisses the popup.
     */
    static void clickMore(FragmentActivity activity, int row) {
        MorePopupWindow more = new MorePopupWindow(activity);
        more.show(activity.findViewById(R.id.tr));
        idle();
        more.getContentView().findViewById(row).performClick();
        idle();
        assertFalse(more.isShowing());
    }

    @Test
    public void moreRowsOpenTheirTargets() {
        FragmentActivity activity = host();
        clickMore(activity, R.id.sq);
        // getNextStartedActivity consumes the recorded intent, so each check sees only the
        // activity its own click started.
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        clickMore(activity, R.id.sk);
        assertEquals(BookmarkHistoryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        clickMore(activity, R.id.so);
        // The so row sets isUaSelected. A newly built popup's checkbox reads it back checked, so
        // the state lives in AppSettings and not in the popup instance.
        assertTrue(AppSettings.isUaSelected());
        assertTrue(((CheckBox) new MorePopupWindow(activity).getContentView()
                .findViewById(R.id.cx)).isChecked());

        clickMore(activity, R.id.sp);
        HowToUseDialog guide = shown(activity, HowToUseDialog.class);
        assertNotNull(guide);
        // The pager is moved to index 2 before its fm button is clicked, after which no
        // HowToUseDialog fragment remains.
        guide.guide_view_pager.setCurrentItem(2);
        idle();
        guide.getView().findViewById(R.id.fm).performClick();
        idle();
        assertNull(shown(activity, HowToUseDialog.class));
    }

    @Test
    public void shareRowOpensTheShareDialog() {
        FragmentActivity activity = host();
        TabManager tabs = TabManager.getInstance(activity);
        // A tab with a loaded url is made current, so the share row has a page address to send.
        tabs.appendTab("https://example.com/page");
        tabs.switchTab(tabs.currentIndex);
        tabs.getCurrentTab().webView.loadUrl("https://example.com/page");

        // A single share target is registered for ACTION_SEND with text/plain, so it sits at
        // position 0 of the share grid.
        ResolveInfo messenger = new ResolveInfo();
        messenger.activityInfo = new ActivityInfo();
        messenger.activityInfo.packageName = "org.example.messenger";
        messenger.activityInfo.name = "org.example.messenger.Share";
        messenger.activityInfo.applicationInfo = activity.getApplicationInfo();
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, messenger);

        clickMore(activity, R.id.sr);
        MenuShareDialog share = shown(activity, MenuShareDialog.class);
        assertNotNull(share);
        // The dialog's first child is a ViewPager whose first page is a GridView of targets.
        // Clicking item 0 starts that target with the page url as EXTRA_TEXT.
        ViewPager pager = (ViewPager) share.rootLayout.getChildAt(0);
        GridView grid = (GridView) ((ViewGroup) pager).getChildAt(0);
        grid.performItemClick(null, 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("org.example.messenger.Share", started.getComponent().getClassName());
        assertEquals("https://example.com/page", started.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void searchEnginePopupStoresTheTappedEngine() {
        FragmentActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.n7).performClick();
        idle();
        SearchEnginePopupWindow popup = (SearchEnginePopupWindow)
                shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup has one row per engine name. Tapping row 2 stores index 2 as the search engine
        // and closes the popup.
        String[] names = SearchEngineUtil.getCurrentEnginesArrayName();
        assertEquals(names.length, popup.ll_search_engine.getChildCount());
        popup.ll_search_engine.getChildAt(2).performClick();
        assertEquals(2, AppSettings.getSearchEngine());
        assertEquals(names[2], SearchEngineUtil.getCurrentEngineName());
        assertFalse(popup.isShowing());
    }

    @Test
    public void exitDialogCallsBackOnExit() {
        FragmentActivity activity = host();
        final boolean[] exited = {false};
        // showExitDialog shows an ExitDialog fragment. Clicking s5 calls the listener
        // synchronously, since no idle runs before the check.
        BrowserApplication.showExitDialog(activity, new ExitDialog.OnExitListener() {
            @Override
            public void onExit() {
                exited[0] = true;
            }
        });
        idle();
        shown(activity, ExitDialog.class).getView().findViewById(R.id.s5).performClick();
        assertTrue(exited[0]);
    }

    @Test
    public void privacyPolicyPageLoadsItsAsset() throws Exception {
        PrivacyPolicyDetailActivity page =
                Robolectric.buildActivity(PrivacyPolicyDetailActivity.class).setup().get();
        assertEquals("file:///android_asset/privacy/privacy.html",
                shadowOf(page.wv_web).getLastLoadedUrl());
        // Opening the asset shows that the loaded file exists in the assets. The stream is closed
        // at once.
        page.getAssets().open("privacy/privacy.html").close();
    }
}
