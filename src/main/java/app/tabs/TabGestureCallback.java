/*
 * Callback for tabs dragged between indexes or swiped away.
 */
package app.tabs;

public interface TabGestureCallback {

    boolean onTabMoved(int from, int to);

    void onTabSwiped(int index);
}
