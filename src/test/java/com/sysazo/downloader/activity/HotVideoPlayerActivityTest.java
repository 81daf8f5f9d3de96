/*
 * Opens HotVideoPlayerActivity the way a downloaded video is opened: a small file in the app's
 * files directory shared through FileProvider, an intent whose action resolves to the player, and
 * extras for title, URI and orientation. The test then checks that the video view got that URI and
 * was started, and that the title shows the file name. Last, it checks that finishing is held back
 * until the main looper has run 200 ms.
 */
package com.sysazo.downloader.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The video player as DownloadHelper.openFile and the completion toast open it: action ….video
 * with the file's FileProvider URI, its name and the caller's orientation.
 */
@RunWith(RobolectricTestRunner.class)
public class HotVideoPlayerActivityTest {

    @Test
    public void playsTheDownloadedFileAndClosesAfterTheAdDelay() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getFilesDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 128 zero bytes are enough, since the test checks only the file's URI and name, not
            // playback.
            out.write(new byte[128]);
        }
        // The provider authority passed here is the package name.
        Uri uri = FileProvider.getUriForFile(app, app.getPackageName(), file);
        Intent intent = new Intent("phx.hot.video.downloader.video");
        intent.putExtra("videoTitle", file.getName());
        intent.putExtra("videoUrl", uri.toString());
        intent.putExtra("fromOrientation", Configuration.ORIENTATION_PORTRAIT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The action string must resolve to the player class itself, not merely to some activity.
        assertEquals(HotVideoPlayerActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        HotVideoPlayerActivity activity = Robolectric.buildActivity(HotVideoPlayerActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf(activity.videoView);
        // The player gets the content URI string from the extras unchanged and starts playing at
        // once.
        assertEquals(uri.toString(), video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals("clip.mp4", activity.titleView.getText().toString());

        // closing waits 200 ms for the exit ad (the stand-in never has one)
        activity.finish();
        // Right after finish the activity is not yet finishing; the request waits on the main
        // looper.
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
    }
}
