/*
 * Shows a panel listing the tabManager's tabs, sliding up over a background that fades in.
 * initView wires the RecyclerView, a CTabListAdapter that reports back to this fragment, and an
 * ItemTouchHelper that turns row swipes into tab closes. showWithAnimation refills the list and
 * slides the panel in. hideWithAnimation slides it out and calls hideMe when the fade stops. Row
 * actions close or switch tabs through the shared tabManager and post EventUtil events. Bus events
 * open or close the panel only when the tab show style setting is 1.
 */
package com.sysazo.downloader.activity.tab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppSettings;
import app.tabs.listener.TabListener;
import app.utils.DisplayUtils;
import app.utils.ResourceUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.widget.XToast;

import phx.hot.video.downloader.R;

/**
 * @Description: 标签页列表
 */
public class TabListFragment extends BTabBaseFragment implements TabListener {


    @Bind(R.id.l0)
    public LinearLayout ll_tab_container;

    @Bind(R.id.uw)
    public View view_tab_list_bg;

    @Bind(R.id.np)
    public RecyclerView rv_tab_list;

    /**
     * Created in initView; showWithAnimation and onTabRemoved use it, so they must not run before
     * initView.
     */
    public CTabListAdapter adapter;


    @Override
    public int getLayoutId() {
        return R.layout.c0;
    }

    @Override
    public void initView(View barView) {
        super.initView(barView);
        rv_tab_list.setLayoutManager(new TabListLinearLayoutManger(getContext()));
        adapter = new CTabListAdapter(getContext());
        adapter.setActionListener(this);
        rv_tab_list.setAdapter(adapter);
        // With a CTabListAdapter the callback allows only sideways swipes and no drag, so a swipe
        // ends in onTabSwiped and a tab close.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new TabTouchHelperCallback(adapter));
        itemTouchHelper.attachToRecyclerView(rv_tab_list);
    }

    @OnClick({R.id.uw, R.id.n8, R.id.jm})
    public void onClick(View v) {
        // R.id.n8 hides the panel and then opens a tab, R.id.uw only hides it, and R.id.jm flips
        // incognito and hides at once without animation.
        switch (v.getId()) {
            case R.id.n8:
                hideWithAnimation();
                openNewTab();
                break;
            case R.id.uw:
                hideWithAnimation();
                break;
            case R.id.jm:
                if (!AppSettings.isIncognito()) {
                    // always true: switches incognito on
                    AppSettings.setIncognito(FragmentMode.IGNORE == FragmentMode.IGNORE);
                    hideMe();
                } else {
                    // always false: switches incognito off
                    AppSettings.setIncognito(FragmentMode.DEFAULT == FragmentMode.IGNORE);
                    hideMe();
                }
                // The setting is read back after it is written, so the toast names the state that
                // was actually stored.
                XToast.showToast(AppSettings.isIncognito() ? ResourceUtils.getString2(R.string.settings_incognito_mode_open) : ResourceUtils.getString2(R.string.settings_incognito_mode_close));
                break;
        }
    }

    /***
     * 过度动画
     *
     */
    public void showWithAnimation() {
        // Logs the style in use: 0 is reported as "tab_card" and any other value as "tab_list".
        AnalyticsUtil.logEvent("menubar_tab", "menubar_tab", AppSettings.getTabShowStyle() == 0 ? "tab_card" : "tab_list");
        showMe();
        // The list is rebuilt from tabManager on every show, so tabs opened or closed since the
        // last show appear, and it scrolls to the current tab.
        adapter.setItems(tabManager.tabs);
        rv_tab_list.scrollToPosition(tabManager.currentIndex);
        // A height of 0 means the container has not been laid out yet. It is kept invisible with a
        // transparent background, and the slide starts 100 ms later, once a real height exists.
        if (ll_tab_container.getHeight() == 0) {
            ll_tab_container.setVisibility(View.INVISIBLE);
            ll_tab_container.setTranslationY(ll_tab_container.getHeight());
            view_tab_list_bg.setAlpha(0f);
            ll_tab_container.postDelayed((new Runnable() {
                public void run() {
                    // The fragment may have left its activity, or the activity may be finishing,
                    // during the 100 ms delay; the animation is then skipped.
                    if (TabListFragment.this.getActivity() != null) {
                        if (!TabListFragment.this.getActivity().isFinishing()) {
                            TabListFragment.this.ll_tab_container.setVisibility(View.VISIBLE);
                            ObjectAnimator.ofFloat(TabListFragment.this.ll_tab_container, "translationY", new float[]{(float) TabListFragment.this.ll_tab_container.getHeight(), 0.0F}).setDuration(150).start();
                            ObjectAnimator.ofFloat(TabListFragment.this.view_tab_list_bg, "alpha", new float[]{0.0F, 1.0F}).setDuration(150).start();
                        }
                    }
                }
            }), 100);
        } else {
            // Already laid out: with a height of 600 px, translationY runs from 600 to 0 over 150
            // ms while the background fades from 0 to 1.
            ObjectAnimator.ofFloat(ll_tab_container, "translationY", new float[]{(float) ll_tab_container.getHeight(), 0.0F}).setDuration(150).start();
            ObjectAnimator.ofFloat(view_tab_list_bg, "alpha", new float[]{0.0F, 1.0F}).setDuration(150).start();
        }

    }

    /**
     * The null check skips the call when views are not bound. hideMe runs from the fade's end or
     * cancel, so after 250 ms the fragment is hidden either way.
     */
    public final void hideWithAnimation() {
        if (ll_tab_container != null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(ll_tab_container, "translationY", new float[]{0f, ll_tab_container.getHeight()}).setDuration(250);
            animator.start();

            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view_tab_list_bg, "alpha", new float[]{1f, 0f});
            alphaAnimator.setDuration(250);
            alphaAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    hideMe();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    hideMe();
                }
            });
            alphaAnimator.start();
        }
    }

    @Override
    public void onTabSwiped(int position) {
        // A swipe is handled exactly like a removal.
        onTabRemoved(position);
    }

    @Override
    public void onTabRemoved(int position) {
        // Positions outside 0..count-1 are ignored.
        if (position >= 0 && position < tabManager.getTabCount()) {
            tabManager.closeTab(position);
            // Example with 3 tabs, removing position 2: closeTab(2) and notifyItemRemoved(2) run,
            // then rows are rebound from position 1. The range starts one row above the removed
            // one, or at 0 when the first row goes.
            adapter.notifyItemRemoved(position);
            if (position == 0) {
                position = 0;
            } else {
                position = position - 1;
            }
            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
            // When the last tab is closed, a new start tab is requested.
            if (tabManager.getTabCount() == 0) {
                openNewTab();
            }
            EventUtil.post(EventConstants.EVT_PAGE_DESK_SWITCH);
        }
    }

    /**
     * Makes the chosen tab current, broadcasts events 4001 and 4020 (the address bar's title) and
     * closes the list.
     */
    @Override
    public void onTabMoved(int position) {
        if (position >= 0 && position < tabManager.getTabCount()) {
            tabManager.switchTab(position);
            EventUtil.post(EventConstants.EVT_PAGE_DESK_SWITCH);
            EventUtil.post(EventConstants.EVT_PAGE_DESK_CHANGED_START);
            // hideMe closes the panel at once, with no slide-out animation.
            hideMe();
        }
    }

    public void openNewTab() {
        // At the limit only a toast is shown, and the panel stays as it is.
        if (tabManager.isTabLimitReached()) {
            XToast.showToast(R.string.tab_max_window_limit);
        } else {
            EventUtil.post(EventConstants.EVT_FUNCTION_TAB_ADD);
            // Appends a tab that loads start.html from the app's assets.
            tabManager.appendTab("file:///android_asset/" + "start.html");

            // Slides contentView up from a full screen height to 0 over 250 ms and hides this
            // fragment afterwards. Without a contentView the fragment stays shown.
            if (contentView != null) {
                int contentHeight = DisplayUtils.getScreenHeight();
                ObjectAnimator animator = ObjectAnimator.ofFloat(contentView, "translationY", new float[]{(float) contentHeight, 0f}).setDuration(250);
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        hideMe();
                    }
                });
                animator.start();
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while the panel is hidden.
        if (isHidden()) {
            return;
        }
        hideWithAnimation();
    }

    @Override
    public void onEvent(EventInfo eventInfo) {
        super.onEvent(eventInfo);
        // Both events are ignored unless the tab show style is 1. EVT_FUNCTION_GO_TAB toggles the
        // panel, and EVT_FUNCTION_TAB_CLOSE_LIST hides it without animation.
        switch (eventInfo.getId()) {
            case EventConstants.EVT_FUNCTION_TAB_CLOSE_LIST:
                if (AppSettings.getTabShowStyle() == 1) {
                    hideMe();
                }
                break;
            case EventConstants.EVT_FUNCTION_GO_TAB:
                if (AppSettings.getTabShowStyle() == 1) {
                    if (isHidden()) {
                        showWithAnimation();
                    } else {
                        hideWithAnimation();
                    }
                }
                break;
        }
    }


    @Override
    public void onNightMode() {
        // Night mode can switch before the views are bound, hence the null check.
        if (ll_tab_container != null) {
            ll_tab_container.setBackgroundColor(ResourceUtils.getColor(R.color.base_background));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume hides the panel, so it never reappears open on return.
        hideMe();
    }
}
