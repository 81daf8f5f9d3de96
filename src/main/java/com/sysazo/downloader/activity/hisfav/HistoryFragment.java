/*
 * History page that shows stored history in a sticky-header list, loaded one page at a time.
 * initView creates the adapter and starts a LoadHistoryTask for page 1. onLoadMore, registered
 * with the adapter, starts another task only for a higher page number. Each task reads a page from
 * HistoryDao off the main thread and appends it, toggling the empty view and calling b92.a on the
 * edit/delete button. Row taps post the URL and close the activity, the adapter's item callback
 * opens an action menu, and a delete-all event clears both database and list.
 */
package com.sysazo.downloader.activity.hisfav;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;

import app.config.FeatureFlags;
import app.db.HistoryDao;
import app.db.ShortCutDao;
import app.history.adapter.HistoryAdapter;
import app.utils.ErrorLogger;
import app.utils.ResourceUtils;

import b.d.b.b.d.a.b92;

import butterknife.Bind;

import com.sysazo.downloader.base.BaseFragment;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.bean.HistoryItem;
import com.sysazo.downloader.bean.ShortCutItem;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.widget.XToast;
import com.sysazo.downloader.widget.dialog.AMenuDialog;
import com.sysazo.downloader.widget.hisfav.EEditDeleteButton;

import java.util.ArrayList;
import java.util.List;

import phx.hot.video.downloader.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 历史记录页面
 */
public class HistoryFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        HistoryAdapter.LoadMoreListener, HistoryAdapter.ItemClickListener {

    @Bind(R.id.la)
    public StickyListHeadersListView lv_history;
    @Bind(R.id.uj)
    public View v_history_empty;

    public HistoryAdapter adapter;

    /**
     * This is the highest page requested so far. onLoadMore compares against it, so a repeated or
     * lower page number starts no load.
     */
    public int page = 1;
    /**
     * Created with the instance but never run; initView replaces it with the task it executes.
     * Tasks started from onLoadMore are not kept in this field.
     */
    public AsyncTask loadTask = new LoadHistoryTask(page);
    /**
     * Looked up in the host activity rather than in this fragment's view, and null until initView
     * runs.
     */
    public EEditDeleteButton editDeleteButton;

    @Override
    public void initView(View view) {
        setAlwaysShow(true);
        editDeleteButton = (EEditDeleteButton) getActivity().findViewById(R.id.e2);
        adapter = new HistoryAdapter(getActivity());

        lv_history.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this);
        adapter.setOnItemClickListener(this);
        lv_history.setOnItemClickListener(this);

        // Resets paging so a recreated view starts again from page 1 and onLoadMore compares
        // against 1.
        page = 1;
        loadTask = new LoadHistoryTask(page);
        loadTask.execute();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bq;
    }

    @Override
    public void onNightMode() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only a task that is still running is cancelled, with interruption allowed; a pending or
        // finished task is left alone.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }

    @Override
    public void onEvent(EventInfo eventInfo) {
        if (eventInfo.getId() == EventConstants.EVT_HISTORY_DELETE_ALL) {
            // The database is cleared before the list, and the adapter only if initView has
            // created one; the empty view is then shown unconditionally.
            HistoryDao.getInstance().clearAll();
            if (adapter != null) {
                adapter.clearHistory();
            }
            if (getUserVisibleHint()) {
                b92.a(editDeleteButton, false);
            }
            v_history_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadMore(long nextPage) {
        // Example: with page 1, nextPage 2 loads page 2; a second callback with 2 is ignored
        // because 2 < 2 is false.
        if (page < nextPage) {
            page = (int) nextPage;
            new LoadHistoryTask(page).execute();
        }
    }

    @Override
    public void onItemClick2(View view, int position) {
        final AMenuDialog aMenuDialog = new AMenuDialog(getContext());
        aMenuDialog.setTargetView(view);
        // The item is captured now, so the menu and its delete dialog act on this row even if
        // positions shift later.
        HistoryItem item = (HistoryItem) adapter.getItem(position);
        // MenuItemClickListener picks the action by comparing these label texts, so they must come
        // from the same string resources it checks.
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.bh_bookmark_delete));
        list.add(getString(R.string.web_menu_open_in_background));
        list.add(getString(R.string.menu_add_bookmarks));
        list.add(getString(R.string.short_cut_add_to_speed_dial));
        aMenuDialog.showAsDropDown(view, list, new MenuItemClickListener(this, list, item));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HistoryItem historyItem = (HistoryItem) adapter.getItem(position);
        // The page load is handed to whichever screen handles EVT_PAGE_LOAD_URL, and this activity
        // closes right after.
        EventUtil.post(EventConstants.EVT_PAGE_LOAD_URL, historyItem.getUrl());
        getActivity().finish();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before initView, when the button has not been looked up yet.
        if (editDeleteButton == null) {
            return;
        }
        // Visible with items gives true; visible but empty or without an adapter gives false;
        // hidden always gives true.
        if (isVisibleToUser) {
            if (adapter != null && adapter.getCount() > 0) {
                b92.a(editDeleteButton, true);
            } else {
                b92.a(editDeleteButton, false);
            }
        } else {
            b92.a(editDeleteButton, true);
        }
    }

    /**
     * Raw AsyncTask: doInBackground returns the page as an Object, and onPostExecute casts it back
     * to List<HistoryItem>.
     */
    public class LoadHistoryTask extends AsyncTask {

        /**
         * Keeps the page number fixed at creation, so later changes to the fragment's page do not
         * alter what this task loads.
         */
        public int page;

        public LoadHistoryTask(int page) {
            this.page = page;
        }

        @Override
        public Object doInBackground(Object[] params) {
            ErrorLogger.log("page: " + page);
            return HistoryDao.getInstance().getPage((long) page);
        }

        @Override
        public void onPostExecute(Object o) {
            List<HistoryItem> items = (List<HistoryItem>) o;
            super.onPostExecute(items);
            // The null check on the empty view skips the update once the binder has cleared the
            // fragment's fields.
            if (adapter != null && v_history_empty != null) {
                adapter.addItems(items);
                // Pages are appended, so the count covers every page loaded so far; the list is
                // empty only when no page has added anything.
                if (adapter.getCount() == 0) {
                    v_history_empty.setVisibility(View.VISIBLE);
                    if (getUserVisibleHint()) {
                        b92.a(editDeleteButton, false);
                    }
                } else {
                    if (getUserVisibleHint()) {
                        b92.a(editDeleteButton, true);
                    }
                    v_history_empty.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Static entry point that MenuItemClickListener uses to run the speed-dial action on this
     * fragment.
     */
    public static void addToSpeedDialOf(HistoryFragment fragment, HistoryItem historyItem) {
        fragment.addToSpeedDial(historyItem);
    }

    public final void addToSpeedDial(HistoryItem historyItem) {
        if (historyItem != null) {
            ShortCutItem shortCutItem = new ShortCutItem();
            shortCutItem.setTitle(historyItem.getTitle());
            shortCutItem.setUrl(historyItem.getUrl());
            byte[] iconData = historyItem.getIconBytes();
            // The icon is kept only if it decodes to an image at least 64 pixels wide. For
            // example, a 32-pixel favicon is dropped and a 96-pixel one is kept; undecodable bytes
            // count as width 0.
            if (iconData != null && iconData.length > 0) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(iconData, 0, iconData.length);
                int width = bitmap != null ? bitmap.getWidth() : 0;
                if (width >= 64) {
                    shortCutItem.setIconBytes(iconData);
                }
            }
            shortCutItem.setUserName(FeatureFlags.defaultUsername);
            // 调用shortCutDao添加到数据库
            ShortCutDao shortCutDao = ShortCutDao.getInstance();
            // If the DAO instance is unavailable, no shortcut is created and no toast is shown.
            if (shortCutDao == null) {
                return;
            }
            // 1 means added, shown with a toast and a refresh event; -1 means the shortcut limit
            // is reached and -2 that it already exists. Any other value shows nothing.
            int ret = shortCutDao.create(shortCutItem);
            if (ret == 1) {
                XToast.showToast(R.string.add_bookmark_success);
                EventUtil.post(EventConstants.EVT_EDIT_SHORTCUT_REFRESH);
            } else if (ret == -1) {
                XToast.showToast(ResourceUtils.getString2(R.string.shortcut_max_count));
            } else if (ret == -2) {
                XToast.showToast(ResourceUtils.getString2(R.string.shortcut_has_existed));
            }
        }
    }

    /**
     * Returns the button found in initView, which is null before initView runs.
     */
    public static EEditDeleteButton getEditDeleteButton(HistoryFragment fragment) {
        return fragment.editDeleteButton;
    }
}
