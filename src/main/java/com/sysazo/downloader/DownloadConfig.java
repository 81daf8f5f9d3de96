package com.sysazo.downloader;

/**
 * Settings of the running download manager. After changing a field, run
 * DownloadManager.Task on the manager's executor to apply it.
 */
public class DownloadConfig {
    /** how many downloads may run at once, 1 to 4 */
    public int taskNum;
    /** folder that new downloads are saved in */
    public String downloadPath;

    public DownloadConfig(int taskNum, String downloadPath) {
        this.taskNum = taskNum;
        this.downloadPath = downloadPath;
    }
}
