/*
 * Turns the home card data into the speed-dial list. Cards are deduplicated by title type and
 * wrapped as content rows after a most-visited row. The rows are ordered by a position map kept in
 * preferences, filtered, and handed to the adapter's refreshItems. initViews sets up the list and
 * starts LoadSpeedDialTask on the shared executor for the first load, and loadCachedCards feeds
 * cached JSON through the same sortCards path.
 */
package com.sysazo.downloader.activity.home.speeddial;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.speeddial.LoadSpeedDialTask;
import app.home.speeddial.SpeedDialItem;
import app.home.speeddial.SpeedDialItemList;
import app.common.CommonUtils;

import com.alibaba.fastjson.JSON;
import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.activity.home.common.HomeBaseFragment;
import com.sysazo.downloader.bean.home.CardManageItem;
import com.sysazo.downloader.widget.home.SearchBarView;
import com.sysazo.utils.SPUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import phx.hot.video.downloader.R;

@SuppressLint("ValidFragment")
public class SpeedDialFragment extends HomeBaseFragment {
    public RecyclerView recyclerView;
    public SpeedDialAdapter adapter;
    public SearchBarView searchBar;

    public SpeedDialFragment(SearchBarView searchBar) {
        this.searchBar = searchBar;
    }

    /**
     * Rewrites the given list in place so the caller sees the deduplicated cards; the adapter is
     * refreshed only if it has already been set.
     */
    public final void sortCards(List<CardManageItem> items) {
        //处理下数据 类型唯一
        try {
            Set<Integer> usedType = new HashSet<>();
            List<CardManageItem> newItems = new ArrayList<>();

            for (CardManageItem item : items) {
                if (item.getMaterial() != null && item.getMaterial().getTitle() != null
                        && item.getMaterial().getTitle().size() > 0) {

                    // HashSet.add returns false for a title type already seen, so only the first
                    // card of each type is kept; cards with no title entry are dropped.
                    if (usedType.add(item.getMaterial().getTitle().get(0).getTitleType())) {
                        newItems.add(item);
                    }
                }
            }
            //直接赋值无效（指向了新的列表）
            items.clear();
            items.addAll(newItems);
        } catch (Exception e) {
        }

        //按照标签显示排列
        ArrayList<SpeedDialItem> newList = new SpeedDialItemList();
        // With null items the loop above throws, the error is swallowed, and the list holds only
        // this most-visited row.
        newList.add(new SpeedDialItem(String.valueOf(10006)));
        // The cards kept above follow as content rows (10001), ordered below with most visited.
        if (items != null) {
            for (CardManageItem item : items) {
                newList.add(new SpeedDialItem(String.valueOf(10001), item));
            }
        }

        // The stored map keys content rows by card id and the most-visited row by its type string
        // "10006", each mapped to a position.
        String cardSort = SPUtils.getString("home_page_card_sort", "");
        if (TextUtils.isEmpty(cardSort)) {
            // First run records the current order, e.g. [10006, card A, card B] becomes
            // {"10006":0, A:1, B:2}; rows of any other type get no index.
            int index = 0;
            Map<String, Integer> sorts = new HashMap<>();
            for (SpeedDialItem item : newList) {
                if (item.dialType.equals(String.valueOf(10001))) {
                    sorts.put(item.cardManageInfo.getCareManage().getCardId(), index);
                } else if (item.dialType.equals(String.valueOf(10006))) {
                    sorts.put(item.dialType, index);
                } else continue;
                index = index + 1;
            }
            //缓存起来，下次使用这个排序
            SPUtils.put("home_page_card_sort", JSON.toJSONString(sorts));
        } else {
            try {
                // Rows found in the map take its stored position; rows not found keep their
                // existing sortIndex.
                Map<String, Integer> sorts = JSON.parseObject(cardSort, Map.class);
                for (SpeedDialItem item : newList) {
                    String cardID;
                    if (item.dialType.equals(String.valueOf(10001))) {
                        cardID = item.cardManageInfo.getCareManage().getCardId();
                    } else cardID = item.dialType;
                    //避免null无法返回int 注意null
                    if (sorts.containsKey(cardID)) {
                        item.sortIndex = sorts.get(cardID);
                    }
                }

                //排序
                Collections.sort(newList, new Comparator() {
                    @Override
                    public int compare(Object arg0, Object arg1) {
                        return Integer.compare(((SpeedDialItem) arg0).sortIndex, ((SpeedDialItem) arg1).sortIndex);
                    }
                });
            } catch (Exception e) {
                //转换异常 清空 重新排
                SPUtils.put("home_page_card_sort", "");
                // On a parse failure the stored order is cleared and sortCards runs again, taking
                // the first-run path and refreshing the adapter; this call then continues and
                // refreshes it a second time with the list unsorted.
                sortCards(items);
            }
        }

        //判断有效性
        SpeedDialItemList showList = new SpeedDialItemList();
        for (SpeedDialItem item : newList) {
            // Only items that pass CommonUtils.isDialEnabled reach the adapter.
            if (CommonUtils.isDialEnabled(item)) showList.add(item);
        }


        // refreshItems puts its own fixed rows in front of this list.
        if (adapter != null) adapter.refreshItems(showList);
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.le);
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //确定无需监听列表在顶部时 不获取焦点
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        //第一次加载全部数据
        LoadSpeedDialTask loadTask = new LoadSpeedDialTask(this);
        // The first data arrives later through LoadSpeedDialTask on the application's executor,
        // not from this call.
        BrowserApplication.executor.execute(loadTask);
    }

    @Override
    public int getLayoutId() {
        return R.layout.by;
    }


    @Override
    public void onPageShown() {
        // Rebinds every row each time the page becomes visible.
        if (adapter != null) adapter.refreshAll();
    }

    public void pauseAd() {
        if (adapter != null) adapter.pauseAd();
    }

    public void refreshMostVisited() {
        // Rebinds only the most-visited rows.
        if (adapter != null) adapter.refreshDialType(10006);
    }

    public void stopShortCut() {
        if (adapter != null) adapter.stopShortCut();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void removeMsgItem() {
        adapter.removeMsgItem();
    }

    public void loadCachedCards() {
        // The cache holds a JSON array of CardManageItem; with no cache, sortCards(null) still
        // builds the most-visited row, subject to the enabled check, behind the adapter's fixed
        // rows.
        String cacheJson = SPUtils.getString("home_page_data_cache", "");
        if (!TextUtils.isEmpty(cacheJson)) {
            List<CardManageItem> cardManageItems = JSON.parseArray(cacheJson, CardManageItem.class);
            sortCards(cardManageItems);
        } else {
            sortCards(null);
        }
    }
}
