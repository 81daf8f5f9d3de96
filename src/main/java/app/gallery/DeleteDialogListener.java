/*
 * Handles the confirm click of a gallery delete dialog. It marks the bean deleted, removes its
 * download task, deletes the file on disk when the passed view is selected, posts a delete event
 * and dismisses the dialog. After 500 ms it removes the bean from the activity's list, then either
 * leaves the gallery when the list is empty or refreshes the pager and title.
 */
package app.gallery;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import app.common.CommonUtils;
import app.core.download.DownloadManager;

import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.DownloadBean;
import com.sysazo.downloader.activity.gallery.GalleryActivity;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.widget.dialog.CustomDialog;

import app.utils.ErrorLogger;

import java.io.File;

/**
 * Keeps the activity, the bean to delete and the view whose selected state decides whether the
 * file on disk is removed as well.
 */
public class DeleteDialogListener implements CustomDialog.OnDialogClickListener {

    public final GalleryActivity activity;
    public final DownloadBean bean;
    public final View view;

    public DeleteDialogListener(GalleryActivity activity, DownloadBean bean, View view) {
        this.activity = activity;
        this.bean = bean;
        this.view = view;
    }

    @Override
    public void onClick(CustomDialog customDialog) {
        bean.setDeleted(true);
        DownloadManager.getInstance().deleteTasks(new int[]{bean.getId()});
        activity.postEventOnStop = true;
        // the selected view means the file on disk is deleted as well
        if (view.isSelected() && !TextUtils.isEmpty(bean.getFileUri())) {
            try {
                Uri uri = Uri.parse(bean.getFileUri());
                if (uri != null) {
                    // Any failure while parsing or deleting is logged and not rethrown, so the
                    // event is still posted and the dialog still dismissed.
                    CommonUtils.deleteFile(new File(uri.getPath()));
                    // Scans the deleted path so the system media index can drop its entry for the
                    // file.
                    MediaScannerConnection.scanFile(BrowserApplication.getAppContext(), new String[]{uri.getPath()}, null, null);
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        EventUtil.post(EventConstants.EVT_GALLERY_DELETE, bean.getId());
        customDialog.dismiss();

        // drop the bean from the gallery after a short delay
        activity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (CommonUtils.isActivityValid(activity)) {
                    activity.beans.remove(bean);
                    if (CommonUtils.isEmpty(activity.beans)) {
                        // No items left, so the gallery is closed through the normal back path.
                        activity.onBackPressed();
                    } else {
                        // With no pager adapter the bean is still removed from the list, but the
                        // pager and title are not refreshed.
                        if (activity.pagerAdapter != null) {
                            activity.pagerAdapter.setDownloadBeans(activity.beans);
                            activity.updateTitle(activity.mGalleryViewPager.getCurrentItem());
                        }
                    }
                }
            }
        }, 500);
    }
}
