/*
 * Holds fixed redirect data: a cache file path built on the string from b92.b(), an ordered map of
 * site labels to start addresses, and an ordered map from package names to class names inside
 * those packages. LinkedHashMap keeps both maps in insertion order for code that iterates them.
 */
package app.redirect;

import b.d.b.b.d.a.b92;
import app.utils.DisplayUtils;

import java.io.File;
import java.util.LinkedHashMap;

/*************************
 * 跳转缓存
 */
public class RedirectCache {


    public static final String cachePath = b92.b() + File.separator + "redirect_shortcut_cache.txt";

    static {
        int screenTenth = DisplayUtils.getScreenWidth() / 10;
    }

    public static LinkedHashMap<String, String> siteRedirects = new LinkedHashMap<String, String>() {{
        put("Facebook", "https://m.facebook.com");
        put("Instagram", "https://www.instagram.com");
        put("Imdb", "https://www.imdb.com");
        put("Tumblr", "https://www.tumblr.com");
        put("Vimeo", "https://vimeo.com/watch");
        put("Dailymotion", "www.dailymotion.com");
        put("9GAG", "https://9gag.com");
    }};

    public static LinkedHashMap<String, String> appRedirects = new LinkedHashMap<String, String>() {{
        put("com.dv.adm", "com.dv.adm.AEditor");
        put("com.dv.adm.pay", "com.dv.adm.pay.AEditor");
        put("idm.internet.download.manager", "idm.internet.download.manager.Downloader");
        put("idm.internet.download.manager.plus", "idm.internet.download.manager.Downloader");
    }};


}
