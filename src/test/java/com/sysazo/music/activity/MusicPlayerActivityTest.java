/*
 * Runs MusicPlayerActivity against a real PlaybackService built by Robolectric. setUp creates the
 * service and registers its binder, so the activity's bindService call connects to that instance.
 * song() writes a small file and registers its duration and title with the MediaPlayer and
 * metadata shadows. open() builds the download list's intent, checks that it resolves to the
 * activity and runs it with 250 ms of main-looper time. Tests click buttons through click(), which
 * clears the click throttle and drains the looper, and then read back the title, the play state
 * and the data source of the service's MediaPlayer.
 */
package com.sysazo.music.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.player.PlayMode;
import b.d.b.b.d.a.b92;

import com.sysazo.music.R;
import com.sysazo.music.player.PlaybackService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The music player as the download list opens it (action ….audio, "array" of file:// URIs and
 * "index"), bound to its PlaybackService. Robolectric's MediaPlayer knows only the sources a test
 * registers; a missing file is registered with the FileNotFoundException the platform throws.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerActivityTest {
    /**
     * Every test gets fresh files, and so fresh absolute paths for the shadow registrations.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;
    private ServiceController<PlaybackService> service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // bindService hands the activity the real service's binder
        service = Robolectric.buildService(PlaybackService.class).create();
        // The intent must match the one the activity binds with. The binder comes from onBind on
        // the created service, so the test and the activity share one service instance, whose
        // player the tests inspect through service.get().player.
        Intent bind = new Intent(app, PlaybackService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, PlaybackService.class), service.get().onBind(bind));
    }

    @After
    public void tearDown() {
        // Destroyed after each test so that the next test binds a new service.
        service.destroy();
    }

    private String song(String name, String title, int duration) throws IOException {
        File file = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is 64 zero bytes. Playback and metadata come from the shadows, keyed by
            // absolute path, not from the file.
            out.write(new byte[64]);
        }
        // MediaInfo(duration, 0) gives the duration in ms and a preparation delay of 0, so prepare
        // completes at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(duration, 0));
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_TITLE, title);
        // The duration is stored as text, for example "90000" for 1:30.
        ShadowMediaMetadataRetriever.addMetadata(file.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(duration));
        return Uri.fromFile(file).toString();
    }

    /** The intent DownloadListFragment builds for a finished audio download. */
    private ActivityController<MusicPlayerActivity> open(ArrayList<String> paths, int index) {
        Intent intent = new Intent("phx.hot.video.downloader.audio");
        intent.putExtra("index", index);
        intent.putExtra("array", paths);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // buildActivity starts the named class whatever the intent says, so this first checks that
        // the manifest routes the action to MusicPlayerActivity.
        assertEquals(MusicPlayerActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        ActivityController<MusicPlayerActivity> controller = Robolectric.buildActivity(MusicPlayerActivity.class, intent).setup();
        // After setup() has run create, start and resume, 250 ms of looper time lets the service
        // connection arrive and playback begin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        return controller;
    }

    private static void click(MusicPlayerActivity activity, int id) {
        // clicks closer than 500 ms apart are dropped on purpose
        activity.lastClickTime = 0;
        activity.findViewById(id).performClick();
        // Runs the work the click posted before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(MusicPlayerActivity activity) {
        return ((TextView) activity.findViewById(R.id.text_view_name)).getText().toString();
    }

    /** Two songs: "First", 2:00, and "Second", 1:30. */
    private ArrayList<String> firstAndSecond() throws IOException {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(song("a.mp3", "First", 120000));
        paths.add(song("b.mp3", "Second", 90000));
        return paths;
    }

    @Test
    public void playsTheTappedSongAndSkipsPausesAndTogglesTheMode() throws IOException {
        ArrayList<String> paths = firstAndSecond();
        // Index 1 makes "Second" the song that starts.
        MusicPlayerActivity activity = open(paths, 1).get();

        assertNotNull(activity.player);
        assertTrue(activity.player.isPlaying());
        assertEquals("Second", title(activity));
        // 90000 ms is shown as minutes and seconds, "01:30".
        assertEquals("01:30", ((TextView) activity.findViewById(R.id.text_view_duration)).getText().toString());
        // The button shows the pause icon while a song plays.
        assertEquals(R.drawable.ic_pause, shadowOf(activity.playButton.getDrawable()).getCreatedFromResId());

        click(activity, R.id.button_play_next);      // the last song wraps round to the first
        assertEquals("First", title(activity));
        click(activity, R.id.button_play_last);      // and back before the first is the last
        assertEquals("Second", title(activity));

        click(activity, R.id.button_play_toggle);
        assertFalse(activity.player.isPlaying());
        // After one toggle playback is paused and the icon switches to ic_play. A second toggle
        // resumes playback.
        assertEquals(R.drawable.ic_play, shadowOf(activity.playButton.getDrawable()).getCreatedFromResId());
        click(activity, R.id.button_play_toggle);
        assertTrue(activity.player.isPlaying());

        // the mode button cycles the stored mode (LIST by default) and hands it to the player
        click(activity, R.id.button_play_mode_toggle);
        // Both b92.c(activity) and the play list's own mode must now be SHUFFLE, the value that
        // follows LIST.
        assertEquals(PlayMode.SHUFFLE, b92.c(activity));
        assertEquals(PlayMode.SHUFFLE, activity.playList.getPlayMode());
    }

    @Test
    public void seekingAPausedSongToItsEndPlaysTheNextSong() throws IOException {
        ArrayList<String> paths = firstAndSecond();
        MusicPlayerActivity activity = open(paths, 0).get();
        click(activity, R.id.button_play_toggle);    // pause

        // setProgress alone does not seek. The listener's onStopTrackingTouch is called as a drag
        // release would call it, and then the looper is drained.
        activity.seekBar.setProgress(activity.seekBar.getMax());   // the thumb dragged to the end
        shadowOf(activity.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(activity.seekBar);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.player.isPlaying());
        assertEquals("Second", title(activity));
        // The service's MediaPlayer now plays the second file. Its source is the URI's path, not
        // the URI string.
        assertEquals(DataSource.toDataSource(Uri.parse(paths.get(1)).getPath()),
                shadowOf(service.get().player.mediaPlayer).getDataSource());
    }

    @Test
    public void aListWhoseOnlyFileIsMissingIsReported() {
        File missing = new File(tmp.getRoot(), "gone.mp3");
        // The file is never created, and the shadow throws FileNotFoundException when that path is
        // set as the source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(missing.getAbsolutePath()), new FileNotFoundException());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(Uri.fromFile(missing).toString());
        MusicPlayerActivity activity = open(paths, 0).get();

        // With the only song unplayable, nothing plays and the music_file_error toast is the
        // latest toast.
        assertFalse(activity.player.isPlaying());
        assertEquals(app.getString(R.string.music_file_error), ShadowToast.getTextOfLatestToast());
    }
}
