package com.sysazo.music.model;

import androidx.annotation.Nullable;

import app.player.PlayMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The songs the player goes through, the one playing and the play mode that picks the next one.
 * Skipping by hand (previous/next) always moves on: at either end of the list it wraps round, and
 * in shuffle it jumps to another song at random. Only a finished song in LIST mode stops at the
 * end (hasNext(true) is false on the last song).
 */
public class PlayList {

    public static final int NO_POSITION = -1;

    public List<Song> songs = new ArrayList<>();
    public int playingIndex = NO_POSITION;
    /** Number of songs the list was filled with. */
    public int count;
    public PlayMode playMode = PlayMode.getDefault();
    public Random random = new Random();

    public PlayList() {
    }

    /** A list of this one song, which is the one playing. */
    public PlayList(Song song) {
        if (song == null) {
            return;
        }
        songs.add(song);
        count = 1;
        playingIndex = 0;
    }

    public List<Song> getSongs() {
        return songs;
    }

    public void setSongs(@Nullable List<Song> songs) {
        this.songs = songs == null ? new ArrayList<Song>() : songs;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int size() {
        return songs.size();
    }

    public int getPlayingIndex() {
        return playingIndex;
    }

    public void setPlayingIndex(int playingIndex) {
        this.playingIndex = playingIndex;
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    public void setPlayMode(PlayMode playMode) {
        this.playMode = playMode == null ? PlayMode.getDefault() : playMode;
    }

    /** The song at the playing index, or null when the index is outside the list. */
    @Nullable
    public Song getCurrentSong() {
        if (playingIndex >= 0 && playingIndex < songs.size()) {
            return songs.get(playingIndex);
        }
        return null;
    }

    /** There is a song to play: the list is not empty and the playing index falls in it. */
    public boolean isPlayable() {
        return getCurrentSong() != null;
    }

    public boolean hasPrevious() {
        return !songs.isEmpty();
    }

    /**
     * hasNext(true) asks for the song after one that finished: in LIST mode there is none after
     * the last. By hand (false) there is always one while the list holds songs.
     */
    public boolean hasNext(boolean fromCompletion) {
        if (songs.isEmpty()) {
            return false;
        }
        if (fromCompletion && playMode == PlayMode.LIST && playingIndex + 1 >= songs.size()) {
            return false;
        }
        return true;
    }

    /** Moves to the song before the playing one (the last song before the first) and returns it. */
    @Nullable
    public Song previous() {
        if (songs.isEmpty()) {
            return null;
        }
        playingIndex = playMode == PlayMode.SHUFFLE ? randomIndex() : previousIndex();
        return songs.get(playingIndex);
    }

    /** Moves to the song after the playing one (the first song after the last) and returns it. */
    @Nullable
    public Song next() {
        if (songs.isEmpty()) {
            return null;
        }
        playingIndex = playMode == PlayMode.SHUFFLE ? randomIndex() : nextIndex();
        return songs.get(playingIndex);
    }

    /** The song before the playing one in list order, without moving; null for an empty list. */
    @Nullable
    public Song getPreviousSong() {
        return songs.isEmpty() ? null : songs.get(previousIndex());
    }

    /** The song after the playing one in list order, without moving; null for an empty list. */
    @Nullable
    public Song getNextSong() {
        return songs.isEmpty() ? null : songs.get(nextIndex());
    }

    public final int previousIndex() {
        return playingIndex - 1 < 0 ? songs.size() - 1 : playingIndex - 1;
    }

    public final int nextIndex() {
        return playingIndex + 1 >= songs.size() ? 0 : playingIndex + 1;
    }

    /** Another song than the playing one, when there is another. */
    public final int randomIndex() {
        if (playingIndex < 0 || playingIndex >= songs.size()) {
            return random.nextInt(songs.size());
        }
        if (songs.size() == 1) {
            return 0;
        }
        int index = random.nextInt(songs.size() - 1);
        return index >= playingIndex ? index + 1 : index;
    }
}
