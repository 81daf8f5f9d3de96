/*
 * Hosts a two-page pager for bookmarks and browsing history with a tab strip, and manages edit
 * mode, opening a folder, and bookmark import and export. initView builds the tab titles in the
 * same order as BookmarkHistoryPagerAdapter, with history first when b92.e() returns true. It then
 * maps the requested tab to a pager index, and applyTabMode reacts to each page change. Edit-mode
 * and select-all state are shared with the fragments through EventUtil events in both directions,
 * and the back icon becomes the select-all control while editing. Opening a folder swaps the pager
 * for a container holding a separate BBookmarkFragment.
 */
package com.sysazo.downloader.activity.hisfav;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import b.d.b.b.d.a.b92;
import app.db.BookmarkDao;
import app.utils.ResourceUtils;
import app.utils.DisplayUtils;
import app.utils.ErrorLogger;
import app.config.FeatureFlags;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.base.BaseActivity;
import com.sysazo.downloader.bean.BookmarkItem;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.DateUtil;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.utils.FileUtil;
import com.sysazo.downloader.utils.PermissionUtil;
import com.sysazo.downloader.utils.ShortcutManagerUtil;
import com.sysazo.downloader.widget.CommonTabLayout;
import com.sysazo.downloader.widget.XToast;
import com.sysazo.downloader.widget.dialog.AMenuDialog;
import com.sysazo.downloader.widget.dialog.CustomDialog;
import com.sysazo.downloader.widget.hisfav.BHViewPager;
import com.sysazo.downloader.widget.hisfav.EEditDeleteButton;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import phx.hot.video.downloader.R;

/**
 * Implementing the button listener routes the edit/delete button's delete and more taps to
 * onDeleteClick and onMoreClick below.
 */
public class BookmarkHistoryActivity extends BaseActivity implements EEditDeleteButton.OnButtonClickListener {
    @Bind(R.id.ux)
    public BHViewPager vp_bookmark_history;
    @Bind(R.id.hg)
    public ImageView iv_back;
    @Bind(R.id.eq)
    public View fl_bookmark_folder_container;
    @Bind(R.id.tr)
    public TextView tv_title;
    /**
     * Not bound by ButterKnife; initView looks it up by id, so it is null until initView runs.
     */
    public EEditDeleteButton editDeleteButton;
    @Bind(R.id.di)
    public CommonTabLayout bh_tab_layout;

    @Override
    public int getLayoutId() {
        return R.layout.a5;
    }

    /**
     * True while the fragments show checkboxes. While it is set, pager swiping is off and the back
     * icon acts as select-all.
     */
    public boolean editMode = false;
    public boolean selectAllChecked = false;
    /**
     * Names the tab, not the pager index: 0 means bookmarks and 1 means history, whatever order
     * the pages are in.
     */
    public int currentTab = 0;

    @Override
    public void onNightMode() {

    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Returns to the saved pager index, defaulting to the first page when the key is absent.
        int currentPager = savedInstanceState.getInt("current_page", 0);
        vp_bookmark_history.setCurrentItem(currentPager);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putInt("current_page", vp_bookmark_history.getCurrentItem());
    }

    @Override
    public void initView(@NonNull View enclosingView) {
        // Starts from the tab the caller asked for, but the shortcut checks below can override it.
        currentTab = getIntent().getIntExtra("bookmark_history_tab", 0);
        List<String> tabTitles = new ArrayList<>();
        // The title order must match the fragment order in BookmarkHistoryPagerAdapter, or tabs
        // and pages would be mislabeled.
        if (b92.e()){
            tabTitles.add(getResources().getString(R.string.bh_history_title));
            tabTitles.add(getResources().getString(R.string.bh_bookmark_title));
        } else {
            tabTitles.add(getResources().getString(R.string.bh_bookmark_title));
            tabTitles.add(getResources().getString(R.string.bh_history_title));
        }
        bh_tab_layout.setViewPager(vp_bookmark_history);
        bh_tab_layout.setTextSize(getResources().getDimensionPixelSize(R.dimen.bx));
        bh_tab_layout.setTabTitles(tabTitles);
        bh_tab_layout.setVisibility(View.VISIBLE);
        tv_title.setVisibility(View.GONE);
        BookmarkHistoryPagerAdapter bookmarkHistoryPagerAdapter = new BookmarkHistoryPagerAdapter(getSupportFragmentManager());
        vp_bookmark_history.setAdapter(bookmarkHistoryPagerAdapter);
        editDeleteButton = (EEditDeleteButton) findViewById(R.id.e2);
        editDeleteButton.setVisibility(View.VISIBLE);
        editDeleteButton.setListener(this);
        // Every swipe or tab change re-applies the button and swipe-back mode for the new page.
        vp_bookmark_history.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                selectPage(BookmarkHistoryActivity.this, i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // TextUtils.equals accepts a null extra, so a launch without a shortcut skips both
        // branches. A history shortcut forces tab 1 and a bookmark shortcut forces tab 0.
        if (TextUtils.equals(getIntent().getStringExtra("shortcut_extra"), ShortcutManagerUtil.ACTION[1])){
            AnalyticsUtil.logEvent("shortcut", "shortcut_history");
            currentTab = 1;
        } else if (TextUtils.equals(getIntent().getStringExtra("shortcut_extra"), ShortcutManagerUtil.ACTION[2])){
            AnalyticsUtil.logEvent("shortcut", "shortcut_bookmark");
            currentTab = 0;
        }
        // Posted so the pager has been attached and laid out before the page is chosen. Nothing
        // happens unless b92.d(vp_bookmark_history) returns true.
        vp_bookmark_history.post(new Runnable() {
            @Override
            public void run() {
                if (b92.d(vp_bookmark_history)){
                    // Maps the tab to an index. For example, with b92.e() true, currentTab 1
                    // (history) gives index 0, and currentTab 0 gives index 1.
                    if (currentTab == 0) {
                        vp_bookmark_history.setCurrentItem(b92.e()?1:0, false);
                    } else {
                        vp_bookmark_history.setCurrentItem(b92.e()?0:1, false);
                    }
                    bh_tab_layout.setCurrentIndex(vp_bookmark_history.getCurrentItem());
                    // Called directly because ViewPager fires onPageSelected only when the item
                    // changes. Opening on index 0 would otherwise leave the mode for that page
                    // unapplied.
                    selectPage(BookmarkHistoryActivity.this, vp_bookmark_history.getCurrentItem());
                }
            }
        });
    }

    /**
     * Static entry point used by the page-change listener and the posted start-up runnable.
     */
    public static void selectPage(@NonNull BookmarkHistoryActivity activity, int pagerIndex) {
        activity.applyTabMode(pagerIndex);
    }

    /**
     * Takes a pager index. The bookmarks page hides the edit/delete button with status 0, and
     * the history page shows it with status 1. Swipe-back is enabled only on index 0,
     * whichever page sits there.
     */
    public final void applyTabMode(int tab) {
        if (b92.e()){
            if (tab == 1){
                editDeleteButton.setVisibility(View.GONE);
                editDeleteButton.setStatus(0);
            }else if (tab == 0) {
                editDeleteButton.setVisibility(View.VISIBLE);
                editDeleteButton.setStatus(1);
            }
        }else {
            if (tab == 0){
                editDeleteButton.setVisibility(View.GONE);
                editDeleteButton.setStatus(0);
            }else if (tab == 1) {
                editDeleteButton.setVisibility(View.VISIBLE);
                editDeleteButton.setStatus(1);
            }
        }

        setSwipeBackEnable(tab == 0);
    }

    @OnClick({R.id.hg})
    public void onClick(@NonNull View view) {
        // The back icon is the only id handled here.
        int id = view.getId();
        switch (id) {
            case R.id.hg:
                // Outside edit mode, an open folder view is closed through onBackPressed;
                // otherwise the activity finishes.
                if (!editMode) {
                    if (folderFragment != null) {
                        onBackPressed();
                    } else {
                        finish();
                    }
                } else {
                    // In edit mode the icon flips select-all and broadcasts the new state as the
                    // string "true" or "false", which the fragments receive.
                    selectAllChecked = !selectAllChecked;
                    EventUtil.post(EventConstants.EVT_BOOKMARK_SELECT_ALL, String.valueOf(selectAllChecked));
                    if (selectAllChecked) {
                        iv_back.setImageResource(R.drawable.select_icon_large);
                    } else {
                        iv_back.setImageResource(R.drawable.select_empty_icon_large);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Flips edit mode and tells the fragments through EVT_BOOKMARK_EDIT. The payload is
     * folderFragment, which is null unless a folder is open, so listeners can tell which list is
     * being edited.
     */
    public void toggleEditMode() {
        editMode = !editMode;
        EventUtil.post(EventConstants.EVT_BOOKMARK_EDIT, folderFragment);
        // Swiping is disabled while editing, so the page being edited stays on screen.
        vp_bookmark_history.setCanScroll(!editMode);
        if (editMode) {
            // Entering edit mode always starts with nothing selected, matching the empty checkbox
            // icon set next.
            selectAllChecked = false;
            iv_back.setImageResource(R.drawable.select_empty_icon_large);
        } else {
            iv_back.setImageResource(R.drawable.settings_back_icon);
        }
        if(editMode){
            editDeleteButton.setVisibility(View.GONE);
        }else{
            editDeleteButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEvent(@NonNull EventInfo info) {
        // Handles events posted by the fragments, mirroring what toggleEditMode and onClick post
        // in the other direction.
        int id = info.getId();
        switch (id) {
            case EventConstants.EVT_BOOKMARK_EDIT_FINISH:
                // Flips editMode without posting EVT_BOOKMARK_EDIT, since the fragment that posted
                // this event already knows. The edit/delete button is shown again only on leaving
                // edit mode.
                editMode = !editMode;
                vp_bookmark_history.setCanScroll(!editMode);
                if (editMode)
                {
                    selectAllChecked = false;
                    iv_back.setImageResource(R.drawable.select_empty_icon_large);
                } else
                {
                    editDeleteButton.setVisibility(View.VISIBLE);
                    iv_back.setImageResource(R.drawable.settings_back_icon);
                }
                break;
            case EventConstants.EVT_BOOKMARK_EDIT_SELECT_ALL:
                // Boolean.parseBoolean yields true only for "true" in any letter case. Null or any
                // other text clears the select-all state.
                if (Boolean.parseBoolean(info.getMsg())) {
                    selectAllChecked = true;
                    iv_back.setImageResource(R.drawable.select_icon_large);
                }
                else {
                    selectAllChecked = false;
                    iv_back.setImageResource(R.drawable.select_empty_icon_large);
                }
                break;
            case EventConstants.EVT_BOOKMARK_FOLDER:
                // A null payload is ignored and the pager stays visible.
                BookmarkItem folder = (BookmarkItem) info.getObj();
                if (folder != null) {
                    tv_title.setText(folder.getTitle());
                    // Every folder event builds a new fragment, and replace drops any fragment
                    // already in the container.
                    folderFragment = new BBookmarkFragment();
                    folderFragment.setCurrentFolder(folder);
                    // commitNow runs the transaction synchronously, so the fragment is attached
                    // before the pager and tabs are hidden below.
                    getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.eq, folderFragment)
                            .commitNow();
                    fl_bookmark_folder_container.setVisibility(View.VISIBLE);
                    vp_bookmark_history.setVisibility(View.GONE);
                    bh_tab_layout.setVisibility(View.GONE);
                    tv_title.setVisibility(View.VISIBLE);
                    tv_title.setText(folder.getTitle());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Non-null exactly while a folder view is open. onClick, onBackPressed and toggleEditMode all
     * read it, and onBackPressed clears it.
     */
    public BBookmarkFragment folderFragment = null;
    @Override
    public void onBackPressed() {
        // Back unwinds one level at a time: edit mode first, then an open folder, then the
        // activity itself.
        if (editMode) {
            toggleEditMode();
        }
        else if (folderFragment != null) {
            vp_bookmark_history.setVisibility(View.VISIBLE);
            fl_bookmark_folder_container.setVisibility(View.GONE);
            // commitAllowingStateLoss avoids an exception if the activity state has already been
            // saved when back is pressed.
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(folderFragment)
                    .commitAllowingStateLoss();
            folderFragment = null;
            tv_title.setVisibility(View.GONE);
            bh_tab_layout.setVisibility(View.VISIBLE);
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the default EventBus after the base teardown.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Static wrapper so the permission callback can start the export on this activity.
     */
    public static void startExport(BookmarkHistoryActivity context) {
        context.exportBookmarks();
    }

    public final void exportBookmarks() {
        // The default file name is the app name, "_bookmark_" and an eight-digit year-month-day
        // stamp, with no extension; ".html" is added on save.
        final String exportName = ResourceUtils.getString2(R.string.app_name) + "_bookmark_" + DateUtil.format(new Date(), "yyyyMMdd");
        final View layout = ResourceUtils.inflateView(R.layout.b9);
        final TextView txtTitle = (TextView) layout.findViewById(R.id.s6);
        final EditText editTitle = (EditText) layout.findViewById(R.id.eb);
        final TextView txtFileAddr = (TextView) layout.findViewById(R.id.s7);
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setMargin(DisplayUtils.dpToPx(25.0F));
        txtFileAddr.setText(FileUtil.getBookmarkPath());
        // Tapping the name swaps the label for an editable field.
        txtTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String editContent = editTitle.getEditableText().toString();
                // Selects only the part before the last dot. For "list.html", pos is 4 and "list"
                // is selected. With no dot, or a dot at position 0, the whole text is selected.
                int pos = editContent.lastIndexOf('.');
                if (pos > 0) {
                    editTitle.setSelection(0, pos);
                } else {
                    editTitle.selectAll();
                }
                txtTitle.setVisibility(View.GONE);
                editTitle.setVisibility(View.VISIBLE);
                editTitle.requestFocus();
                b92.f(editTitle);
                AnalyticsUtil.logEvent("bookmark_export_bookmarks");
            }
        });
        txtTitle.setText(exportName);
        editTitle.setText(exportName);
        builder.setView(layout);
        builder.setNegativeButton(R.string.base_cancel, new CustomDialog.OnDialogClickListener() {
            @Override
            public void onClick(CustomDialog dialog) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton(R.string.base_ok, new CustomDialog.OnDialogClickListener() {
            @Override
            public void onClick(CustomDialog dialog) {
                dialog.dismiss();
                String name = editTitle.getText().toString();
                // The file lands in the bookmark folder shown in the dialog, named from whatever
                // the user typed.
                String path = FileUtil.getBookmarkPath() + File.separator + name + ".html";
                try {
                    BookmarkDao dao = BookmarkDao.getInstance();
                    BookmarkItem root = dao.getOrCreateRoot();
                    List<BookmarkItem> list = null;
                    if (root != null) {
                        list = dao.getChildren(root.getUuid());
                    }
                    // With no root or no top-level bookmarks, nothing is written and no toast is
                    // shown.
                    if (list != null && list.size() != 0) {
                        BookmarkDao mBookmarkDao;
                        mBookmarkDao = BookmarkDao.getInstance();
                        BookmarkItem rootBookmark;
                        rootBookmark = mBookmarkDao.getOrCreateRoot();
                        List<BookmarkItem> bookmarkItems;
                        bookmarkItems = BookmarkDao.getInstance().getChildren(rootBookmark.getUuid());
                        StringBuffer mStringBuilder = new StringBuffer();
                        // Writes the Netscape bookmark-file HTML layout: a header, then one DL
                        // list holding every top-level item.
                        mStringBuilder.append("<!DOCTYPE NETSCAPE-Bookmark-file-1><META HTTP-EQUIV=\"Content-Type\"CONTENT=\"text/html; charset=UTF-8\"><TITLE>Bookmarks</TITLE><H1>Bookmarks</H1><DL>");
                        if (bookmarkItems != null && bookmarkItems.size() > 0) {
                            for (BookmarkItem mBookmarkItem : bookmarkItems) {
                                // A folder becomes an H3 with its own nested DL. Only its direct
                                // children are read, and each child is written as a link using its
                                // URL and title.
                                if (mBookmarkItem.isFolder()) {
                                    mStringBuilder.append(String.format("<DT><H3>%s</H3><DL>", mBookmarkItem.getTitle()));
                                    List<BookmarkItem> childItems = BookmarkDao.getInstance().getChildren(mBookmarkItem.getUuid());
                                    for (BookmarkItem mm : childItems) {
                                        mStringBuilder.append(String.format("<DT><A HREF=\"%s\">%s</A></DT>\n", mm.getUrl(), mm.getTitle()));
                                    }
                                    mStringBuilder.append("</DL></DT>");
                                } else {
                                    mStringBuilder.append(String.format("<DT><A HREF=\"%s\">%s</A></DT>\n", mBookmarkItem.getUrl(), mBookmarkItem.getTitle()));
                                }
                            }
                        }
                        mStringBuilder.append("</DL>");
                        File bookMarkFile = new File(path);
                        String content = mStringBuilder.toString();
                        // The content always holds at least the header, so this check does not
                        // skip the write.
                        if (!TextUtils.isEmpty(content)) {
                            // Passes the target file and the encoded content to b92.a.
                            b92.a(bookMarkFile, content.getBytes());
                        }
                        XToast.showToast(R.string.export_bookmark_success);
                    }
                } catch (Exception e) {
                    ((ErrorLogger) null).error("bookmarks export error==" + e.toString());
                }
                ((ErrorLogger) null).info("export bookmark path ===" + path);
            }
        });
        builder.create().show();

    }

    @Override
    public void onDeleteClick() {
        // Asks for confirmation before clearing history. This activity deletes nothing itself; it
        // only posts EVT_HISTORY_DELETE_ALL on OK.
        new CustomDialog.Builder(this)
                .setTitle(R.string.bh_history_delete_title)
                .setPositiveButton(R.string.base_ok, new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        EventUtil.post(EventConstants.EVT_HISTORY_DELETE_ALL);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.base_cancel, new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void onMoreClick() {

        // Shows a drop-down menu under the view with id f0, offering import and export.
        AMenuDialog dialog = new AMenuDialog(this);
        final List<String> menuItems = new ArrayList<>();
        menuItems.add(getString(R.string.import_bookmark));
        menuItems.add(getString(R.string.export_bookmark));
        dialog.showAsDropDown(findViewById(R.id.f0), menuItems, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen row is matched by its text rather than its position, so the branches
                // follow the labels even if the list order changes.
                if (menuItems.get(position).equals(getString(R.string.import_bookmark))) {
                    Intent intent
                            = new Intent(Intent.ACTION_GET_CONTENT);
                    // Any MIME type is accepted, and CATEGORY_OPENABLE limits the picker to
                    // content that can be opened as a stream. Request code 1 is the only one this
                    // class starts.
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(intent, 1);
                } else if (menuItems.get(position).equals(getString(R.string.export_bookmark))) {
                    // Export runs only after storage permission is granted. A denial does nothing
                    // and shows no message.
                    PermissionUtil.requestPermission(BookmarkHistoryActivity.this, PermissionUtil.PERMISSION_STORAGE, new PermissionUtil.PermissionListener() {

                        @Override
                        public void onGranted() {
                            BookmarkHistoryActivity.startExport(BookmarkHistoryActivity.this);
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result is read as a bookmark file.
        if (resultCode == RESULT_OK) {
            Uri uri = data.getData();
            try {
                // b92.a returns a map from folder name to its items. The key "root" holds the
                // items that belong at the top level.
                LinkedHashMap<String, List<BookmarkItem>> map = b92.a(this, uri);
                ArrayList<Map.Entry<String, List<BookmarkItem>>> list = new ArrayList<>(map.entrySet());
                // A ListIterator starting at list.size() walks the entries from last to first.
                // Items inside each entry are also added last to first below.
                for (ListIterator<Map.Entry<String, List<BookmarkItem>>> it = list.listIterator(list.size()); it.hasPrevious(); ) {
                    Map.Entry<String, List<BookmarkItem>> entry = it.previous();
                    String folderName = entry.getKey();
                    List<BookmarkItem> value = entry.getValue();
                    // Each non-root key becomes a new folder item with flag 1, titled with the
                    // key. Its items are added under the id from b92.b(9).
                    if (!TextUtils.equals(folderName, "root")) {
                        //folder
                        long itemId = b92.b(9);
                        BookmarkItem itemDownloader = new BookmarkItem();
                        itemDownloader.setFolder(1);
                        itemDownloader.setTitle(folderName);
                        itemDownloader.setUuid(itemId);
                        itemDownloader.setCreateAt(System.currentTimeMillis());
                        BookmarkDao.getInstance().addBookmark(itemDownloader);
                        // For example, {root: [A, B], Work: [C]} adds folder Work and C first,
                        // then B, then A. Each item gets the current time, so later-added items
                        // carry equal or later timestamps.
                        for (int i = value.size() - 1; i >= 0; i--) {
                            BookmarkItem itemBookmark = value.get(i);
                            itemBookmark.setUserName(FeatureFlags.defaultUsername);
                            itemBookmark.setCreateAt(System.currentTimeMillis());
                            BookmarkDao.getInstance().addToFolder(itemBookmark, itemId);
                        }
                    } else {
                        for (int i = value.size() - 1; i >= 0; i--) {
                            BookmarkItem itemBookmark = value.get(i);
                            itemBookmark.setUserName(FeatureFlags.defaultUsername);
                            itemBookmark.setCreateAt(System.currentTimeMillis());
                            BookmarkDao.getInstance().addBookmark(itemBookmark);
                        }
                    }
                }
                // An empty map shows no toast, posts no event and logs no analytics.
                if (map.size() > 0) {
                    XToast.showToast(R.string.import_bookmark_success);
                    // Event 7010 is posted so that its listeners can reload after an import.
                    EventUtil.post(7010);
                    Map<String, String> strMap = new HashMap<>();
                    strMap.put("bookmark_import_path", uri.toString());
                    strMap.put("bookmark_import_status", "1");
                    AnalyticsUtil.logEventMap("bookmark_import_bookmarks", strMap);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Import failures log status "0" with the source URI. This method does no
                // rollback, so items added before the failure remain.
                Map<String, String> strMap = new HashMap<>();
                strMap.put("bookmark_import_path", uri.toString());
                strMap.put("bookmark_import_status", "0");
                AnalyticsUtil.logEventMap("bookmark_import_bookmarks", strMap);
            }
        }
    }
}
