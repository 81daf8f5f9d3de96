/*
 * Home screen that puts a SpeedDialFragment under a search bar and reacts to app-wide events by
 * refreshing or resetting it. When the child fragment manager holds back-stack entries, a back
 * press, or a tab event in guest mode, pops one. It then posts EVT_MAIN_HIDE_HOME_EXT, clears
 * guestMode and shows the search views again. A night-mode change is applied only when the mode
 * really changed, to the speed dial, the search bar and the cached child fragments.
 */
package com.sysazo.downloader.activity.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import b.d.b.b.d.a.b92;
import app.config.AppSettings;
import app.config.FeatureFlags;

import com.sysazo.downloader.activity.home.common.HomeBaseFragment;
import com.sysazo.downloader.activity.home.speeddial.SpeedDialFragment;
import com.sysazo.downloader.activity.search.SearchActivity;
import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.widget.home.SearchBarView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import phx.hot.video.downloader.R;

public class HomeFragment extends BHomeBaseFragment {
  public SpeedDialFragment speedDialFragment;

  public SearchBarView searchBar;
  public ViewGroup searchContainer;

  /**
   * Child fragments keyed by class and held softly, so an entry's fragment may already be
   * collected; in this class only onNightMode reads it.
   */
  public HashMap<Class, SoftReference<Fragment>> fragmentCache = new HashMap<>();

  public boolean nightMode;

  @Override
  public int getLayoutId() {
    return R.layout.br;
  }

  @Override
  public void initView(View rootView) {
    super.initView(rootView);
    nightMode = AppSettings.isNightMode();
    searchContainer = rootView.findViewById(R.id.fy);
    searchBar = rootView.findViewById(R.id.ko);
    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
    speedDialFragment = new SpeedDialFragment(searchBar);
    ft.replace(R.id.ft, speedDialFragment);
    // commitNow attaches the speed dial synchronously, so it exists before the click listener and
    // event handlers use it.
    ft.commitNow();
    searchBar.getHomeInput().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        SearchActivity.start(getActivity());
        AnalyticsUtil.logEvent("homepage_search");
      }
    });
  }

  @Override
  public void onBackPressed() {
    if (isHidden()) {
      return;
    }
    // With a child entry on the stack the press pops it and stays on this fragment, unless
    // forceUpdateEnabled swallows the press; with no entry it falls through to the base handling.
    int backCount = getChildFragmentManager().getBackStackEntryCount();
    if (backCount >= 1) {
      if (FeatureFlags.forceUpdateEnabled) {
        return;
      }
      getChildFragmentManager().popBackStackImmediate();
      EventUtil.post(EventConstants.EVT_MAIN_HIDE_HOME_EXT);
      startStayTimer();
      FeatureFlags.guestMode = false;
      if (searchBar != null && searchBar.getHandler() != null) {
        // Cancels any pending hide before showing both search views again.
        searchBar.getHandler().removeCallbacks(hideSearchRunnable);
        searchBar.setVisibility(View.VISIBLE);
        searchContainer.setVisibility(View.VISIBLE);
      }
      return;
    }
    super.onBackPressed();
  }

  public Runnable hideSearchRunnable = new Runnable() {
    @Override
    public void run() {
      searchBar.setVisibility(View.GONE);
      searchContainer.setVisibility(View.GONE);
    }
  };


  @Override
  public void onEvent(EventInfo event) {
    super.onEvent(event);
    switch (event.getId()) {
      case EventConstants.EVT_MAIN_WEB_HIDE:
        speedDialFragment.refreshMostVisited();
        break;
      case EventConstants.EVT_MAIN_HIDE_GUIDE:
        if (speedDialFragment != null) {
          speedDialFragment.removeMsgItem();
        }
        break;
      case EventConstants.EVT_EDIT_SHORTCUT_DATA_CHANGED:
        if (getView() != null) {
          // Stops shortcut editing after 500 ms, skipped if the fragment has been detached by
          // then.
          getView().postDelayed(new Runnable() {
            @Override
            public void run() {
              if(!isDetached()){
                speedDialFragment.stopShortCut();
              }
            }
          }, 500l);
        }
        break;
      case EventConstants.EVT_EDIT_SHORTCUT_REFRESH:
        speedDialFragment.stopShortCut();
        break;
      case EventConstants.EVT_PAGE_DESK_CHANGED_POSITION_START:
      case EventConstants.EVT_FUNCTION_TAB_ADD:
        // Only in guest mode does this pop the child entry, with the same reset as onBackPressed
        // except the timer restart.
        if (FeatureFlags.guestMode) {
          int backCount = getChildFragmentManager().getBackStackEntryCount();
          if (backCount >= 1) {
            getChildFragmentManager().popBackStackImmediate();
            EventUtil.post(EventConstants.EVT_MAIN_HIDE_HOME_EXT);
            FeatureFlags.guestMode = false;
            if (searchBar != null && searchBar.getHandler() != null) {
              searchBar.getHandler().removeCallbacks(hideSearchRunnable);
              searchBar.setVisibility(View.VISIBLE);
              searchContainer.setVisibility(View.VISIBLE);
            }
          }
        }
        break;
      case EventConstants.EVT_FUNCTION_CLEAR_DATA:
      case EventConstants.EVT_HISTORY_DELETE_ALL:
      case EventConstants.EVT_HISTORY_CHANGED:
        speedDialFragment.refreshMostVisited();
        break;
      case EventConstants.EVT_FUNCTION_HOMEPAGE_UPDATE:
        speedDialFragment.loadCachedCards();
        break;
      case EventConstants.EVT_GLOBAL_USER_CHANGE:
        speedDialFragment.stopShortCut();
        speedDialFragment.refreshMostVisited();
        break;
      default:
        break;
    }
  }


  @Override
  public void onNightMode() {
    boolean nightMode = AppSettings.isNightMode();
    // Compares with the stored flag so the refresh runs only on an actual change.
    if (this.nightMode == nightMode) {
      return;
    }

    this.nightMode = nightMode;
    speedDialFragment.onPageShown();

    if (searchBar != null) {
      searchBar.onNightModel();
    }


    Iterator<Map.Entry<Class, SoftReference<Fragment>>> it =
        fragmentCache.entrySet().iterator();
    while (it.hasNext()) {
      Fragment fragment = it.next().getValue().get();
      // Cached fragments that auto-load are dropped from the cache instead of refreshed, and the
      // rest get onPageShown; entries whose fragment was collected or is of another type stay.
      if (fragment instanceof HomeBaseFragment) {
        HomeBaseFragment homeBaseFragment = (HomeBaseFragment) fragment;
        if (homeBaseFragment.shouldAutoLoad()) {
          it.remove();
        } else {
          homeBaseFragment.onPageShown();
        }
      }
    }
  }

  @Override
  public void refreshContent() {
  }

  @Override
  public void onResume() {
    super.onResume();
    if (searchBar != null) {
      searchBar.onResume();
    }
  }

  @Override
  public void showMe() {
    super.showMe();
    // Runs after the base showMe, which restarts the timer and tries the dialogs, then pauses the
    // speed dial's ad.
    applyStatusBarColor(b92.d());
    if (speedDialFragment != null) {
      speedDialFragment.pauseAd();
    }
  }
}
