/*
 * Defines playback control over a playlist, plus a listener interface for playing-state changes
 * and song switches.
 */
package app.player;

import androidx.annotation.Nullable;

import com.sysazo.music.model.PlayList;
import com.sysazo.music.model.Song;

public interface MusicPlayer {

    boolean play();

    boolean playPrevious();

    Song getCurrentSong();

    boolean playNext();

    boolean isPlaying();

    /**
     * startPosition is an index into playList; MusicPlayerImpl returns false when the list is null
     * or the index is out of range.
     */
    boolean playFrom(PlayList playList, int startPosition);

    void setPlayMode(PlayMode playMode);

    int getCurrentPosition();


    boolean pause();
    boolean seekTo(int msec);

    void addListener(PlayerListener listener);

    void removeListener(PlayerListener listener);

    /**
     * onPrevious and onNext follow manual skips, while onAutoSwitch follows a track finishing on
     * its own.
     */
    interface PlayerListener {
        void onPlayingChanged(boolean isPlaying);
        void onPrevious(@Nullable Song song);
        void onNext(@Nullable Song song);
        /**
         * 播放器内部播放完一首歌后自动切换
         * @param song 切换后播放的歌曲, 没有下一首时为 null
         */
        void onAutoSwitch(@Nullable Song song);
    }


}
