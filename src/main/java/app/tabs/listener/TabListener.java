/*
 * Declares callbacks for a tab being swiped, moved or removed, each receiving an int.
 */
package app.tabs.listener;

public interface TabListener {
    void onTabSwiped(int i);

    void onTabMoved(int i);

    void onTabRemoved(int i);
}
