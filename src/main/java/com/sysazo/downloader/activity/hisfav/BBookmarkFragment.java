/*
 * Shows the bookmarks of one folder in a vertical RecyclerView and runs an edit mode in which rows
 * can be selected, deleted, modified and reordered. initView picks the root folder when none was
 * set, builds the adapter and touch helper, and starts loadBookmarks, which reads the children on
 * a background thread and hands them to the adapter. Edit mode is driven by bus events and button
 * clicks: toggleEditMode flips the flag and animates the visible rows, while showBottomTools and
 * exitEditMode swap the bottom tool bar with the folder bar. selectedItems is one list shared with
 * the adapter, so a selection made on either side is seen by both. Per-row menus go through
 * BookmarkMenuListener and DeleteConfirmListener, which act back on this fragment's adapter and
 * empty view.
 */
package com.sysazo.downloader.activity.hisfav;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.d.b.b.d.a.b92;
import app.core.task.AsyncLoader;
import app.config.FeatureFlags;
import app.db.BookmarkDao;
import app.db.ShortCutDao;
import app.tabs.TabManager;
import app.utils.ResourceUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.base.BaseFragment;
import com.sysazo.downloader.bean.BookmarkItem;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.bean.ShortCutItem;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.utils.UrlUtil;
import com.sysazo.downloader.widget.XToast;
import com.sysazo.downloader.widget.dialog.AMenuDialog;
import com.sysazo.downloader.widget.dialog.CustomDialog;
import com.sysazo.downloader.widget.hisfav.EEditDeleteButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import phx.hot.video.downloader.R;

/**
 * 书签列表
 */
public class BBookmarkFragment extends BaseFragment implements BookmarkAdapter.ActionListener,
        BookmarkAdapter.OnMoreClickListener {
    /**
     * Filled by the generated binder before initView runs, and set back to null by its unbind.
     */
    @Bind(R.id.nh) public RecyclerView bookmark_recyclerView;
    @Bind(R.id.kf) public View ll_bookmark_tools;
    @Bind(R.id.n1) public View rl_bookmark_folder_bar;
    @Bind(R.id.ue) public View v_bookmark_empty;
    @Bind(R.id.rb) public TextView tv_add_folder;
    @Bind(R.id.mm) public View pop_delete;
    @Bind(R.id.mo) public View pop_modify;
    @Bind(R.id.mn) public View pop_done;

    /**
     * Created in initView; toggleEditMode reads its child count to walk the rows on screen.
     */
    public LinearLayoutManager layoutManager;
    public BookmarkAdapter bookmarkAdapter;
    /**
     * Row slide distances used by toggleEditMode; initView makes both positive or both negative
     * depending on b92.e().
     */
    public int slideOffsetX, slideOffsetY;
    /**
     * Passed to the adapter in initView as this same list object, so every add, remove or clear
     * here changes what the adapter treats as selected.
     */
    public List<BookmarkItem> selectedItems = new ArrayList<>();
    /**
     * Distance in pixels that exitEditMode slides the tool bar down by; initView sets it to the
     * sum of two dimensions.
     */
    public int toolsSlideDistance;
    /**
     * Folder whose children are listed; loadBookmarks reads it on each reload.
     */
    public BookmarkItem currentFolder = null;
    public EEditDeleteButton editDeleteButton;
    /**
     * True while rows are in selection mode; only toggleEditMode changes it.
     */
    public boolean editMode = false;

    @Override
    public int getLayoutId() {
        return R.layout.bl;
    }

    /**
     * Takes effect on the next loadBookmarks; set it before initView, or initView substitutes the
     * root when it is still null.
     */
    public void setCurrentFolder(BookmarkItem currentFolder) {
        this.currentFolder = currentFolder;
    }

    /**
     * One handler for five buttons, chosen by view id; the binder routes all of them here.
     */
    @OnClick({R.id.mm, R.id.mo, R.id.mn, R.id.rb, R.id.rc})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb:
                Intent addFolderIntent = new Intent(getActivity(), HandleBookmarkActivity.class);
                addFolderIntent.putExtra("state", HandleBookmarkActivity.HandleMode.ADD_FOLDER);
                startActivity(addFolderIntent);
                break;
            // Editing is left to the host activity here, which must be a BookmarkHistoryActivity
            // for the cast to work.
            case R.id.rc:
                if (getActivity() != null) {
                    ((BookmarkHistoryActivity) getActivity()).toggleEditMode();
                }
                break;
            // Delete asks for confirmation first; cancelling leaves the selection and edit mode
            // untouched.
            case R.id.mm:
                new CustomDialog.Builder(getActivity())
                        .setTitle(R.string.bh_bookmark_delete_title)
                        .setNegativeButton(R.string.base_cancel, null)
                        .setPositiveButton(R.string.base_ok, new CustomDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(CustomDialog dialog) {
                                deleteSelectedBookmarks();
                                dialog.dismiss();
                            }
                        }).create().show();
                break;
            case R.id.mo:
                // Modify acts on the first selected item only; onItemSelectToggled enables this
                // button just when exactly one item is selected.
                if (selectedItems.size() > 0) {
                    BookmarkItem item = selectedItems.get(0);
                    editBookmark(item);
                }
                break;
            // Done always ends with editMode false: toggleEditMode runs only if editing was on,
            // then exitEditMode restores the folder bar and clears selectedItems.
            case R.id.mn:
                EventUtil.post(EventConstants.EVT_BOOKMARK_EDIT_FINISH);
                if (editMode) {
                    toggleEditMode();
                }
                exitEditMode();
                break;
        }
    }

    /**
     * If the DAO reports failure nothing else happens: the list, the selection and edit mode all
     * stay as they were.
     */
    public final void deleteSelectedBookmarks() {
        boolean delete = BookmarkDao.getInstance().deleteAll(selectedItems);
        if (delete) {
            // removeAll matches by equals, so the selected objects must equal entries in the
            // adapter's list to be dropped from the view.
            bookmarkAdapter.getItems().removeAll(selectedItems);
            selectedItems.clear();
            //刷新数据
            bookmarkAdapter.notifyDataSetChanged();
            // Example: deleting all 3 of 3 rows leaves 0, so the empty view shows and b92.a gets
            // false; deleting 1 of 3 leaves 2 and passes true.
            if(bookmarkAdapter.getItems().size() == 0){
                //显示空页面
                v_bookmark_empty.setVisibility(View.VISIBLE);
            }
            if(bookmarkAdapter.getItemCount() == 0){
                b92.a(editDeleteButton,false);
            }else{
                b92.a(editDeleteButton,true);
            }
            // Same exit sequence as the Done button, so a successful delete also leaves edit mode.
            EventUtil.post(EventConstants.EVT_BOOKMARK_EDIT_FINISH);
            if (editMode) {
                toggleEditMode();
            }
            exitEditMode();
        }
    }

    @Override
    public void onNightMode() {

    }

    @Override
    public void initView(View view) {
        // getOrCreateRoot guarantees a parent to list even on a first run with no folders stored.
        if (currentFolder == null) {
            currentFolder = BookmarkDao.getInstance().getOrCreateRoot();
        }
        editDeleteButton = (EEditDeleteButton) view.findViewById(R.id.e2);
        setAlwaysShow(true);
        // Long-press drag and swipe are both off, so a row moves only when startDrag is called on
        // this helper, which is handed to the adapter below.
        ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so it has to be tested first.
                // This list uses a vertical LinearLayoutManager, so drags go up or down; the swipe
                // flags returned have no effect while isItemViewSwipeEnabled is false.
                if (manager instanceof GridLayoutManager) {
                    final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                            | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    final int swipeFlags = 0;
                    return makeMovementFlags(dragFlags, swipeFlags);
                } else if (manager instanceof LinearLayoutManager) {
                    final int linearLayoutManagerOrientation = ((LinearLayoutManager) manager).getOrientation();
                    int dragFlags = 0;
                    int swipeFlags = 0;
                    if (linearLayoutManagerOrientation == LinearLayoutManager.HORIZONTAL) {
                        dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                        swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                    } else if (linearLayoutManagerOrientation == LinearLayoutManager.VERTICAL) {
                        dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                        swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                    }
                    return makeMovementFlags(dragFlags, swipeFlags);
                }
                return 0;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Called at each step of a drag: the two list entries are swapped, then the order
                // is stored by swapping the createAt values of the items now at those positions.
                // Example: dragging row 2 onto row 1 swaps entries 2 and 1 in the list and in
                // storage.
                Collections.swap(bookmarkAdapter.getItems(), viewHolder.getAdapterPosition(), target.getAdapterPosition());
                BookmarkItem dragItem = bookmarkAdapter.getItems().get(viewHolder.getAdapterPosition());
                BookmarkItem targetItem = bookmarkAdapter.getItems().get(target.getAdapterPosition());
                BookmarkDao.getInstance().swapCreateAt(dragItem, targetItem);
                // Returning true tells ItemTouchHelper the move was applied, so the drag continues
                // from the new position.
                bookmarkAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }
        });
        touchHelper.attachToRecyclerView(bookmark_recyclerView);

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bookmark_recyclerView.setLayoutManager(layoutManager);
        bookmarkAdapter = new BookmarkAdapter(getActivity());
        bookmarkAdapter.setTouchHelper(touchHelper);
        bookmarkAdapter.setListener(this);
        bookmarkAdapter.setSelectedItems(selectedItems);
        bookmarkAdapter.setMoreClickListener(this);
        bookmark_recyclerView.setAdapter(bookmarkAdapter);
        // The bar height plus a second dimension gives the distance exitEditMode pushes the tool
        // bar down by.
        int bottomHeight = getResources().getDimensionPixelSize(R.dimen.bq);
        toolsSlideDistance = bottomHeight + getResources().getDimensionPixelSize(R.dimen.bo);
        // When b92.e() returns true, both offsets are negated so rows slide the opposite way in
        // toggleEditMode.
        if (b92.e()) {
            slideOffsetX = -getResources().getDimensionPixelSize(R.dimen.bw);
            slideOffsetY = -getResources().getDimensionPixelSize(R.dimen.bk);
        } else {
            slideOffsetX = getResources().getDimensionPixelSize(R.dimen.bw);
            slideOffsetY = getResources().getDimensionPixelSize(R.dimen.bk);
        }
        // Loading starts only after the adapter is attached, because onSuccess writes into
        // bookmarkAdapter.
        loadBookmarks();
        // 去掉增加文件夹按钮
        tv_add_folder.setVisibility(View.GONE);
    }

    /**
     * Hides the tool bar, shows the folder bar and animates the bar down by toolsSlideDistance
     * over 400 ms. When the animation ends and b92.a(activity) returns true, modify and delete are
     * disabled.
     */
    public final void exitEditMode() {
        rl_bookmark_folder_bar.setVisibility(View.VISIBLE);
        ll_bookmark_tools.setVisibility(View.GONE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ll_bookmark_tools, "translationY", 0, toolsSlideDistance);
        objectAnimator.setDuration(400);
        objectAnimator.start();
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (b92.a((Context) getActivity())){
                    pop_modify.setEnabled(false);
                    pop_delete.setEnabled(false);
                }
            }
        });
        // This also clears the adapter's selection, since both hold the same list.
        selectedItems.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before initView has looked up editDeleteButton; then there is
        // nothing to update.
        if (editDeleteButton == null) {
            return;
        }
        // b92.a gets true only when the adapter exists and holds at least one row.
        if (bookmarkAdapter != null && bookmarkAdapter.getItemCount() > 0) {
            b92.a(editDeleteButton, true);
        } else {
            b92.a(editDeleteButton, false);
        }
    }

    /**
     * currentFolder is null only when initView could not read or make the root; the list is then
     * empty. The two count logs run on every reload.
     */
    public void loadBookmarks() {
        // The DAO read and both count logs run in doInBackground; onSuccess is where views change,
        // so visibility and adapter updates stay there.
        AsyncLoader.getInstance().execute(new AsyncLoader.AsyncTaskCallback() {
            @Override
            public Object doInBackground() {
                logFolderCount();
                logBookmarkCount();
                return currentFolder == null ? null : BookmarkDao.getInstance().getChildren(currentFolder.getUuid());
            }

            @Override
            public void onSuccess(Object result) {
                List<BookmarkItem> bookmarkItems = (List<BookmarkItem>) result;
                try {
                    if (bookmarkItems == null || bookmarkItems.size() == 0) {
                        v_bookmark_empty.setVisibility(View.VISIBLE);
                        // b92.a is only called while the fragment is visible to the user, so a
                        // hidden page leaves editDeleteButton alone.
                        if(getUserVisibleHint()){
                            b92.a(editDeleteButton,false);
                        }
                    } else {
                        v_bookmark_empty.setVisibility(View.GONE);
                        if(getUserVisibleHint()) {
                            b92.a(editDeleteButton, true);
                        }
                    }
                    // setItems also runs on a null or empty result, replacing whatever the adapter
                    // held before.
                    bookmarkAdapter.setItems(bookmarkItems);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onEvent(EventInfo info) {
        int id = info.getId();
        switch (id) {
            // Toggles only when the event names this fragment or no fragment; an event aimed at
            // another fragment is ignored. After the toggle, editMode picks the slide-in or exit
            // path.
            case EventConstants.EVT_BOOKMARK_EDIT:
                Fragment fragment = (Fragment) info.getObj();
                if (fragment == this) {
                    toggleEditMode();
                    if (editMode) {
                        showBottomTools();
                    } else {
                        exitEditMode();
                    }

                } else if (fragment == null) {
                    toggleEditMode();
                    if (editMode) {
                        showBottomTools();
                    } else {
                        exitEditMode();
                    }
                }
                break;
            case EventConstants.EVT_ADD_BOOKMARK_FROM_HISTORY:
                loadBookmarks();
                break;
            case EventConstants.EVT_BOOKMARK_MODIFY_BOOKMARK:
                BookmarkItem bookmarkItem = (BookmarkItem) info.getObj();
                // For a parent uuid of 111111L, updateItem is tried first; if it returns false the
                // list is reloaded and the early return skips replaceItem.
                if (bookmarkItem.getParent_uuid() == 111111L) {
                    boolean b = bookmarkAdapter.updateItem(bookmarkItem);
                    if (!b) {
                        loadBookmarks();
                        return;
                    }
                }

                if (bookmarkAdapter != null) {
                    bookmarkAdapter.replaceItem(bookmarkItem, currentFolder);
                }
                break;
            case EventConstants.EVT_BOOKMARK_SELECT_ALL:
                String msg = info.getMsg();
                // parseBoolean gives true only for the text true in any letter case; any other
                // message, including null, leaves the selection empty. Example: with 3 rows and
                // true, 3 are selected, so modify is disabled and delete enabled.
                boolean result = Boolean.parseBoolean(msg);
                selectedItems.clear();
                if (result) {
                    selectedItems.addAll(bookmarkAdapter.getItems());
                }
                if (selectedItems.size() == 1) {
                    pop_modify.setEnabled(true);
                } else {
                    pop_modify.setEnabled(false);
                }
                if (selectedItems.size() == 0) {
                    pop_delete.setEnabled(false);
                } else {
                    pop_delete.setEnabled(true);
                }
                // Redraws every row so their check states follow the shared selection list.
                bookmarkAdapter.notifyDataSetChanged();
                break;
            case EventConstants.EVT_BOOKMARK_ADD_OR_UPDATE_FOLDER:
                // 插入新的folder
                BookmarkItem createfolderItem = (BookmarkItem) info.getObj();
                // The adapter decides between updating an existing entry and adding a new one.
                bookmarkAdapter.updateOrAddItem(createfolderItem);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClicked(BookmarkItem item) {
        // Folders are handed on through an event; for a bookmark, the URL goes through verifyUrl,
        // is posted for loading, and the activity closes.
        if(item.isFolder()){
            EventUtil.post(EventConstants.EVT_BOOKMARK_FOLDER,item);
        }else{
            EventUtil.post(EventConstants.EVT_PAGE_LOAD_URL, UrlUtil.verifyUrl(item.getUrl()));
            getActivity().finish();
        }
    }

    @Override
    public void onItemSelectToggled(BookmarkItem item) {
        // Flips the item's membership in selectedItems, then tells listeners whether every row is
        // now selected. Example: with 4 rows, selecting the fourth posts true, and unselecting any
        // one posts false.
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        } else {
            selectedItems.add(item);
        }
        if (selectedItems.size() == bookmarkAdapter.getItemCount()) {
            EventUtil.post(EventConstants.EVT_BOOKMARK_EDIT_SELECT_ALL, String.valueOf(true));
        } else {
            EventUtil.post(EventConstants.EVT_BOOKMARK_EDIT_SELECT_ALL, String.valueOf(false));
        }
        // Modify is enabled for exactly one selected item and delete for one or more, the same
        // rule the select-all event applies.
        if (selectedItems.size() == 1) {
            pop_modify.setEnabled(true);
        } else {
            pop_modify.setEnabled(false);
        }
        if (selectedItems.size() == 0) {
            pop_delete.setEnabled(false);
        } else {
            pop_delete.setEnabled(true);
        }
    }

    /**
     * Runs on the loader thread from loadBookmarks; on any failure the error is printed and no
     * event is logged.
     */
    public final void logBookmarkCount() {
        try {
            int bookmarkCount = BookmarkDao.getInstance().getBookmarks().size();
            AnalyticsUtil.logEvent("bookmark_bookmark_count",String.valueOf(bookmarkCount));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void logFolderCount() {
        try {
            int folderCount = BookmarkDao.getInstance().getFolders().size();
            // A positive count is lowered by one before logging: 1 folder logs 0, 5 log 4, and 0
            // stays 0, so the value is never negative.
            if (folderCount > 0) {
                folderCount--;
            }

            AnalyticsUtil.logEvent("bookmark_folder_count", String.valueOf(folderCount));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void createShortcut(BookmarkItem bookmarkItem) {
        // A null item, or one with an empty URL, returns without creating anything or showing a
        // toast.
        if (bookmarkItem == null || TextUtils.isEmpty(bookmarkItem.getUrl())) {
            return;
        }

        ShortCutItem shortCutItem = new ShortCutItem();
        shortCutItem.setTitle(bookmarkItem.getTitle());
        shortCutItem.setUrl(bookmarkItem.getUrl());
        byte[] icon = bookmarkItem.getIconBytes();
        // The icon bytes are kept only if they decode to a bitmap at least 64 px wide; a 32 px
        // icon or undecodable bytes leave the shortcut without an icon.
        if(icon != null && icon.length > 0){
            Bitmap bt = BitmapFactory.decodeByteArray(icon, 0, icon.length);
            if(bt != null && bt.getWidth() >= 64){
                shortCutItem.setIconBytes(icon);
            }
        }
        shortCutItem.setUserName(FeatureFlags.defaultUsername);
        ShortCutDao shortCutDao = ShortCutDao.getInstance();
        // A null DAO, or a return code other than the three handled, ends without a toast.
        if (shortCutDao != null) {
            // 1: 成功, -1: 数量已达上限, -2: 已存在
            int code = shortCutDao.create(shortCutItem);
            if (code == 1) {
                XToast.showToast(R.string.add_bookmark_success);
                EventUtil.post(EventConstants.EVT_EDIT_SHORTCUT_REFRESH);
            } else if (code == -1) {
                XToast.showToast(ResourceUtils.getString2(R.string.shortcut_max_count));
            } else if (code == -2) {
                XToast.showToast(ResourceUtils.getString2(R.string.shortcut_has_existed));
            }
        }
    }

    public final void editBookmark(BookmarkItem item) {
        // Folders open HandleBookmarkActivity in EDIT_FOLDER state; plain bookmarks open
        // EditBookmarkActivity for a result with request code 10000. Both receive the item as the
        // bookmark extra.
        if (item.isFolder()) {
            Intent intent = new Intent(getActivity(), HandleBookmarkActivity.class);
            intent.putExtra("bookmark", item);
            intent.putExtra("state", HandleBookmarkActivity.HandleMode.EDIT_FOLDER);
            getActivity().startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), EditBookmarkActivity.class);
            intent.putExtra("bookmark", item);
            startActivityForResult(intent, 10000);
        }
    }

    @Override
    public void onMoreClick(View view, int position) {
        // position indexes the adapter's current item list directly, so it must be a valid index
        // into that list.
        final BookmarkItem item = bookmarkAdapter.getItems().get(position);

        final AMenuDialog aMenuDialog = new AMenuDialog(getContext());
        // Folders get modify and delete only. Plain bookmarks also get the background-tab and
        // speed-dial options.
        List<String> data = new ArrayList<String>();
        data.add(getString(R.string.bh_bookmark_modify));
        data.add(getString(R.string.base_delete));
        if (!item.isFolder()) {
            data.add(getString(R.string.web_menu_open_in_background));
            data.add(getString(R.string.short_cut_add_to_speed_dial));
        }
        // The listener gets this same list so it can match the tapped entry back to its label.
        aMenuDialog.showAsDropDown(view, data, new BookmarkMenuListener(this, data, item));

    }

    public final void showBottomTools() {
        // Reverse of exitEditMode: shows the tool bar, hides the folder bar and returns the bar to
        // translationY 0.
        ll_bookmark_tools.setVisibility(View.VISIBLE);
        rl_bookmark_folder_bar.setVisibility(View.GONE);
        // Slides up only when the bar is more than 100 px down; a smaller distance puts the bar
        // back in place with no animation (the else below).
        if (ll_bookmark_tools.getTranslationY() > 100) {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(ll_bookmark_tools, "translationY", ll_bookmark_tools.getTranslationY(), 0);
            objectAnimator.setDuration(400);
            objectAnimator.start();
            objectAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                }
            });
        } else {
            ll_bookmark_tools.setTranslationY(0);
        }
    }

    /**
     * 切换编辑模式的方法
     */
    public final void toggleEditMode() {
        editMode = !editMode;
        // The adapter is told the new mode first; the loop then animates only rows already on
        // screen.
        bookmarkAdapter.setSelectionMode(editMode);
        // Walks the attached rows in order and stops at the first index that has no child view.
        for (int i = 0; i <= layoutManager.getChildCount(); i++) {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animator1, animator2, animator3;
            View child = bookmark_recyclerView.getChildAt(i);
            if (child == null) {
                break;
            }
            View toolsContainer = child.findViewById(R.id.ke);
            View wrapper = child.findViewById(R.id.hi);
            CheckBox checkBox = (CheckBox) child.findViewById(R.id.cw);
            View masker = child.findViewById(R.id.hl);
            // Entering edit mode triples the tools padding on the side chosen by b92.e(). It then
            // slides the tools by slideOffsetX and the content by minus slideOffsetY, fades the
            // row to half opacity, and unchecks the box.
            if (editMode) {
                if (b92.e()) {
                    toolsContainer.setPadding(3 * getResources().getDimensionPixelSize(R.dimen.bs), 0, 0, 0);
                }else{
                    toolsContainer.setPadding(0, 0, 3 * getResources().getDimensionPixelSize(R.dimen.bs), 0);
                }
                animator1 = ObjectAnimator.ofFloat(toolsContainer, "translationX", 0, slideOffsetX);
                animator2 = ObjectAnimator.ofFloat(wrapper, "translationX", 0, -slideOffsetY);
                animator3 = ObjectAnimator.ofFloat(child, "alpha", 1, 0.5f);
                checkBox.setChecked(false);
                masker.setVisibility(View.GONE);
            } else {
                animator1 = ObjectAnimator.ofFloat(toolsContainer, "translationX", slideOffsetX, 0);
                animator2 = ObjectAnimator.ofFloat(wrapper, "translationX", -slideOffsetY, 0);
                // A row that is not fully opaque restarts from 0.5, so a row caught mid-fade jumps
                // to 0.5 before fading back to 1.
                float alpha = child.getAlpha() != 1.0f ? 0.5f : 1.0f;
                animator3 = ObjectAnimator.ofFloat(child, "alpha", alpha, 1.0f);
                if (b92.e()) {
                    toolsContainer.setPadding(getResources().getDimensionPixelSize(R.dimen.bs), 0, 0, 0);
                }else{
                    toolsContainer.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.bs), 0);
                }
                masker.setVisibility(View.VISIBLE);
            }
            // All three animations on a row share one 300 ms set and start together.
            animatorSet.playTogether(animator1, animator2, animator3);
            animatorSet.setDuration(300);
            animatorSet.start();
        }
    }

    /**
     * Maps a tapped menu entry to an action by comparing its text with string resources, so each
     * label in the list must equal its resource exactly.
     */
    public class BookmarkMenuListener implements AdapterView.OnItemClickListener {

        private final List list;
        private final BookmarkItem item;
        private final BBookmarkFragment fragment;

        public BookmarkMenuListener(BBookmarkFragment bBookmarkFragment, List list, BookmarkItem item) {
            this.fragment = bBookmarkFragment;
            this.list = list;
            this.item = item;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Open in background inserts a tab after the current one; the toast shows only when
            // the insert reports success, but the analytics event is logged either way.
            if (((String) list.get(position)).equals(fragment.getString(R.string.web_menu_open_in_background))) {
                String url = item.getUrl();
                boolean m = TabManager.getInstance(fragment.getContext()).insertTabAfterCurrent(url);
                if (m) {
                    XToast.showToast(R.string.bh_bookmark_open_in_background);
                }

                AnalyticsUtil.logEvent("bookmark_pop_open_background");
            } else if (((String) list.get(position)).equals(fragment.getString(R.string.bh_bookmark_modify))) {//修改
                editBookmark(item);
                AnalyticsUtil.logEvent("bookmark_pop_edit");
            } else if (((String) list.get(position)).equals(fragment.getString(R.string.base_delete))) { //删除
                // Delete asks first, with a title that depends on whether the item is a folder;
                // the removal itself happens in DeleteConfirmListener.
                new CustomDialog.Builder(fragment.getActivity())
                        .setTitle(item.isFolder() ? R.string.bookmark_delete_select_folder : R.string.bookmark_delete_select_bookmark)
                        .setPositiveButton(R.string.base_delete, new DeleteConfirmListener(BookmarkMenuListener.this))
                        .setNegativeButton(R.string.base_cancel, null).create().show();
            } else if (((String) list.get(position)).equals(fragment.getString(R.string.short_cut_add_to_speed_dial))) {
                createShortcut(item);
                AnalyticsUtil.logEvent("bookmark_pop_add_speed_dial");
            } else if (((String) list.get(position)).equals(fragment.getString(R.string.bookmark_send_to_home_screen))) {
            }
        }
    }

    /**
     * Carries out the deletion confirmed from a row's menu, reaching the item and fragment through
     * the menu listener that opened the dialog.
     */
    public class DeleteConfirmListener implements CustomDialog.OnDialogClickListener {
        private final BookmarkMenuListener menuListener;

        public DeleteConfirmListener(BookmarkMenuListener menuListener) {
            this.menuListener = menuListener;
        }

        @Override
        public void onClick(CustomDialog dialog) {
            // The dialog closes first. The item is then removed from storage and from the adapter,
            // and the empty view appears once no rows remain.
            dialog.dismiss();
            BookmarkDao.getInstance().deleteItem(menuListener.item);
            menuListener.fragment.bookmarkAdapter.removeItem(menuListener.item);
            if (menuListener.fragment.bookmarkAdapter.getItems().size() == 0) {
                menuListener.fragment.v_bookmark_empty.setVisibility(View.VISIBLE);
            }

            AnalyticsUtil.logEvent("bookmark_pop_delete");
        }
    }
}
