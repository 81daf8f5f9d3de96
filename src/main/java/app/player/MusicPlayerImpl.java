/*
 * Implements the player as a lazily created singleton that drives one MediaPlayer from the current
 * PlayList. Track selection lives in the PlayList, while play() loads whatever song the list
 * currently points at. The paused flag decides whether play() resumes or reloads. Completion
 * events come back through onCompletion, which applies the play mode and announces the result.
 * Listeners are called synchronously, in registration order.
 */
package app.player;

import android.media.MediaPlayer;
import android.util.Log;

import androidx.annotation.Nullable;

import com.sysazo.music.model.PlayList;
import com.sysazo.music.model.Song;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MusicPlayerImpl implements MusicPlayer, MediaPlayer.OnCompletionListener {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile MusicPlayerImpl instance;

    public List<PlayerListener> listeners = new ArrayList<>(2);
    public MediaPlayer mediaPlayer;
    public PlayList playList;
    /**
     * Set only by pause() while a track is playing. Each path that moves to another song clears
     * it, so that play() reloads instead of resuming.
     */
    public boolean paused;

    public MusicPlayerImpl() {
        mediaPlayer = new MediaPlayer();
        playList = new PlayList();
        // Registering this object routes every finished track to onCompletion.
        mediaPlayer.setOnCompletionListener(this);
    }

    public static MusicPlayerImpl getInstance() {
        if (instance == null) {
            synchronized (MusicPlayerImpl.class) {
                if (instance == null) {
                    instance = new MusicPlayerImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean play() {
        if (mediaPlayer == null) {
            return false;
        }
        // Resuming skips reset and prepare, so playback continues from where pause() stopped it.
        if (paused) {
            mediaPlayer.start();
            paused = false;
            notifyPlayingChanged(true);
            return true;
        }
        if (playList.isPlayable()) {
            Song song = playList.getCurrentSong();
            if (song == null) return false;
            try {
                // reset() returns the MediaPlayer to idle so a new data source can be set.
                // prepare() blocks until the file is ready to start.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(song.getPath());
                mediaPlayer.prepare();
                mediaPlayer.start();
                notifyPlayingChanged(true);
                return true;
            } catch (IOException e) {
                Log.e("Player", "play: ", e);
                notifyPlayingChanged(false);
            }
        }
        return false;
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public boolean playPrevious() {
        if (playList.hasPrevious()) {
            // Cleared before moving, so that play() loads the new song rather than resuming the
            // old one.
            paused = false;
            Song song = playList.previous();
            if (song == null) return false;
            // The result of play() is not checked here; its onPlayingChanged reaches listeners
            // before onPrevious.
            play();
            for (PlayerListener listener : listeners) {
                listener.onPrevious(song);
            }
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public Song getCurrentSong() {
        return playList.getCurrentSong();
    }

    @Override
    public boolean playNext() {
        if (playList.hasNext(false)) {
            paused = false;
            // Same sequence as playPrevious, moving forward and notifying onNext.
            Song song = playList.next();
            if (song == null) return false;
            play();
            for (PlayerListener listener : listeners) {
                listener.onNext(song);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Song song = null;
        // 顺序播放且已是最后一首时, 没有下一首歌
        if (playList.getPlayMode() != PlayMode.LIST || playList.getPlayingIndex() != playList.size() - 1) {
            paused = false;
            // 单曲循环
            if (playList.getPlayMode() == PlayMode.SINGLE) {
                // SINGLE mode replays the same song; paused is already false, so play() reloads it
                // from the start.
                song = playList.getCurrentSong();
                play();
            } else { // 切换下一首
                // If the list reports no next song, song stays null and nothing new starts.
                if (playList.hasNext(true)) {
                    song = playList.next();
                    play();
                }
            }
        }
        // Listeners hear about every completion; a null song means nothing new was started.
        for (PlayerListener listener : listeners) {
            listener.onAutoSwitch(song);
        }
    }

    @Override
    public boolean pause() {
        // Calling pause while nothing is playing changes nothing, returns false and leaves paused
        // as it was.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
            notifyPlayingChanged(false);
            return true;
        }
        return false;
    }

    @Override
    public boolean seekTo(int msec) {
        // An empty list refuses the seek.
        if (playList.getSongs().isEmpty()) return false;
        Song song = playList.getCurrentSong();
        if (song != null) {
            // A target at or past the song's duration counts as the track finishing. For example,
            // duration 180000 and msec 180000 run onCompletion instead of seeking.
            if (song.getDuration() <= msec) {
                onCompletion(mediaPlayer);
            } else {
                mediaPlayer.seekTo(msec);
            }
            return true;
        }
        return false;
    }

    @Override
    public void addListener(PlayerListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean playFrom(PlayList playList, int startPosition) {
        if (playList != null && startPosition >= 0 && startPosition < playList.size()) {
            paused = false;
            // The index is set on the incoming list before it replaces the current one, so play()
            // starts at startPosition. For example, a list of size 3 accepts 0 to 2.
            playList.setPlayingIndex(startPosition);
            this.playList = playList;
            return play();
        }
        return false;
    }

    @Override
    public void setPlayMode(PlayMode playMode) {
        // The mode is stored on the current list, so a later playFrom with another list uses that
        // list's own mode.
        playList.setPlayMode(playMode);
    }

    @Override
    public void removeListener(PlayerListener listener) {
        listeners.remove(listener);
    }

    public final void notifyPlayingChanged(boolean isPlaying) {
        for (PlayerListener listener : listeners) {
            listener.onPlayingChanged(isPlaying);
        }
    }
}
