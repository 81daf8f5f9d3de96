/*
 * Runs the browser's tab switcher and the transitions between it and the page. Tabs from the
 * shared tab manager appear either as a horizontally paged list with an underline indicator or as
 * a grid; the choice is stored under "tab_form". To show the switcher, showTabs either shrinks the
 * page container (contentView) into the centred list card or slides it off-screen for the grid.
 * animateToTab, reached through onTabMoved, restores the page when a tab is chosen. The
 * SlidingPanel in transitionState holds the scale ratios and idle/closed state and is given this
 * fragment as its listener, while the shared animator field blocks tab switches while it runs.
 * EventUtil posts tell the rest of the app when to block touches and when the page has switched.
 */
package com.sysazo.downloader.activity.tab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.d.b.b.d.a.b92;
import app.config.AppSettings;
import app.tabs.PanelCloseAnimListener;
import app.tabs.PanelOpenAnimListener;
import app.tabs.SlidingPanel;
import app.tabs.TabHideAnimListener;
import app.tabs.TabManager;
import app.tabs.TabShowAnimListener;
import app.tabs.TabVisibleAnimListener;
import app.tabs.TabWebController;
import app.tabs.listener.TabListener;
import app.utils.DisplayUtils;
import app.utils.ResourceUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.webcore.MixedWebView;
import com.sysazo.downloader.widget.XToast;
import com.sysazo.downloader.widget.tab.RecyclerUnderlinePageIndicator;
import com.sysazo.downloader.widget.tab.ScrollSpeedLinearLayoutManger;
import com.sysazo.downloader.widget.tab.TabLayoutLayer;
import com.sysazo.downloader.widget.viewpagerindicator.RecyclerViewPager;
import com.sysazo.utils.SPUtils;

import java.util.List;

import phx.hot.video.downloader.R;

/**
 * One instance serves as the tab adapters' listener, the pager's page-change listener and the
 * sliding panel's listener, so all three call back into the same fragment state.
 */
public class BTabFragment extends BTabBaseFragment implements TabListener, RecyclerViewPager.OnPageChangedListener, SlidingPanel.PanelListener {

    @Bind(R.id.layout_tab_list) public RelativeLayout layout_tab_list;
    @Bind(R.id.rv_tab_list) public RecyclerViewPager mRecyclerView;
    @Bind(R.id.rvp_indicator) public RecyclerUnderlinePageIndicator rvp_indicator;
    @Bind(R.id.recycler_grid_view) public RecyclerView recycler_grid_view;
    @Bind(R.id.rl_tab_cancle) public RelativeLayout rlTabCancle;
    @Bind(R.id.rl_tab_add) public RelativeLayout rlTabAdd;
    @Bind(R.id.rl_del_tab_btn) public RelativeLayout delTabButton;
    @Bind(R.id.rl_tab_root) public TabLayoutLayer rl_tab_root;
    @Bind(R.id.view_left_gap) public View view_left_gap;
    @Bind(R.id.view_right_gap) public View view_right_gap;
    @Bind(R.id.iv_tab_list_form) public ImageView iv_tab_list_form;
    @Bind(R.id.iv_tab_grid_form) public ImageView iv_tab_grid_form;
    @Bind(R.id.iv_tab_add) public ImageView iv_tab_add;
    @Bind(R.id.iv_tab_incognito) public ImageView iv_tab_incognito;
    @Bind(R.id.rl_tab_incognito) public RelativeLayout rl_tab_incognito;
    @Bind(R.id.tab_incognito_bg_color) public View colorView;

    /**
     * Replaced by a new adapter each time setupAdapter runs in list form. It stays null until the
     * list form has been set up, which the close-all path checks.
     */
    public CTabListItemAdapter listAdapter = null;
    public CTabGridItemAdapter gridAdapter = null;

    /**
     * Set by applyLayoutSizes from the panel's halfWidth and halfHeight and handed to each new
     * list adapter. Both stay 0 until the first configuration pass has run.
     */
    public int cardWidth;
    /**
     * Written by ConfigChangeRunnable. It decides the grid column count (2 in portrait, 3
     * otherwise) and which bottom margin applyLayoutSizes gives the indicator.
     */
    public int orientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Kept in step with the stored "tab_form" preference by showListForm and showGridForm.
     */
    public int tabForm = 0; // 0 - list, 1 - grid
    public int gridSpanCount = 2;
    /**
     * True while animateFormSwitch's cross-fade runs. The form buttons ignore clicks until the
     * fade's end or cancel callback clears it.
     */
    public boolean formSwitching = false;
    /**
     * The night-mode setting as last seen by initView or showTabs. showTabs compares it with the
     * current setting to decide whether the start page's pending data must be refreshed.
     */
    public boolean nightMode = false;
    /**
     * Holds the most recent single animation started by the delete, add, grid-hide or grid-restore
     * paths. onTabMoved refuses to switch tabs while it is running.
     */
    public ObjectAnimator animator = null;
    /**
     * The first visible grid item, saved before leaving the grid and scrolled back to by
     * setupAdapter. addNewTab sets it to the new current index.
     */
    public int gridScrollPosition = 0;
    /**
     * Created in initView with this fragment as its listener. Its panelView is the page container,
     * and its width and height ratios drive the shrink and restore scale animations.
     */
    public SlidingPanel transitionState = null;

    public int cardHeight = 0;

    /**
     * Remembers which pager already has this fragment as its page-change listener, so repeated
     * setupAdapter calls do not register it twice.
     */
    private RecyclerViewPager pageListenerTarget = null;
    /**
     * The swipe helper currently attached to the list. It is detached before a replacement is
     * created, so at most one helper is attached at a time.
     */
    private ItemTouchHelper tabTouchHelper = null;

    /**
     * Static wrappers that call the matching instance method on the given fragment. The four below
     * follow the same pattern.
     */
    public static void accessRecycleThumbnail(BTabFragment fragment, int index) {
        fragment.recycleThumbnail(index);
    }

    public static void accessEnterEditMode(BTabFragment fragment) {
        fragment.enterEditMode();
    }

    public static void accessShowTabPage(BTabFragment fragment) {
        fragment.showTabPage();
    }

    public static void accessClearListThumbnails(BTabFragment fragment) {
        fragment.clearListThumbnails();
    }

    public static void accessAddNewTab(BTabFragment fragment) {
        fragment.addNewTab();
    }

    /* ----------------------  Life Cycle Start -------------------- */

    @Override
    public void initView(View view) {
        // Starts with the page showing. resumeCurrentTab hides this fragment through the base
        // class and resumes the current web view before the panel and the form are set up.
        super.initView(view);

        resumeCurrentTab();
        nightMode = AppSettings.isNightMode();
        // The panel reports back to this fragment and animates the page container.
        transitionState = new SlidingPanel();
        transitionState.listener = this;
        transitionState.panelView = contentView;

        // applyConfiguration only posts a ConfigChangeRunnable 200 ms later. The adapter set up
        // just below therefore starts with card sizes of 0, and they are filled in when that
        // runnable rebuilds the adapter, provided the fragment is then visible.
        if (getResources() != null && getResources().getConfiguration() != null) {
            applyConfiguration(getResources().getConfiguration());
        }

        // Restores the last chosen form. Any stored value other than 0 is treated as grid.
        tabForm = SPUtils.getInt("tab_form", 0);
        if (tabForm == 0) {
            showListForm();
        } else {
            showGridForm();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // If the switcher is showing when the fragment pauses, the current tab is selected again
        // 100 ms later, which leaves the switcher for that tab.
        if (rl_tab_root != null && !isHidden()) {
            rl_tab_root.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onTabMoved(tabManager.currentIndex);
                }
            }, 100L);
        }
    }

    @Override
    public void onBackPressed() {
        // initialized records whether the switcher was showing when Back arrived.
        tabManager.initialized = !isHidden();
        if (isHidden()) {
            return;
        }

        // Back is only handled while the switcher intercepts it and cancel is still enabled.
        // Disabling cancel first keeps a second Back or a cancel tap from starting another exit.
        if (rlTabCancle.isEnabled()
                && rl_tab_root.isInterceptBack()) {
            rlTabCancle.setEnabled(false);
            if (tabForm == 0) {
                // In list form, the page the user scrolled to becomes the current tab. The size
                // check discards a pager position at or past the end, for example position 3 with
                // only 3 tabs.
                int current = mRecyclerView.getCurrentPosition();
                if (tabManager.tabs.size() > current) {
                    tabManager.currentIndex = current;
                }
            }
            onTabMoved(tabManager.currentIndex);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        try {
            if (mRecyclerView != null) {
                // Delayed by 200 ms, the same as applyConfiguration. The runnable reapplies the
                // orientation sizes and rebuilds the adapter.
                mRecyclerView.postDelayed(new ConfigChangeRunnable(this, newConfig), 200L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEvent(EventInfo eventInfo) {
        super.onEvent(eventInfo);
        // Events that arrive before the views are bound are ignored.
        if (rl_tab_root == null) {
            return;
        }

        switch (eventInfo.getId()) {
            case EventConstants.EVT_FUNCTION_TAB_LONG_ADD:
                // Long-press add: the current page is captured and stored as that tab's
                // pendingData before the new tab opens. runOnUiThread runs the block at once when
                // called on the UI thread; otherwise it queues the block, and addNewTab below may
                // run first.
                if (getActivity() != null) {
                    resumeCurrentTab();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (contentView == null) {
                                contentView = getActivity().findViewById(R.id.fragment_container);
                            }

                            TabWebController curTab = tabManager.getCurrentTab();
                            if (curTab == null) {
                                return;
                            }
                            // The capture is turned into bytes and released straight away, so
                            // tabManager.snapshot does not hold it after this block.
                            tabManager.snapshot = tabManager.captureView(contentView);

                            if (tabManager.snapshot != null) {
                                curTab.pendingData = tabManager.getSnapshotBytes();
                                tabManager.releaseSnapshot();
                            }
                        }
                    });
                }
                addNewTab();
                break;

            case EventConstants.EVT_FUNCTION_GO_TAB:
                // Only tab-show style 0 opens this switcher.
                if (AppSettings.getTabShowStyle() == 0) {
                    showTabs();
                }
                break;

            case EventConstants.EVT_FUNCTION_FULL_SCREEN:
                // Full-screen changes go through the same delayed configuration path to recompute
                // sizes.
                if (getResources() != null && getResources().getConfiguration() != null)
                    applyConfiguration(getResources().getConfiguration());
                break;
        }
    }
    /* ----------------------  Life Cycle End -------------------- */

    @Override
    public void showMe() {
        // The adapter is rebuilt before the base class shows the fragment, so the list reflects
        // the current tabs. The current page's web view is then paused while the switcher is up.
        setupAdapter();
        super.showMe();

        TabWebController curTab = TabManager.getInstance(getContext()).getCurrentTab();
        if (curTab != null) {
            MixedWebView webView = curTab.webView;
            if (webView != null) {
                webView.onPause();
            }
        }
        // The status bar takes the switcher's background colour, or the incognito colour while
        // incognito is on.
        if (AppSettings.isIncognito()) {
            applyStatusBarColor(ResourceUtils.getColor(R.color.tab_incognito_bg_color));
        } else {
            applyStatusBarColor(ResourceUtils.getColor(R.color.tab_page_background));
        }
    }

    /**
     * Reverse of showMe. It hides this fragment through the base class, because this class's own
     * hideMe does nothing. It then resumes the web view and restores the status bar colour from
     * b92.d().
     */
    public final void resumeCurrentTab() {
        super.hideMe();

        TabWebController curTab = TabManager.getInstance(getContext()).getCurrentTab();
        if (curTab != null) {
            MixedWebView webView = curTab.webView;
            if (webView != null) {
                webView.onResume();
            }
        }
        applyStatusBarColor(b92.d());
    }

    /* ----------------------  Lifecycle (Page Transition Animation) Start -------------------- */

    public final void showTabPage() {
        // A disabled web view is enabled again unless it is showing the bundled start page.
        MixedWebView webView = TabManager.getInstance(getContext()).getCurrentWebView();
        if (webView != null
                && !webView.isEnabled()
                && !"file:///android_asset/start.html".equals(webView.getUrl())) {
            webView.setEnabled(true);
        }

        resumeCurrentTab();
        // Back is no longer intercepted, and the touch-block flag is posted as false so the page
        // receives input again.
        rl_tab_root.setInterceptBack(false);
        EventUtil.post(EventConstants.EVT_PAGE_DESK_SWITCH);
        EventUtil.post(EventConstants.EVT_GLOBAL_INTERCEPT_TOUCH, false);

        contentView.setVisibility(View.VISIBLE);
        // The snapshot is released 50 ms after the page is made visible rather than at once.
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabManager.releaseSnapshot();
            }
        }, 50L);
    }

    @Override
    public void hideMe() {
    }

    @Override
    public void onOpenStart() {
    }

    @Override
    public void onCloseStart() {
        // Posts the desk-switch and change-start events as the panel begins closing back to the
        // page.
        EventUtil.post(EventConstants.EVT_PAGE_DESK_SWITCH);
        EventUtil.post(EventConstants.EVT_PAGE_DESK_CHANGED_START);
        // savedIndex is recorded by setupAdapter when the list was shown. A different currentIndex
        // means another tab was chosen, which posts an extra position-change event.
        if (tabManager.currentIndex != tabManager.savedIndex) {
            EventUtil.post(EventConstants.EVT_PAGE_DESK_CHANGED_POSITION_START);
        }
        onTabsChanged();
    }

    /* ----------------------  Lifecycle (Page Transition Animation) End -------------------- */



    /* ----------------------  User Operations Start -------------------- */

    @OnClick({R.id.rl_tab_cancle, R.id.rl_tab_add, R.id.rl_del_tab_btn, R.id.iv_tab_list_form,
            R.id.iv_tab_grid_form, R.id.rl_tab_incognito})
    public void OnClick(View view) {
        // Cancel behaves like Back: in list form the centred card becomes current, then the
        // switcher exits to it.
        if (view == rlTabCancle) {
            rlTabCancle.setEnabled(false);
            if (tabForm == 0) {
                int current = mRecyclerView.getCurrentPosition();
                if (tabManager.tabs.size() > current) {
                    tabManager.currentIndex = current;
                }
            }
            onTabMoved(tabManager.currentIndex);
        } else if (view == rlTabAdd) {
            try {
                addNewTab();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view == delTabButton) {
            // Close all. The button is disabled against repeat taps; only the grid branch below
            // enables it again. TabManager.clearTabCache runs first in both forms.
            delTabButton.setEnabled(false);
            TabManager.clearTabCache();
            if (tabForm == 0) {
                if (listAdapter == null)
                    return;

                int current = mRecyclerView.getCurrentPosition();
                for (int i = 0; i < listAdapter.getItemCount(); i++) {
                    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                    if (holder != null) {
                        // Each visible card slides up by its own height while fading out over 300
                        // ms.
                        PropertyValuesHolder ty = PropertyValuesHolder.ofFloat("translationY", 0.0f, -holder.itemView.getHeight());
                        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
                        animator = ObjectAnimator.ofPropertyValuesHolder(holder.itemView, ty, pvhAlpha);
                        animator.setDuration(300L);

                        // Start delays stagger the cards around the centred one: the previous card
                        // starts at 0 ms, the centred card at 150 ms and the next at 300 ms. Any
                        // other visible card starts at once.
                        if (i == current - 1) {
                            animator.setStartDelay(0);
                        } else if (i == current) {
                            animator.setStartDelay(150);
                        } else if (i == current + 1) {
                            animator.setStartDelay(300);
                        }

                        animator.start();
                    }

                    // At the last index, the listener that finishes the close-all goes on whatever
                    // animator the field holds. That is the last visible card's animator if any
                    // card was visible.
                    if (i == listAdapter.getItemCount() - 1) {
                        if (animator == null) {
                            break;
                        }

                        animator.addListener(new TabShowAnimListener(this));
                    }
                }
            } else {
                // Grid form closes every tab at once without animation, opens a fresh start-page
                // tab and returns to the page.
                delTabButton.setEnabled(true);
                clearListThumbnails();
                tabManager.closeAllTabs();
                addNewTab();

                resumeCurrentTab();
            }
        } else if (view == iv_tab_list_form) {
            // Ignored when the list form is already showing or while a form switch is animating.
            if (tabForm == 0 || formSwitching) {
                return;
            }

            formSwitching = true;
            showListForm();
            animateFormSwitch();
        } else if (view == iv_tab_grid_form) {
            if (tabForm == 1 || formSwitching) {
                return;
            }

            formSwitching = true;
            showGridForm();
            animateFormSwitch();
        } else if (view == rl_tab_incognito) {
            // animateIncognito flips the incognito setting, so the toast below reads the new
            // value. When not incognito the switch is to IGNORE (turning it on); otherwise it is
            // to DEFAULT.
            onNightMode();
            if (!AppSettings.isIncognito()) {
                animateIncognito(BTabBaseFragment.FragmentMode.IGNORE, true);
            } else {
                animateIncognito(BTabBaseFragment.FragmentMode.DEFAULT, true);
            }
            XToast.showToast(AppSettings.isIncognito() ? ResourceUtils.getString2(R.string.settings_incognito_mode_open)
                    : ResourceUtils.getString2(R.string.settings_incognito_mode_close));
        }
    }

    @Override
    public void OnPageChanged(int prePos, int newPos) {
        isVisible();
    }
    /* ----------------------  User Operations End -------------------- */


    /* ----------------------  TabListener Interface Implementation Start -------------------- */
    @Override
    public void onCloseEnd() {
        // Skipped when the activity is gone or finishing; otherwise the page is shown again
        // through showTabPage.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        showTabPage();
    }

    @Override
    public void onOpenEnd() {
        if (rl_tab_root == null) {
            return;
        }

        // Once the page has shrunk into the list, Back is intercepted. Each visible card's title
        // and close icon fade in over 200 ms.
        rl_tab_root.setInterceptBack(true);

        if (listAdapter != null && mRecyclerView != null) {
            for (int i = 0; i < listAdapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = mRecyclerView
                        .findViewHolderForAdapterPosition(i);
                if (holder != null && holder instanceof CTabListItemAdapter.TabItemViewHolder) {
                    CTabListItemAdapter.TabItemViewHolder settingHolder = (CTabListItemAdapter.TabItemViewHolder) holder;
                    ObjectAnimator animator = ObjectAnimator.ofFloat(settingHolder.titleView, "alpha", 0.0f, 1.0f)
                            .setDuration(200);
                    animator.start();

                    animator = ObjectAnimator.ofFloat(settingHolder.closeIcon, "alpha", 0.0f, 1.0f)
                            .setDuration(200);
                    animator.start();
                }
            }
        }

        enterEditMode();
    }

    @Override
    public void onTabMoved(int newPosition) {
        // Out-of-range positions, and taps while the shared animator is running, are ignored.
        // Otherwise the tab becomes current before the exit animation starts.
        if (newPosition < 0 || newPosition >= tabManager.getTabCount()) {
            return;
        }

        if (animator != null && animator.isRunning()) {
            return;
        }

        tabManager.switchTab(newPosition);

        if (tabForm == 0) {
            // The third argument is true when the pager must scroll to the tab first, for example
            // tapping card 2 while page 0 is centred. animateToTab then delays the restore by 250
            // ms.
            animateToTab(newPosition, tabForm, newPosition != mRecyclerView.getCurrentPosition());
        } else {
            // The grid's first visible item is saved so setupAdapter can scroll back there on the
            // next visit.
            gridScrollPosition = ((LinearLayoutManager)recycler_grid_view.getLayoutManager()).findFirstVisibleItemPosition();
            animateToTab(newPosition, 1, false);
        }
    }

    @Override
    public void onTabSwiped(int index) {
        // Indices outside the current tab count are ignored.
        if (index < 0 || index >= tabManager.getTabCount()) {
            return;
        }

        // This removes the tab at index. Whether it was the current tab
        // is read before closeTab can change currentIndex.
        final boolean currentTabRemoved = index == tabManager.currentIndex;

        // The adapter count is read before the removal, so a count of 2 or less means at most one
        // tab will remain. With 2 tabs the indicator hides; with 3 it stays.
        rvp_indicator.setVisibility(listAdapter.getItemCount() <= 2 ? View.INVISIBLE : View.VISIBLE);
        // The thumbnail is cleared and the adapter notified before closeTab removes the entry from
        // the shared list that the adapter reads.
        recycleThumbnail(index);
        listAdapter.notifyItemRemoved(index);
        tabManager.closeTab(index);

        // After 350 ms the whole list is rebound. The snapshot is dropped only if the removed tab
        // was the current one.
        BrowserApplication.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listAdapter.notifyDataSetChanged();
                if (currentTabRemoved) {
                    tabManager.releaseSnapshot();
                }
            }
        }, 350L);
        // Closing the last tab opens a fresh start page, so the switcher never shows an empty
        // list.
        if (tabManager.getTabCount() == 0) {
            addNewTab();
        }
        // Update underline indicator
        updateIndicator(index);
    }

    @Override
    public void onTabRemoved(final int index) {
        if (index < 0 || index >= tabManager.getTabCount()) {
            return;
        }

        // In list form, the removal waits for the card's 300 ms slide-up to end. If the card is
        // not laid out, no holder is found and nothing is removed.
        if (tabForm == 0) {
            rvp_indicator.setVisibility(listAdapter.getItemCount() <= 2 ? View.INVISIBLE : View.VISIBLE);
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(index);
            if (holder != null) {
                PropertyValuesHolder ty = PropertyValuesHolder.ofFloat("translationY", 0.0f, -holder.itemView.getHeight());
                PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
                animator = ObjectAnimator.ofPropertyValuesHolder(holder.itemView, ty, pvhAlpha);
                animator.setDuration(300L);
				animator.addListener(new android.animation.AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animator) {
						super.onAnimationEnd(animator);
						// Whether the tab was current is read at animation end, before closeTab
						// can move currentIndex.
						final boolean currentTabRemoved = index == tabManager.currentIndex;
						recycleThumbnail(index);
						listAdapter.notifyItemRemoved(index);
						tabManager.closeTab(index);

						// new Handler() binds to the looper of the thread running this callback.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								listAdapter.notifyDataSetChanged();
								if (currentTabRemoved) {
									tabManager.releaseSnapshot();
								}
							}
						}, 350L);
						if (tabManager.getTabCount() == 0) {
							addNewTab();
						}
						// Update underline indicator
						updateIndicator(index);
					}
				});
				animator.start();
            }
        } else {
            // In grid form, loaded marks only the current tab (setupAdapter sets it for
            // currentIndex alone), so it tells whether the current tab is being closed. Afterwards
            // the new current tab is marked.
            final boolean currentTabRemoved = tabManager.tabs.get(index).loaded;
            recycleThumbnail(index);
            gridAdapter.notifyItemRemoved(index);
            tabManager.closeTab(index);

            if (currentTabRemoved && tabManager.tabs.size() > 0 && tabManager.getCurrentTab() != null) {
                tabManager.getCurrentTab().loaded = true;
            }
            BrowserApplication.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gridAdapter.notifyDataSetChanged();
                    if (currentTabRemoved) {
                        tabManager.releaseSnapshot();
                    }
                }
            }, 350L);
            if (tabManager.getTabCount() == 0) {
                addNewTab();
            }
        }
    }

    public void onShowTabsFinished() {
    }

    // Do nothing
    public void onTabsChanged() {
    }

    public final void animateIncognito(BTabBaseFragment.FragmentMode fragmentMode, boolean animate) {
        // IGNORE turns incognito on and DEFAULT turns it off. The setting changes before anything
        // is drawn.
        AppSettings.setIncognito(fragmentMode == BTabBaseFragment.FragmentMode.IGNORE);

        if (animate) {
            // The colour layer's pivot is set to the incognito button's screen coordinates. The
            // layer scales out of, or back into, that point.
            int offSet[] = new int[2];
            rl_tab_incognito.getLocationOnScreen(offSet);
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animeX;
            ObjectAnimator animeY;
            colorView.setPivotY(offSet[1]);
            colorView.setPivotX(offSet[0]);
            // Turning on, the layer grows from 0 to full size at full opacity. Turning off, it
            // shrinks and fades out together.
            if (fragmentMode == BTabBaseFragment.FragmentMode.IGNORE) {
                colorView.setAlpha(1.0f);
                animeX = ObjectAnimator.ofFloat(colorView, "scaleX", 0.0f, 1.0f);
                animeY = ObjectAnimator.ofFloat(colorView, "scaleY", 0.0f, 1.0f);
            } else {
                animeX = ObjectAnimator.ofFloat(colorView, "scaleX", 1.0f, 0.0f);
                animeY = ObjectAnimator.ofFloat(colorView, "scaleY", 1.0f, 0.0f);
                ObjectAnimator animeAlpha = ObjectAnimator.ofFloat(colorView, "alpha", 1.0f, 0.0f);
                animatorSet.playTogether(animeAlpha);
            }
            animatorSet.setDuration(300L);
            animatorSet.setInterpolator(new LinearInterpolator());
            // Both scales run together over 300 ms at a linear rate, alongside the alpha animator
            // when it was added.
            animatorSet.play(animeX).with(animeY);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // When the animation ends, the colours are refreshed again if b92.a returns
                    // true for the activity.
                    if (b92.a((Context) getActivity())) {
                        BTabFragment.this.onNightMode();
                    }
                }
            });
            animatorSet.start();
        } else {
            // Without animation, the layer snaps to zero size for normal mode or full size for
            // incognito. showTabs uses this to match the current state.
            if (fragmentMode == BTabBaseFragment.FragmentMode.DEFAULT) {
                colorView.setScaleX(0.0f);
                colorView.setScaleY(0.0f);
            } else {
                colorView.setScaleX(1.0f);
                colorView.setScaleY(1.0f);
            }
        }
    }

    @Override
    public void onNightMode() {
        try {
            if (rl_tab_root != null) {
                // Each view is null-checked because this can run before binding. Exceptions are
                // printed so that the status bar step below still runs.
                rl_tab_root.setBackgroundColor(ResourceUtils.getColor(R.color.tab_page_background));
            }
            if (rvp_indicator != null) {
                rvp_indicator.setBackgroundColor(ResourceUtils.getColor(R.color.tab_page_indicator_background));
            }
            if (colorView != null) {
                colorView.setBackgroundColor(ResourceUtils.getColor(R.color.tab_incognito_bg_color));
            }
            // Incognito selects the alternate image set for the list, grid and add buttons.
            if (AppSettings.isIncognito()) {
                iv_tab_list_form.setImageResource(R.drawable.tab_list_form_incognito_selector_f);
                iv_tab_grid_form.setImageResource(R.drawable.tab_grid_form_incognito_selector);
                iv_tab_add.setImageResource(R.drawable.tab_add_incognito_icon);
            } else {
                iv_tab_list_form.setImageResource(R.drawable.tab_list_form_selector_f);
                iv_tab_grid_form.setImageResource(R.drawable.tab_grid_form_selector_e);
                iv_tab_add.setImageResource(R.drawable.tab_add_icon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The status bar is only recoloured while the switcher is showing.
        if (!isHidden()) {
            if (AppSettings.isIncognito()) {
                applyStatusBarColor(ResourceUtils.getColor(R.color.tab_incognito_bg_color));
            } else {
                applyStatusBarColor(ResourceUtils.getColor(R.color.tab_page_background));
            }
        }
    }

    public void showTabs() {
        // The analytics label is tab_card for style 0 and tab_list otherwise.
        AnalyticsUtil.logEvent("menubar_tab", "menubar_tab", AppSettings.getTabShowStyle() == 0 ? "tab_card" : "tab_list");
        // The incognito layer is set without animation to match the current setting.
        animateIncognito(AppSettings.isIncognito() ? BTabBaseFragment.FragmentMode.IGNORE : BTabBaseFragment.FragmentMode.DEFAULT, false);
        rl_tab_root.setInterceptBack(true);
        EventUtil.post(EventConstants.EVT_GLOBAL_INTERCEPT_TOUCH, true);

        if (contentView != null) {
            // The page is captured before showMe pauses its web view.
            tabManager.snapshot = tabManager.captureView(contentView);
        }

        TabWebController curTab = tabManager.getCurrentTab();
        // Night mode changed while on the start page: refresh its pending data
        if (curTab != null && nightMode != AppSettings.isNightMode() && curTab.isStartPage()) {
            if (tabManager.snapshot != null) {
                tabManager.setPendingData(tabManager.getSnapshotBytes());
            }
        }

        showMe();

        // The current tab is read again after showMe, and its pendingData gets the snapshot's
        // bytes.
        curTab = tabManager.getCurrentTab();
        if (curTab != null) {
            curTab.pendingData = tabManager.getSnapshotBytes();
        }

        // Posted to the page view's queue. List form shrinks the page into the centred card; grid
        // form slides it down by 1.1 times the screen height in 250 ms.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                if (rvp_indicator == null) {
                    return;
                }

                if (tabForm == 0) {
                    // The shrink starts only when the panel is idle and closed, so repeated calls
                    // during an animation do not start a second one.
                    if (transitionState.idle && transitionState.state == SlidingPanel.PanelState.CLOSE) {
                        transitionState.panelView = contentView;
                        transitionState.idle = false;

                        EventUtil.post(EventConstants.EVT_GLOBAL_INTERCEPT_TOUCH, true);

                        transitionState.panelView.setVisibility(View.VISIBLE);
                        int height = transitionState.panelView.getHeight();
                        transitionState.panelView.setPivotY(height / 2);

                        // Scales from full size down to the panel's ratios; for example, a ratio
                        // of 0.6 makes a 1080-px-wide page 648 px wide. PanelOpenAnimListener
                        // handles the end.
                        PropertyValuesHolder sx = PropertyValuesHolder.ofFloat("scaleX", 1.0f, transitionState.widthRatio);
                        PropertyValuesHolder sy = PropertyValuesHolder.ofFloat("scaleY", 1.0f, transitionState.heightRatio);
                        ObjectAnimator shrink = ObjectAnimator.ofPropertyValuesHolder(transitionState.panelView, sx, sy).setDuration(300L);
                        shrink.addListener(new PanelOpenAnimListener(transitionState));
                        shrink.start();
                    }
                } else {
                    animator = ObjectAnimator.ofFloat(contentView, "translationY", 0.0f, DisplayUtils.getScreenHeight() * 1.1f);
                    animator.setDuration(250L);
                    animator.addListener(new TabHideAnimListener(BTabFragment.this));
                    animator.start();
                }
            }
        });
        // nightMode is updated after the comparison above, so the next showTabs compares against
        // the current state.
        nightMode = AppSettings.isNightMode();
        onNightMode();
        onShowTabsFinished();
    }

    public final void enterEditMode() {
        // Marks the switcher as fully open, enables cancel and releases the touch block.
        tabManager.initialized = true;
        rlTabCancle.setEnabled(true);
        hideOthersByNoHistory();
        EventUtil.post(EventConstants.EVT_GLOBAL_INTERCEPT_TOUCH, false);
    }
    /* ----------------------  TabListener Interface Implementation End -------------------- */

    /* ----------------------  Private Operations Start -------------------- */

    public final void showGridForm(){
        // Saves the choice, swaps visibility and button selection, then rebuilds the adapter for
        // the new form. Callers that want a fade call animateFormSwitch afterwards.
        SPUtils.put("tab_form", 1);
        tabForm = 1;
        layout_tab_list.setVisibility(View.GONE);
        recycler_grid_view.setVisibility(View.VISIBLE);
        iv_tab_list_form.setSelected(false);
        iv_tab_grid_form.setSelected(true);
        setupAdapter();
    }

    public final void showListForm(){
        SPUtils.put("tab_form", 0);
        tabForm = 0;
        layout_tab_list.setVisibility(View.VISIBLE);
        recycler_grid_view.setVisibility(View.GONE);
        iv_tab_list_form.setSelected(true);
        iv_tab_grid_form.setSelected(false);
        setupAdapter();
    }

    public final void animateFormSwitch() {
        // The switch runs in sequence: the outgoing view fades out over 250 ms, then the incoming
        // one fades in over 250 ms. The incoming view is made transparent first because
        // showListForm or showGridForm has already made it visible.
        if (tabForm == 0) {
            layout_tab_list.setAlpha(0.0f);
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(recycler_grid_view, "alpha", 1.0f, 0.0f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(layout_tab_list, "alpha", 0.0f, 1.0f);
            animatorSet.play(animator2).after(animator1);
            animatorSet.setDuration(250L);
            animatorSet.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    // Cancel also clears the flag, so the form buttons are not left ignoring
                    // clicks.
                    formSwitching = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    formSwitching = false;
                }
            });
            animatorSet.start();
        } else {
            recycler_grid_view.setAlpha(0.0f);
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(recycler_grid_view, "alpha", 0.0f, 1.0f);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(layout_tab_list, "alpha", 1.0f, 0.0f);
            animatorSet.play(animator1).after(animator2);
            animatorSet.setDuration(250L);
            animatorSet.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    formSwitching = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    formSwitching = false;
                }
            });
            animatorSet.start();
        }
    }

    /**
     * Chooses the indicator page after the tab at newPos was removed, using the count after
     * removal. When newPos equals that count (the last tab removed), it moves to newPos - 1; for
     * example, removing index 3 of 4 leaves 3 tabs and selects 2. Index 0 stays 0. Otherwise the
     * pager's current position is used.
     */
    public final void updateIndicator(int newPos) {
        if (rvp_indicator == null) {
            return;
        }
        int size = listAdapter.getItemCount();
        if (size == 0) {
            return;
        }
        int pos = 0;
        if (newPos == size) {
            pos = newPos - 1;
        } else if (newPos == 0) {
            pos = newPos;
        } else {
            int current = mRecyclerView.getCurrentPosition();
            if (current != newPos) {
                pos = current;
            } else {
                pos = newPos;
            }
        }

        rvp_indicator.setCurrentItem(pos);
    }

    public final void addNewTab() {
        // At the tab limit only a toast is shown and nothing else changes.
        if (tabManager.isTabLimitReached()) {
            XToast.showToast(R.string.tab_max_window_limit);

        } else {
            // Touches stay blocked until the new page's 250 ms slide up from the bottom of the
            // screen ends.
            EventUtil.post(EventConstants.EVT_GLOBAL_INTERCEPT_TOUCH, true);
            EventUtil.post(EventConstants.EVT_FUNCTION_TAB_ADD);

            tabManager.appendTab("file:///android_asset/start.html");

            if (contentView == null) {
                // contentView is looked up from the activity when it has not been set yet.
                contentView = getActivity().findViewById(R.id.fragment_container);
            }

            // Scale and alpha are reset because the list shrink can leave the page scaled down.
            contentView.setAlpha(1.0f);
            contentView.setScaleX(1.0f);
            contentView.setScaleY(1.0f);
            contentView.setVisibility(View.VISIBLE);
            animator = ObjectAnimator.ofFloat(contentView, "translationY", DisplayUtils.getScreenHeight(), 0.0f);
            animator.setDuration(250L);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    EventUtil.post(EventConstants.EVT_GLOBAL_INTERCEPT_TOUCH, false);
                }
            });
            animator.start();

            if (transitionState != null) {
                // The panel is marked closed, so a later showTabs can shrink the page again.
                transitionState.state = SlidingPanel.PanelState.CLOSE;
            }

            resumeCurrentTab();
            onTabsChanged();
            gridScrollPosition = tabManager.currentIndex;
        }
    }

    public void setupAdapter() {
        if (tabForm == 0) {
            try {
                // The slow-scrolling layout manager is created only once and kept across rebuilds.
                if (!(mRecyclerView.getLayoutManager() instanceof ScrollSpeedLinearLayoutManger)) {
                    ScrollSpeedLinearLayoutManger manager = new ScrollSpeedLinearLayoutManger(getActivity());
                    manager.setSpeedSlow();
                    mRecyclerView.setLayoutManager(manager);
                }

                List<TabWebController> list = tabManager.tabs;
                // A new adapter is built over the shared tabs list each time, so item positions
                // match tabManager indices.
                listAdapter = new CTabListItemAdapter(list);
                listAdapter.setItemSize(cardWidth, cardHeight);
                listAdapter.setListener(this);
                mRecyclerView.setAdapter(listAdapter);

                rvp_indicator.setViewPager(mRecyclerView);
                if (pageListenerTarget != mRecyclerView) {
                    mRecyclerView.addOnPageChangedListener(this);
                    pageListenerTarget = mRecyclerView;
                }
                if (tabTouchHelper != null) {
                    tabTouchHelper.attachToRecyclerView(null);
                }
                tabTouchHelper = new ItemTouchHelper(new TabTouchHelperCallback(listAdapter));
                tabTouchHelper.attachToRecyclerView(mRecyclerView);
                // The indicator is hidden when there is a single tab.
                rvp_indicator.setVisibility(listAdapter.getItemCount() <= 1 ? View.INVISIBLE : View.VISIBLE);

                final int current = tabManager.currentIndex;
                mRecyclerView.scrollToPosition(current);
                // Posted so it runs after the list has laid out. The recorded index is what
                // onCloseStart compares against.
                rvp_indicator.post(new Runnable() {
                    @Override
                    public void run() {
                        if (rvp_indicator != null) {
                            rvp_indicator.setCurrentItem(current);
                            tabManager.savedIndex = current;
                        }
                    }
                });
            } catch (Exception e) {
            }
        } else if (tabForm == 1) {
            // Grid columns follow orientation: 2 in portrait, 3 otherwise. A new layout manager
            // and adapter are made each time.
            gridSpanCount = orientation == Configuration.ORIENTATION_PORTRAIT ? 2 : 3;
            TGridLayoutManager gridLayoutManager = new TGridLayoutManager(getActivity(), gridSpanCount);
            recycler_grid_view.setLayoutManager(gridLayoutManager);
            List<TabWebController> list = tabManager.tabs;
            int current = tabManager.currentIndex;
            // loaded is reset so that only the current tab is marked. onTabRemoved relies on this
            // in grid form.
            for (int i = 0; i < list.size(); ++i) {
                list.get(i).loaded = i == current;
            }
            gridAdapter = new CTabGridItemAdapter(getActivity(), list, gridSpanCount);
            gridAdapter.setActionListener(this);
            recycler_grid_view.setAdapter(gridAdapter);
            recycler_grid_view.scrollToPosition(gridScrollPosition);
        }
    }

    public final void clearListThumbnails() {
        if (listAdapter != null) {
            // Only cards that are currently laid out have holders; off-screen cards are skipped.
            for (int i = 0; i < listAdapter.getItemCount(); i++) {
                RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(i);
                if (holder != null && holder instanceof CTabListItemAdapter.TabItemViewHolder) {
                    ((CTabListItemAdapter.TabItemViewHolder) holder).thumbnail.setImageBitmap(null);
                }
            }
        }
    }

    public final void recycleThumbnail(int index) {
        // Only the list pager's holders are checked, and only indices inside the current tab
        // count.
        if (index >= 0 && index < tabManager.getTabCount()) {
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(index);
            if (holder != null && holder instanceof CTabListItemAdapter.TabItemViewHolder) {
                ((CTabListItemAdapter.TabItemViewHolder) holder).thumbnail.setImageBitmap(null);
            }
        }
    }

    public final void applyConfiguration(Configuration configuration) {
        if (mRecyclerView != null) {
            mRecyclerView.postDelayed(new ConfigChangeRunnable(this, configuration), 200L);
        }
    }

    /**
     * Animate to new tab and exit Tab Page
     */
    public final void animateToTab(int index, int fromMode, boolean fling) {
        TabWebController curTab = tabManager.getCurrentTab();
        if (curTab == null) {
            return;
        }

        // List form: scroll to the card, hide the page, then scale the panel from the card's
        // ratios back to full size around its centre. PanelCloseAnimListener takes over when the
        // scaling ends.
        if (fromMode == 0) {
            if (index < 0 || index >= tabManager.getTabCount())
                return;

            if (transitionState != null
                    && transitionState.panelView == null) {
                transitionState.panelView = contentView;
            }

            mRecyclerView.smoothScrollToPosition(index);

            // translationY is cleared because the grid path moves the page vertically.
            contentView.setTranslationY(0.0f);
            contentView.setVisibility(View.GONE);

            transitionState.idle = false;
            EventUtil.post(EventConstants.EVT_GLOBAL_INTERCEPT_TOUCH, true);
            // Pivot at the view's center
            transitionState.panelView.setPivotX(transitionState.panelWidth / 2.0f);
            transitionState.panelView.setPivotY(transitionState.panelHeight / 2.0f);
            PropertyValuesHolder sx = PropertyValuesHolder.ofFloat("scaleX", transitionState.widthRatio, 1.0f);
            PropertyValuesHolder sy = PropertyValuesHolder.ofFloat("scaleY", transitionState.heightRatio, 1.0f);
            ObjectAnimator restore = ObjectAnimator.ofPropertyValuesHolder(transitionState.panelView, sx, sy)
                    .setDuration(300L);
            // The restore is delayed by 250 ms when the pager had to scroll to the chosen card.
            restore.setStartDelay(fling ? 250L : 0L);
            restore.addListener(new PanelCloseAnimListener(transitionState));
            restore.start();
            return;
        }

        // Grid form: the page slides up from the bottom over 250 ms, and TabVisibleAnimListener
        // handles the end.
        onTabsChanged();

        EventUtil.post(EventConstants.EVT_GLOBAL_INTERCEPT_TOUCH, true);
        EventUtil.post(EventConstants.EVT_PAGE_DESK_SWITCH);
        EventUtil.post(EventConstants.EVT_PAGE_DESK_CHANGED_START);

        contentView.setAlpha(1.0f);
        contentView.setScaleX(1.0f);
        contentView.setScaleY(1.0f);
        animator = ObjectAnimator.ofFloat(contentView, "translationY", DisplayUtils.getScreenHeight(), 0.0f);
        animator.setDuration(250L);
        animator.addListener(new TabVisibleAnimListener(BTabFragment.this));
        animator.start();
    }

    public static void applyLayoutSizes(final BTabFragment fragment) {
        // Side padding comes from the panel offset. Vertical padding is a sixth of the screen
        // height; for example, 1920 px gives 320 px top and bottom.
        int panelPadding = (int) fragment.transitionState.getOffset();
        int vPadding = DisplayUtils.getScreenHeight() / 6;
        ResourceUtils.getDimensionOffset(R.dimen.tab_indicator_margin);
        // The card size equals the panel's half size and is passed to the next list adapter that
        // setupAdapter creates.
        fragment.cardWidth = fragment.transitionState.halfWidth;
        fragment.cardHeight = fragment.transitionState.halfHeight;

        fragment.mRecyclerView.setPadding(panelPadding, vPadding, panelPadding, vPadding);

        // The indicator is 60% of the screen width in both orientations, so 1080 px gives 648 px.
        // In portrait its bottom margin also includes vPadding.
        if (fragment.orientation == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.rvp_indicator.getLayoutParams();
            double screenWidth = DisplayUtils.getScreenWidth();
            params.width = (int) (screenWidth * 0.6);
            params.bottomMargin = ResourceUtils.getDimensionOffset(R.dimen.tab_indicator_bottom_margin) + vPadding;
            fragment.rvp_indicator.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.rvp_indicator.getLayoutParams();
            double screenWidth = DisplayUtils.getScreenWidth();
            params.width = (int) (screenWidth * 0.6);
            params.bottomMargin = (int) ResourceUtils.getDimension2(R.dimen.tab_indicator_bottom_margin_landscape);
            fragment.rvp_indicator.setLayoutParams(params);
        }
    }

    /* ----------------------  Private Operations End -------------------- */

}
