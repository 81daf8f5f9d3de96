/*
 * Declares an empty interface; ZoomGestureHandler casts any instance it receives to
 * ZoomAttacher.GestureCallback.
 */
package app.gallery.zoom;

public interface ZoomListener {

}
