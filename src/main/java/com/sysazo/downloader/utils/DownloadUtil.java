/*
 * Builds download requests from a URL and hands them to the app's DownloadManager, with a listener
 * that either adds each request at once or asks the user first. The listener from
 * getGlobalDownloadListener adds directly when isConfirmDialogShow is false or the type is an
 * image, and otherwise opens confirmDownload. A negative add result other than -2 leads to
 * downloadExistDialog, which offers to overwrite. The static isConfirmDialogShow flag and
 * customDialog reference are shared by all of these paths: each entry point and each dismiss
 * listener sets the flag back to true, and customDialog lets updateDownloadPath reach the open
 * dialog. Third-party handling walks RedirectCache.appRedirects looking for an installed package.
 */
package com.sysazo.downloader.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.CommonUtils;
import app.core.AppContext;
import app.core.download.DownloadAddCallback;
import app.core.download.DownloadFileUtils;
import app.core.download.DownloadHelper;
import app.core.download.DownloadListener;
import app.core.download.DownloadManager;
import app.core.download.IDownloadTask;
import app.core.download.NetworkConfirmCallback;
import app.config.AppSettings;
import app.redirect.RedirectCache;
import app.utils.DisplayUtils;
import app.utils.ErrorLogger;
import app.utils.ResourceUtils;

import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.DownloadBean;
import com.sysazo.downloader.DownloadRequest;
import com.sysazo.downloader.activity.download.SelectFileActivity;
import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.widget.DownloadCompleteToast;
import com.sysazo.downloader.widget.XToast;
import com.sysazo.downloader.widget.dialog.CustomDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import phx.hot.video.downloader.R;

public class DownloadUtil {
    /**
     * When false, the listener adds requests without a dialog, and confirmDownload hides one
     * layout section and keeps the request's existing path instead of rebuilding it from the
     * edited name. Every add entry point and every dialog dismiss in this class sets it back to
     * true.
     */
    public static boolean isConfirmDialogShow = true;
    /**
     * The confirm or "already exists" dialog currently on screen, or null. Each dismiss listener
     * sets it back to null, and updateDownloadPath reads it.
     */
    public static CustomDialog customDialog;

    /**
     * Mime rule: the type is derived from the saved file's extension when a content disposition is
     * given or the server's type is empty. The server's type is used when that gives nothing or
     * "application/unknown". Example: disposition "attachment; filename=a.pdf" with server type
     * "application/octet-stream" takes the type from ".pdf", and falls back to the server's type
     * only if the lookup yields "application/unknown".
     */
    public static void addRequest(final Context context, String url, String contentDisposition, String mimeType, String referer) {
        if (!AppSettings.isDownloadPathValid()) {
            // The stored download folder is replaced before any path is built from it.
            AppSettings.resetDownloadPath();
        }

        // Each new request starts in confirm mode, so the listener shows the confirm dialog unless
        // the type is an image.
        isConfirmDialogShow = true;
        DownloadRequest mDownloadRequest = new DownloadRequest(url);
        mDownloadRequest.setPath(DownloadFileUtils.getDownloadFilePath(UrlUtil.guessFileName(url, contentDisposition, mimeType)));
        if (!TextUtils.isEmpty(contentDisposition) || TextUtils.isEmpty(mimeType)) {
            mDownloadRequest.setMimeType(DownloadFileUtils.getMimeType(mDownloadRequest.getPath()));
        }

        if (TextUtils.isEmpty(mDownloadRequest.getMimeType()) || "application/unknown".equals(mDownloadRequest.getMimeType())) {
            mDownloadRequest.setMimeType(mimeType);
        }

        mDownloadRequest.setReferer(referer);
        // A fresh listener is bound to this context and tagged with its hash code, so the dialogs
        // it opens use this context.
        mDownloadRequest.setListener(getGlobalDownloadListener(context));
        DownloadManager.getInstance().addRequest(mDownloadRequest);
    }

    /**
     * Works like addRequest, but with no disposition and no server type. Both extras are null, so
     * the type always comes from the guessed file name's extension. The download folder is not
     * checked first.
     */
    public static void startSimpleRequest(Context context, String url, String referer) {
        if (!TextUtils.isEmpty(url)) {
            isConfirmDialogShow = true;
            DownloadRequest mDownloadRequest = new DownloadRequest(url);
            String extra = null;
            String extra1 = null;
            mDownloadRequest.setPath(DownloadFileUtils.getDownloadFilePath(UrlUtil.guessFileName(url, extra, extra1)));
            if (!TextUtils.isEmpty(extra) || TextUtils.isEmpty(extra1)) {
                mDownloadRequest.setMimeType(DownloadFileUtils.getMimeType(mDownloadRequest.getPath()));
            }

            if (TextUtils.isEmpty(mDownloadRequest.getMimeType()) || "application/unknown".equals(mDownloadRequest.getMimeType())) {
                mDownloadRequest.setMimeType(extra1);
            }

            mDownloadRequest.setReferer(referer);
            mDownloadRequest.setListener(getGlobalDownloadListener(context));
            DownloadManager.getInstance().addRequest(mDownloadRequest);
        } else {
            // A null or empty url is only logged, and no request is made.
            ErrorLogger.logMessage((new StringBuilder()).append("download url ====").append(url).toString(), new Object[0]);
        }

    }

    /**
     * Shows the rename dialog with the folder and, once fetched, the file size before the request
     * is added. If the context is not a live Activity, or the request has no mime type,
     * callback.finish() ends the attempt without adding anything.
     */
    public static void confirmDownload(final Context context, final DownloadRequest request, final DownloadAddCallback callback) {
        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
            if (request != null && request.getMimeType() != null) {
                CustomDialog.Builder builder = new CustomDialog.Builder(context);
                builder.setMargin(DisplayUtils.dpToPx(25.0F));
                // Runs on every close: cancel, download, or a dismissal from outside. It finishes
                // the callback, hides the keyboard, clears customDialog and restores confirm mode.
                builder.setDismissListener(new CustomDialog.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        callback.finish();
                        if (DownloadUtil.customDialog != null && DownloadUtil.customDialog.getContentView() != null) {
                            CommonUtils.hideKeyboard(DownloadUtil.customDialog.getContentView());
                        }

                        DownloadUtil.customDialog = null;
                        DownloadUtil.isConfirmDialogShow = true;
                    }
                });
                View view = ResourceUtils.inflateView(R.layout.b7);
                final TextView tvTitle = (TextView) view.findViewById(R.id.rx);
                final EditText edFileName = (EditText) view.findViewById(R.id.e_);
                TextView tvPath = (TextView) view.findViewById(R.id.s1);
                TextView tvFileSize = (TextView) view.findViewById(R.id.s_);
                LinearLayout thirdPartyView = (LinearLayout) view.findViewById(R.id.km);
                TextView thirdPartyName = (TextView) view.findViewById(R.id.s3);
                ImageView applogo = (ImageView) view.findViewById(R.id.hy);
                // The third-party row is filled only when the setting is on and
                // getThirdPartyDownloader finds an installed app. Its map values are read as
                // Object because they hold a label and a Drawable.
                if (AppSettings.isThirdPartyDownloader()) {
                    HashMap thrdPartyDownloaderList = getThirdPartyDownloader();
                    if (thrdPartyDownloaderList != null) {
                        thirdPartyView.setVisibility(View.VISIBLE);
                        thirdPartyName.setText(thrdPartyDownloaderList.get("appName").toString());
                        applogo.setImageDrawable((Drawable) thrdPartyDownloaderList.get("icon"));
                    }
                }

                // One section of the layout is shown only in confirm mode.
                if (!isConfirmDialogShow) {
                    view.findViewById(R.id.f9).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.f9).setVisibility(View.VISIBLE);
                }

                ImageView ivRight = (ImageView) view.findViewById(R.id.hd);
                // In right-to-left layouts the arrow icon is rotated half a turn and the path text
                // is realigned.
                if (CommonUtils.isRtl()) {
                    ivRight.setRotation(180.0F);
                    tvPath.setGravity(21);
                }

                // Shows the current folder setting. updateDownloadPath rewrites this same view
                // when the folder changes while the dialog is open.
                tvPath.setText(AppSettings.getDownloadPath().getAbsolutePath());
                // Hides the keyboard, then opens SelectFileActivity to choose another folder.
                view.findViewById(R.id.k3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtils.hideKeyboard(v);
                        Intent intent = new Intent(context, SelectFileActivity.class);
                        context.startActivity(intent);
                    }
                });
                // Tapping the title swaps it for the editor and selects the name without its
                // extension. Example: for "clip.mp4" the last dot is at index 4, so "clip" is
                // selected. For ".hidden" the dot is at index 0, so the whole text is selected.
                tvTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String names = edFileName.getEditableText().toString();
                        int indexOfDot = names.lastIndexOf('.');
                        if (indexOfDot > 0) {
                            edFileName.setSelection(0, indexOfDot);
                        } else {
                            edFileName.selectAll();
                        }

                        tvTitle.setVisibility(View.GONE);
                        edFileName.setVisibility(View.VISIBLE);
                        edFileName.requestFocus();
                        CommonUtils.showKeyboard(edFileName);
                    }
                });
                builder.setView(view);
                final String mFileName = request.getFileName();
                tvTitle.setText(mFileName);
                edFileName.setText(mFileName);
                builder.setNegativeButton(R.string.base_cancel, new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButtonColor(ResourceUtils.getColor(R.color.dialog_button_confirm_color));
                // If a third-party downloader is enabled and installed, the URL goes to that app
                // and nothing is added here. Otherwise the edited name must be non-empty and not
                // just "."; if it fails, a toast appears and the dialog stays open.
                builder.setPositiveButton(R.string.base_download, new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        HashMap<String, String> thrdPartyDownloaderList = DownloadUtil.getThirdPartyDownloader();
                        if (AppSettings.isThirdPartyDownloader() && thrdPartyDownloaderList != null) {
                            dialog.dismiss();
                            DownloadUtil.downloadByThirdPartyDownloader(context, request.getUrl());
                        } else if (!TextUtils.isEmpty(edFileName.getText().toString()) && !edFileName.getText().toString().trim().equals(".")) {
                            if (dialog != null && dialog.getContentView() != null) {
                                CommonUtils.hideKeyboard(dialog.getContentView());
                            }

                            String fileName = edFileName.getText().toString();
                            request.setFileName(fileName);
                            if (isConfirmDialogShow) {
                                // Only in confirm mode is the path rebuilt from the chosen folder
                                // and the edited name. Otherwise the path already on the request
                                // is kept.
                                request.setPath((new File(AppSettings.getDownloadPath(), fileName)).toString());
                            }

                            // The type is recomputed from the final path, so changing the
                            // extension while renaming changes the type.
                            request.setMimeType(DownloadFileUtils.getMimeType(request.getPath()));
                            if (TextUtils.isEmpty(fileName)) {
                                XToast.showToast(R.string.menu_addbookmark_title_not_none);
                            } else {
                                // The text after the last dot is logged as the file type. Example:
                                // "a.tar.gz" logs "gz". Any failure here is ignored.
                                if (fileName.contains(".")) {
                                    try {
                                        String type = fileName.substring(fileName.lastIndexOf(".") + 1);
                                        AnalyticsUtil.logEvent("download_file", "download_file_type", type);
                                    } catch (Exception ex) {
                                    }
                                }

                                dialog.dismiss();
                                // Result of the add: -2 shows a no-space toast, any other negative
                                // value opens the overwrite dialog, and a positive value posts the
                                // global download-start event if the hint has not been shown and
                                // the type is not an image. Zero does nothing more.
                                int status = callback.add(request);
                                if (status < 0) {
                                    if (status == -2) {
                                        XToast.showToast(R.string.msg_no_enough_space);
                                    } else {
                                        DownloadUtil.downloadExistDialog(context, request, callback);
                                    }
                                } else if (status > 0 && !DownloadFileUtils.isDownloadHintShown() && !request.getMimeType().contains("image/")) {
                                    EventUtil.post(EventConstants.EVT_GLOBAL_DOWNLOAD_START);
                                }
                            }
                        } else {
                            XToast.showToast(context.getResources().getString(R.string.dialog_download_title_empty));
                        }
                    }
                });
                // Kept in the static field so the dismiss listener and updateDownloadPath can
                // reach this dialog.
                customDialog = builder.create();
                customDialog.show();
                final String sizeLabel = ResourceUtils.getString2(R.string.dialog_download_size);
                // Held weakly so the background size lookup does not keep the dialog's view alive
                // if the dialog closes first.
                final WeakReference<TextView> reference = new WeakReference<>(tvFileSize);
                // The file size is fetched off the main thread and shown once known
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (reference != null) {
                            // The content length is fetched and formatted on the executor thread.
                            // The view is changed only inside the posted runnable, on its own
                            // thread. A size of zero or less hides the size line, and so does any
                            // error while setting it.
                            final long size = DownloadFileUtils.fetchContentLength(request.getUrl());
                            final String sizeForamt = DownloadHelper.formatSize(size);
                            final TextView tvText = reference.get();
                            if (tvText == null) {
                                return;
                            }
                            tvText.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (size > 0L) {
                                            tvText.setVisibility(View.VISIBLE);
                                            tvText.setText((new StringBuilder()).append(sizeLabel).append(": ").append(sizeForamt).toString());
                                        } else {
                                            tvText.setVisibility(View.GONE);
                                        }
                                    } catch (Exception ex) {
                                        ErrorLogger.logException(ex);
                                        tvText.setVisibility(View.GONE);
                                    }

                                }
                            });
                        }
                    }
                };
                BrowserApplication.executor.execute(runnable);
            } else {
                callback.finish();
            }
        } else {
            callback.finish();
        }

    }

    /**
     * Asks whether to continue a download over the current network. Continue marks the callback as
     * confirmed and resumes the task. Any dismissal while it is still unconfirmed cancels the
     * task. Because confirmed is set before dismiss() is called, the dismiss listener does not
     * cancel a task the user chose to continue.
     */
    public static void confirmNetwork(Context context, final DownloadBean bean, final NetworkConfirmCallback callback) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setDismissListener(new CustomDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!callback.confirmed) {
                    IDownloadTask task = callback.task;
                    if (task != null) {
                        try {
                            task.cancel();
                        } catch (RemoteException ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                // Confirm mode is restored whichever button closed the dialog.
                DownloadUtil.isConfirmDialogShow = true;
            }
        });
        builder.setMessage(R.string.download_network_confirm);
        builder.setNegativeButton(R.string.base_cancel, new CustomDialog.OnDialogClickListener() {
            @Override
            public void onClick(CustomDialog dialog) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.base_continue, new CustomDialog.OnDialogClickListener() {
            @Override
            public void onClick(CustomDialog dialog) {
                IDownloadTask task = callback.task;
                if (task != null) {
                    try {
                        callback.confirmed = true;
                        task.resume();
                    } catch (RemoteException ex) {
                        ex.printStackTrace();
                    }
                }

                dialog.dismiss();
                // The start event is posted only for a download with zero bytes so far that is not
                // an image. A null mime type counts as not an image.
                if (bean.getCurrentBytes() == 0L && (bean.getMimeType() == null || !bean.getMimeType().contains("image/"))) {
                    EventUtil.post(EventConstants.EVT_GLOBAL_DOWNLOAD_START);
                }

            }
        });
        CustomDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Shown when adding reports that the file already exists. Download marks the request for
     * overwrite, recomputes its type and adds it again, ignoring the new result. Cancel only
     * closes the dialog. Either way the dismiss listener finishes the callback and restores
     * confirm mode.
     */
    public static void downloadExistDialog(Context context, final DownloadRequest request, final DownloadAddCallback callback) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMargin(DisplayUtils.dpToPx(25.0F));
        builder.setDismissListener(new CustomDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                callback.finish();
                if (DownloadUtil.customDialog != null && DownloadUtil.customDialog.getContentView() != null) {
                    CommonUtils.hideKeyboard(DownloadUtil.customDialog.getContentView());
                }

                DownloadUtil.customDialog = null;
                DownloadUtil.isConfirmDialogShow = true;
            }
        });
        builder.setTitle(request.getFileName());
        builder.setMessage(R.string.download_exist_alert);
        customDialog = builder.setNegativeButton(R.string.base_cancel, new CustomDialog.OnDialogClickListener() {
            @Override
            public void onClick(CustomDialog dialog) {
                dialog.dismiss();
                DownloadUtil.customDialog = null;
            }
        }).setPositiveButton(R.string.base_download, new CustomDialog.OnDialogClickListener() {
            @Override
            public void onClick(CustomDialog dialog) {
                request.setOverwrite(true);
                request.setMimeType(DownloadFileUtils.getMimeType(request.getPath()));
                callback.add(request);
                dialog.dismiss();
                // The same hint and image rule as the confirm dialog decides whether to post the
                // start event.
                if (!DownloadFileUtils.isDownloadHintShown() && !request.getMimeType().contains("image/")) {
                    EventUtil.post(EventConstants.EVT_GLOBAL_DOWNLOAD_START);
                }

                DownloadUtil.customDialog = null;
            }
        }).create();
        customDialog.show();
    }

    /**
     * Returns a listener bound to the given context. Add requests are added directly or sent to
     * confirmDownload, network checks go to confirmNetwork, and status changes may show the
     * completion toast.
     */
    public static DownloadListener getGlobalDownloadListener(final Context context) {
        return (new DownloadListener() {
            @Override
            public void onDownloadAddConfirm(DownloadRequest request, DownloadAddCallback callback) {
                if (request != null && callback != null) {
                    // Images skip the dialog even in confirm mode. In that case the type is
                    // recomputed from the path before adding.
                    boolean imageDown = !TextUtils.isEmpty(request.getMimeType()) && request.getMimeType().contains("image/");
                    if (!DownloadUtil.isConfirmDialogShow || imageDown) {
                        request.setFileName(request.getFileName());
                        request.setMimeType(DownloadFileUtils.getMimeType(request.getPath()));
                        int flag = callback.add(request);
                        // -2 means no free space. Any other negative result opens the overwrite
                        // dialog.
                        if (flag < 0) {
                            if (flag == -2) {
                                XToast.showToast(R.string.msg_no_enough_space);
                            } else {
                                DownloadUtil.downloadExistDialog(context, request, callback);
                            }
                        } else if (flag > 0 && !DownloadFileUtils.isDownloadHintShown() && !request.getMimeType().contains("image/")) {
                            EventUtil.post(EventConstants.EVT_GLOBAL_DOWNLOAD_START);
                        }
                    } else {
                        DownloadUtil.confirmDownload(context, request, callback);
                    }

                }
            }

            @Override
            public void onDownloadNetworkConfirm(DownloadBean bean, NetworkConfirmCallback callback) {
                if (bean != null && callback != null) {
                    DownloadUtil.confirmNetwork(context, bean, callback);
                }

            }

            @Override
            public void onDownloadStatusChanged(DownloadBean bean) {
                // The completion toast appears only when the status is 200, the download is not
                // silent, the type does not contain "application/vnd.android" (for example
                // "application/vnd.android.package-archive"), no completion toast is already
                // showing, and the app is in the foreground.
                if (bean.getStatus() == 200 && !bean.isSilent() && (bean.getMimeType() == null || !bean.getMimeType().contains("application/vnd.android")) && DownloadCompleteToast.downloadCompleteToast == null && CommonUtils.isAppForeground(context)) {
                    DownloadCompleteToast.getInstance(context).show(bean);
                }

            }
        }).setTag(String.valueOf(context.hashCode()));
    }

    /**
     * Returns data for the first entry in RedirectCache.appRedirects whose package is
     * installed (case-insensitive), or null if none is. "appName" holds a CharSequence and "icon"
     * a Drawable despite the String type, so callers read them as Object.
     */
    public static HashMap<String, String> getThirdPartyDownloader() {
        HashMap map = new HashMap();
        Context context = AppContext.getInstance().context;
        Iterator<Map.Entry<String, String>> iterator = RedirectCache.appRedirects.entrySet().iterator();

        while (true) {
            if (!iterator.hasNext()) {
                // This is reached when every entry has been tried, and straight away when
                // appRedirects is empty.
                return null;
            }

            Map.Entry<String, String> entry = iterator.next();
            String pkg = entry.getKey();
            PackageInfo thirdPartyPkgInfo = null;

            try {
                // The installed-package list is fetched again for each redirect entry. Any
                // exception is printed and that entry counts as not installed.
                List<PackageInfo> packageList = AppContext.getInstance().context.getPackageManager().getInstalledPackages(0);
                if (packageList != null) {
                    for (int index = 0; index < packageList.size(); ++index) {
                        String packageName = packageList.get(index).packageName;
                        if (packageName.equalsIgnoreCase(pkg) || packageName.equalsIgnoreCase(pkg)) {
                            thirdPartyPkgInfo = packageList.get(index);
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (thirdPartyPkgInfo != null) {
                map.put("package", entry.getKey());
                map.put("class", entry.getValue());
                map.put("appName", thirdPartyPkgInfo.applicationInfo.loadLabel(context.getPackageManager()));
                map.put("icon", thirdPartyPkgInfo.applicationInfo.loadIcon(context.getPackageManager()));
                return (HashMap<String, String>) map;
            }
        }
    }

    /**
     * Opens the url in the first redirect entry whose package CommonUtils.isPackageInstalled
     * reports, using an explicit VIEW intent to the class stored for that package. Any exception,
     * including a failure to start the activity, is printed and swallowed.
     */
    public static void downloadByThirdPartyDownloader(Context context, String urls) {
        try {
            if (context != null && !TextUtils.isEmpty(urls)) {
                Iterator<Map.Entry<String, String>> iterator = RedirectCache.appRedirects.entrySet().iterator();

                String className;
                String packagList;
                while (true) {
                    if (!iterator.hasNext()) {
                        packagList = null;
                        className = null;
                        break;
                    }

                    Map.Entry<String, String> entry = iterator.next();
                    if (CommonUtils.isPackageInstalled(entry.getKey())) {
                        packagList = entry.getKey();
                        className = entry.getValue();
                        break;
                    }
                }

                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setClassName(packagList, className);
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse(urls));
                context.startActivity(intent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public static void updateDownloadPath() {
        // Does nothing when no dialog is open, or when its view has no path field.
        if (customDialog != null && customDialog.getContentView() != null) {
            TextView tvPath = (TextView) customDialog.getContentView().findViewById(R.id.s1);
            if (tvPath != null) {
                tvPath.setText(AppSettings.getDownloadPath().getAbsolutePath());
            }
        }

    }

    /**
     * Same as the five-argument addRequest, except that a non-empty fileName replaces the name
     * guessed from the url. A null or empty fileName falls back to the guessed name.
     */
    public static void addRequest(Context context, String url, String contentDisposition, String mimeType, String referer, String fileName) {
        if (!AppSettings.isDownloadPathValid()) {
            AppSettings.resetDownloadPath();
        }

        isConfirmDialogShow = true;
        DownloadRequest mDownloadRequest = new DownloadRequest(url);
        String afileNameBfix = DownloadFileUtils.getDownloadFilePath(TextUtils.isEmpty(fileName) ? UrlUtil.guessFileName(url, contentDisposition, mimeType) : fileName);
        mDownloadRequest.setPath(afileNameBfix);
        if (!TextUtils.isEmpty(contentDisposition) || TextUtils.isEmpty(mimeType)) {
            mDownloadRequest.setMimeType(DownloadFileUtils.getMimeType(mDownloadRequest.getPath()));
        }

        if (TextUtils.isEmpty(mDownloadRequest.getMimeType()) || "application/unknown".equals(mDownloadRequest.getMimeType())) {
            mDownloadRequest.setMimeType(mimeType);
        }

        mDownloadRequest.setReferer(referer);
        mDownloadRequest.setListener(getGlobalDownloadListener(context));
        DownloadManager.getInstance().addRequest(mDownloadRequest);
    }
}
