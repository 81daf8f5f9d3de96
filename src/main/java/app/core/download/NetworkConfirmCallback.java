package app.core.download;

/**
 * Handed to DownloadListener.onDownloadNetworkConfirm. The dialog sets confirmed before it calls
 * task.resume(), and calls task.cancel() when it is closed unconfirmed.
 */
public class NetworkConfirmCallback {
    public boolean confirmed;
    public IDownloadTask task;

    public NetworkConfirmCallback(IDownloadTask task) {
        this.task = task;
    }
}
