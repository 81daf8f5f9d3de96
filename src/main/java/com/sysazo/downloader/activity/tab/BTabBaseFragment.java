/*
 * Base for tab-screen fragments: initView fetches the shared TabManager for the host activity and,
 * if contentView is still null, looks it up in the activity's layout; the event callback does
 * nothing by default.
 */
package com.sysazo.downloader.activity.tab;

import android.view.View;

import app.tabs.TabManager;

import com.sysazo.downloader.base.BaseFragment;
import com.sysazo.downloader.bean.EventInfo;

import phx.hot.video.downloader.R;

public abstract class BTabBaseFragment extends BaseFragment {
    public View contentView;
    public TabManager tabManager;

    public enum FragmentMode {
        DEFAULT, IGNORE
    }

    @Override
    public void initView(View v) {
        tabManager = TabManager.getInstance(getActivity());
        if (contentView == null) {
            contentView = getActivity().findViewById(R.id.pj);
        }
    }

    @Override
    public void onEvent(EventInfo message) {
    }
}
