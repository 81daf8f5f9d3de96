/*
 * Host activity for the bookmark folder screens. initView reads a HandleMode from the "state"
 * extra and places the matching fragment into its container. That fragment is a new
 * AddFolderFragment for adding, an AddFolderFragment preset with the passed bookmark for editing,
 * or a BSelectFolderFragment for picking a folder. Each mode also logs an analytics event.
 */
package com.sysazo.downloader.activity.hisfav;

import android.view.View;

import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.base.BaseActivity;
import com.sysazo.downloader.bean.BookmarkItem;
import com.sysazo.downloader.bean.EventInfo;

import phx.hot.video.downloader.R;

/**
 * 添加/编辑目录
 */

public class HandleBookmarkActivity extends BaseActivity {

    @Override
    public void initView(View view) {
        // Callers must put a HandleMode under "state", as EditBookmarkActivity does for
        // FOLDER_LIST.
        switch ((HandleMode) getIntent().getSerializableExtra("state")) {
            case ADD_FOLDER:
                replaceFragment(R.id.ex, new AddFolderFragment());
                AnalyticsUtil.logEvent("bookmark_add_folder");
                break;
            case EDIT_FOLDER:
                BookmarkItem bookmark = (BookmarkItem)getIntent().getSerializableExtra("bookmark");
                // Without a bookmark extra, edit mode adds no fragment, but the event is still
                // logged.
                if (bookmark != null) {
                    final AddFolderFragment addFolderFragment = new AddFolderFragment();
                    addFolderFragment.setBookmark(bookmark);
                    replaceFragment(R.id.ex, addFolderFragment);
                }
                AnalyticsUtil.logEvent("bookmark_EDIT_folder");
                break;
            case FOLDER_LIST:
                replaceFragment(R.id.ex, new BSelectFolderFragment());
                AnalyticsUtil.logEvent("bookmark_EDIT_folder");
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.af;
    }

    @Override
    public void onNightMode() {

    }

    @Override
    public void onEvent(EventInfo eventInfo) {

    }

    /**
     * Passed through intents as a Serializable extra, which Java enums support by default.
     */
    public enum HandleMode {
        ADD_FOLDER,
        EDIT_FOLDER,
        FOLDER_LIST
    }
}
