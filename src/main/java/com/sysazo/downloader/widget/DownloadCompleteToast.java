/*
 * Full-screen popup shown at the bottom of an activity after a download finishes, with a
 * thumbnail, a title and a play/open button that hands the file to a player, the gallery or the
 * download list depending on its MIME type. getInstance keeps one instance in a static field and
 * dismiss clears it, so the next getInstance after a dismissal builds a new popup. show also
 * counts its calls in a persisted "download_num" counter and, on the call that finds 3, posts a
 * star-notice event instead of showing. An open popup closes after 3 seconds, when its content
 * area is tapped, or once the button's action has been handled.
 */
package com.sysazo.downloader.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.core.helper.IntentUtils;
import app.utils.ErrorLogger;
import b.d.b.b.d.a.b92;

import com.sysazo.downloader.DownloadBean;
import com.sysazo.downloader.activity.download.DownLoadActivity;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.utils.ImageUtil;
import com.sysazo.utils.SPUtils;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;

import phx.hot.video.downloader.R;

public class DownloadCompleteToast extends PopupWindow implements View.OnClickListener {

    public View contentContainer;
    public ImageView thumbnail;
    public TextView titleText, actionButton;
    public Context context;
    public DownloadBean downloadBean;
    /**
     * Shared instance; the Context from the first getInstance call is kept until dismiss, and
     * later calls' contexts are ignored.
     */
    public static DownloadCompleteToast downloadCompleteToast;

    public static DownloadCompleteToast getInstance(Context context) {
        if (downloadCompleteToast == null) {
            downloadCompleteToast = new DownloadCompleteToast(context);
        }

        return downloadCompleteToast;
    }

    public DownloadCompleteToast(final Context context) {
        // The content fills the window, so the container's tap-to-dismiss listener covers the
        // whole popup area.
        super(View.inflate(context, R.layout.d2, null), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        this.context = context;
        contentContainer = getContentView().findViewById(R.id.ud);
        thumbnail = getContentView().findViewById(R.id.jq);
        titleText = getContentView().findViewById(R.id.tu);
        TextView tvView = getContentView().findViewById(R.id.ts);
        actionButton = getContentView().findViewById(R.id.tt);

        // Not focusable, so the screen underneath keeps input focus while the popup is up.
        setFocusable(false);
        setTouchable(true);
        // A background drawable is set so touches outside the popup are handled and can dismiss
        // it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setAnimationStyle(R.style.k4);
        actionButton.setOnClickListener(this);

        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // Clearing the static field makes the next getInstance build a new popup.
        downloadCompleteToast = null;
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        // A missing bean or MIME type skips every launch, but the popup is still dismissed at the
        // end.
        if (downloadBean != null && !TextUtils.isEmpty(downloadBean.getMimeType())) {
            // Types are matched by substring in the order video, audio, image, with anything else
            // going to the download list.
            if (this.downloadBean.getMimeType().contains("video/")) {
                MediaPlayer mediaPlayer = null;
                try {
                    // Fallback intent from IntentUtils, started only if the test player below
                    // fails to prepare the file.
                    final Intent intent = IntentUtils.createIntent(context, downloadBean);
                    final File file = new File(new URI(this.downloadBean.getFileUri()));
                    Uri uri;
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(context, context.getPackageName(), file);
                    } else {
                        uri = Uri.fromFile(file);
                    }

                    final Uri videoUri = uri;
                    // The file is test-prepared with a MediaPlayer: if it prepares, the in-app
                    // video player is launched with the file name and URI; if it errors, the
                    // IntentUtils intent opens it instead. Both callbacks release the player
                    // first.
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(context, uri);
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            try {
                                mp.release();
                                Intent intent = new Intent("phx.hot.video.downloader.video");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("videoTitle", file.getName());
                                intent.putExtra("videoUrl", videoUri.toString());
                                intent.putExtra("fromOrientation", context.getResources().getConfiguration().orientation);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            try {
                                mp.release();
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Returning false tells MediaPlayer the error wasn't handled, so it
                            // goes on to its completion listener, and none is set here.
                            return false;
                        }
                    });

                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                    }
                }
            } else if (this.downloadBean.getMimeType().contains("audio/")) {
                ArrayList<String> arrayList = new ArrayList<>();
                // The audio player gets a one-item list of file URIs, with index 0 as the track to
                // play.
                arrayList.add(this.downloadBean.getFileUri());
                Intent intent = new Intent("phx.hot.video.downloader.audio");
                intent.putExtra("index", 0);
                intent.putExtra("array", arrayList);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if (this.downloadBean.getMimeType().contains("image/")) {
                ArrayList<DownloadBean> arrayList = new ArrayList<>();
                arrayList.add(this.downloadBean);
                Intent intent = new Intent("phx.hot.video.downloader.gallery");
                intent.putParcelableArrayListExtra("info", arrayList);

                // NEW_TASK is needed only when starting from a non-activity context; the video and
                // audio branches always set it.
                if (!(context instanceof Activity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                context.startActivity(intent);
            } else {
                // No NEW_TASK flag is set here, so this branch relies on context being an
                // activity.
                Intent intent = new Intent(context, DownLoadActivity.class);
                intent.putExtra("index", 0);
                context.startActivity(intent);
            }
        }

        // Runs right after any launch attempt; for video, the player starts later in a callback,
        // after this dismissal.
        dismiss();
    }

    public void setButton(String btnText) {
        if (actionButton != null) {
            actionButton.setText(btnText);
        }
    }

    public void show(DownloadBean downloadBean) {
        // download_num counts calls to show, whether or not the popup appears.
        int downNum = SPUtils.getInt("download_num");
        if (downNum == 3) {
            // On the call that finds exactly 3 stored, the popup is closed rather than shown and
            // the star-notice event is posted.
            this.dismiss();
            Bundle bundle = new Bundle();
            bundle.putInt("downNum", downNum);
            EventUtil.post(EventConstants.EVT_GLOBAL_STAR_NOTICE, bundle);

            ErrorLogger.longI("please give us five stars");
        } else {
            // A null bean dismisses and returns before the counter is bumped, so that call isn't
            // counted.
            if (downloadBean == null) {
                dismiss();
                return;
            }

            this.downloadBean = downloadBean;
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // context is cast to Activity here, so show needs an activity context.
            showAtLocation(b92.b((Activity) context), Gravity.BOTTOM, 0, 0);
            String fileTitle = downloadBean.getTitle();
            this.titleText.setText(fileTitle);
            String mimeType = downloadBean.getMimeType();
            // With an empty MIME type, the thumbnail and button keep whatever a previous show on
            // this instance set.
            if (!TextUtils.isEmpty(mimeType)) {
                if (mimeType.contains("video/")) {
                    ImageUtil.loadUrl(this.thumbnail, downloadBean.getFileUri(), R.drawable.download_video_icon);
                    actionButton.setText(R.string.base_play);
                } else if (mimeType.contains("audio/")) {
                    ImageUtil.loadUrl(this.thumbnail, downloadBean.getFileUri(), R.drawable.download_mp3_icon);
                    actionButton.setText(R.string.base_play);
                } else if (mimeType.contains("image")) {
                    ImageUtil.loadUrl(this.thumbnail, downloadBean.getFileUri(), R.drawable.download_image_icon_d);
                    actionButton.setText(R.string.base_open);
                } else {
                    ImageUtil.loadUrl(this.thumbnail, downloadBean.getFileUri(), R.drawable.download_unknow_icon);
                    actionButton.setText(R.string.base_open);
                }
            }

            // 设置时间自动关闭(3秒)
            getContentView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Skips closing if the popup is already closed. Any exception is logged.
                        if (isShowing()) {
                            dismiss();
                        }
                    } catch (Exception e) {
                        ErrorLogger.e(e);
                    }
                }
            }, 3000);
        }
        // Saved on every path except the null-bean return; after the star notice it reads 4, and
        // later calls show the popup again.
        downNum++;
        SPUtils.put("download_num", downNum);
    }
}
