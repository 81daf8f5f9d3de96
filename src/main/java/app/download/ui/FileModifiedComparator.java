/*
 * Orders File objects by last-modified time, newest first, for the offline page's file loading
 * task.
 */
package app.download.ui;

import com.sysazo.downloader.activity.download.OfflinePageActivity.LoadFilesTask;

import java.io.File;
import java.util.Comparator;

public class FileModifiedComparator implements Comparator {
    public FileModifiedComparator(LoadFilesTask loadFilesTask) {
    }

    // Newest files first
    @Override
    public int compare(Object file1, Object file2) {
        long modified1 = ((File) file1).lastModified();
        long modified2 = ((File) file2).lastModified();
        // Example: times 200 and 100 give -1, so the file modified at 200 sorts first; equal times
        // give 0.
        return modified1 < modified2 ? 1 : (modified1 == modified2 ? 0 : -1);
    }
}
