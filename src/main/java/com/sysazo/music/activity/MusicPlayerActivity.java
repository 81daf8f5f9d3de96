/*
 * Runs a full-screen music player screen. onCreate binds to PlaybackService, the player arrives
 * later through onServiceBound, and from then on button and seek-bar input goes to that player.
 * The player's callbacks for song changes and play state update the title, artist, cover, play
 * icon and progress. Songs come from the launching intent or a new intent, either as a list of
 * file URIs with a start index or as one VIEW URI, and are played only once the storage permission
 * is held and a player exists. A main-thread Handler runs progressUpdater once a second while a
 * song plays and the screen is started; player and playList are shared by all these paths and may
 * be null before binding or after unbinding.
 */
package com.sysazo.music.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.player.MusicPlayer;
import app.player.PlayMode;
import app.playback.PlaybackCallback;
import app.playback.PlaybackServiceConnector;
import app.permission.PermissionDecisionListener;
import app.permission.PermissionHandler;
import app.shared.music.util.ScreenUtils;
import app.core.permission.PermissionManager;
import app.core.utils.StatusBarUtil;
import app.utils.ResourceUtils;
import b.d.b.b.d.a.b92;

import com.sysazo.music.R;
import com.sysazo.music.model.PlayList;
import com.sysazo.music.model.Song;
import com.sysazo.music.player.PlaybackService;
import com.sysazo.music.view.ShadowImageView;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicPlayerActivity extends Activity implements View.OnClickListener, PlaybackCallback, MusicPlayer.PlayerListener {
    /**
     * Last list handed to the player by playSong or handleIntent; the previous and next buttons
     * read it to refuse a move when it holds one song or has no neighbour in that direction.
     */
    public PlayList playList;
    public RelativeLayout albumLayout;
    public ShadowImageView albumImage;
    public TextView titleText;
    public TextView artistText;
    public TextView progressText;
    public TextView durationText;
    public SeekBar seekBar;
    public ImageView playButton;
    /**
     * Created while the activity is constructed on the main thread, so progressUpdater and the
     * posts made through it run on the main thread and may touch views.
     */
    public Handler handler = new Handler();
    public MusicPlayer player;
    public PlaybackServiceConnector serviceConnection;
    /**
     * Time in ms of the last click that onClick accepted, used to drop clicks that follow within
     * 500 ms.
     */
    public long lastClickTime = 0L;
    /**
     * Refreshes the progress text and seek bar and reschedules itself every second, but only while
     * the player plays and the computed progress lies within 0 to max. Once either test fails the
     * loop ends until onStart, onPlayingChanged, onCurrentSongChanged or the end of a seek posts
     * it again.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {

            if (isFinishing()) {
                return;
            }

            if (player.isPlaying()) {
                float max = (float) seekBar.getMax();
                // Scales the position to the bar, e.g. position 30000 of a 120000 ms song with a
                // max of 100 gives 0.25 * 100 = 25.
                int progress = (int) ((float) player.getCurrentPosition() / (float) getDuration() * max);
                progressText.setText(b92.a(player.getCurrentPosition()));

                if (progress >= 0 && progress <= seekBar.getMax()) {

                    // The animated setProgress overload exists only from API 24.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        seekBar.setProgress(progress, true);
                    }else{
                        seekBar.setProgress(progress);
                    }

                    handler.postDelayed(this, 1000);
                }
            }

        }
    };

    /**
     * Static wrappers let the anonymous listeners reach the instance methods through an activity
     * reference.
     */
    public static void startSong(MusicPlayerActivity activity, Song song) {
        activity.playSong(song);
    }

    public static int getPositionForProgress(MusicPlayerActivity activity, int progress) {
        return activity.progressToPosition(progress);
    }

    /**
     * On API 24 and above the base context is replaced by what wrapContext of a class loaded by
     * name returns; if the class or method is absent, throws, or yields null, the original context
     * is attached instead. Below API 24 the same class's updateLanguage is called on the original
     * context, which is then attached unchanged. Exceptions are only printed, so a missing class
     * never stops the activity.
     */
    @Override
    public void attachBaseContext(Context newBase) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Context context = null;
            try {

                Class clazz = Class.forName("com.sysazo.downloader.utils.ChangeLanguageUtil");
                context = (Context) clazz.getMethod("wrapContext", Context.class).invoke(null, newBase);

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (context != null)
                super.attachBaseContext(context);
            else {
                super.attachBaseContext(newBase);
            }
        } else {

            try {
                Class clazz = Class.forName("com.sysazo.downloader.utils.ChangeLanguageUtil");
                clazz.getMethod("updateLanguage", Context.class).invoke(null, newBase);
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.attachBaseContext(newBase);
        }
    }

    @Override
    public void onNext(Song song) {
        onCurrentSongChanged(song);
    }

    @Override
    public void onServiceUnbound() {
        // The listener is removed before player is cleared; paths that test player for null then
        // skip their work.
        player.removeListener(this);
        player = null;
    }

    /**
     * Wraps one song in a new list and starts it at index 0 with the play mode from b92.c. When no
     * player is bound yet, the song is dropped and playList keeps its old value.
     */
    public final void playSong(Song song) {
        PlayList playList = new PlayList(song);
        if (player != null) {
            this.playList = playList;
            playList.setPlayMode(b92.c(this));

            player.playFrom(playList, 0);
            onCurrentSongChanged(playList.getCurrentSong());
        }
    }

    public void setupListeners() {
        playButton.setOnClickListener(this);
        findViewById(R.id.button_play_last).setOnClickListener(this);
        findViewById(R.id.button_play_next).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(this);

        // A drag only updates the text; the player is not moved until the finger lifts.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int value, boolean formUser) {
                if (formUser) {
                    updateProgressText(MusicPlayerActivity.this, value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Stops the updater so it does not overwrite the thumb position while the user
                // drags.
                handler.removeCallbacks(progressUpdater);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Converts the bar value to a time in the current song, seeks there, and restarts
                // the updater only if playback continues.
                int pos = getPositionForProgress(MusicPlayerActivity.this, bar.getProgress());
                seekToPosition(pos);

                if (player.isPlaying()) {
                    handler.removeCallbacks(progressUpdater);
                    handler.post(progressUpdater);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Debounce example: with a click accepted at 1000 ms, a click at 1400 ms is dropped
        // without moving lastClickTime, and one at 1600 ms is accepted.
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastClickTime > 500) {
            lastClickTime = nowTime;
        } else {
            return;
        }
        if (v == playButton) {
            
            if (player == null) {
                return;
            }
            if (player.isPlaying()) {
                player.pause();
            } else {
                // play returning false means playback could not start, which is reported as a file
                // error.
                if (!player.play()) {
                    Toast.makeText(this, R.string.music_file_error, Toast.LENGTH_SHORT).show();
                }

            }

        } else if (v == findViewById(R.id.button_play_last)) {
            // Nothing happens for a one-song list, and a list with no previous song shows an error
            // toast instead of calling playPrevious; the next button below follows the same rule.
            if (player != null && playList != null && playList.size() != 1) {
                if (playList.getPreviousSong() == null) {
                    Toast.makeText(this, R.string.music_file_error, Toast.LENGTH_SHORT).show();

                    return;
                }
                player.playPrevious();

            }

        } else if (v == findViewById(R.id.button_play_next)) {
            if (player != null && playList != null && playList.size() != 1) {
                if (playList.getNextSong() == null) {
                    Toast.makeText(this, R.string.music_file_error, Toast.LENGTH_SHORT).show();

                    return;
                }
                player.playNext();

            }

        } else if (v == findViewById(R.id.btn_back)) {//返回的点击

            finish();

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_player);
        StatusBarUtil.setTransparentStatusBar(this);
        if(Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        albumLayout = findViewById(R.id.rlayout_music_album);
        albumImage = findViewById(R.id.image_view_album);
        titleText = findViewById(R.id.text_view_name);
        artistText = findViewById(R.id.text_view_artist);
        progressText = findViewById(R.id.text_view_progress);
        durationText = findViewById(R.id.text_view_duration);
        seekBar = findViewById(R.id.seek_bar);
        playButton = findViewById(R.id.button_play_toggle);
        int padding = getResources().getDimensionPixelOffset(R.dimen.music_album_padding_lr);
        int paddingTop = getResources().getDimensionPixelOffset(R.dimen.music_album_padding_top);
        // The screen width is cached in a static field and read from the display only while it is
        // still 0.
        if (ScreenUtils.screenWidth == 0) {
            ScreenUtils.screenWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        }
        // The album frame is a square as wide as the screen minus side padding, e.g. 1080 - 2 * 60
        // = 960 px; the cover inside shrinks by four image paddings, e.g. 960 - 4 * 20 = 880 px.
        int albumSize = ScreenUtils.screenWidth - 2 * padding;
        LinearLayout.LayoutParams albumLayoutParams = new LinearLayout.LayoutParams(albumSize, albumSize);
        albumLayoutParams.topMargin = paddingTop;
        albumLayout.setLayoutParams(albumLayoutParams);

        int imageSize = albumSize - 4 * getResources().getDimensionPixelOffset(R.dimen.music_album_image_padding);
        RelativeLayout.LayoutParams albumImageParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
        // -1 is RelativeLayout.TRUE, which centres the cover in its frame.
        albumImageParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        albumImage.setLayoutParams(albumImageParams);
        artistText.setAlpha(0.6f);
        progressText.setAlpha(0.5f);
        durationText.setAlpha(0.5f);
        setupListeners();
        if(Build.VERSION.SDK_INT>=21) {//导航栏的着色
            getWindow().setNavigationBarColor(ResourceUtils.getColor(R.color.white));//导航栏着色
        }
        if(StatusBarUtil.isLightColor(getResources().getColor(R.color.white))){//如果是亮色
            StatusBarUtil.setLightMode(this);
        }else {//如果是深色
            StatusBarUtil.setDarkMode(this);
        }

        // bindService returns before the connection completes, so the player is normally still
        // null here and comes later through onServiceBound. bound is set so that onDestroy knows
        // to unbind.
        serviceConnection = new PlaybackServiceConnector(this, this);
        PlaybackServiceConnector connector = serviceConnection;
        connector.context.bindService(new Intent(connector.context, PlaybackService.class), connector.connection, BIND_AUTO_CREATE);
        connector.bound = true;

        // The stored play mode is pushed to onPlayModeChanged, and the current song is shown only
        // when the connector already holds a playing service.
        PlayMode mode = b92.c(connector.context);
        connector.callback.onPlayModeChanged(mode);

        if (connector.service != null && connector.service.isPlaying()) {
            connector.callback.onCurrentSongChanged(connector.service.getCurrentSong());
        }

        // The intent is handled now, but its playback is posted with delays so that it can wait
        // for the player.
        handleIntent(getIntent());

        // An analytics event is logged through a class loaded by name; failures are printed and
        // ignored.
        try {
            Class clazz = Class.forName("com.sysazo.downloader.analyze.AnalyticsUtil");
            clazz.getMethod("logEvent", String.class).invoke(null, "music_open_times");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Start of the visit, read in onDestroy to report how long the screen was open.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroy() {
        PlaybackServiceConnector connector = serviceConnection;
        // Unbinds and then stops the service, so playback ends with this screen. The connector's
        // context and callback are cleared even when it was not bound.
        if (connector.bound) {
            connector.context.unbindService(connector.connection);
            connector.bound = false;
            connector.context.stopService(new Intent(connector.context, PlaybackService.class));
        }
        connector.context = null;
        connector.callback = null;

        // Elapsed time in whole seconds, rounded to the nearest: 61600 ms gives 61.6 and is logged
        // as 62.
        int intervalTime = Math.round((float) (System.currentTimeMillis() - startTime) / 1000);
        final Map<String, String> params = new HashMap<String, String>() {{
            put("music_duration", String.valueOf(intervalTime));
        }};
        try {
            Class clazz = Class.forName("com.sysazo.downloader.analyze.AnalyticsUtil");
            clazz.getMethod("logEventMap", String.class, Map.class).invoke(null, "music_open_duration", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Pending requests held by the shared PermissionManager are cleared before the activity
        // goes away.
        PermissionManager.getInstance().pendingRequests.clear();
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Intents marked with a notification extra only bring the screen forward and do not
        // restart playback; any other new intent is handled like the first one.
        if (intent != null && intent.hasExtra("notification")) {
            return;
        }

        handleIntent(intent);
    }

    public void onPlayModeToggleAction(View view) {
        if (player == null) {
            return;
        }
        // Moves to the mode after the stored one, commits it under the key playMode, applies it to
        // the player and then to the screen.
        PlayMode playMode = PlayMode.switchNextMode(b92.c(this));

        b92.d(this).edit().putString("playMode", playMode.name()).commit();
        player.setPlayMode(playMode);
        onPlayModeChanged(playMode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are forwarded to the PermissionManager that the request in handleIntent went
        // through.
        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the updater when the screen becomes visible, and onStop removes it, so it runs
        // only while the activity is started. Removing before posting keeps a single copy queued.
        if (player != null && player.isPlaying()) {
            handler.removeCallbacks(progressUpdater);
            handler.post(progressUpdater);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(progressUpdater);
    }

    public long startTime;

    /**
     * Song files are read only with write access to external storage. With it, onPermissionGranted
     * runs at once; without it, the request goes through PermissionHandler carrying the callback.
     * A denial does nothing, leaving the screen without a song.
     */
    public void handleIntent(final Intent intent) {

        final String[] sdcardPermission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PlayerActivityCallback callback = new PlayerActivityCallback() {

            public void onPermissionGranted() {
                try {
                    // Without a data URI the intent must carry an array list of file URI strings
                    // and may carry an index, which defaults to 0. A missing list ends here
                    // quietly.
                    if (intent == null || intent.getData() == null) {
                        ArrayList<String> paths = intent == null ? null : intent.getStringArrayListExtra("array");
                        if (paths == null) {
                            return;
                        }
                        final int index = intent.getIntExtra("index", 0);
                        final List<Song> songs = new ArrayList<>();
                        for (String path : paths) {
                            // Each string is parsed as a URI and turned into a File; a malformed
                            // entry throws, and the outer catch finishes the activity.
                            final Song song = b92.b(new File(new URI(path)));

                            songs.add(song);

                        }
                        if (songs.size() > 0) {
                            // The list is played 200 ms later, once the service has delivered a
                            // player. Until then it is tried again every 200 ms.
                            getWindow().getDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The count comes from the list, e.g. three paths give 3, and
                                    // playFrom starts at index; a false result is reported as a
                                    // file error.
                                    PlayList playList = new PlayList();
                                    playList.setSongs(songs);
                                    playList.setCount(songs.size());
                                    MusicPlayerActivity activity = MusicPlayerActivity.this;
                                    if (activity.player != null) {
                                        activity.playList = playList;
                                        playList.setPlayMode(b92.c(activity));
                                        if (!activity.player.playFrom(playList, index)) {
                                            Toast.makeText(activity, R.string.music_file_error, Toast.LENGTH_SHORT).show();
                                        } else {
                                            activity.onCurrentSongChanged(playList.getCurrentSong());
                                        }
                                    } else if (!activity.isFinishing()) {
                                        // The retry stops once the activity is finishing, so a
                                        // closing screen does not keep polling.
                                        activity.getWindow().getDecorView().postDelayed(this, 200);
                                    }
                                }

                            }, 200);
                        }
                    } else if ("android.intent.action.VIEW".equals(intent.getAction())) {//判断收到的动作
                        getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Uri data = intent.getData();
                                File file = null;
                                try {
                                    // The _data column of a content URI gives the file path; with
                                    // no cursor, the URI's own path is taken, as for a file URI.
                                    Cursor actualimagecursor = managedQuery(data, new String[]{"_data"}, null, null, null);//获取audio绝对路径
                                    String actual_audio_path;
                                    if (actualimagecursor == null) {
                                        actual_audio_path = data.getPath();
                                    } else {
                                        int actual_audio_column_index = actualimagecursor.getColumnIndexOrThrow("_data");
                                        actualimagecursor.moveToFirst();
                                        actual_audio_path = actualimagecursor.getString(actual_audio_column_index);
                                    }
                                    file = new File(actual_audio_path);
                                } catch (Exception e) {

                                    // If the query fails, the path is cut to start at storage,
                                    // e.g. /external/storage/emulated/0/a.mp3 becomes
                                    // storage/emulated/0/a.mp3, and it is kept only if that file
                                    // exists.
                                    try {
                                        String path = data.getPath();
                                        if (path.contains("storage")) {
                                            path = path.substring(path.indexOf("storage"), path.length());
                                            file = new File(path);
                                            if (!file.exists()) {
                                                file = null;
                                            }
                                        }
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }


                                    e.printStackTrace();
                                }
                                // The toast reports a missing file, but b92.b is still called, and
                                // playback starts only if it returns a song.
                                if (file == null) {
                                    Toast.makeText(MusicPlayerActivity.this, R.string.music_file_error, Toast.LENGTH_SHORT).show();
                                }
                                final Song song = b92.b(file);
                                if (song != null) {
                                    startSong(MusicPlayerActivity.this, song);
                                }
                            }
                        }, 200);
                    }
                } catch (Exception e) {
                    // Only exceptions raised before the posts are caught here; the posted
                    // runnables run later, outside this try.
                    e.printStackTrace();
                    finish();
                }
            }

            public void onPermissionDenied() {

            }
        };
        if (!PermissionManager.getInstance().hasPermissions(MusicPlayerActivity.this, sdcardPermission)) {

            PermissionManager.getInstance().requestPermissions(MusicPlayerActivity.this, sdcardPermission, new PermissionHandler(callback, MusicPlayerActivity.this));
        } else {
            callback.onPermissionGranted();
        }

    }

    public final void seekToPosition(int position) {
        player.seekTo(position);
    }

    @Override
    public void onPrevious(Song song) {
        onCurrentSongChanged(song);
    }

    @Override
    public void onCurrentSongChanged(@androidx.annotation.Nullable Song song) {
        // A null song means nothing is current: the cover stops, the bar and text go back to zero,
        // and the player is sought to 0.
        if (song == null) {
            albumImage.resetRotation();
            playButton.setImageResource(R.drawable.ic_play);
            seekBar.setProgress(0);
            int progress = getPositionForProgress(MusicPlayerActivity.this, 0);
            progressText.setText(b92.a(progress));
            player.seekTo(0);
            handler.removeCallbacks(progressUpdater);
        } else {
            String title = song.getTitle();
            titleText.setText(title);
            String singer = song.getArtist();
            artistText.setText(singer);
            int duration = song.getDuration();
            durationText.setText(b92.a(duration));
            Bitmap coverBitmap = b92.a(song);
            // Without a cover bitmap the default record image is shown.
            if (coverBitmap == null) {
                albumImage.setImageResource(R.drawable.default_record_album);
            } else {

                // Crop the cover into a circle
                ImageView albumImageView = albumImage;
                // The circle covers the top-left square of the cover. A 300 x 200 bitmap gives
                // minEdge 200 and a circle of radius 100 centred at (100, 100), and SRC_IN keeps
                // only the cover pixels inside it. Integer division truncates odd edges, e.g. 201
                // gives a radius of 100.
                int minEdge = Math.min(coverBitmap.getWidth(), coverBitmap.getHeight());
                Bitmap output = null;
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                output = Bitmap.createBitmap(minEdge, minEdge, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(output);
                float roundPx = minEdge / 2;
                canvas.drawCircle(roundPx, roundPx, roundPx, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(coverBitmap, 0f, 0f, paint);
                albumImageView.setImageBitmap(output);


            }

            // Rotation and the updater are reset first so that they restart only if the new song
            // is already playing; for a paused song the icon is left as it was.
            albumImage.stopRotation();
            handler.removeCallbacks(progressUpdater);
            if (player.isPlaying()) {
                albumImage.startRotation();
                handler.post(progressUpdater);
                updatePlayIcon(true);
            }
        }

    }

    public void updatePlayIcon(boolean playing) {
        playButton.setImageResource(playing ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    /**
     * Shows the time that a bar value stands for, used while the user drags.
     */
    public static void updateProgressText(MusicPlayerActivity activity, int progress) {
        int position = activity.progressToPosition(progress);
        activity.progressText.setText(b92.a(position));
    }

    /**
     * Reverses the updater's scaling as progress / max * duration, e.g. 25 of max 100 on a 120000
     * ms song gives 30000. With no player or no current song, the duration and the result are 0.
     */
    public final int progressToPosition(int progress) {
        int duration = 0;
        if (player != null) {
            Song song = player.getCurrentSong();
            if (song != null) {
                duration = song.getDuration();
            }
        }
        float max = (float) seekBar.getMax();
        return (int) ((float) progress / max * (float) duration);
    }

    public final int getDuration() {
        // Returns 0 when there is no player or no current song.
        if (player == null) {
            return 0;
        }
        Song song = player.getCurrentSong();
        if (song != null) {
            return song.getDuration();
        }
        return 0;
    }

    @Override
    public void onAutoSwitch(Song song) {
        // A null song from an automatic switch is reported as a file error before the screen is
        // reset.
        if (song == null) {
            Toast.makeText(MusicPlayerActivity.this, R.string.music_file_error, Toast.LENGTH_SHORT).show();
        }
        onCurrentSongChanged(song);
    }

    @Override
    public void onPlayingChanged(boolean isPlaying) {
        // Keeps the icon, the spinning cover and the updater in step with the play state.
        updatePlayIcon(isPlaying);

        if (isPlaying) {
            albumImage.resumeRotation();
            handler.removeCallbacks(progressUpdater);
            handler.post(progressUpdater);
        } else {
            albumImage.stopRotation();
            handler.removeCallbacks(progressUpdater);
        }
    }

    @Override
    public void onServiceBound(PlaybackService service) {
        // The service itself serves as the player. Once this listener is registered, the delayed
        // playback posts from handleIntent can go ahead.
        player = service;
        player.addListener(this);
    }

    @Override
    public void onPlayModeChanged(PlayMode playMode) {
        if (playMode == null) {
            playMode = PlayMode.getDefault();
        }
    }


    /**
     * What the storage-permission request of handleIntent hears back through PermissionHandler.
     */
    public interface PlayerActivityCallback extends PermissionDecisionListener {

        void onPermissionGranted();

        void onPermissionDenied();
    }
}
