/*
 * Shows a three-page guide in a ViewPager with a row of dot indicators. initView inflates the
 * pages, hands them to a PagerAdapter that adds and removes the same view objects, and updates the
 * dots on each page change. A button on the last page dismisses the dialog. onStart centers the
 * window and sizes it relative to the screen.
 */
package com.sysazo.downloader.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.utils.DisplayUtils;
import app.utils.ResourceUtils;

import butterknife.Bind;

import com.sysazo.downloader.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import phx.hot.video.downloader.R;

public class HowToUseDialog extends BaseDialog {

    @Bind(R.id.fn)
    public ViewPager guide_view_pager;
    @Bind(R.id.fl)
    public LinearLayout dotView;

    @Override
    public int getLayoutId() {
        return R.layout.at;
    }

    /**
     * This value is inverted in onStart, so 0.2 here gives a window dim of 0.8.
     */
    @Override
    public float getDimAmount() {
        return 0.2f;
    }

    @Override
    public void initView(View view) {
        List<View> viewsPage = new ArrayList<>();
        View page1 = ResourceUtils.inflateView(R.layout.c7);
        View page2 = ResourceUtils.inflateView(R.layout.c8);
        final View page3 = ResourceUtils.inflateView(R.layout.c9);
        viewsPage.add(page1);
        viewsPage.add(page2);
        viewsPage.add(page3);
        // Only the third page has a close action, so it can be dismissed from the guide only after
        // paging to the end.
        page3.findViewById(R.id.fm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        guide_view_pager.setAdapter(new GuidePageAdapter(viewsPage));
        guide_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int index) {

                // Dots are matched to pages by child order, so dotView needs one child per page.
                // The first page's dots come from the layout, because this callback runs only when
                // the selection changes.
                for (int i = 0; i < dotView.getChildCount(); i++) {
                    View child = dotView.getChildAt(i);
                    if (i == index) {
                        child.setBackgroundResource(R.drawable.home_dial_guide_select_dot);
                    } else {
                        child.setBackgroundResource(R.drawable.home_dial_guide_unselect_dot);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // For a 1080 px wide screen at density 3, this is 1080 minus 180, or 900 px.
        lp.width = DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(60f);
        // Four fifths of the screen height, for example 1920 px on a 2400 px screen.
        lp.height = (int) (DisplayUtils.getScreenHeight()*4/5f);
        lp.dimAmount = 1f - getDimAmount();
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public class GuidePageAdapter extends PagerAdapter {

        public List<View> pages;

        public GuidePageAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same view object is returned each time a page is created, and it also serves as
            // the key that isViewFromObject compares by identity.
            View page = pages.get(position);
            container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the page lets that view object be added again later. A view that still has
            // a parent cannot be added to another.
            container.removeView((View) object);
        }
    }
}
