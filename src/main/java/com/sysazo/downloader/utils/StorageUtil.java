package com.sysazo.downloader.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Storage volumes the download folder can be picked on.
 */
public class StorageUtil {

    /**
     * Removable volumes found by the last getVolume: number (0 for the first card) to the
     * volume's folder name.
     */
    public static HashMap<Integer, String> SDCardMap = new HashMap<>();

    /**
     * The mounted external volumes, the primary one first. Each root is found from the app's
     * folder on it (".../Android/data/<package>/files").
     */
    public static List<Volume> getVolume(Context context) {
        List<Volume> volumes = new ArrayList<>();
        HashMap<Integer, String> cards = new HashMap<>();
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                    continue;
                }
                String path = dir.getAbsolutePath();
                int index = path.indexOf("/Android/data/");
                if (index > 0) {
                    path = path.substring(0, index);
                }
                boolean removable = Environment.isExternalStorageRemovable(dir);
                volumes.add(new Volume(path, removable));
                if (removable) {
                    cards.put(cards.size(), new File(path).getName());
                }
            }
        }
        SDCardMap = cards;
        return volumes;
    }

    public static class Volume {
        private final String path;
        private final boolean removable;

        public Volume(String path, boolean removable) {
            this.path = path;
            this.removable = removable;
        }

        public String getPath() {
            return path;
        }

        public boolean isRemovable() {
            return removable;
        }
    }
}
