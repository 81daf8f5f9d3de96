/*
 * Turns every entry of RedirectCache.siteRedirects into a ShortcutRecommend and hands the list to
 * ShortCutRecommendFragment. doInBackground builds the list, saves it as JSON under
 * "extensionsCache" and returns it. onResult receives that object and either shows the items or
 * reveals the fragment's empty layout.
 */
package com.sysazo.downloader.activity.home.shortcut.add.pager;

import android.view.View;

import app.redirect.RedirectCache;
import app.core.task.AsyncLoader;

import com.alibaba.fastjson.JSON;
import com.sysazo.downloader.bean.ShortcutRecommend;
import com.sysazo.downloader.utils.CommonUtil;
import com.sysazo.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecommendLoader extends AsyncLoader.AsyncTaskCallback {

    private final ShortCutRecommendFragment fragment;

    public RecommendLoader(ShortCutRecommendFragment shortCutRecommendFragment) {
        fragment = shortCutRecommendFragment;

    }

    @Override
    public void onResult(Object o) {
        // The cast is unchecked. A null or empty result takes the else branch, so the empty layout
        // is shown instead of an empty list.
        final List<ShortcutRecommend> shortcutRecommends = (List<ShortcutRecommend>) o;
        if (shortcutRecommends != null && shortcutRecommends.size() > 0) {
            fragment.displayRecommends(shortcutRecommends);
        } else {
            fragment.empty_layout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public Object doInBackground() {

        List<ShortcutRecommend> shortcuts = new ArrayList<>();
        Map<String, String> recommendShortcuts = RedirectCache.siteRedirects;
        // The map key becomes the display name and the value becomes the destination URL.
        for (Map.Entry<String, String> entry : recommendShortcuts.entrySet()) {
            ShortcutRecommend recommend = new ShortcutRecommend();
            recommend.setName(entry.getKey());
            recommend.setDestination(entry.getValue());
            if (recommend.getDestination() != null
                    && !recommend.getDestination().startsWith("http")) {
                recommend.setDestination("http://" + recommend.getDestination());
            }
            recommend.setIconUrl(CommonUtil.getLocalIconAbsolutePath(recommend.getDestination()));
            shortcuts.add(recommend);
        }

        // The JSON copy is written before the list is returned, so the saved value matches what is
        // displayed.
        SPUtils.put("extensionsCache", JSON.toJSONString(shortcuts));

        return shortcuts;
    }

}
