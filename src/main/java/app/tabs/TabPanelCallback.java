/*
 * Callback pair notified when a tab panel opens and when it closes.
 */
package app.tabs;

public interface TabPanelCallback {

    void onOpen();

    void onClose();
}
