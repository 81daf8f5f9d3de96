/*
 * Button handler for a single-choice list dialog that only dismisses the dialog and changes
 * nothing else.
 */
package app.settings;

import com.sysazo.downloader.activity.settings.SelectListActivity;
import com.sysazo.downloader.widget.dialog.CustomDialog;

/** Dismisses the single-choice list dialog. */
public class SelectListDismissListener implements CustomDialog.OnDialogClickListener {

    public SelectListDismissListener(SelectListActivity activity) {}

    @Override
    public void onClick(CustomDialog dialog) {
        dialog.dismiss();
    }
}
