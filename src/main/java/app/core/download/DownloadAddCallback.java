package app.core.download;

import com.sysazo.downloader.DownloadRequest;

/**
 * Handed to DownloadListener.onDownloadAddConfirm. The manager shows one confirmation at a time:
 * the next waiting request is offered after finish().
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
