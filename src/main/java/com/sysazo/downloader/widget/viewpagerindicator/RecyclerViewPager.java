/*
 * Turns a RecyclerView into a pager by attaching a PagerSnapHelper in the constructor, so each
 * drag or fling settles on one item. When scrolling comes to rest, onScrollStateChanged asks
 * getCurrentPosition for the snapped item and compares it with lastPosition. If they differ,
 * lastPosition is updated first and each registered listener is then called with the old and new
 * positions. scrollToPosition writes lastPosition directly, so a later rest on that same item
 * reports no change.
 */
package com.sysazo.downloader.widget.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView that pages one item at a time: a fling or drag settles with one item centred.
 * When it settles on another item than before, every OnPageChangedListener gets (previous, new).
 */
public class RecyclerViewPager extends RecyclerView {

    public final PagerSnapHelper snapHelper = new PagerSnapHelper();
    public final List<OnPageChangedListener> pageChangedListeners = new ArrayList<>();
    /**
     * Starts at 0, so settling on the first item never counts as a change, and getCurrentPosition
     * falls back to this value.
     */
    public int lastPosition = 0;

    public RecyclerViewPager(Context context) {
        this(context, null);
    }

    public RecyclerViewPager(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewPager(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attaching installs the helper's own scroll and fling handling on this view, which is
        // what makes it page.
        snapHelper.attachToRecyclerView(this);
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        pageChangedListeners.add(listener);
    }

    public void removeOnPageChangedListener(OnPageChangedListener listener) {
        pageChangedListeners.remove(listener);
    }

    /**
     * Adapter position of the item nearest the centre; before any layout, the last known one.
     */
    public int getCurrentPosition() {
        LayoutManager manager = getLayoutManager();
        if (manager != null) {
            // Null when there is no child to snap to, for example before the first layout or with
            // an empty adapter.
            View snapView = snapHelper.findSnapView(manager);
            if (snapView != null) {
                int position = getChildAdapterPosition(snapView);
                // NO_POSITION while the child's adapter position is not yet known, such as during
                // a pending adapter update.
                if (position != NO_POSITION) {
                    return position;
                }
            }
        }
        return lastPosition;
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        lastPosition = position;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            int position = getCurrentPosition();
            if (position != lastPosition) {
                int previous = lastPosition;
                // Set before notifying, so listeners that read getCurrentPosition or scroll again
                // see the new page; from 2 to 3 they get (2, 3).
                lastPosition = position;
                // Iterating over a copy lets a listener add or remove listeners during the
                // callback without breaking the loop.
                for (OnPageChangedListener listener : new ArrayList<>(pageChangedListeners)) {
                    listener.OnPageChanged(previous, position);
                }
            }
        }
    }

    public interface OnPageChangedListener {
        void OnPageChanged(int oldPosition, int newPosition);
    }
}
