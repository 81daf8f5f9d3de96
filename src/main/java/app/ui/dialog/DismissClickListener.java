/*
 * Click listener that dismisses the CustomDialog given to its constructor each time the view it is
 * set on is clicked.
 */
package app.ui.dialog;

import android.view.View;

import com.sysazo.downloader.widget.dialog.CustomDialog;

public final class DismissClickListener implements View.OnClickListener {

    public final CustomDialog dialog;

    public DismissClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
