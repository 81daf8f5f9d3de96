/*
 * Checks PlayList navigation on lists built by list(), which makes size songs titled s0, s1, and
 * so on, sets the mode and starts at index 0. getPreviousSong and getNextSong only peek, while
 * previous() and next() move the playing index. hasNext(true) is the finished-song case the test
 * names, and hasNext(false) is the manual skip.
 */
package com.sysazo.music.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.player.PlayMode;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The order the play modes give: skipping by hand wraps round at both ends, a finished song in
 * LIST mode stops after the last one, shuffle never picks the playing song again.
 */
public class PlayListTest {

    private static PlayList list(int size, PlayMode mode) {
        List<Song> songs = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            Song song = new Song();
            song.setTitle("s" + i);
            songs.add(song);
        }
        PlayList playList = new PlayList();
        playList.setSongs(songs);
        playList.setPlayMode(mode);
        playList.setPlayingIndex(0);
        return playList;
    }

    @Test
    public void skippingWrapsRoundAtBothEnds() {
        for (PlayMode mode : new PlayMode[]{PlayMode.LIST, PlayMode.LOOP, PlayMode.SINGLE}) {
            PlayList playList = list(3, mode);
            // From index 0 of 3, both the peek and previous() wrap to index 2 ("s2"). From there
            // next() wraps to "s0" and then gives "s1". This holds in each of the three modes.
            assertEquals("s2", playList.getPreviousSong().getTitle());
            assertEquals(0, playList.getPlayingIndex());        // peeking does not move
            assertEquals("s2", playList.previous().getTitle());
            assertEquals("s0", playList.getNextSong().getTitle());
            assertEquals("s0", playList.next().getTitle());
            assertEquals("s1", playList.next().getTitle());
        }
    }

    @Test
    public void afterAFinishedSongOnlyListModeStopsAtTheEnd() {
        PlayList listMode = list(2, PlayMode.LIST);
        assertTrue(listMode.hasNext(true));
        listMode.setPlayingIndex(1);
        // Index 1 of 2 is the last song. After it finishes, LIST mode has no next, but a manual
        // skip still has one.
        assertFalse(listMode.hasNext(true));
        assertTrue(listMode.hasNext(false));

        PlayList loopMode = list(2, PlayMode.LOOP);
        loopMode.setPlayingIndex(1);
        assertTrue(loopMode.hasNext(true));

        // A list with no songs has no next in either case, is not playable, and next() returns
        // null.
        PlayList empty = list(0, PlayMode.LOOP);
        assertFalse(empty.hasNext(false));
        assertFalse(empty.isPlayable());
        assertNull(empty.next());
    }

    @Test
    public void shuffleNeverRepeatsThePlayingSong() {
        PlayList playList = list(3, PlayMode.SHUFFLE);
        // 50 rounds over three songs, and each next() must land on an index other than the one
        // before it.
        for (int i = 0; i < 50; i++) {
            int before = playList.getPlayingIndex();
            playList.next();
            assertNotEquals(before, playList.getPlayingIndex());
        }
    }
}
