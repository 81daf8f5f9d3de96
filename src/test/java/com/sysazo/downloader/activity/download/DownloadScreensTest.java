package com.sysazo.downloader.activity.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.config.AppSettings;
import app.core.download.DownloadManager;
import app.core.download.LocalFileServer;

import com.sysazo.downloader.DownloadBean;
import com.sysazo.downloader.DownloadConfig;
import com.sysazo.downloader.activity.BrowserActivity;
import com.sysazo.downloader.utils.DownloadUtil;
import com.sysazo.downloader.utils.FileUtil;
import com.sysazo.downloader.widget.DownloadCompleteToast;
import com.sysazo.downloader.widget.dialog.AMenuDialog;
import com.sysazo.downloader.widget.dialog.CustomDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import phx.hot.video.downloader.R;

/**
 * The download screens as a user drives them, on files served from 127.0.0.1: a download started
 * from a page goes through the confirm and mobile-data dialogs into the list, and the list, the
 * categories, the category list, the offline pages and the folder picker act on it.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadScreensTest {
    /**
     * Each test gets its own Download folder, removed afterwards, so a file left by one test
     * cannot make a later exists() check pass.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private LocalFileServer server;
    /**
     * 200 * 1024 = 204800 bytes, which a finished row formats as "200.0 KB".
     */
    private final byte[] content = new byte[200 * 1024];
    private File folder;
    private ActivityController<DownLoadActivity> controller;
    private DownLoadActivity activity;

    @Before
    public void setUp() throws Exception {
        // The bytes cycle through a..z (index 0 is 'a', 26 is 'a' again, 27 is 'b'), so a file
        // written out of order or cut short fails the Arrays.equals checks.
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) ('a' + i % 26);
        }
        server = new LocalFileServer(content);

        Application app = RuntimeEnvironment.getApplication();
        folder = tmp.newFolder("Download");
        // The settings and the manager both get the temporary path, and init runs before the
        // activity is built so the list page reads this manager state.
        AppSettings.setDownloadPath(folder.getAbsolutePath());
        DownloadManager.getInstance().init(app, new DownloadConfig(2, folder.getAbsolutePath()));
        controller = Robolectric.buildActivity(DownLoadActivity.class).setup();
        activity = controller.get();
        // Runs whatever the activity posted while it was being set up.
        idle();
    }

    @After
    public void tearDown() {
        server.stop();
        // The popup is held in a static field, so it must be cleared or the next test's
        // assertNotNull could pass on this test's popup.
        DownloadCompleteToast.downloadCompleteToast = null;
    }

    // -----------------------------------
    // helpers
    // -----------------------------------

    private String url(String path) {
        return server.url(path);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private interface Condition {
        boolean holds();
    }

    /** runs the main looper until the condition holds (the downloads run on other threads) */
    private static void await(String what, Condition condition) throws InterruptedException {
        // Gives up after 10 s. Each round idles the main looper first, so results that worker
        // threads posted are applied before the condition is checked, then sleeps 20 ms to let
        // those threads progress.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    private DownloadListFragment listPage() {
        // Pager item 0 is the download list; the category page is item 1.
        return (DownloadListFragment) activity.getPagerAdapter().getItem(0);
    }

    /**
     * Returns the first bean whose title matches, or null when the list is not loaded yet or has
     * no such title; the delete tests rely on that null.
     */
    private DownloadBean row(String title) {
        List<DownloadBean> list = listPage().downloadList;
        if (list != null) {
            for (DownloadBean bean : list) {
                if (title.equals(bean.getTitle())) {
                    return bean;
                }
            }
        }
        return null;
    }

    private int status(String title) {
        DownloadBean bean = row(title);
        // -1 matches no status the tests wait for, so a row that is not there yet just keeps await
        // polling.
        return bean == null ? -1 : bean.getStatus();
    }

    /** the newest CustomDialog shown over this activity */
    private static CustomDialog dialog(FragmentActivity activity) {
        // Keeps the last added CustomDialog in fragment order, so when a second dialog opens over
        // the first, the newer one is returned. It fails the test when no dialog is showing.
        CustomDialog found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CustomDialog && f.isAdded()) {
                found = (CustomDialog) f;
            }
        }
        assertNotNull("a dialog is showing", found);
        return found;
    }

    private static void clickOk(FragmentActivity activity) {
        dialog(activity).positiveButton.performClick();
        idle();
    }

    /**
     * A page's download as the browser starts it: DownloadUtil.addRequest, Download in the
     * confirm dialog, then Continue in the mobile-data dialog (Robolectric's network is metered).
     */
    private void download(String path, String name) throws InterruptedException {
        download(path, name, "text/plain");
    }

    private void download(String path, String name, String mimeType) throws InterruptedException {
        DownloadUtil.addRequest(activity, url(path), null, mimeType, null);
        idle();
        CustomDialog confirm = dialog(activity);
        // The confirm dialog shows the name taken from the URL, e.g. "/files/notes.txt" shows
        // "notes.txt".
        assertEquals(name, ((TextView) confirm.getContentView().findViewById(R.id.rx)).getText().toString());
        clickOk(activity);
        final String title = name;
        // After Download the row appears and reaches status 196 before the Continue dialog is up.
        // Clicking earlier would hit the confirm dialog or nothing.
        await("the mobile-data question", new Condition() {
            public boolean holds() {
                return status(title) == 196;
            }
        });
        clickOk(activity);
    }

    private void awaitStatus(final String title, final int status) throws InterruptedException {
        await(title + " at " + status, new Condition() {
            public boolean holds() {
                return status(title) == status;
            }
        });
    }

    /** the row the list's adapter draws for this download */
    private View rowView(String title) {
        DownloadListFragment page = listPage();
        // A null convertView makes the adapter build a fresh row, so the holder in its tag
        // reflects the bean's current state.
        int index = page.downloadList.indexOf(row(title));
        assertTrue("no row " + title, index >= 0);
        return page.adapter.getView(index, null, page.lv_download_list.getWrappedList());
    }

    private int position(String title) {
        // The click listeners get the list index plus one; for example, the bean at index 0 is
        // passed as position 1.
        return listPage().downloadList.indexOf(row(title)) + 1;
    }

    private void tapRow(String title) {
        ListView list = listPage().lv_download_list.getWrappedList();
        View view = rowView(title);
        list.getOnItemClickListener().onItemClick(list, view, position(title), 0);
        idle();
    }

    /** long-presses the row and picks the menu entry with this label */
    private void menu(String title, int label) {
        ListView list = listPage().lv_download_list.getWrappedList();
        View view = rowView(title);
        // The long-click opens the row's menu popup, which pick then searches.
        list.getOnItemLongClickListener().onItemLongClick(list, view, position(title), 0);
        idle();
        pick(label);
    }

    /** picks the entry with this label in the menu popup that is showing */
    private void pick(int label) {
        // Takes the most recent popup window as the row or page menu. It compares each adapter
        // item with the label's string and throws if none matches.
        AMenuDialog menu = (AMenuDialog) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        String text = activity.getString(label);
        for (int i = 0; i < menu.listView.getAdapter().getCount(); i++) {
            if (text.equals(menu.listView.getAdapter().getItem(i))) {
                menu.listView.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu entry " + text);
    }

    // -----------------------------------
    // jobs
    // -----------------------------------

    @Test
    public void pageDownloadRunsThroughTheDialogsIntoTheListAndToasts() throws Exception {
        download("/files/notes.txt", "notes.txt");
        awaitStatus("notes.txt", 200);

        File file = new File(folder, "notes.txt");
        // Byte-for-byte comparison with what the server sent.
        assertTrue(java.util.Arrays.equals(content, Files.readAllBytes(file.toPath())));
        DownloadListFragment.DownloadHolder holder = (DownloadListFragment.DownloadHolder) rowView("notes.txt").getTag();
        assertEquals(View.GONE, holder.pb_download.getVisibility());
        // 204800 bytes shown as "200.0 KB"; the progress bar is gone once the row is done.
        assertEquals("200.0 KB", holder.tv_download_bytes.getText().toString());
        // the completion toast opens the list for a text file
        DownloadCompleteToast toast = DownloadCompleteToast.downloadCompleteToast;
        assertNotNull(toast);
        assertEquals("notes.txt", toast.titleText.getText().toString());
    }

    @Test
    public void completionPopupShowsAgainAfterItsActivityFinished() throws Exception {
        download("/files/first.txt", "first.txt");
        awaitStatus("first.txt", 200);
        assertNotNull(DownloadCompleteToast.downloadCompleteToast);
        // the user leaves the list before the popup closes itself after 3 s
        activity.finish();
        // Runs the looper 3.5 s past finish(), beyond the 3 s after which the popup closes itself,
        // so the later download must bring up a popup tied to the new activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));

        activity = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
        idle();
        download("/files/second.txt", "second.txt");
        awaitStatus("second.txt", 200);
        DownloadCompleteToast toast = DownloadCompleteToast.downloadCompleteToast;
        assertNotNull(toast);
        assertTrue(toast.isShowing());
        assertEquals("second.txt", toast.titleText.getText().toString());
    }

    @Test
    public void serverAnswering404EndsFailedWithTheReloadButton() throws Exception {
        // Paths under /missing are not served, so this row ends at status 400 instead of 200.
        download("/missing/gone.txt", "gone.txt");
        awaitStatus("gone.txt", 400);
        DownloadListFragment.DownloadHolder holder = (DownloadListFragment.DownloadHolder) rowView("gone.txt").getTag();
        assertEquals(View.VISIBLE, holder.iv_download_btn.getVisibility());
        // Passes when the file is absent or empty.
        assertFalse(new File(folder, "gone.txt").exists() && new File(folder, "gone.txt").length() > 0);
        // a tap on a failed row tries again
        int before = server.ranges.size();
        tapRow("gone.txt");
        awaitStatus("gone.txt", 400);
        assertTrue(server.ranges.size() > before);
    }

    @Test
    public void cancellingTheMobileDataQuestionPausesTheDownload() throws Exception {
        // Done by hand instead of through download(), because this test answers the second dialog
        // with its negative button.
        DownloadUtil.addRequest(activity, url("/files/later.txt"), null, "text/plain", null);
        idle();
        clickOk(activity);
        awaitStatus("later.txt", 196);
        dialog(activity).negativeButton.performClick();
        idle();
        awaitStatus("later.txt", 193);
    }

    @Test
    public void continuingOnMobileDataResumesAStoredDownloadWithoutAType() throws Exception {
        // a paused download kept from an earlier run, saved without a mime type
        File file = new File(folder, "old.bin");
        // A stored record with no mimeType field, written to downloads.json before init runs again
        // so the manager loads it. A new activity is then built so the list shows the reloaded
        // row.
        String saved = "[{\"id\":1,\"url\":\"" + url("/files/old.bin") + "\",\"title\":\"old.bin\",\"status\":193,"
                + "\"currentBytes\":0,\"totalBytes\":0,\"createTime\":1,\"fileUri\":\"" + android.net.Uri.fromFile(file) + "\"}]";
        Files.write(new File(activity.getFilesDir(), "downloads.json").toPath(), saved.getBytes("UTF-8"));
        DownloadManager.getInstance().init(activity.getApplication(), new DownloadConfig(2, folder.getAbsolutePath()));
        activity = Robolectric.buildActivity(DownLoadActivity.class).setup().get();
        idle();

        tapRow("old.bin");
        awaitStatus("old.bin", 196);
        clickOk(activity); // Continue
        awaitStatus("old.bin", 200);
        assertTrue(java.util.Arrays.equals(content, Files.readAllBytes(file.toPath())));
    }

    @Test
    public void tappingARunningRowPausesAndTappingAgainResumes() throws Exception {
        // holdNext, together with the release countdown below, keeps the transfer from finishing
        // until the row has been tapped to pause it.
        server.holdNext = true;
        download("/files/movie.txt", "movie.txt");
        awaitStatus("movie.txt", 192);
        // Waits for progress on the row or bytes on disk, so the pause lands after the transfer
        // has started.
        await("the first half", new Condition() {
            public boolean holds() {
                DownloadBean bean = row("movie.txt");
                return bean.getCurrentBytes() > 0 || new File(folder, "movie.txt").length() > 0;
            }
        });
        tapRow("movie.txt");
        awaitStatus("movie.txt", 193);
        server.release.countDown();
        tapRow("movie.txt");
        awaitStatus("movie.txt", 200);
        // The resumed file must still equal the full content.
        assertTrue(java.util.Arrays.equals(content, Files.readAllBytes(new File(folder, "movie.txt").toPath())));
    }

    @Test
    public void longPressMenuCopiesRenamesRedownloadsAndDeletes() throws Exception {
        download("/files/song.txt", "song.txt");
        awaitStatus("song.txt", 200);

        // The copy-link entry puts the download URL itself on the clipboard.
        menu("song.txt", R.string.web_menu_copy_link);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url("/files/song.txt"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        menu("song.txt", R.string.base_share);
        // Share starts a chooser, and the ACTION_SEND intent sits inside its EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity();
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());

        // Rename opens a dialog whose EditText takes the new name. The row and the file on disk
        // both change, and the old file must be gone.
        menu("song.txt", R.string.base_rename);
        ((EditText) dialog(activity).getContentView().findViewById(R.id.ea)).setText("tune.txt");
        clickOk(activity);
        await("the renamed row", new Condition() {
            public boolean holds() {
                return row("tune.txt") != null;
            }
        });
        assertTrue(new File(folder, "tune.txt").exists());
        assertFalse(new File(folder, "song.txt").exists());

        // Captured before redownload so the await can tell a new request from the first one.
        int before = server.ranges.size();
        menu("tune.txt", R.string.download_redownload);
        await("the second download", new Condition() {
            public boolean holds() {
                return server.ranges.size() > before && status("tune.txt") == 200;
            }
        });

        menu("tune.txt", R.string.base_delete);
        clickOk(activity); // "also delete the file" starts ticked
        // The delete completes after a delay, so the looper is run 600 ms before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(null, row("tune.txt"));
        assertFalse(new File(folder, "tune.txt").exists());
        assertEquals(View.VISIBLE, listPage().v_download_empty.getVisibility());
    }

    @Test
    public void cancelledRowDeleteIsNotCarriedIntoTheNextRowsDelete() throws Exception {
        download("/files/keep.txt", "keep.txt");
        awaitStatus("keep.txt", 200);
        download("/files/drop.txt", "drop.txt");
        awaitStatus("drop.txt", 200);

        // Cancelling keep.txt's delete must leave nothing pending, or confirming drop.txt's delete
        // would remove both rows.
        menu("keep.txt", R.string.base_delete);
        dialog(activity).negativeButton.performClick();
        idle();
        menu("drop.txt", R.string.base_delete);
        clickOk(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertEquals(null, row("drop.txt"));
        assertNotNull("the cancelled row was deleted too", row("keep.txt"));
        assertTrue(new File(folder, "keep.txt").exists());
    }

    @Test
    public void multiSelectDeleteKeepsTheFilesWhenUnticked() throws Exception {
        download("/files/one.txt", "one.txt");
        awaitStatus("one.txt", 200);
        download("/files/two.txt", "two.txt");
        awaitStatus("two.txt", 200);

        // R.id.iy switches the list into edit mode, which shows the bottom bar; in that mode a row
        // tap selects the row and enables the delete button.
        activity.findViewById(R.id.iy).performClick();
        idle();
        assertEquals(View.VISIBLE, listPage().ly_download_bottom_bar.getVisibility());
        tapRow("one.txt");
        assertTrue(listPage().tv_delete_confirm.isEnabled());
        listPage().tv_delete_confirm.performClick();
        idle();
        CustomDialog confirm = dialog(activity);
        confirm.getContentView().findViewById(R.id.lc).performClick(); // untick "also the file"
        clickOk(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        assertEquals(null, row("one.txt"));
        assertNotNull(row("two.txt"));
        assertTrue(new File(folder, "one.txt").exists());
        // Confirming a multi-select delete leaves edit mode.
        assertFalse(listPage().isEditMode);
    }

    @Test
    public void categoriesCountFinishedDownloadsAndOpenTheirList() throws Exception {
        download("/files/a.txt", "a.txt");
        awaitStatus("a.txt", 200);
        download("/files/b.mp4", "b.mp4", "video/mp4");
        awaitStatus("b.mp4", 200);

        DownloadFileFragment files = (DownloadFileFragment) activity.getPagerAdapter().getItem(1);
        // Called directly to recount; one text file and one video give "1" in each of the two
        // counters.
        files.refreshCounts();
        assertEquals(activity.getString(R.string.download_file_num, "1"), files.tv_num1.getText().toString());
        assertEquals(activity.getString(R.string.download_file_num, "1"), files.tv_num2.getText().toString());

        files.layout2.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // layout2 opens the category list for videos, started with this same intent.
        assertEquals(DownloadListFileActivity.class.getName(), intent.getComponent().getClassName());

        // the category list: select the video and delete it with its file
        DownloadListFileActivity videos = Robolectric.buildActivity(DownloadListFileActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.download_file_video), videos.tv_download_title.getText().toString());
        assertEquals(1, videos.adapter.getCount());
        videos.iv_tool_bar_right.performClick();
        // The right toolbar button enters selection mode, after which the left one selects all.
        assertTrue(videos.selectionMode);
        videos.iv_tool_bar_left.performClick(); // select all
        assertTrue(videos.tv_delete_confirm.isEnabled());
        videos.tv_delete_confirm.performClick();
        idle();
        // The dialog belongs to the category activity, so it is looked up there; the main list
        // drops the row only later, hence the await.
        clickOk(videos);
        assertEquals(0, videos.adapter.getCount());
        assertFalse(new File(folder, "b.mp4").exists());
        await("the list without the video", new Condition() {
            public boolean holds() {
                return row("b.mp4") == null;
            }
        });
    }

    /** One saved page in the old webpage folder, then the offline pages screen showing it. */
    private OfflinePageActivity offlineWithOnePage() throws Exception {
        // One minimal .mht file in the webpage folder. The offline screen fills its adapter off
        // the main thread, and the page is expected to end up under the offline path.
        File webpage = new File(FileUtil.getWebpagePath());
        webpage.mkdirs();
        Files.write(new File(webpage, "page.mht").toPath(), "MIME-Version: 1.0".getBytes("UTF-8"));

        OfflinePageActivity offline = Robolectric.buildActivity(OfflinePageActivity.class).setup().get();
        await("the offline list", new Condition() {
            public boolean holds() {
                shadowOf(Looper.getMainLooper()).idle();
                return offline.adapter.getCount() == 1;
            }
        });
        return offline;
    }

    @Test
    public void offlinePagesAreMovedListedAndOpenedInTheBrowser() throws Exception {
        OfflinePageActivity offline = offlineWithOnePage();
        File moved = new File(FileUtil.getOfflinePath(), "page.mht");
        assertTrue(moved.exists());
        ListView list = offline.lv_download_list.getWrappedList();
        // A tap on position 0 starts BrowserActivity; the test passes a null view.
        list.getOnItemClickListener().onItemClick(list, null, 0, 0);
        Intent intent = shadowOf(offline).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void deletingTheLastOfflinePageShowsTheEmptyView() throws Exception {
        OfflinePageActivity offline = offlineWithOnePage();
        assertTrue(offline.ivDelete.isEnabled());

        // The more button on a freshly built row opens the menu popup that pick searches.
        View row = offline.adapter.getView(0, null, offline.lv_download_list.getWrappedList());
        ((OfflinePageActivity.OfflinePageAdapter.OfflinePageViewHolder) row.getTag()).iv_offline_list_more.performClick();
        idle();
        pick(R.string.base_delete);
        clickOk(offline);

        assertEquals(0, offline.adapter.getCount());
        assertFalse(new File(FileUtil.getOfflinePath(), "page.mht").exists());
        assertEquals(View.VISIBLE, offline.v_download_empty.getVisibility());
        // With no pages left, the delete button turns off and the empty view shows.
        assertFalse(offline.ivDelete.isEnabled());
    }

    @Test
    public void folderPickerSetsTheDownloadFolder() throws Exception {
        // A Movies folder under the base path. index stays -1 if the picker does not list it, and
        // the last match wins.
        File base = new File(FileUtil.getBasePath());
        File target = new File(base, "Movies");
        target.mkdirs();
        SelectFileActivity picker = Robolectric.buildActivity(SelectFileActivity.class).setup().get();
        int index = -1;
        for (int i = 0; i < picker.fileAdapter.getCount(); i++) {
            if (picker.fileAdapter.files.get(i).getName().equals("Movies")) {
                index = i;
            }
        }
        picker.onItemClick(picker.lv_filepath, null, index, index);
        picker.tv_ok.performClick();
        // The manager's downloadPath is checked by polling. AppSettings must then hold the same
        // path and the picker must be finishing.
        await("the new folder applied", new Condition() {
            public boolean holds() {
                return target.getAbsolutePath().equals(DownloadManager.getInstance().downloadConfig.downloadPath);
            }
        });
        assertEquals(target.getAbsolutePath(), AppSettings.getDownloadPath().getAbsolutePath());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void anInstalledThirdPartyDownloaderTakesTheLink() throws Exception {
        // The setting is turned on and a package with this name is faked as installed.
        AppSettings.setThirdPartyDownloader(true);
        android.content.pm.PackageInfo adm = new android.content.pm.PackageInfo();
        adm.packageName = "com.dv.adm";
        adm.applicationInfo = new android.content.pm.ApplicationInfo();
        adm.applicationInfo.packageName = "com.dv.adm";
        adm.applicationInfo.name = "ADM";
        shadowOf(activity.getPackageManager()).installPackage(adm);

        DownloadUtil.addRequest(activity, url("/files/big.txt"), null, "text/plain", null);
        idle();
        // R.id.km must be visible in the confirm dialog. Confirming hands the URL to that
        // package's editor activity in an intent, and no row is added.
        assertEquals(View.VISIBLE, dialog(activity).getContentView().findViewById(R.id.km).getVisibility());
        clickOk(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.dv.adm.AEditor", intent.getComponent().getClassName());
        assertEquals(url("/files/big.txt"), intent.getDataString());
        assertEquals(null, row("big.txt"));
    }
}
