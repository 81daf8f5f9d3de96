package com.sysazo.downloader;

/**
 * A query of the download list. A new one asks for every download; the manager hands it back
 * with the result in DownloadListener.onDownloadListLoaded.
 */
public class DownloadQuery {
}
