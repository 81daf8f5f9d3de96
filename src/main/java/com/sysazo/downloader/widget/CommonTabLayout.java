/*
 * Horizontally scrolling tab strip of TextViews tied to a ViewPager, with an indicator bar drawn
 * under the current tab. setTabTitles builds the tabs; setViewPager routes page scrolling to
 * scrollIndicator and page selection to setHighlightTab, and tapping a tab moves the pager.
 * scrollIndicator writes the four indicator fields and onDraw reads them, while viewWidth and
 * viewHeight, captured in onMeasure, feed both. setTabTitles must run before any pager callback
 * reaches tabContainer, and the color and bold setters also need setViewPager first.
 */
package com.sysazo.downloader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.utils.ResourceUtils;

import java.util.List;

import phx.hot.video.downloader.R;

public class CommonTabLayout extends HorizontalScrollView {
    public ViewPager viewPager;
    public int indicatorLeft, indicatorTop, indicatorRight, indicatorBottom;
    public Paint indicatorPaint;
    public int currentIndex;
    public LinearLayout tabContainer;
    public List<String> tabTitles;
    /**
     * setCommonResource replaces these defaults in both constructors; textSize is applied in
     * pixels.
     */
    public int tabPadding = 40;
    public int textSize = 14;
    public int selectColor      = 0xFF000000;
    public int defaultColor     = 0xFF999999;
    /**
     * Indicator thickness in pixels, read only when onDraw first fixes the indicator's vertical
     * position.
     */
    public int indicatorHeight  = 5;
    public boolean boldTitle = true;

    public int viewWidth;
    public int viewHeight;

    public CommonTabLayout(Context context) {
        super(context);
        currentIndex = 0;
        indicatorPaint = new Paint();
        setCommonResource();
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentIndex = 0;
        indicatorPaint = new Paint();
        setCommonResource();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // The listener is added and never removed, so a second call leaves two listeners on the
        // pager.
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the indicator continuously, blending from the tab at position toward the
                // next one by positionOffset.
                scrollIndicator(CommonTabLayout.this, position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                selectPage(CommonTabLayout.this, position);
            }
        });
    }

    public void setTabTitles(List<String> tabTitles) {
        this.tabTitles = tabTitles;
        // Rebuilds everything: the old container is removed and a new LinearLayout becomes the
        // scroll view's only child.
        removeAllViews();
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        tabContainer = new LinearLayout(getContext());
        tabContainer.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams tabLayoutLayout =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(tabContainer, tabLayoutLayout);

        for (int i = 0; i < this.tabTitles.size(); i++) {
            TextView textView = new TextView(getContext());
            textView.getPaint().setFakeBoldText(boldTitle);
            textView.setPadding(tabPadding, 0, tabPadding, 0);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.getPaint().setFakeBoldText(boldTitle);
            // Only the first tab starts highlighted; setCurrentIndex below moves the indicator but
            // does not recolor tabs.
            if (i == 0) {
                textView.setTextColor(selectColor);
            } else {
                textView.setTextColor(defaultColor);
            }
            textView.setGravity(Gravity.CENTER);
            textView.setText(this.tabTitles.get(i));
            // Captured per tab so each tab's click listener smooth-scrolls the pager to its own
            // page.
            final int position = i;
            tabContainer.addView(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null)
                        viewPager.setCurrentItem(position, true);
                }
            });
        }
        indicatorPaint.setColor(selectColor);
        indicatorPaint.setAntiAlias(true);
        // currentIndex is set only to 0 in the shown code, so after a rebuild the indicator is
        // placed under the first tab.
        setCurrentIndex(currentIndex);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The vertical position is fixed on the first draw where indicatorTop is still 0:
        // viewHeight 120 and indicatorHeight 5 give top 90 and bottom 95. After that, later height
        // changes don't move it.
        if (indicatorTop == 0) {
            indicatorTop = viewHeight * 3 / 4;
            indicatorBottom = indicatorTop + indicatorHeight;
        }
        indicatorPaint.setColor(selectColor);
        Rect indicatorRect = new Rect(indicatorLeft, indicatorTop, indicatorRight, indicatorBottom);
        canvas.drawRect(indicatorRect, indicatorPaint);
        canvas.save();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stores the sizes from the incoming specs, not the measured result; scrollIndicator uses
        // viewWidth to center the indicator.
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
    }

    public static void selectPage(CommonTabLayout layout, int position) {
        layout.setHighlightTab(position);
    }

    //设置当前 tab index
    public void setCurrentIndex(int index) {
        if (tabContainer != null && index < tabContainer.getChildCount()) {
            // Posted so it runs after layout, once the tabs have positions and measured widths,
            // which scrollIndicator needs; an index past the last tab is ignored.
            post(new Runnable() {
                @Override
                public void run() {
                    scrollIndicator(CommonTabLayout.this, index, 0);
                }
            });
        }

    }

    //初始化属性
    public final void setCommonResource() {
        // Replaces the field defaults with dimension and color resources.
        tabPadding = getResources().getDimensionPixelSize(R.dimen.fk);
        textSize = getResources().getDimensionPixelSize(R.dimen.e8);
        selectColor = ResourceUtils.getColor(R.color.home_color_black_1);
        defaultColor = ResourceUtils.getColor(R.color.home_color_black_6);

    }

    /**
     * Only stores the value; it reaches tabs built by a later setTabTitles and the indicator on
     * its next scrollIndicator call.
     */
    public void setPadding(int tabPadding) {
        this.tabPadding = tabPadding;
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
        // Recolors the tabs for the pager's current page and redraws the indicator in the new
        // color.
        setHighlightTab(viewPager.getCurrentItem());
        invalidate();
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
        setHighlightTab(viewPager.getCurrentItem());
        invalidate();
    }

    /**
     * Existing tabs keep their bold setting because setHighlightTab only sets colors; the flag
     * applies to tabs built by the next setTabTitles.
     */
    public void setBoldTitle(boolean isBold) {
        this.boldTitle = isBold;
        setHighlightTab(viewPager.getCurrentItem());
        invalidate();
    }

    /**
     * Read only when onDraw first places the indicator, since the bottom is computed just once.
     */
    public void setIndexHeight(int indexHeight) {
        this.indicatorHeight = indexHeight;
    }

    /**
     * Applies to tabs built by the next setTabTitles; existing tabs keep their size.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
    //设置高亮tab
    public final void setHighlightTab(int position) {
        // An out-of-range position leaves every tab color unchanged.
        if (tabContainer.getChildCount() > position && tabContainer.getChildAt(position) instanceof TextView) {
            for (int i = 0; i < tabContainer.getChildCount(); i++) {
                if (i == position) {
                    TextView tab = (TextView) tabContainer.getChildAt(i);
                    tab.setTextColor(selectColor);
                } else {
                    TextView tab = (TextView) tabContainer.getChildAt(i);
                    tab.setTextColor(defaultColor);
                }
            }
        }
    }

    /**
     * The indicator spans the tab's text: it starts tabPadding inside the tab's left edge, slides
     * by offset times the tab width, and its width blends toward the next tab's width, minus both
     * paddings. Tab at x 0, width 200, next width 300, padding 40, offset 0.5: left 0+100+40=140,
     * right 140+200+50-80=310.
     */
    public static void scrollIndicator(CommonTabLayout layout, int position, float offset) {
        View currentTabView = layout.tabContainer.getChildAt(position);
        layout.indicatorLeft = (int) (currentTabView.getX() + (currentTabView.getMeasuredWidth() * offset)) + layout.tabPadding;

        if (position + 1 < layout.tabContainer.getChildCount()) {
            View nextTabView = layout.tabContainer.getChildAt(position + 1);
            layout.indicatorRight = (int) (layout.indicatorLeft + currentTabView.getMeasuredWidth() + ((nextTabView.getMeasuredWidth() - currentTabView.getMeasuredWidth()) * offset)) - layout.tabPadding * 2;
        } else {
            layout.indicatorRight = (int) (layout.indicatorLeft + currentTabView.getMeasuredWidth()) - layout.tabPadding * 2;
        }

        // Scrolls so the indicator sits in the middle of the view: left 140, right 310, padding 40
        // and viewWidth 1080 give 140-40-(1080-170)/2 = -355, which smoothScrollTo clamps to 0.
        int scrollX = layout.indicatorLeft - layout.tabPadding - (layout.viewWidth - (layout.indicatorRight - layout.indicatorLeft)) / 2;
        layout.smoothScrollTo(scrollX, 0);
        layout.invalidate();
    }
}
