package app.core.download;

import com.sysazo.downloader.DownloadBean;
import com.sysazo.downloader.DownloadQuery;
import com.sysazo.downloader.DownloadRequest;

import java.util.List;

/**
 * Callbacks of the download manager, all on the main thread. Every method does nothing by
 * default, so a listener overrides only what it needs. Beans handed over are copies owned by the
 * listener.
 */
public abstract class DownloadListener {
    /**
     * Groups listeners, e.g. by the hash code of their activity, so
     * DownloadManager.removeListeners(tag) drops them together.
     */
    private String tag;

    public DownloadListener setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getTag() {
        return tag;
    }

    /**
     * A request waits until callback.add is called; callback.finish ends the confirmation either
     * way. Without an override the request is added as it is.
     */
    public void onDownloadAddConfirm(DownloadRequest request, DownloadAddCallback callback) {
        if (callback != null) {
            callback.add(request);
            callback.finish();
        }
    }

    /**
     * A download is about to use a metered network. It starts after callback.task.resume() and is
     * paused by callback.task.cancel(). Without an override it goes ahead.
     */
    public void onDownloadNetworkConfirm(DownloadBean bean, NetworkConfirmCallback callback) {
        if (callback != null && callback.task != null) {
            try {
                callback.confirmed = true;
                callback.task.resume();
            } catch (android.os.RemoteException ex) {
                ex.printStackTrace();
            }
        }
    }

    public void onDownloadStatusChanged(DownloadBean bean) {
    }

    public void onDownloadProgressChanged(DownloadBean bean) {
    }

    public void onDownloadListLoaded(DownloadQuery query, List<DownloadBean> list) {
    }
}
