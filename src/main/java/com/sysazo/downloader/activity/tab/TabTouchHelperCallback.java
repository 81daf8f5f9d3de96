/*
 * Tells RecyclerView's ItemTouchHelper which gestures a tab list allows, choosing by the adapter's
 * concrete class. CTabListItemAdapter gets upward swipes with a 0.1 threshold, CTabListAdapter
 * gets sideways swipes, and any other adapter gets drag in four directions with no swipe. Finished
 * swipes and moves go to the adapter's onTabSwiped and onTabMoved. View holders that implement
 * TabPanelCallback get onClose when a drag or swipe starts and onOpen when the item is cleared.
 */
package com.sysazo.downloader.activity.tab;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.tabs.TabGestureCallback;
import app.tabs.TabPanelCallback;

public class TabTouchHelperCallback extends ItemTouchHelper.Callback {
    public TabGestureCallback adapter;

    public TabTouchHelperCallback(TabGestureCallback adapter) {
        this.adapter = adapter;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Restores the alpha lowered in onChildDraw, so a reused row is not left faded.
        viewHolder.itemView.setAlpha(1f);
        if (viewHolder instanceof TabPanelCallback) {
            ((TabPanelCallback) viewHolder).onOpen();
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // makeMovementFlags takes drag directions first and swipe directions second.
        if (adapter instanceof CTabListItemAdapter) {
            return makeMovementFlags(0, ItemTouchHelper.UP);
        } else if (adapter instanceof CTabListAdapter) {
            return makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
        } else {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        if (adapter instanceof CTabListItemAdapter) {
            // The fraction of the item's size it must travel for a swipe to count.
            return 0.1f;
        } else {
            return 0.35f;
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (adapter instanceof CTabListItemAdapter) {
                // Example: height 400 and dY -200 give alpha 0.5. The offset is applied directly,
                // in place of the default drawing.
                float alpha = 1.0f - Math.abs(dY) / viewHolder.itemView.getHeight();
                viewHolder.itemView.setAlpha(alpha);
                viewHolder.itemView.setTranslationY(dY);
            } else {
                // Example: width 1000 and dX 300 give alpha 1 - 300.5/1000 = 0.6995.
                float alpha = 1.0f - (Math.abs(dX) + 0.5f) / viewHolder.itemView.getWidth();
                viewHolder.itemView.setAlpha(alpha);
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            }

        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Moves between rows of different view types are refused, so ItemTouchHelper does not swap
        // them.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        adapter.onTabMoved(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any drag or swipe start closes the panel. clearView reopens it when the gesture ends.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof TabPanelCallback) {
                ((TabPanelCallback) viewHolder).onClose();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onTabSwiped(viewHolder.getAdapterPosition());
    }

    @Override

    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }
}
