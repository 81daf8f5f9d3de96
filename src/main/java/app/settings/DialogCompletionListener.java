/*
 * Callback with a single hook for when a dialog's work finishes.
 */
package app.settings;

public interface DialogCompletionListener {

    void onCompleted();
}
