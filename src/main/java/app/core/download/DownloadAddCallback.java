package app.core.download;

import com.sysazo.downloader.DownloadRequest;

/**
 * Handed to DownloadListener.onDownloadAddConfirm. add may be called again after finish(), e.g.
 * from the overwrite dialog.
 */
public interface DownloadAddCallback {
    /**
     * Adds the request. Returns the new download's id (above 0), -2 when the folder has no free
     * space, or -1 when the target file or a download with its path exists and the request does
     * not overwrite.
     */
    int add(DownloadRequest request);

    void finish();
}
