/*
 * ItemTouchHelper callback for the shortcut grid. Long-press drag and swipe are both off, so drags
 * begin only when code calls startDrag, as CShortCutEditAdapter does on touch down.
 * getMovementFlags allows drags in all four directions for a grid. onMove keeps the spacer and add
 * tile in place, reorders through the abstract moveItem, and then notifies the adapter.
 */
package com.sysazo.downloader.activity.home.shortcut.edit;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ShortCutEditItemTouchCallback extends ItemTouchHelper.Callback {
    public abstract void moveItem(int fromPosition, int toPosition);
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
        int dragFlags = 0;
        int swipeFlags = 0;
        // GridLayoutManager is a subclass of LinearLayoutManager, so it has to be tested first.
        if (manager instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP
                    | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT
                    | ItemTouchHelper.RIGHT;
            // These swipe flags have no effect because isItemViewSwipeEnabled returns false.
            swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else if (manager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) manager).getOrientation();
            if (orientation == LinearLayoutManager.HORIZONTAL) {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else if (orientation == LinearLayoutManager.VERTICAL) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
            return makeMovementFlags(dragFlags, swipeFlags);
        }
        // Any other layout manager gets 0, which allows no movement.
        return 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
            RecyclerView.ViewHolder source,
            RecyclerView.ViewHolder target) {

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (adapter instanceof CShortCutEditAdapter) {
            CShortCutEditAdapter ad = (CShortCutEditAdapter) adapter;
            // A move onto the spacer at position 0 is always ignored. A move onto the last
            // position is allowed only when the list is full at 20, where that slot is a real
            // item. Example: with 5 items the count is 7 and position 6 is the add tile, so the
            // move is ignored; with 20 items position 20 is item 19 and accepted.
            if (to == ad.getItemCount() -1 || to == 0) {
                if (ad.getItems() != null && ad.getItems().size() == 20  && to != 0) {
                    moveItem(from, to);
                    adapter.notifyItemMoved(from, to);
                }
            } else {
                moveItem(from, to);
                adapter.notifyItemMoved(from, to);
            }
        }


        // The move has already been applied and announced above. Returning false keeps
        // ItemTouchHelper from running its onMoved step.
        return false;

    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }


}
