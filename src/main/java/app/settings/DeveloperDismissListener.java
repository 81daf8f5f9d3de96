/*
 * Closes a developer dialog and clears the activity's dialog reference, so the activity no longer
 * holds the dismissed dialog.
 */
package app.settings;

import com.sysazo.downloader.activity.settings.DeveloperActivity;
import com.sysazo.downloader.widget.dialog.CustomDialog;

/** Dismisses the developer dialog. */
public class DeveloperDismissListener implements CustomDialog.OnDialogClickListener {

    public final DeveloperActivity activity;

    public DeveloperDismissListener(DeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(CustomDialog dialog) {
        dialog.forceDismiss();
        activity.dialog = null;
    }
}
