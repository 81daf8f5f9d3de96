/*
 * Bound service through which the player screen drives playback. onCreate takes the shared
 * MusicPlayerImpl, and each MusicPlayer method is passed straight to it. onBind hands out a binder
 * that carries this service, so a bound client calls those methods directly. onDestroy clears the
 * shared reference only if it still points at this service's player, then drops its listeners and
 * releases its MediaPlayer.
 */
package com.sysazo.music.player;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.Nullable;

import app.player.MusicPlayer;
import app.player.MusicPlayerImpl;
import app.player.PlayMode;

import com.sysazo.music.model.PlayList;
import com.sysazo.music.model.Song;

/**
 * Keeps the music playing for the player screen, which binds it (PlaybackServiceConnector). Every
 * call goes to the shared MusicPlayerImpl. When the service is stopped, the player's MediaPlayer is
 * released and the shared instance dropped, so playback ends with it.
 */
public class PlaybackService extends Service implements MusicPlayer {

    public MusicPlayerImpl player;

    @Override
    public void onCreate() {
        super.onCreate();
        // Android runs onCreate before onBind, so player is set before any bound client can call
        // through the service.
        player = MusicPlayerImpl.getInstance();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A new binder is made on each call, and each one keeps a reference to this service.
        return new PlaybackBinder(this);
    }

    @Override
    public void onDestroy() {
        // The identity check, under the class lock, leaves a newer shared instance set by other
        // code in place and clears only the one this service used.
        synchronized (MusicPlayerImpl.class) {
            if (MusicPlayerImpl.instance == player) {
                MusicPlayerImpl.instance = null;
            }
        }
        player.listeners.clear();
        // Once released, this MediaPlayer cannot play again, so the service must not be used after
        // this point.
        player.mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public boolean play() {
        return player.play();
    }

    @Override
    public boolean playPrevious() {
        return player.playPrevious();
    }

    @Override
    public Song getCurrentSong() {
        return player.getCurrentSong();
    }

    @Override
    public boolean playNext() {
        return player.playNext();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public boolean playFrom(PlayList playList, int startPosition) {
        return player.playFrom(playList, startPosition);
    }

    @Override
    public void setPlayMode(PlayMode playMode) {
        player.setPlayMode(playMode);
    }

    @Override
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public boolean pause() {
        return player.pause();
    }

    @Override
    public boolean seekTo(int msec) {
        return player.seekTo(msec);
    }

    @Override
    public void addListener(PlayerListener listener) {
        player.addListener(listener);
    }

    @Override
    public void removeListener(PlayerListener listener) {
        player.removeListener(listener);
    }

    /**
     * What onBind hands to a bound screen: the service itself.
     */
    public static class PlaybackBinder extends Binder {

        public final PlaybackService service;

        public PlaybackBinder(PlaybackService service) {
            this.service = service;
        }
    }
}
