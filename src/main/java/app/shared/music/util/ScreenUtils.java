package app.shared.music.util;

/**
 * Screen size shared by the music screens.
 */
public class ScreenUtils {

    /** Width of the display in pixels, 0 until a screen reads it from the display. */
    public static int screenWidth;
}
