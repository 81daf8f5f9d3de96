package com.sysazo.downloader.utils;

import android.os.Environment;
import android.text.format.Formatter;

import app.core.AppContext;
import com.sysazo.downloader.utils.file.FileComparator;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Paths of the app's folders and small file operations of the download screens.
 */
public class FileUtil {

    /** Root of the folder picker: the primary external storage. */
    public static String getBasePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** The app's own folder on external storage (its files folder when there is none). */
    private static File getAppDir() {
        File dir = AppContext.getInstance().context.getExternalFilesDir(null);
        return dir != null ? dir : AppContext.getInstance().context.getFilesDir();
    }

    /** Saved pages (.mht) shown in Offline pages. */
    public static String getOfflinePath() {
        return new File(getAppDir(), "offline").getAbsolutePath();
    }

    /** Older folder of saved pages; OfflinePageActivity moves its files into the offline folder. */
    public static String getWebpagePath() {
        return new File(getAppDir(), "webpage").getAbsolutePath();
    }

    /** Folder of exported bookmark files. */
    public static String getBookmarkPath() {
        return new File(getAppDir(), "bookmark").getAbsolutePath();
    }

    /** The entries of a folder the filter accepts, folders first then by name; empty when unreadable. */
    public static List<File> getFileListByDirPath(String dirPath, FileFilter filter) {
        File[] files = new File(dirPath).listFiles(filter);
        if (files == null) {
            return new ArrayList<>();
        }
        List<File> list = new ArrayList<>(Arrays.asList(files));
        Collections.sort(list, new FileComparator());
        return list;
    }

    /** Files directly in dirPath whose name ends with suffix (any case). */
    public static List<File> getSuffixFile(String dirPath, final String suffix) {
        return getFileListByDirPath(dirPath, new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isFile() && file.getName().toLowerCase().endsWith(suffix.toLowerCase());
            }
        });
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /** The file's length as text, e.g. "1.50 MB". */
    public static String getFileSize(File file) {
        return Formatter.formatFileSize(AppContext.getInstance().context, file.length());
    }

    /** Renames the file in its folder; false when the name is taken or the rename fails. */
    public static boolean renameFileName(String path, String newName) {
        File file = new File(path);
        File target = new File(file.getParentFile(), newName);
        return !target.exists() && file.renameTo(target);
    }
}
