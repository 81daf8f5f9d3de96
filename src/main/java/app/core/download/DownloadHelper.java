package app.core.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.sysazo.downloader.DownloadBean;

import java.io.File;
import java.util.Locale;

/**
 * Helpers of the download screens: sizes as text and opening a finished download.
 */
public class DownloadHelper {

    /**
     * 0 gives "0 B", 1536 gives "1.5 KB", 5242880 gives "5.0 MB".
     */
    public static String formatSize(long size) {
        if (size < 1024) {
            return Math.max(size, 0) + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    /**
     * Videos open in the app's player; other files go to whatever app views their type. The file
     * is shared through the FileProvider whose authority is the package name.
     */
    public static void openFile(Context context, DownloadBean bean) {
        if (bean.getFileUri() == null) {
            return;
        }
        File file = new File(Uri.parse(bean.getFileUri()).getPath());
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName(), file);
        String mimeType = bean.getMimeType();
        Intent intent;
        if (mimeType != null && mimeType.contains("video/")) {
            intent = new Intent("phx.hot.video.downloader.video");
            intent.putExtra("videoTitle", file.getName());
            intent.putExtra("videoUrl", uri.toString());
            intent.putExtra("fromOrientation", context.getResources().getConfiguration().orientation);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mimeType == null ? "*/*" : mimeType);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }
}
