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
        // When file1 has the later lastModified this returns -1, which places file1 before file2.
        return ((File) file1).lastModified() < ((File) file2).lastModified() ? 1 : -1;
    }
}
