/*
 * Shows a two-page pager with a tab strip: one page lists downloads and the other shows
 * downloaded-file categories. It opens on the list page in either layout direction. Tab titles and
 * adapter fragments are built in the same order, so title i describes page i. Back is handed to
 * the list fragment while its page is current, and the right-hand title area is shown only on that
 * page; DownloadFileFragment reads the list fragment through getPagerAdapter().
 */
package com.sysazo.downloader.activity.download;

import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.common.CommonUtils;
import app.config.FeatureFlags;
import app.config.RemoteConfig;

import butterknife.Bind;

import com.sysazo.downloader.base.BaseActivity;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.widget.CommonTabLayout;
import com.sysazo.downloader.widget.hisfav.BHViewPager;
import com.sysazo.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import phx.hot.video.downloader.R;

/**
 * Two-page host for the download list and the downloaded-file categories. When
 * CommonUtils.isRtl() is true, the file page comes first and every page index below
 * flips with it.
 */
public class DownLoadActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.uy)
    public BHViewPager vp_download;
    @Bind(R.id.di)
    public CommonTabLayout download_tab_layout;
    @Bind(R.id.tr)
    public View tv_title_settings;
    @Bind(R.id.f0)
    public FrameLayout fl_right_area;

    @Override
    public int getLayoutId() {
        return R.layout.a9;
    }

    /**
     * Set in initView; getPagerAdapter() and onBackPressed rely on it being non-null.
     */
    public DownloadPagerAdapter pagerAdapter;

    @Override
    public void initView(View mRootView) {

        // Titles must follow the same order as DownloadPagerAdapter's fragments, or the tabs
        // mislabel the pages.
        List<String> mTitleStrings = new ArrayList<>();
        if(CommonUtils.isRtl()){
            mTitleStrings.add(getResources().getString(R.string.download_file_title));
            mTitleStrings.add(getResources().getString(R.string.base_download));
        }else {
            mTitleStrings.add(getResources().getString(R.string.base_download));
            mTitleStrings.add(getResources().getString(R.string.download_file_title));
        }

        download_tab_layout.setViewPager(vp_download);
        download_tab_layout.setTextSize(getResources().getDimensionPixelSize(R.dimen.bx));
        download_tab_layout.setTabTitles(mTitleStrings);
        download_tab_layout.setVisibility(View.VISIBLE);
        tv_title_settings.setVisibility(View.GONE);

        pagerAdapter = new DownloadPagerAdapter(getSupportFragmentManager());
        vp_download.setAdapter(pagerAdapter);
        vp_download.addOnPageChangeListener(this);
        // Posted so the page change happens after the pager is laid out. The null check covers
        // vp_download having been cleared by the binder's unbind before the runnable runs.
        vp_download.post(new Runnable() {
            @Override
            public void run() {
                if (vp_download == null) {
                    return;
                }
                // Both branches select the list page: under RTL the pages are [file, list], so
                // index 1; otherwise they are [list, file], so index 0. The tab strip is then set
                // to the index actually shown.
                vp_download.setCurrentItem(CommonUtils.isRtl() ? 1 : 0, false);
                download_tab_layout.setCurrentIndex(vp_download.getCurrentItem());
            }
        });

        // Each run of initView stores false under key_download_notice and adds one to
        // FeatureFlags.downloadOpenCount.
        SPUtils.put("key_download_notice", false);
        FeatureFlags.downloadOpenCount++;

        // the value is read and compared, but no branch acts on it
        double dd = RemoteConfig.getInstance().getDouble("ad_download_open_times");
        if (dd > 0 || dd < 0) {
        } else if (dd == 0) {
        }
    }

    public DownloadPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    @Override
    public void onBackPressed() {
        int cur = vp_download.getCurrentItem();
        // On the list page, Back goes only to the fragment's onBackPressed and
        // super.onBackPressed() is not called. On the file page, the activity handles Back itself.
        Fragment frg = pagerAdapter.getItem(cur);
        if (frg instanceof DownloadListFragment) {
            ((DownloadListFragment) frg).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onNightMode() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onEvent(EventInfo info) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fragments are created once in the constructor, and getItem returns those stored objects.
     * Repeated getItem(i) calls, such as those from onBackPressed and DownloadFileFragment,
     * therefore return the same instance.
     */
    public class DownloadPagerAdapter extends FragmentPagerAdapter {

        public List<Fragment> fragments;

        public DownloadPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();

            if(CommonUtils.isRtl()) {
                fragments.add(new DownloadFileFragment());
                fragments.add(new DownloadListFragment());
            } else {
                fragments.add(new DownloadListFragment());
                fragments.add(new DownloadFileFragment());
            }
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }
    }

    @Override
    public void onPageSelected(final int position) {
        // Swipe-back is on for position 0, which is the list page left to right but the file page
        // under RTL.
        setSwipeBackEnable(position == 0);

        if (CommonUtils.isRtl()) {
            // Either branch hides the right area on the file page (position 0 under RTL, 1
            // otherwise); INVISIBLE keeps its space in the layout.
            fl_right_area.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        } else {
            fl_right_area.setVisibility(position == 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


}
