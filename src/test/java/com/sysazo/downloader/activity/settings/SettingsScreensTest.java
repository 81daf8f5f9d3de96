/*
 * Starts each settings screen under Robolectric, clicks its rows and dialogs as a user would, and
 * checks what lands in the preferences read through AppSettings and SPUtils, on screen and in
 * started intents. The static helpers build on one another: start and click both end in idle,
 * which advances the main looper so posted work runs before any assertion. dialog finds the shown
 * CustomDialog, which clickDialog and pickDialogRow then reach into. Preferences persist between
 * steps of a test, so later screens read what earlier clicks saved.
 */
package com.sysazo.downloader.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppSettings;
import app.config.RemoteConfig;
import app.db.AdBlockDao;
import app.tracking.AnalyticsTracker;

import com.sysazo.downloader.activity.home.speeddial.ManageHomePageActivity;
import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.bean.AdBlockItem;
import com.sysazo.downloader.utils.SearchEngineUtil;
import com.sysazo.downloader.widget.dialog.CustomDialog;
import com.sysazo.downloader.widget.settings.FontSettingFragment;
import com.sysazo.downloader.widget.settings.SettingsItemView;
import com.sysazo.utils.SPUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import phx.hot.video.downloader.R;

/** Each settings screen started for real, its rows clicked as a user would. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * setup() runs the activity through create, start, resume and visible; the one second of
     * idling afterwards runs work the screen posted or delayed while starting, so its rows hold
     * their final text when the test reads them.
     */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, null);
    }

    /**
     * idleFor runs every main-looper task due within the next second, delayed ones included, not
     * just those already queued.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Runs what the last click posted: butterknife re-enables its debounced clicks that way. */
    @After
    public void flush() {
        idle();
    }

    /**
     * Every click is followed by an idle, so dialogs, toasts and activity starts that the click
     * posts have happened before the caller asserts on them.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Flips a row's switch the way a drag does: the listener hears of it once the animation ends. */
    static void toggle(SettingsItemView row) {
        // Inverts the current state, so two calls restore it; the idle lets the switch's animation
        // finish, since its listener only hears of the change at that point.
        row.switchButton.setChecked(!row.switchButton.isChecked());
        idle();
    }

    static CustomDialog dialog(FragmentActivity activity) {
        // Returns the first CustomDialog among the support fragments, or null when none is
        // attached; clickDialog and pickDialogRow call getView() on the result, so a dialog must
        // be showing before they are used.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CustomDialog) {
                return (CustomDialog) f;
            }
        }
        return null;
    }

    static void clickDialog(FragmentActivity activity, int id) {
        dialog(activity).getView().findViewById(id).performClick();
        idle();
    }

    static void pickDialogRow(FragmentActivity activity, int position) {
        // The dialog's list is measured 800 pixels wide and at most 2000 high, then laid out by
        // hand, so that it has child views to click; position counts children, so it must lie
        // among the rows that fit in that height.
        RecyclerView list = dialog(activity).getView().findViewById(R.id.mv);
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 800, 2000);
        list.getChildAt(position).performClick();
        idle();
    }

    /**
     * Each call removes and returns the oldest intent the activity started, or null when none is
     * left, so one click must be matched by one call.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void settingsRowsOpenTheirScreens() {
        SettingsActivity settings = start(SettingsActivity.class);
        // The two arrays pair by index: clicking rows[i] must start screens[i].
        int[] rows = {R.id.ox, R.id.oy, R.id.p7, R.id.p8, R.id.ow, R.id.p3, R.id.ov, R.id.p2};
        Class<?>[] screens = {ClearDataActivity.class, DownloadConfigActivity.class,
                PrivacySafetyActivity.class, QuickSearchActivity.class, AdBlockListActivity.class,
                AdvancedSettingsActivity.class, AboutActivity.class, ManageHomePageActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(settings, rows[i]);
            assertEquals(screens[i].getName(), next(settings).getComponent().getClassName());
        }
        // These two rows differ only by the status extra, 1 and 2, the same values
        // searchEngineAndLanguageLists passes to SelectListActivity.
        click(settings, R.id.pb);
        assertEquals(1, next(settings).getIntExtra("status", 0));
        click(settings, R.id.pd);
        assertEquals(2, next(settings).getIntExtra("status", 0));
        click(settings, R.id.p0);
        assertEquals(SettingDetailActivity.class.getName(), next(settings).getComponent().getClassName());
    }

    @Test
    public void settingsActionRows() {
        SettingsActivity settings = start(SettingsActivity.class);
        click(settings, R.id.ob);
        assertTrue(AppSettings.isUaSelected());

        click(settings, R.id.ph);
        // Choosing the first dialog row stores tab style 0, whose description reads "Cards";
        // TabsTest starts its card overview with this style.
        pickDialogRow(settings, 0);
        assertEquals(0, AppSettings.getTabShowStyle());
        assertEquals("Cards", settings.siv_tab_view.descView.getText().toString());

        RemoteConfig.getInstance().config.a(Collections.<String, Object>singletonMap(
                "upgrade_version", "{\"version\":99999}"));
        click(settings, R.id.pi);
        assertEquals("A new version is available", ShadowToast.getTextOfLatestToast());
        assertTrue(next(settings).getData().toString().startsWith("market://details"));
    }

    @Test
    public void resetAsksThenRestoresDefaults() {
        AppSettings.setFontSize(5);
        AppSettings.setDownloadTaskNum(3);
        SettingsActivity settings = start(SettingsActivity.class);
        // This click only opens the confirmation dialog, so the font size is still 5 until the
        // dialog's button is clicked.
        click(settings, R.id.p_);
        assertEquals(5, AppSettings.getFontSize());
        clickDialog(settings, R.id.rs);
        assertEquals(2, AppSettings.getFontSize());
        assertEquals("Done", ShadowToast.getTextOfLatestToast());

        // the reset task number reads back as two downloads, on the screen and in the engine
        DownloadConfigActivity download = start(DownloadConfigActivity.class);
        assertEquals("2", download.item_settings_view_download_task_num.descView.getText().toString());
        // The task number is stored as an index one below the count shown: after the reset it
        // stores 1 and the row shows "2".
        assertEquals(2, AppSettings.getDownloadTaskNum() + 1);
    }

    @Test
    public void aboutSwitchesKeepToTheirOwnSettings() {
        // Desktop mode is switched on first, so that the last assertion can show the about
        // switches left it alone.
        AppSettings.setUaSelected(true);
        AboutActivity about = start(AboutActivity.class);
        toggle(about.user_experiencing);
        toggle(about.crash_log);
        // The default of true means a false result can only come from the toggle having written
        // false.
        assertFalse(SPUtils.getBoolean("status_user_experiencing", true));
        assertFalse(SPUtils.getBoolean("status_crash_log", true));
        assertTrue("desktop mode untouched", AppSettings.isUaSelected());

        // The crash-log key is set to true so the notification toggle is checked against a known
        // value.
        SPUtils.put("status_crash_log", true);
        toggle(about.msg_notification);
        assertFalse(AppSettings.isMsgNotification());
        assertTrue("crash-log key untouched", SPUtils.getBoolean("status_crash_log", false));

        // the version row is drawn at the bg dimension, in pixels
        assertEquals(about.getResources().getDimension(R.dimen.bg),
                about.aboutVersion.titleView.getTextSize(), 0.01f);
    }

    @Test
    public void tenTapsOnTheVersionOpenTheDeveloperScreen() {
        AboutActivity about = start(AboutActivity.class);
        // Nine taps start nothing; only the tenth opens the developer screen.
        for (int i = 0; i < 9; i++) {
            click(about, R.id.x);
        }
        assertNull(next(about));
        click(about, R.id.x);
        assertEquals(DeveloperActivity.class.getName(), next(about).getComponent().getClassName());

        DeveloperActivity developer = start(DeveloperActivity.class);
        click(developer, R.id.pe);
        // The dialog's custom view is the text field; lowercase "gb" is saved and shown as "GB",
        // so the code upper-cases the entry before storing it.
        EditText input = (EditText) dialog(developer).customView;
        input.setText("gb");
        clickDialog(developer, R.id.rs);
        assertEquals("GB", SPUtils.getString("country_custom_key", ""));
        assertEquals("GB", developer.siv_set_mcc.descView.getText().toString());
        click(developer, R.id.pf);
        assertEquals(RemoteConfigActivity.class.getName(), next(developer).getComponent().getClassName());

        RemoteConfigActivity remote = start(RemoteConfigActivity.class);
        // Each remote-config entry's second child holds its value, hidden until the entry itself
        // is clicked.
        View entry = remote.ll_remote_config.getChildAt(0);
        View value = ((android.view.ViewGroup) entry).getChildAt(1);
        assertEquals(View.GONE, value.getVisibility());
        entry.performClick();
        assertEquals(View.VISIBLE, value.getVisibility());
    }

    @Test
    public void browsingPrivacyAndQuickSearchSwitches() {
        AdvancedSettingsActivity advanced = start(AdvancedSettingsActivity.class);
        click(advanced, R.id.h6);
        assertFalse(AppSettings.isSlideEnabled());
        click(advanced, R.id.h3);
        assertTrue(AppSettings.isExitClearHistory());

        PrivacySafetyActivity privacy = start(PrivacySafetyActivity.class);
        click(privacy, R.id.p5);
        assertTrue(AppSettings.isDoNotTrack());
        click(privacy, R.id.pa);
        // The third row stores save-password value 2, which the row describes as "Never save".
        pickDialogRow(privacy, 2);
        assertEquals(2, AppSettings.getSavePassword());
        assertEquals("Never save", privacy.siv_save_password.descView.getText().toString());

        QuickSearchActivity quick = start(QuickSearchActivity.class);
        toggle(quick.mQuickSeachItem);
        assertTrue(AppSettings.isQuickSearch());
        assertEquals(-2, SPUtils.getInt("quick_search_input_count", 0));
    }

    @Test
    public void downloadTaskNumberIsTheIndexTheEngineReads() {
        DownloadConfigActivity download = start(DownloadConfigActivity.class);
        assertEquals("2", download.item_settings_view_download_task_num.descView.getText().toString());
        click(download, R.id.h2);
        // Row index 3 is stored unchanged as 3 and displayed one higher, as "4".
        pickDialogRow(download, 3);
        assertEquals(3, AppSettings.getDownloadTaskNum());
        assertEquals("4", download.item_settings_view_download_task_num.descView.getText().toString());
        click(download, R.id.h7);
        assertFalse(AppSettings.isResourceSniffer());
    }

    @Test
    public void clearDataSavesTheChoiceAndClears() {
        ClearDataActivity clear = start(ClearDataActivity.class);
        RecyclerView list = clear.rv_clear_data;
        // ClearDataAdapterTest shows history starts checked and cookies unchecked, so these clicks
        // invert both; neither is saved until the dialog is confirmed.
        list.getChildAt(0).performClick(); // browsing history off
        list.getChildAt(3).performClick(); // cookies on
        click(clear, R.id.rh);
        clickDialog(clear, R.id.rs);
        assertFalse(SPUtils.getBoolean(AppSettings.CLEAR_DATA_OPTIONS[0], true));
        assertTrue(SPUtils.getBoolean(AppSettings.CLEAR_DATA_OPTIONS[3], false));
        // After confirmation the screen finishes itself.
        assertTrue(clear.isFinishing());
    }

    @Test
    public void searchEngineAndLanguageLists() {
        Intent engines = new Intent().putExtra("status", 1);
        SelectListActivity select = start(SelectListActivity.class, engines);
        // A null view is passed because the list's click handling uses only the position; row 3
        // must become the fourth name of the current engine list.
        select.lv_select.performItemClick(null, 3, 3);
        assertEquals(SearchEngineUtil.getCurrentEnginesArrayName()[3], SearchEngineUtil.getCurrentEngineName());

        SelectListActivity languages = start(SelectListActivity.class, new Intent().putExtra("status", 2));
        // The second language's name is read before the click; the idle lets the confirmation
        // dialog appear, and only its button saves the language.
        String other = languages.adapter.items[1];
        languages.lv_select.performItemClick(null, 1, 1);
        idle();
        clickDialog(languages, R.id.rs);
        assertEquals(other, AppSettings.getLanguageName());
    }

    @Test
    public void fontSizeFollowsTheReleasedStop() {
        SettingDetailActivity detail = start(SettingDetailActivity.class);
        FontSettingFragment font = (FontSettingFragment) detail.getSupportFragmentManager()
                .findFragmentById(R.id.f2);
        // A lone ACTION_UP at the fifth stop sets size 4: the saved size is the index of the stop
        // the touch is released on, and no ACTION_DOWN is needed.
        android.graphics.Point stop = font.fsv_font_size.stepPoints.get(4);
        long t = android.os.SystemClock.uptimeMillis();
        font.fsv_font_size.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t,
                android.view.MotionEvent.ACTION_UP, stop.x, stop.y, 0));
        assertEquals(4, AppSettings.getFontSize());
        assertEquals(detail.getResources().getDimensionPixelOffset(R.dimen.ee),
                font.tv_font_sample.getTextSize(), 0.01f);
    }

    @Test
    public void fontSizeReleasedBeyondTheLastStopIsTheLastStop() {
        SettingDetailActivity detail = start(SettingDetailActivity.class);
        FontSettingFragment font = (FontSettingFragment) detail.getSupportFragmentManager()
                .findFragmentById(R.id.f2);
        List<android.graphics.Point> stops = font.fsv_font_size.stepPoints;
        int last = stops.size() - 1;
        // The last stop's x plus the gap from the one before: stops at x 100 and 150 give 200,
        // which must still save the last index.
        int beyond = 2 * stops.get(last).x - stops.get(last - 1).x;   // one step past the last stop
        long t = android.os.SystemClock.uptimeMillis();
        font.fsv_font_size.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t,
                android.view.MotionEvent.ACTION_UP, beyond, stops.get(last).y, 0));
        assertEquals(last, AppSettings.getFontSize());
    }

    @Test
    public void feedbackIsRefusedWhenEmptyAndLoggedWhenFilled() {
        final List<String> events = new ArrayList<>();
        // Only events with parameters are recorded, as the key followed by the feedbackContent
        // value; the other tracker methods do nothing.
        AnalyticsUtil.setTrackers(new AnalyticsTracker() {
            public void logPushOpened(String pushUrl) {}
            public void logEvent(String key, Map<String, String> params) {
                if (params != null) events.add(key + params.get("feedbackContent"));
            }
            public void logPushStatus(boolean enable) {}
            public void logAdBlock(String hostname) {}
            public void logPushReceived(String pushUrl) {}
        });
        // The praise_dialog extra of 2 shows up in the logged content as "<Stars = 3>", one
        // higher.
        FeedbackActivity feedback = start(FeedbackActivity.class, new Intent().putExtra("praise_dialog", 2));
        // Empty feedback is refused with a toast and the screen stays open; the single event
        // checked later proves nothing was logged for this click.
        click(feedback, R.id.s8);
        assertEquals("This cannot be empty", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        feedback.et_feedback_content.setText("slow");
        click(feedback, R.id.s8);
        assertEquals(Collections.singletonList("feedback<Stars = 3> slow"), events);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void adBlockListDeletesTheSelectedHosts() {
        AdBlockItem item = new AdBlockItem();
        item.hostName = "ads.example.com";
        // The host is stored through the DAO before the screen starts, so the list loads it and
        // shows one item.
        AdBlockDao.getInstance().create(item);
        AdBlockListActivity list = start(AdBlockListActivity.class);
        assertEquals(1, list.adapter.getItemCount());
        list.cv_header_view.rightButton.performClick(); // edit: everything selected
        idle();
        // Deleting first opens a confirmation dialog; the adapter empties only after its button is
        // clicked.
        click(list, R.id.r9);
        clickDialog(list, R.id.rs);
        assertEquals(0, list.adapter.getItemCount());
    }
}
