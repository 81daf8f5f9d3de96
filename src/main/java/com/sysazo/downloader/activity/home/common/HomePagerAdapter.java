/*
 * Pager adapter that serves a caller-supplied list of fragments by position; it keeps the list
 * itself, so the count and lookups always reflect that list's current contents.
 */
package com.sysazo.downloader.activity.home.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class HomePagerAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments;

    public HomePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The position must lie between 0 and size minus 1, or the list throws.
        return fragments.get(position);
    }
}
