package com.sysazo.downloader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import app.core.download.DownloadHelper;

import phx.hot.video.downloader.R;

/**
 * The speed column of a download row: "1.5 MB/s" while the download runs, the waiting text while
 * it waits for a slot or the network, empty otherwise.
 */
public class DownloadSpeedTextView extends TextView {

    public DownloadSpeedTextView(Context context) {
        super(context);
    }

    public DownloadSpeedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadSpeedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void update(DownloadBean bean) {
        switch (bean.getStatus()) {
            case DownloadBean.STATUS_RUNNING:
                setText(DownloadHelper.formatSize(bean.getSpeed()) + "/s");
                break;
            case DownloadBean.STATUS_PENDING:
            case DownloadBean.STATUS_ADDED:
            case DownloadBean.STATUS_RETRYING:
            case DownloadBean.STATUS_WAITING_NETWORK:
            case DownloadBean.STATUS_WAITING_WIFI:
                setText(R.string.download_status_waiting);
                break;
            default:
                setText("");
                break;
        }
    }
}
