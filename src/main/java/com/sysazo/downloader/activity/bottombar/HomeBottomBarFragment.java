/*
 * Drives the bottom bar on the home screen. Its three buttons either post a home event or open the
 * download screen or the bookmark and history screen. onClick relies on initView having stored the
 * TabManager instance first. Events and night-mode changes are ignored.
 */
package com.sysazo.downloader.activity.bottombar;

import android.content.Intent;
import android.view.View;

import app.tabs.TabManager;

import butterknife.OnClick;

import com.sysazo.downloader.activity.download.DownLoadActivity;
import com.sysazo.downloader.activity.hisfav.BookmarkHistoryActivity;
import com.sysazo.downloader.base.BaseFragment;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.webcore.MixedWebView;

import phx.hot.video.downloader.R;

/**
 * 底部栏
 *
 */
public class HomeBottomBarFragment extends BaseFragment {
	public TabManager tabManager;

	@Override
	public void onNightMode() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.bn;
	}

	@Override
	public void initView(View v) {
		tabManager = TabManager.getInstance(getActivity());
	}

	@OnClick({R.id.n2, R.id.n3, R.id.ln})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ln:
				// tab按钮
				MixedWebView web = tabManager.getCurrentTab().webView;
				if (web == null) return;

				if ("file:///android_asset/start.html".equals(web.getUrl())) {
					EventUtil.post(EventConstants.EVT_FUNCTION_HOME_SWITCH_PAGE);
				} else {
					EventUtil.post(EventConstants.EVT_FUNCTION_GO_HOME);
				}
				break;
			case R.id.n3:
				// 下载
				startActivity(new Intent(getContext(), DownLoadActivity.class));
				break;
			case R.id.n2:
				startActivity(new Intent(getContext(), BookmarkHistoryActivity.class));
				break;
		}
	}

	@Override
	public void onEvent(EventInfo eventInfo) {

	}

}
