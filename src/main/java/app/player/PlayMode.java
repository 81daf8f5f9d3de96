/*
 * Enumerates the four play modes. LIST is the default, and a fixed cycle steps from one mode to
 * the next.
 */
package app.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 歌曲播放模式
 */
public enum PlayMode {

    /**
     * 单曲循环
     */
    SINGLE,

    /**
     * 列表循环
     */
    LOOP,

    /**
     * 顺序播放
     */
    LIST,

    /**
     * 随机播放
     */
    SHUFFLE;

    @NonNull
    public static PlayMode getDefault() {
        return LIST;
    }

    /**
     * @return 转入下一个状态
     */
    public static PlayMode switchNextMode(@Nullable final PlayMode current) {
        // Null, and any value outside the switch, fall back to LIST.
        if (current == null) {
            return getDefault();
        }
        switch (current) {
            // The cycle is LOOP, LIST, SHUFFLE, SINGLE and back to LOOP; for example, SHUFFLE
            // steps to SINGLE.
            case LOOP:      return LIST;
            case LIST:      return SHUFFLE;
            case SHUFFLE:   return SINGLE;
            case SINGLE:    return LOOP;
            default:        return getDefault();
        }
    }

}
