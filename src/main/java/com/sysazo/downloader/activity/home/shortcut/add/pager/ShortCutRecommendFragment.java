/*
 * Shows recommended shortcut sites in a vertical RecyclerView. initView installs the adapter and,
 * because extensionsJson is empty, always submits a RecommendLoader. That loader calls back into
 * displayRecommends, or it shows empty_layout itself when it has nothing. displayRecommends
 * converts beans with toExtensionItems and applies them to the adapter inside a Runnable posted to
 * BrowserApplication.handler. Each item is marked by whether ShortCutDao already holds its
 * destination.
 */
package com.sysazo.downloader.activity.home.shortcut.add.pager;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.ShortCutDao;
import app.core.task.AsyncLoader;
import app.utils.ErrorLogger;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.base.BaseFragment;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.bean.ExtensionsItem;
import com.sysazo.downloader.bean.ShortcutRecommend;

import java.util.ArrayList;
import java.util.List;

import phx.hot.video.downloader.R;

public class ShortCutRecommendFragment extends BaseFragment {
    /**
     * These fields are public so the generated ShortCutRecommendFragment$$ViewBinder can assign
     * them directly.
     */
    @Bind(R.id.c7)
    public RecyclerView shortCutListRv;
    public CShortCutListAdapter adapter;
    @Bind(R.id.e6)
    public View empty_layout;

    @Override
    public int getLayoutId() {
        return R.layout.bu;
    }

    @Override
    public void initView(View parent) {

        shortCutListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CShortCutListAdapter(1);
        shortCutListRv.setAdapter(adapter);
        // Always empty, so the recommendations are rebuilt by RecommendLoader.
        final String extensionsJson = "";

        if (TextUtils.isEmpty(extensionsJson)) {
            AsyncLoader.getInstance().submit(new RecommendLoader(this));
        } else {
            // This parsing branch runs on BrowserApplication.executor. It can call
            // displayRecommends from there because that method posts its adapter work to the
            // handler.
            Runnable task = new Runnable() {
                @Override
                public void run() {
                    try {
                        List<ShortcutRecommend> shortcutRecommends =
                                JSON.parseArray(extensionsJson, ShortcutRecommend.class);
                        displayRecommends(shortcutRecommends);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the cached JSON fails to parse, the list is rebuilt from scratch
                        // through RecommendLoader.
                        reloadRecommends();
                    }
                }
            };
            BrowserApplication.executor.execute(task);
        }
    }

    /**
     * Each call submits a new RecommendLoader, which rebuilds the list and writes
     * "extensionsCache" again.
     */
    public final void reloadRecommends() {
        AsyncLoader.getInstance().submit(new RecommendLoader(this));
    }

    @Override
    public void onEvent(EventInfo info) {

    }

    @Override
    public void onNightMode() {

    }

    public final void displayRecommends(final List<ShortcutRecommend> shortcutRecommends) {
        // A null or empty list is only logged here and the view is left untouched.
        if (shortcutRecommends == null || shortcutRecommends.size() == 0) {
            ErrorLogger.log("shortcut recommend data is null");
        } else {
            BrowserApplication.handler.post(new Runnable() {
                @Override
                public void run() {
                    List<ExtensionsItem> items = toExtensionItems(shortcutRecommends);
                    adapter.setItems(items);
                    if (adapter.getItemCount() == 0) {
                        empty_layout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Returns a new list and never null. Null or empty input gives an empty list.
     */
    public final List<ExtensionsItem> toExtensionItems(List<ShortcutRecommend> beans) {
        List<ExtensionsItem> extensionsItems = new ArrayList<>();
        if (beans == null || beans.size() <= 0) {
            return extensionsItems;
        }

        // The DAO is fetched once for the whole loop. If it is null, every item gets status 0.
        ShortCutDao dao = ShortCutDao.getInstance();
        for (int i = 0; i < beans.size(); i++) {
            ShortcutRecommend recommend = beans.get(i);
            ExtensionsItem item = new ExtensionsItem();
            item.setName(recommend.getName());
            item.setIconUrl(recommend.getIconUrl());
            // Back-dates creation by 6 × 60 × 60 × 1000 = 21,600,000 ms, which is six hours before
            // now.
            item.setCreateAt(System.currentTimeMillis() - 6 * 60 * 60 * 1000);
            item.setSnapshotId(recommend.getSnapshotId());
            item.setDestination(recommend.getDestination());
            if (dao != null && dao.containsUrl(recommend.getDestination())) {
                item.setStatus(1);
            } else {
                item.setStatus(0);
            }

            extensionsItems.add(item);

        }

        return extensionsItems;
    }

}
