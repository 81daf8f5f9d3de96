/*
 * Orders files so directories come before regular files, then by name ignoring case; the same
 * reference compares equal without touching the file system.
 */
package com.sysazo.downloader.utils.file;

import java.io.File;
import java.util.Comparator;

public class FileComparator implements Comparator<File> {
    @Override
    public int compare(File file1, File file2) {
        if (file1 == file2) {
            return 0;
        }
        if (file1.isDirectory() && file2.isFile()) {
            return -1;
        }
        if (file1.isFile() && file2.isDirectory()) {
            return 1;
        }
        return file1.getName().compareToIgnoreCase(file2.getName());
    }
}
