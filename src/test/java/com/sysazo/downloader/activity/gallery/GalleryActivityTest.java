/*
 * Opens GalleryActivity in the two ways its manifest resolves: the custom gallery action carrying
 * a parcelable DownloadBean list and a position, and ACTION_VIEW of one image file. png writes
 * real 40x30 PNG files into a temporary folder. start first checks that the package manager
 * resolves the intent to GalleryActivity, then builds the activity. awaitPages polls because
 * images load on background threads before reaching the main looper. Tests then read the pager,
 * title and bars, delete through the dialog, and replay intents through onNewIntent.
 */
package com.sysazo.downloader.activity.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.sysazo.downloader.DownloadBean;
import com.sysazo.downloader.widget.dialog.CustomDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import phx.hot.video.downloader.R;

/**
 * The gallery as the download list opens it (action ….gallery, "info" = the list, "position" =
 * the tapped row) and as a VIEW of one image. Every bean's remote URL is a closed local port, so a
 * page shows a picture only if it loaded the downloaded file.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted for every test; one test denies them again.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private File png(String name) throws IOException {
        File file = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static DownloadBean bean(int id, File file, String mime) {
        DownloadBean bean = new DownloadBean();
        bean.setId(id);
        bean.setUrl("http://127.0.0.1:9/" + file.getName());
        bean.setFileUri(Uri.fromFile(file).toString());
        bean.setMimeType(mime);
        bean.setStatus(DownloadBean.STATUS_SUCCESS);
        return bean;
    }

    private GalleryActivity start(Intent intent) {
        assertEquals(GalleryActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
    }

    /** The list intent of DownloadListFragment: two images around a video, the second tapped. */
    private Intent twoImages(File first, File second) throws IOException {
        ArrayList<DownloadBean> list = new ArrayList<>();
        list.add(bean(1, first, "image/png"));
        list.add(bean(2, tmp.newFile("c.mp4"), "video/mp4"));
        list.add(bean(3, second, "image/png"));
        Intent intent = new Intent("phx.hot.video.downloader.gallery");
        intent.putParcelableArrayListExtra("info", list);
        // Position 2 is the third bean. The video is dropped, leaving two pages, and the tapped
        // image becomes pager item 1, shown as "2/2".
        intent.putExtra("position", 2);
        return intent;
    }

    private GalleryActivity openTwoImages(File first, File second) throws IOException {
        return start(twoImages(first, second));
    }

    /** Waits for Glide (background threads, then the main looper) to fill every page. */
    private static void awaitPages(GalleryActivity activity) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about 5 s; it returns quietly on timeout and the caller
        // asserts.
        for (int i = 0; i < 250 && !allLoaded(activity); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static boolean allLoaded(GalleryActivity activity) {
        int pages = activity.mGalleryViewPager.getChildCount();
        for (int i = 0; i < pages; i++) {
            Drawable drawable = ((android.widget.ImageView) activity.mGalleryViewPager.getChildAt(i)).getDrawable();
            // A missing drawable or a ColorDrawable counts as not loaded yet.
            if (drawable == null || drawable instanceof ColorDrawable) {
                return false;
            }
        }
        // Zero pages counts as not loaded.
        return pages > 0;
    }

    @Test
    public void showsTheDownloadedImagesAndATapHidesTheBars() throws Exception {
        GalleryActivity activity = openTwoImages(png("a.png"), png("b.png"));

        assertEquals(2, activity.pagerAdapter.getCount());
        assertEquals(1, activity.mGalleryViewPager.getCurrentItem());
        assertEquals("2/2", activity.mTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.mCling.getVisibility());
        awaitPages(activity);
        assertTrue("pages show the local files", allLoaded(activity));

        // mCling must be dismissed before a page tap can reach the bars.
        activity.mCling.performClick();
        assertEquals(View.GONE, activity.mCling.getVisibility());
        activity.mGalleryViewPager.getChildAt(0).performClick();
        // 300 ms lets the hide animation finish, leaving the bottom bar moved down and the toolbar
        // moved up by its own height.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(activity.mBottomBar.getTranslationY() > 0);
        assertEquals(-activity.mToolBar.getHeight(), activity.mToolBar.getTranslationY(), 0.5f);
    }

    /** Confirms the delete dialog the delete button opens, after setting its file box. */
    private static void delete(GalleryActivity activity, boolean alsoFile) {
        activity.mBottomBarRight.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is found by the activity's class name as fragment tag. Clicking the custom
        // view toggles the R.id.ug box, so it is clicked only when the box's state differs from
        // alsoFile. The 600 ms idle lets the removal run.
        CustomDialog dialog = (CustomDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(GalleryActivity.class.getName());
        View box = dialog.customView.findViewById(R.id.ug);
        if (box.isSelected() != alsoFile) {
            dialog.customView.performClick();
        }
        dialog.positiveButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void deleteDropsThePageAndTheFileOnlyWhenTicked() throws Exception {
        File first = png("a.png");
        File second = png("b.png");
        GalleryActivity activity = openTwoImages(first, second);
        activity.mCling.performClick();

        // The current page is the second image; it is deleted while its file is kept, leaving one
        // page.
        delete(activity, false);
        assertTrue(second.exists());
        assertEquals(1, activity.pagerAdapter.getCount());
        assertEquals("1/1", activity.mTitle.getText().toString());
        assertFalse(activity.isFinishing());

        delete(activity, true);                      // the last image: its file goes, the gallery closes
        assertFalse(first.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aViewIntentShowsThatImageWithoutDelete() throws Exception {
        File file = png("shared.png");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "image/png");
        GalleryActivity activity = start(intent);

        assertEquals("1/1", activity.mTitle.getText().toString());
        // A VIEW intent hides the delete button.
        assertEquals(View.GONE, activity.mBottomBarRight.getVisibility());
        awaitPages(activity);
        assertTrue(allLoaded(activity));
    }

    @Test
    public void aListArrivingWhileStorageIsAskedForWaitsForTheAnswer() throws Exception {
        // With storage denied, the list is held until the permission answer, so no adapter or
        // title exists yet and the activity stays open.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        GalleryActivity activity = openTwoImages(png("a.png"), png("b.png"));

        activity.onNewIntent(activity.getIntent());      // the download list sends it again (singleTop)
        assertNull(activity.pagerAdapter);
        assertEquals("", activity.mTitle.getText().toString());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aListAfterAViewIntentShowsDeleteAgain() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(png("shared.png")), "image/png");
        GalleryActivity activity = start(intent);

        // A list that arrives after a VIEW intent replaces the single image and brings the delete
        // button back.
        activity.onNewIntent(twoImages(png("a.png"), png("b.png")));
        assertEquals("2/2", activity.mTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.mBottomBarRight.getVisibility());
    }
}
