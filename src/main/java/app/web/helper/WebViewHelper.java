/*
 * Static helpers for MixedWebView and HitResult. They classify hit results, apply font size, image
 * mode and user agent settings, cache page bytes with a ten-day cleanup, and match URLs against ad
 * rules. The settings methods return at once on a null web view. The ad check reads the asset
 * ad_adrule once, compiles each line into a regex and keeps the array in a shared static field
 * that later calls reuse.
 */
package app.web.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.webkit.WebSettings;

import b.d.b.b.d.a.b92;

import app.core.AppContext;
import app.config.AppSettings;
import app.utils.ErrorLogger;
import app.web.model.HitResult;

import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.webcore.MixedWebView;
import com.sysazo.downloader.widget.XToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class WebViewHelper {
    /**
     * Stays null until isAdUrl has compiled at least one rule. It is volatile and assigned only
     * after the array is full, so other threads see either null or every pattern.
     */
    public static volatile Pattern[] adPatterns;

    /**
     * Types 1, 6, 7 and 8 count unless extra starts with "#", and any extra starting with "wtai:"
     * counts whatever its type. E.g. type 7 with "#top" gives false, type 0 with "wtai:x" gives
     * true, and null gives false.
     */
    public static boolean isExternalLink(HitResult hitResult) {
        boolean z = false;
        if (hitResult != null) {
            boolean z2 = hitResult.type == 1 || hitResult.type == 6 || hitResult.type == 7 || hitResult.type == 8;
            if (z2 && hitResult.extra != null && hitResult.extra.toLowerCase().startsWith("#")) {
                z2 = false;
            }
            z = z2;
            if (!z && hitResult.extra != null && hitResult.extra.toLowerCase().startsWith("wtai:")) {
                z = true;
            }
        }
        return z;
    }

    /**
     * Types 6 and 8 are both media and external links under isExternalLink.
     */
    public static boolean isMediaHit(HitResult hitResult) {
        return hitResult.type == 5 || hitResult.type == 6 || hitResult.type == 8;
    }

    /**
     * An index at or past the end of FONT_SIZES also rewrites the stored setting. E.g. with five
     * sizes, fontSize 7 saves 2 and applies FONT_SIZES[2].
     */
    public static void setTextZoom(MixedWebView webView, int fontSize) {
        if (webView == null) {
            return;
        }
        if (fontSize >= AppSettings.FONT_SIZES.length) {
            AppSettings.setFontSize(2);
            webView.setTextZoom(AppSettings.FONT_SIZES[2]);
            return;
        }
        webView.setTextZoom(AppSettings.FONT_SIZES[fontSize]);
    }

    // Mode 0 shows images, mode 1 hides them, mode 2 hides them only on mobile data.
    public static void setNoImageMode(MixedWebView webView, int imageMode) {
        if (webView == null) {
            return;
        }
        boolean netWorkAvailable;
        switch (imageMode) {
            case 0:
                webView.setNoImage(false);
                return;
            case 1:
                webView.setNoImage(true);
                return;
            case 2:
                // netWorkAvailable ends up true only when the active network is cellular. On API
                // 23+ this comes from its transports; older versions require a connected
                // TYPE_MOBILE network. With no ConnectivityManager, images stay on.
                ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.getInstance().context.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager == null) {
                    netWorkAvailable = false;
                } else if (Build.VERSION.SDK_INT >= 23) {
                    NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                    netWorkAvailable = capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                } else {
                    NetworkInfo mobNetInfo = connectivityManager.getActiveNetworkInfo();
                    netWorkAvailable = mobNetInfo != null && mobNetInfo.isConnected() && mobNetInfo.getType() == ConnectivityManager.TYPE_MOBILE;
                }
                if (netWorkAvailable) {
                    webView.setNoImage(true);
                } else {
                    webView.setNoImage(false);
                }
                return;
            default:
                return;
        }
    }

    public static void setDesktopUserAgent(MixedWebView webView, boolean isDesktop) {
        if (webView == null) {
            return;
        }
        if (isDesktop) {
            // The desktop string is fixed. The mobile branch uses the system default agent with
            // every "wv" removed; if that lookup throws, a toast is shown and the process exits.
            webView.setUserAgent("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/55.0.2883.91 Safari/537.36");
        } else {
            try {
                webView.setUserAgent(WebSettings.getDefaultUserAgent(BrowserApplication.getAppContext()).replaceAll("wv", ""));
            } catch (Exception e) {
                XToast.showToast("No available WebView exists, force stop");
                System.exit(0);
            }
        }
    }

    /**
     * Writes content to web_cache under a name derived from url, then deletes every file there
     * older than 864,000,000 ms. The cleanup scans the whole folder on each call, and errors are
     * only logged.
     */
    public static void cacheFile(final String url, final byte[] content) {
        if (content == null) {
            return;
        }
        try {
            File cacheDir = b92.a(new String[]{"web_cache"});
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File file = new File(cacheDir, b92.j(url));
            b92.a(file, content);
            //清理
            File[] files = cacheDir.listFiles();
            if (files != null) {
                for (File f : files) {
                    if ((System.currentTimeMillis() - f.lastModified()) > 10 * 24 * 60 * 60 * 1000L) {
                        //超过10天的就删除
                        f.delete();
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Loads and compiles the rules on the first call, then returns true as soon as any pattern
     * matches the whole url. A null url or a failed load gives false.
     */
    public static boolean isAdUrl(String url) {
        if (url == null) return false;
        if (adPatterns == null) {
            List<String> list = new ArrayList<>();
            InputStream open = null;
            BufferedReader reader = null;
            try {
                open = BrowserApplication.getAppContext().getAssets().open("ad_adrule");
                reader = new BufferedReader(new InputStreamReader(open));
                while (true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }
                    list.add(line);
                }
                if (list.size() > 0) {
                    Pattern[] patterns = new Pattern[list.size()];
                    // Convert each filter rule into a regular expression
                    for (int i = 0; i < list.size(); i++) {
                        String adurl = list.get(i);
                        // The order matters: dots and question marks are escaped before "*"
                        // becomes ".*" and before regex text is inserted, so the inserted dots and
                        // "?" are not escaped again.
                        adurl = adurl.replaceAll("\\.", "\\\\\\.");
                        adurl = adurl.replaceAll("\\?", "\\\\\\?");
                        adurl = adurl.replaceAll("\\*", ".\\*");
                        adurl = adurl.replaceAll("\\^", "[^a-zA-Z0-9_\\\\\\-\\\\\\.%]?");
                        adurl = adurl.replaceAll("\\|\\|", "^http(s)\\?://([a-zA-Z0-9][\\\\\\-a-zA-Z0-9]{0,62}\\\\\\.)\\*");
                        adurl = adurl.replaceAll("^\\|", "\\^");
                        if (adurl.endsWith("|")) {
                            adurl = adurl.replaceAll("\\|$", "\\$");
                        } else {
                            adurl = adurl.replaceAll("$",".\\*\\$");
                        }
                        patterns[i] = Pattern.compile(adurl);
                    }
                    adPatterns = patterns;
                }
            } catch (IOException e) {
                ErrorLogger.log(e);
                // adPatterns stays null here, so the next call tries reading the asset again.
                return false;
            } finally {
                if (open != null) {
                    try {
                        open.close();
                    } catch (IOException ignored) {
                    }
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ignored) {
                    }
                }
            }

            // Also returns false when the asset produced no lines, because nothing has been
            // assigned to adPatterns.
            if (b92.b(adPatterns)) return false;
        }

        try {
            if (adPatterns.length > 0) {
                for (Pattern pattern : adPatterns) {
                    if (pattern.matcher(url).matches()) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }

        return false;
    }

}
