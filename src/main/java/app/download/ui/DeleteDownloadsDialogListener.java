/*
 * Confirms a batch delete from the download list. Each selected download's task is removed through
 * the download manager, and when the checkbox view is selected its file is also handed to b92.a
 * and a media rescan is requested. Unselected entries are collected into a new list. After the
 * dialog closes, a task posted 500 ms later on the activity's decor view swaps that list into the
 * fragment, updates the empty view and edit toggle, leaves edit mode and refreshes the adapter.
 */
package app.download.ui;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import b.d.b.b.d.a.b92;
import app.core.download.DownloadManager;
import app.utils.ErrorLogger;

import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.DownloadBean;
import com.sysazo.downloader.activity.download.DownloadListFragment;
import com.sysazo.downloader.widget.dialog.CustomDialog;

import java.io.File;
import java.util.ArrayList;

public class DeleteDownloadsDialogListener implements CustomDialog.OnDialogClickListener {
    public final View checkbox;
    public final DownloadListFragment fragment;

    public DeleteDownloadsDialogListener(DownloadListFragment fragment, View checkbox) {
        this.fragment = fragment;
        this.checkbox = checkbox;
    }

    @Override
    public void onClick(CustomDialog dialog) {
        // With no list, nothing is deleted and the dialog stays open.
        if (fragment.downloadList != null) {
            final ArrayList<DownloadBean> remaining = new ArrayList<>();
            for (DownloadBean downloadBean : fragment.downloadList) {
                if (downloadBean.isSelected()) {
                    int id = downloadBean.getId();
                    // deleteTasks takes an array, so each selected id is deleted in its own
                    // one-element call.
                    int[] ids = new int[1];
                    ids[0] = id;
                    DownloadManager.getInstance().deleteTasks(ids);
                    // Also remove the file from disk when the checkbox is ticked
                    if (checkbox.isSelected() && !TextUtils.isEmpty(downloadBean.getFileUri())) {
                        try {
                            Uri uri = Uri.parse(downloadBean.getFileUri());
                            if (uri != null) {
                                b92.a(new File(uri.getPath()));
                                // scanFile asks the media scanner to re-examine the old path, with
                                // no MIME types and no completion callback.
                                MediaScannerConnection.scanFile(BrowserApplication.getAppContext(), new String[]{uri.getPath()}, null, null);
                            }
                        } catch (Exception e) {
                            // A bad URI or a file error is logged and the loop goes on, so one
                            // failure does not stop the other deletions.
                            ErrorLogger.logException(e);
                        }
                    }
                } else {
                    // Only unselected beans are kept, and they become the fragment's list once the
                    // delayed task runs.
                    remaining.add(downloadBean);
                }
            }
            dialog.dismiss();
            // The fragment's list is not replaced until this task runs 500 ms later. getActivity()
            // is used here directly, so the fragment must still be attached when the button is
            // pressed.
            fragment.getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The update runs only if b92.a accepts the activity at that later moment;
                    // otherwise the fragment keeps its old list.
                    if (b92.a((Context) fragment.getActivity())) {
                        fragment.downloadList = remaining;
                        // Both checks test the same new list; when b92.b holds for it, the empty
                        // view is shown and the edit toggle is disabled.
                        if (b92.b(fragment.downloadList)) {
                            fragment.v_download_empty.setVisibility(View.VISIBLE);
                        }
                        if (b92.b(fragment.downloadList)) {
                            fragment.ivEditToggle.setEnabled(false);
                        }
                        // Edit mode is left through the fragment's back handling before the
                        // adapter redraws the shortened list.
                        if (fragment.isEditMode) {
                            fragment.onBackPressed();
                        }
                        fragment.adapter.notifyDataSetChanged();
                    }
                }
            }, 500);
        }
    }
}
