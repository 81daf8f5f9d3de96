package com.sysazo.videoplayer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * What the rename dialog rests on: a download with a file of its own is renamed on disk (its
 * file:// URI gives the file), one without (no URI, or a remote stream) only in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void onlyDownloadsWithoutALocalFileAreSnifferVideos() {
        assertFalse(FileUtils.isSnifferVideo("file:///sdcard/Download/a.mp4"));
        assertFalse(FileUtils.isSnifferVideo("content://phx.hot.video.downloader/external/a.mp4"));
        assertTrue(FileUtils.isSnifferVideo("https://127.0.0.1/live/index.m3u8"));
        assertTrue(FileUtils.isSnifferVideo(null));

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        assertEquals(new File("/sdcard/Download/a b.mp4"),
                FileUtils.uri2File(activity, Uri.fromFile(new File("/sdcard/Download/a b.mp4"))));
        assertNull(FileUtils.uri2File(activity, Uri.parse("https://127.0.0.1/a.mp4")));
    }
}
