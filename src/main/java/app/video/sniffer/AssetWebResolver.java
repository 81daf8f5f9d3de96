package app.video.sniffer;

import com.sysazo.downloader.BrowserApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import app.utils.ErrorLogger;

public class AssetWebResolver {

    public static volatile AssetWebResolver instance;

    /**
     * Double-checked locking: the volatile field makes a fully built instance visible to other
     * threads.
     */
    public static AssetWebResolver getInstance() {
        if (instance == null) {
            synchronized (AssetWebResolver.class) {
                if (instance == null) {
                    instance = new AssetWebResolver();
                }
            }
        }
        return instance;
    }

    public String getMimeType(String url) {
        if (url == null) {
            return "*/*";
        }

        if (url.startsWith("phoenix://")) {
            if (url.endsWith(".js")) {
                return "text/javascript";
            } else if (url.endsWith(".css")) {
                return "text/css";
            } else if (url.endsWith(".jpg") || url.endsWith(".png") || url.endsWith(".webp") || url.endsWith(".bmp")) {
                return "image/*";
            }

            return "application/octet-stream";
        }

        return "*/*";
    }

    public InputStream openAsset(String url) {
        if (url == null) {
            return null;
        }

        String realPath = null;
        if (url.startsWith("phoenix://")) {
            realPath = url.substring("phoenix://".length());
            try {
                return BrowserApplication.getAppContext().getAssets().open("frame" + File.separator + realPath);
            } catch (IOException e) {
                ErrorLogger.error(e);
            }
        }

        return null;
    }

}
