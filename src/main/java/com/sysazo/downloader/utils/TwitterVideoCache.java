/*
 * Parses the static cachedJson, takes its "tweets" object as a map and logs each entry whose
 * string form contains the key. It returns null on every path, so its only effect is the log
 * output.
 */
package com.sysazo.downloader.utils;

import app.utils.ErrorLogger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TwitterVideoCache {

    /**
     * Shared across all instances and must be set before a lookup. A null or malformed value makes
     * parsing fail; the failure is caught and printed.
     */
    public static String cachedJson;

    public JSONObject getCurrentTwitterJSON(String key) {
        try {
            String tweets = JSON.parseObject(cachedJson).getString("tweets");
            Map<String, Object> map = JSON.parseObject(tweets, HashMap.class);
            Iterator entries = map.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry entry = (Map.Entry) entries.next();
                String type = entry.getKey().toString();
                String value = entry.getValue().toString();
                if (value.contains(key)) {
                    ErrorLogger.logMessage("!=!", "data===" + value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
