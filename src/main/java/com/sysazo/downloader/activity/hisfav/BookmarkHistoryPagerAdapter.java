/*
 * Supplies the two pages of the bookmark/history pager. Both fragments are built once in the
 * constructor, in an order set by b92.e(): history first when it returns true, bookmarks first
 * otherwise.
 */
package com.sysazo.downloader.activity.hisfav;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import b.d.b.b.d.a.b92;

import java.util.ArrayList;
import java.util.List;

public class BookmarkHistoryPagerAdapter extends FragmentPagerAdapter {
    /**
     * The order here must match the tab titles and index mapping in BookmarkHistoryActivity.
     */
    public List<Fragment> fragments = new ArrayList<>();

    public BookmarkHistoryPagerAdapter(FragmentManager fm) {
        super(fm);

        if (b92.e()){
            fragments.add(new HistoryFragment());
            fragments.add(new BBookmarkFragment());
        }else {
            fragments.add(new BBookmarkFragment());
            fragments.add(new HistoryFragment());

        }

    }
    @Override
    public Fragment getItem(int position) {
        // Returns the prebuilt instance, so position must be 0 or 1.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
