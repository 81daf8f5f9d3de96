/*
 * Draws a single bar whose slot is worked out from the adapter's item count and currentItem on
 * every draw. currentItem moves through setCurrentItem or, after setViewPager, each time the
 * pager's scroll goes idle. The bar therefore jumps once a scroll settles rather than tracking the
 * drag.
 */
package com.sysazo.downloader.widget.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sysazo.downloader.widget.viewpagerindicator.RecyclerViewPager;

import phx.hot.video.downloader.R;

/**
 * Underline under the tab cards: the view's width is split into one slot per card and the slot
 * of the current card is drawn in the theme colour. It follows the pager whenever it settles.
 */
public class RecyclerUnderlinePageIndicator extends View {

    public RecyclerViewPager viewPager;
    public int currentItem;
    public final Paint paint = new Paint();
    /**
     * Kept in a field so setViewPager can remove the same listener from the previous pager.
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && viewPager != null) {
                setCurrentItem(viewPager.getCurrentPosition());
            }
        }
    };

    public RecyclerUnderlinePageIndicator(Context context) {
        this(context, null);
    }

    public RecyclerUnderlinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.base_theme_color));
    }

    /**
     * The pager must be non-null. currentItem is not read from it here, so the bar keeps its old
     * slot until the first settle or setCurrentItem.
     */
    public void setViewPager(RecyclerViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnScrollListener(scrollListener);
        }
        this.viewPager = viewPager;
        viewPager.addOnScrollListener(scrollListener);
        invalidate();
    }

    public void setCurrentItem(int item) {
        currentItem = item;
        invalidate();
    }

    public int getCount() {
        if (viewPager == null || viewPager.getAdapter() == null) {
            return 0;
        }
        return viewPager.getAdapter().getItemCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        // currentItem is clamped into range. With a 300 px width, no padding and 3 items, each
        // slot is 100 px, and currentItem 5 draws from 200 to 300.
        float left = getPaddingLeft() + slot * Math.max(0, Math.min(currentItem, count - 1));
        canvas.drawRect(left, getPaddingTop(), left + slot, getHeight() - getPaddingBottom(), paint);
    }
}
