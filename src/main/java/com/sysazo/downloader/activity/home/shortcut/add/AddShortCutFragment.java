/*
 * Add-shortcut page with three tabs, recommended, bookmarks and custom, each backed by a child
 * fragment in a view pager. initView builds the titles and the fragments in matching order and
 * connects the tab layout to the pager. It also installs a page listener that shows or hides the
 * soft keyboard, logs an analytics event for the page and allows swipe-back only on the first
 * page.
 */
package com.sysazo.downloader.activity.home.shortcut.add;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;

import com.sysazo.downloader.activity.home.common.HomePagerAdapter;
import com.sysazo.downloader.activity.home.shortcut.add.pager.ShortCutBookmarkFragment;
import com.sysazo.downloader.activity.home.shortcut.add.pager.ShortCutCustomFragment;
import com.sysazo.downloader.activity.home.shortcut.add.pager.ShortCutRecommendFragment;
import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.base.BaseActivity;
import com.sysazo.downloader.base.BaseFragment;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.widget.CommonTabLayout;

import java.util.ArrayList;
import java.util.List;

import phx.hot.video.downloader.R;

public class AddShortCutFragment extends BaseFragment {

    @Bind(R.id.bv)
    public CommonTabLayout commonTabLayout;
    @Bind(R.id.bw)
    public ViewPager shortCutViewPager;

    /**
     * The host activity, assigned at the end of initView. It stays null if the host is not a
     * BaseActivity.
     */
    public BaseActivity activity;

    @Override
    public void onNightMode() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.bk;
    }

    @Override
    public void onEvent(EventInfo eventInfo) {

    }

    @Override
    public void initView(View v) {
        // Uses an anonymous subclass whose initializer adds the titles. Their order must match the
        // fragment list below, because tab i selects page i.
        ArrayList<String> titles = new ArrayList<String>(){{
            add(getResources().getString(R.string.hot_recommend_category));
            add(getResources().getString(R.string.bh_bookmark_title));
            add(getResources().getString(R.string.shortcut_text_dialog_tip));
        }};

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ShortCutRecommendFragment());
        fragments.add(new ShortCutBookmarkFragment());
        fragments.add(new ShortCutCustomFragment());

        commonTabLayout.setTabTitles(titles);
        // The child fragment manager keeps the page fragments nested inside this fragment rather
        // than in the activity.
        shortCutViewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager(), fragments));
        commonTabLayout.setViewPager(shortCutViewPager);
        commonTabLayout.setSelectColor(getResources().getColor(R.color.base_theme_color));
        commonTabLayout.setDefaultColor(getResources().getColor(R.color.home_news_title_unselect));

        shortCutViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                InputMethodManager inputManager = (InputMethodManager) shortCutViewPager.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The custom page has text input, the other pages hide the keyboard
                if (position == 2){
                    inputManager.showSoftInput(shortCutViewPager, 2);
                }else{
                    inputManager.hideSoftInputFromWindow(shortCutViewPager.getApplicationWindowToken(), 0);
                }
                if(position == 0){
                    AnalyticsUtil.logEvent("homepage_shortcut", "shortcut_add_recommend", "shortcut_add_recommend_show");
                }else if(position == 1){
                    AnalyticsUtil.logEvent("homepage_shortcut", "shortcut_add_bookmark", "shortcut_add_bookmark_show");
                }else if(position == 2){
                    AnalyticsUtil.logEvent("homepage_shortcut", "shortcut_add_custom", "shortcut_add_custom_show");
                }
                // Guards against a failed cast or a selection before activity is assigned.
                if (activity != null) {
                    // Swipe-back is on only for the recommended page. For example, selecting the
                    // bookmarks page (1) turns it off.
                    activity.setSwipeBackEnable(position == 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The first page is shown initially, so swipe-back is enabled to match the listener's rule
        // for position 0. If the host is not a BaseActivity, the exception is printed and activity
        // stays null.
        try {
            activity = (BaseActivity) getActivity();
            activity.setSwipeBackEnable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
