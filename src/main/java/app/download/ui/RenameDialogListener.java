/*
 * Applies a rename from the rename dialog. The dialog closes first, then the trimmed text in the
 * name field is used: for a sniffed video only the download manager record is renamed, otherwise
 * the file on disk is renamed first and the record is updated only if that succeeds. A successful
 * rename posts the download-rename page event.
 */
package app.download.ui;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.EditText;

import app.core.download.DownloadManager;

import com.sysazo.downloader.DownloadBean;
import com.sysazo.downloader.activity.download.DownloadListFragment;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.utils.FileUtil;
import com.sysazo.downloader.widget.dialog.CustomDialog;
import com.sysazo.videoplayer.utils.FileUtils;

import java.io.File;

public class RenameDialogListener implements CustomDialog.OnDialogClickListener {
    public final EditText nameField;
    public final DownloadBean bean;

    public RenameDialogListener(DownloadListFragment fragment, EditText editText, DownloadBean downloadBean) {
        this.nameField = editText;
        this.bean = downloadBean;
    }

    @Override
    public void onClick(CustomDialog dialog) {
        File outFile;
        // The dialog closes even when the name is empty or nothing gets renamed.
        dialog.dismiss();
        String fileName = nameField.getText().toString().trim();
        // A null bean or a name that trims to empty does nothing, so spaces alone are rejected.
        if (bean != null && !TextUtils.isEmpty(fileName)) {
            if (FileUtils.isSnifferVideo(bean.getFileUri())) {
                // The third argument is false here and true after an on-disk rename, which tells
                // DownloadManager which path was taken.
                DownloadManager.getInstance().rename(bean.getId(), fileName, false);
                EventUtil.post(EventConstants.EVT_PAGE_DOWNLOAD_RENAME);
                return;
            }
            // The name field's context is cast to Activity, so the dialog must be built from an
            // activity context.
            outFile = FileUtils.uri2File((Activity) nameField.getContext(), Uri.parse(bean.getFileUri()));
            // A null file, a missing file or a failed rename leaves the record unchanged and posts
            // no event.
            if (outFile != null && outFile.exists() && FileUtil.renameFileName(outFile.getAbsolutePath(), fileName)) {
                DownloadManager.getInstance().rename(bean.getId(), fileName, true);
                EventUtil.post(EventConstants.EVT_PAGE_DOWNLOAD_RENAME);
            }
        }
    }
}
