/*
 * Bookmarks tab of the add page. It loads the stored bookmarks in the background and converts each
 * one to an ExtensionsItem carrying its title, url and icon bytes. The items go to a list adapter
 * in bookmark mode. When no bookmarks exist, the empty layout is shown instead.
 */
package com.sysazo.downloader.activity.home.shortcut.add.pager;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.BookmarkDao;
import app.core.task.AsyncLoader;

import butterknife.Bind;

import com.sysazo.downloader.base.BaseFragment;
import com.sysazo.downloader.bean.BookmarkItem;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.bean.ExtensionsItem;

import java.util.ArrayList;
import java.util.List;

import phx.hot.video.downloader.R;

public class ShortCutBookmarkFragment extends BaseFragment {

    @Bind(R.id.c7)
    public RecyclerView shortCutListRv;
    @Bind(R.id.e6)
    public View empty_layout;

    public CShortCutListAdapter adapter;

    @Override
    public void onNightMode() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.bu;
    }

    @Override
    public void onEvent(EventInfo eventInfo) {

    }

    @Override
    public void initView(View v) {
        shortCutListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Type 2 selects the bookmark row layout and the bookmark analytics labels.
        adapter = new CShortCutListAdapter(2);
        shortCutListRv.setAdapter(adapter);
        AsyncLoader.getInstance().execute(new AsyncLoader.AsyncTaskCallback() {
            @Override
            public Object doInBackground() {
                // The database read happens in doInBackground; onPostExecute receives its result
                // as param.
                return BookmarkDao.getInstance().getBookmarks();
            }

            @Override
            public void onPostExecute(Object param) {
                List<BookmarkItem> storedList = (List<BookmarkItem>) param;
                // A null or empty result leaves the adapter without items, so it shows no rows,
                // and reveals the empty layout.
                if (storedList != null && storedList.size() > 0) {
                    List<ExtensionsItem> items = new ArrayList<>();
                    for (BookmarkItem item : storedList) {
                        ExtensionsItem tmp = new ExtensionsItem();
                        tmp.setName(item.getTitle());
                        tmp.setDestination(item.getUrl());
                        tmp.setIconBytes(item.getIconBytes());
                        items.add(tmp);
                    }
                    adapter.setItems(items);
                }else{
                    empty_layout.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
