/*
 * Handles confirmation in the folder picker by moving it to the app's download folder under the
 * given storage root, creating the folder if missing, then showing that folder's subdirectories
 * and its name as the title.
 */
package app.download.ui;

import com.sysazo.downloader.activity.download.SelectFileActivity;
import com.sysazo.downloader.widget.dialog.CustomDialog;

import java.io.File;

public class SelectFileDialogListener implements CustomDialog.OnDialogClickListener {
    public final SelectFileActivity activity;
    public final String path;

    public SelectFileDialogListener(SelectFileActivity activity, String str) {
        this.activity = activity;
        this.path = str;
    }

    @Override
    public void onClick(CustomDialog dialog) {
        // Example: a root of /storage/x gives /storage/x/Android/data/ followed by the package
        // name and /files/download.
        this.activity.currentPath = this.path + "/Android/data/" + this.activity.getPackageName() + "/files/download";
        File path = new File(this.activity.currentPath);
        if (!path.exists()) {
            path.mkdirs();
        }
        dialog.dismiss();
        // The adapter is given the same list object the activity holds, then told to redraw.
        this.activity.currentDirs = this.activity.listSubDirectories(this.activity.currentPath);
        this.activity.fileAdapter.files = this.activity.currentDirs;
        this.activity.fileAdapter.notifyDataSetChanged();

        // The title is the last path element, so it always reads download.
        this.activity.tv_title_settings.setText(path.getName());
    }
}
