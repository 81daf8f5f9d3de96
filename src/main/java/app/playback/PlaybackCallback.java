/*
 * Receives playback service events: binding, unbinding, the current song (which may be null) and
 * play mode changes.
 */
package app.playback;

import androidx.annotation.Nullable;

import app.player.PlayMode;

import com.sysazo.music.model.Song;
import com.sysazo.music.player.PlaybackService;

public interface PlaybackCallback {

    void onServiceBound(PlaybackService playbackService);

    void onServiceUnbound();

    void onCurrentSongChanged(@Nullable Song song);

    void onPlayModeChanged(PlayMode playMode);

}
