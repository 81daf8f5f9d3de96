/*
 * Manages the search engines listed in a JSON array read from the "searchengine/engine" file. The
 * selected engine is stored in AppSettings as a position in that array. The getters read the entry
 * at that position: "t" for the name, "u" for the query URL pattern and "icon" for an icon file in
 * the same folder. When a lookup fails, the name and URL fall back to Google values and reset the
 * stored position to 0, and the bitmap falls back to a bundled drawable. initSearchEngine picks
 * the starting engine once, on first run.
 */
package com.sysazo.downloader.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.common.CommonUtils;
import app.core.AppContext;
import app.config.AppSettings;
import app.utils.ResourceUtils;
import app.utils.ErrorLogger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sysazo.utils.SPUtils;

import phx.hot.video.downloader.R;

/**
 * 搜索引擎管理工具
 */

public class SearchEngineUtil {

    /**
     * The same folder prefix is used for the icon files and for the "engine" list file.
     */
    public static final String SEARCH_ENGINE_ICON = "searchengine/";

    /**
     * If the icon lookup returned null, icon.length throws and the fallback drawable is used.
     * Bytes that BitmapFactory cannot decode give a null bitmap rather than the fallback.
     */
    public static Bitmap getCurrentEngineBitmap() {
        Bitmap bitmap;
        try {
            byte[] icon = getCurrentEngineIcon();
            bitmap = BitmapFactory.decodeByteArray(icon, 0, icon.length);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = BitmapFactory.decodeResource(ResourceUtils.getResources(), R.drawable.icon_google);
        }
        return bitmap;
    }

    public static byte[] getCurrentEngineIcon() {
        byte[] bytes = null;
        try {
            // getCurrentEnginesJSON returns null for a position with no entry, so getString throws
            // here; the exception is caught and the method returns null.
            JSONObject localInfo = getCurrentEnginesJSON();
            String icon = localInfo.getString("icon");
            bytes = CommonUtils.readBytes(SEARCH_ENGINE_ICON + icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    public static String getCurrentEngineName() {
        String engineName = "Google";
        try {
            JSONObject localInfo = getCurrentEnginesJSON();
            engineName = localInfo.getString("t");
        } catch (Exception e) {
            e.printStackTrace();
            // Resetting to position 0 makes later lookups read the first entry, but this call
            // still returns the default "Google".
            AppSettings.setSearchEngine(0);
        }
        return engineName;
    }

    public static String getCurrentEngineUrl() {
        String url = "http://www.google.com.ng/m/search?hl=en&q=%s";
        try {
            JSONObject localInfo = getCurrentEnginesJSON();
            url = localInfo.getString("u");
        } catch (Exception e) {
            e.printStackTrace();
            AppSettings.setSearchEngine(0);
        }
        return url;
    }

    /**
     * Names come out in list order, so an array index equals the position that AppSettings stores.
     * Returns null when the list can't be read.
     */
    public static String[] getCurrentEnginesArrayName() {
        String[] names = null;
        try {
            JSONArray jsonArray = getSearchEngineJSON();
            names = new String[jsonArray.size()];
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                names[i] = json.getString("t");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return names;
    }

    /**
     * 获取当前搜索引擎的 JSON 数据
     */
    public static JSONObject getCurrentEnginesJSON() {
        // The stored setting is a list position (the engine lists and the popup store the row
        // tapped). Returns null when no entry has that position or the list can't be read.
        try {
            int current_engine_id = AppSettings.getSearchEngine();
            JSONArray jsonArray = getSearchEngineJSON();
            // A stored position that is negative or not below the array size matches no i, so the
            // method falls through and returns null.
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                if (i == current_engine_id) {
                    return json;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Any failure, such as an index out of range or a missing list, is caught and gives null.
     */
    public static byte[] getEngineIconByIndex(int index) {
        byte[] bytes = null;
        try {
            // Looks up by list position, as getCurrentEnginesJSON does.
            JSONObject localInfo = getSearchEngineJSON().getJSONObject(index);
            String icon = localInfo.getString("icon");
            bytes = CommonUtils.readBytes(SEARCH_ENGINE_ICON + icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Despite the method name, this overload takes the icon file name directly and reads that
     * file.
     */
    public static byte[] getEngineIconByIndex(String icon) {
        byte[] bytes = null;
        try {
            bytes = CommonUtils.readBytes(SEARCH_ENGINE_ICON + icon);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Returns null when the file can't be read or parsed. Every lookup calls this, so each call
     * reads and parses the file again.
     */
    public static JSONArray getSearchEngineJSON() {
        JSONArray jsonArray = null;
        try {
            String jsonstr = CommonUtils.readString(SEARCH_ENGINE_ICON + "engine");
            jsonArray = JSON.parseArray(jsonstr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    /**
     * The suggestion endpoint is picked by a substring of the current engine's URL. For example, a
     * URL that contains "sogou" gets the Baidu suggestion pattern, and any other URL gets the
     * Google one.
     */
    public static String getSearchSuggestionUrl() {
        String engine_pattern;
        if (getCurrentEngineUrl().contains("baidu") || getCurrentEngineUrl().contains("sogou")) {
            engine_pattern = "http://suggestion.baidu.com/su?action=opensearch&ie=utf8&wd=%s";
        } else {
            engine_pattern = "https://www.google.com/complete/search?client=android&q=%s";
        }
        // The "search_suggestion_url" setting, when set, replaces the engine's address (a %s
        // pattern too), e.g. to point suggestions at a local server.
        return SPUtils.getString("search_suggestion_url", engine_pattern);
    }

    /**
     * A stored position above 0 means an engine was already chosen, so the one-time default step
     * is marked done and skipped. On first run the default is position 0. When the locale language
     * contains "ru", it becomes the position of the entry named "Yandex", for example 3 if Yandex
     * is the fourth entry. The flag is set at the end so this runs only once.
     */
    public static void initSearchEngine() {
        int engine_index = AppSettings.getSearchEngine();
        if (engine_index > 0) {
            SPUtils.put("search_engines_init", true);
        }
        if (!SPUtils.getBoolean("search_engines_init")) {
            engine_index = 0;
            try {
                String language = AppContext.getInstance().context.getResources().getConfiguration().locale.getLanguage();
                if (language.contains("ru")) {
                    JSONArray jsonArray = getSearchEngineJSON();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        int id = json.getInteger("id");
                        String name = json.getString("t");
                        if (name.equals("Yandex")) {
                            engine_index = i;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            AppSettings.setSearchEngine(engine_index);
            SPUtils.put("search_engines_init", true);
        }
    }

    /**
     * Writes the separate "search_engines" preference, not the AppSettings value the getters read.
     * A negative value clears that key. Failures are logged, not thrown.
     */
    public static void setDefaultEngine(int engine) {
        try {
            if (engine < 0)
                SPUtils.clear("search_engines");
            else
                SPUtils.put("search_engines", engine);
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
    }
}
