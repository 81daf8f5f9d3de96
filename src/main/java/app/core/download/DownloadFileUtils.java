package app.core.download;

import android.webkit.MimeTypeMap;

import com.sysazo.utils.SPUtils;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

/**
 * File helpers for new downloads: the target path, the type from the name, the size on the
 * server.
 */
public class DownloadFileUtils {

    /**
     * The full path of this name in the manager's download folder.
     */
    public static String getDownloadFilePath(String fileName) {
        return new File(DownloadManager.getInstance().downloadConfig.downloadPath, fileName).getAbsolutePath();
    }

    /**
     * The type of the path's extension, "application/unknown" when the extension is missing or
     * not known. "a/clip.MP4" gives "video/mp4".
     */
    public static String getMimeType(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        String mimeType = null;
        if (dot >= 0 && dot < name.length() - 1) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
        }
        return mimeType == null ? "application/unknown" : mimeType;
    }

    /**
     * True while the bottom bar's download notice is up: the flying-icon hint already pointed the
     * user at the downloads and they have not opened them since.
     */
    public static boolean isDownloadHintShown() {
        return SPUtils.getBoolean("key_download_notice");
    }

    /**
     * The size the server gives for this address, asked with a HEAD request; 0 or less when it is
     * unknown or the request fails. Blocks, so call it off the main thread.
     */
    public static long fetchContentLength(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("HEAD");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() / 100 != 2) {
                return -1;
            }
            return DownloadManager.contentLength(conn);
        } catch (Exception ex) {
            return -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
