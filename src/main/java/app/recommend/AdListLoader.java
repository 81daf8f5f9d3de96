/*
 * Fills a MarketView's recommended-app lists and then reveals them. doInBackground parses the JSON
 * string that b92.d returns for "adx.json", turns each element of its "array" into a
 * RecommendAppInfo and appends it to view.loadedApps. onPostExecute then hides the loading view,
 * shows the content view and copies loadedApps into displayedApps.
 */
package app.recommend;

import android.view.View;

import app.core.task.AsyncLoader;
import b.d.b.b.d.a.b92;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.plus.adx.MarketView;

/**
 * 功能：数据加载器
 */
public class AdListLoader extends AsyncLoader.AsyncTaskCallback<Object> {

    /**
     * Shared by both callbacks; its lists are filled in place rather than through the return
     * value.
     */
    public final MarketView view;

    @Override
    public void onPostExecute(Object data) {
        view.loadingView.setVisibility(View.GONE);
        view.contentView.setVisibility(View.VISIBLE);
        // Appends rather than replaces, so running the loader twice on one view shows each entry
        // twice.
        view.displayedApps.addAll(view.loadedApps);
    }

    @Override
    public Object doInBackground() {
        String adxJson = b92.d("adx.json");
        JSONObject adObj = JSON.parseObject(adxJson);
        JSONArray ads = adObj.getJSONArray("array");
        for (int i = 0; i < ads.size(); i++) {
            JSONObject temp = ads.getJSONObject(i);
            RecommendAppInfo info = new RecommendAppInfo();
            info.title = temp.getString("title");
            info.dec = temp.getString("dec");
            info.packageName = temp.getString("packageName");
            info.icon = temp.getString("icon");
            info.score = temp.getFloat("score");
            info.type = temp.getInteger("type");
            view.loadedApps.add(info);
        }
        // The result is ignored; onPostExecute reads the data from the view instead.
        return null;
    }

    public AdListLoader(MarketView v) {
        view = v;
    }
}
