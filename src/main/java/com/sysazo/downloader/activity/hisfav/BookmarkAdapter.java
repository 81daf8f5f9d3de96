/*
 * Feeds a RecyclerView of bookmarks and folders. Each row shows a title, either a folder icon or
 * the site's icon bytes, a checkbox, a drag handle and a "more" button. The owner supplies the
 * item list, the shared selectedItems list, both listeners and the ItemTouchHelper. The adapter
 * edits that same item list in place, matching rows by getId. selectionMode decides whether a
 * click toggles selection or reports a plain item click. refreshSwipeState, run on every attach
 * and detach, shifts rows sideways and dims unchecked ones while selection mode is on.
 */
package com.sysazo.downloader.activity.hisfav;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.common.CommonUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sysazo.downloader.bean.BookmarkItem;
import com.sysazo.downloader.utils.ImageUtil;

import java.util.List;

import phx.hot.video.downloader.R;

public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder> {
    public List<BookmarkItem> items;
    /**
     * Kept by reference: onClick reads it after calling the listener, so whatever the listener
     * adds or removes shows up directly in the row's checkbox.
     */
    public List<BookmarkItem> selectedItems;
    public boolean selectionMode = false;
    public ActionListener actionListener;
    public LayoutInflater inflater;
    /**
     * Pixel sizes read once from dimension resources. In selection mode the row shifts by
     * menuWidth and the drag handle shifts the opposite way by dragWidth.
     */
    public int menuWidth;
    public int dragWidth;
    public OnMoreClickListener moreClickListener;
    public ItemTouchHelper touchHelper;
    public Context context;

    public BookmarkAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        menuWidth = context.getResources().getDimensionPixelSize(R.dimen.bw);
        dragWidth = context.getResources().getDimensionPixelSize(R.dimen.bk);
    }

    public void setSelectedItems(List<BookmarkItem> selectedItems) {
        this.selectedItems = selectedItems;
    }

    /**
     * 在已有的items里找到相同id的，更新一下title跟url，如果没有，就添加到items的第一位
     */
    public void updateOrAddItem(BookmarkItem bookmarkItem) {
        BookmarkItem reBookmarkItem = null;
        // Iterates items directly, so setItems must have run first. Only the title and URL of the
        // first match are overwritten. For example, rows with ids 3 and 7 and an incoming id 5
        // give the order 5, 3, 7.
        for (BookmarkItem item : items) {
            if (item.getId() == bookmarkItem.getId()) {
                reBookmarkItem = item;
                item.setTitle(bookmarkItem.getTitle());
                item.setUrl(bookmarkItem.getUrl());
                break;
            }
        }
        if (reBookmarkItem == null) {
            items.add(0, bookmarkItem);
        }
        notifyDataSetChanged();
    }

    public List<BookmarkItem> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView can be attached before setItems is
        // called.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(BookmarkAdapter.BookmarkViewHolder holder, int position) {
        // The position argument is not passed on; bindViewHolder reads the holder's adapter
        // position instead.
        bindViewHolder(holder);
    }

    @NonNull
    @Override
    public BookmarkAdapter.BookmarkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    public interface ActionListener {
        void onItemSelectToggled(BookmarkItem item);

        void onItemClicked(BookmarkItem item);
    }

    public class BookmarkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {

        @Bind(R.id.ke)
        public LinearLayout ll_bookmark_item;
        @Bind(R.id.hi)
        public View iv_bookmark_drag;
        @Bind(R.id.re)
        public TextView tv_bookmark_title;
        @Bind(R.id.cw)
        public CheckBox cb_bookmark_item;
        @Bind(R.id.hk)
        public ImageView iv_bookmark_icon;
        @Bind(R.id.hj)
        public ImageView iv_bookmark_folder;
        @Bind(R.id.hl)
        public ImageView iv_bookmark_more;
        public View rootView;

        public BookmarkViewHolder(View view) {
            super(view);
            // Binding has to happen before the listener setup below, because that setup uses the
            // bound drag and "more" views.
            ButterKnife.bind(this, view);
            rootView = view;
            rootView.setOnClickListener(this);
            iv_bookmark_drag.setOnTouchListener(this);
            rootView.setOnTouchListener(this);
            rootView.setOnClickListener(this);
            iv_bookmark_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click that arrives while the row has no adapter position, for example just
                    // after the row was removed, is dropped.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION)
                        return;
                    if (moreClickListener != null) {
                        int[] location = new int[2];
                        v.getLocationInWindow(location);
                        moreClickListener.onMoreClick(v, getAdapterPosition());
                    }

                }
            });
        }

        public void refreshSwipeState() {
            // Selection mode uses three times the padding dimension, against once in normal mode.
            // In left-to-right layouts the row moves right by menuWidth and the drag handle moves
            // left by dragWidth; right-to-left layouts mirror both shifts.
            if (selectionMode) {
                if (CommonUtils.isRtl()) {
                    ll_bookmark_item.setPadding(3 * context.getResources().getDimensionPixelSize(R.dimen.bs), 0, 0, 0);
                    // The translations are written only when the row is not already at the target
                    // offset. Padding, alpha and the "more" visibility are set on every call.
                    if (ll_bookmark_item.getTranslationX() != -menuWidth) {
                        ll_bookmark_item.setTranslationX(-menuWidth);
                        iv_bookmark_drag.setTranslationX(dragWidth);
                    }
                } else {
                    ll_bookmark_item.setPadding(0, 0, 3 * context.getResources().getDimensionPixelSize(R.dimen.bs), 0);
                    if (ll_bookmark_item.getTranslationX() != menuWidth) {
                        ll_bookmark_item.setTranslationX(menuWidth);
                        iv_bookmark_drag.setTranslationX(-dragWidth);
                    }
                }
                if (cb_bookmark_item.isChecked()) {
                    rootView.setAlpha(1f);
                } else {
                    rootView.setAlpha(0.5f);
                }
                iv_bookmark_more.setVisibility(View.GONE);
            } else {
                if (CommonUtils.isRtl()) {
                    ll_bookmark_item.setPadding(context.getResources().getDimensionPixelSize(R.dimen.bs), 0, 0, 0);
                } else {
                    ll_bookmark_item.setPadding(0, 0, context.getResources().getDimensionPixelSize(R.dimen.bs), 0);
                }
                // Alpha is reset to full only together with the translation, so a row already at
                // offset 0 keeps its current alpha.
                if (ll_bookmark_item.getTranslationX() != 0) {
                    ll_bookmark_item.setTranslationX(0);
                    iv_bookmark_drag.setTranslationX(0);
                    rootView.setAlpha(1f);
                }
                iv_bookmark_more.setVisibility(View.VISIBLE);
            }
        }


        @Override
        public void onClick(View v) {
            v.getId();
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            // The clicked item is read from items at the holder's current adapter position.
            BookmarkItem selectedItem = items.get(getAdapterPosition());
            if (selectionMode) {
                if (selectedItems != null) {
                    if (actionListener != null) {
                        actionListener.onItemSelectToggled(selectedItem);
                    }
                    // The checkbox and alpha come from whether selectedItems contains the item
                    // after the listener call: 1 when checked, 0.5 when not.
                    if (selectedItems.contains(selectedItem)) {
                        cb_bookmark_item.setChecked(true);
                        rootView.setAlpha(1f);
                    } else {
                        cb_bookmark_item.setChecked(false);
                        rootView.setAlpha(0.5f);
                    }
                }
            } else {
                if (actionListener != null) {
                    actionListener.onItemClicked(selectedItem);
                }
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Any touch on the drag handle starts a drag at once through touchHelper, so
            // setTouchHelper must have been called first. Returning false leaves the event to the
            // view's other handlers.
            if (view == rootView) {
                motionEvent.getAction();
            }
            if (view == iv_bookmark_drag) {
                touchHelper.startDrag(BookmarkViewHolder.this);
            }
            return false;
        }
    }

    public void setListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public void setMoreClickListener(OnMoreClickListener listener) {
        this.moreClickListener = listener;
    }

    public void removeItem(BookmarkItem bookmarkItem) {
        for (BookmarkItem item : items) {
            if (item.getId() == bookmarkItem.getId()) {
                // Returning right after the removal stops the for-each loop from continuing over
                // the changed list. Only the first item with a matching id is removed.
                items.remove(item);
                notifyDataSetChanged();
                return;
            }
        }
    }


    public void setTouchHelper(ItemTouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }


    public void setItems(List<BookmarkItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Uses the same match as updateOrAddItem but never inserts and never notifies. The result is
     * true only when some row with the same id was updated, and redrawing is left to the caller.
     */
    public boolean updateItem(BookmarkItem addItem) {
        boolean hasReplace = false;
        for (BookmarkItem item : items) {
            if (item.getId() == addItem.getId()) {
                hasReplace = true;
                item.setTitle(addItem.getTitle());
                item.setUrl(addItem.getUrl());
                break;
            }
        }
        return hasReplace;
    }

    @Override
    public void onViewAttachedToWindow(BookmarkViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.refreshSwipeState();
    }

    @Override
    public void onViewDetachedFromWindow(BookmarkViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.refreshSwipeState();
    }

    public interface OnMoreClickListener {
        void onMoreClick(View v, int adapterPosition);
    }

    /**
     * Copies the old item's title and URL onto the row with its id. The row is then removed if the
     * old item's parent uuid differs from the new item's uuid. For example, parent 10 and new uuid
     * 12 drop the row, while parent 12 and new uuid 12 keep it.
     */
    public void replaceItem(BookmarkItem oldBookmarkItem, BookmarkItem newBookmarkItem) {
        BookmarkItem hasBookmarkItem = null;
        for (BookmarkItem item : items) {
            if (item.getId() == oldBookmarkItem.getId()) {
                hasBookmarkItem = item;
                item.setTitle(oldBookmarkItem.getTitle());
                item.setUrl(oldBookmarkItem.getUrl());
                break;
            }
        }
        if (hasBookmarkItem != null) {
            if (oldBookmarkItem.getParent_uuid() != newBookmarkItem.getUuid()) {
                items.remove(hasBookmarkItem);
            }
        }

        notifyDataSetChanged();
    }

    public void setSelectionMode(boolean b) {
        // Stores the flag without notifying the adapter. refreshSwipeState reads it the next time
        // a row is attached or detached.
        selectionMode = b;
    }

    public BookmarkViewHolder createViewHolder(ViewGroup parent) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params, and the RecyclerView adds the row itself.
        BookmarkViewHolder vh = new BookmarkViewHolder(inflater.inflate(R.layout.cw, parent, false));
        return vh;
    }

    public void bindViewHolder(BookmarkViewHolder holder) {
        BookmarkItem bookmarkItem = (BookmarkItem) itemsOf(this).get(holder.getAdapterPosition());
        // Selection is tested with contains, so it relies on BookmarkItem equality between this
        // list and selectedItems.
        boolean isSelected = selectedItems != null && selectedItems.contains(bookmarkItem);
        holder.tv_bookmark_title.setText(bookmarkItem.getTitle());
        holder.cb_bookmark_item.setChecked(isSelected);
        if (bookmarkItem.isFolder()) {
            holder.iv_bookmark_folder.setVisibility(View.VISIBLE);
            holder.iv_bookmark_icon.setVisibility(View.GONE);
        } else {
            holder.iv_bookmark_folder.setVisibility(View.GONE);
            holder.iv_bookmark_icon.setVisibility(View.VISIBLE);
            // A null or zero-length icon array falls back to the default drawable, so a recycled
            // row does not keep the previous site's icon.
            if (bookmarkItem.getIconBytes() != null && bookmarkItem.getIconBytes().length > 0) {
                ImageUtil.loadBytes(holder.iv_bookmark_icon, bookmarkItem.getIconBytes());
            } else {
                holder.iv_bookmark_icon.setImageResource(R.drawable.web_defult_icon_f);
            }
        }
    }

    public static List itemsOf(BookmarkAdapter adapter) {
        return adapter.items;
    }
}
