/*
 * Runs the full-screen search input screen. The text in the field chooses the action icon and the
 * fragment that fills the content area: the recent list when the field is empty, suggestions
 * otherwise. afterTextChanged feeds both updates, and inputMode together with the reused
 * suggestionFragment make sure fragments are swapped only when the mode changes. The action icon,
 * the keyboard GO and DONE actions, and the paste menu's paste-and-go all end in searchKeyword.
 * searchKeyword turns the text into a URL, posts it as a page-load event, and closes the screen
 * shortly after.
 */
package com.sysazo.downloader.activity.search;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.core.AppContext;
import app.config.AppSettings;
import app.search.ActivityGestureListener;
import app.search.InputRecentSelectListener;
import app.search.KeyboardVisibilityListener;
import app.search.SaveSearchTask;
import app.search.SearchKeyboardListener;
import app.search.SuggestionSelectListener;
import app.utils.DisplayUtils;
import app.utils.ResourceUtils;
import app.common.CommonUtils;
import b.d.b.b.d.a.b92;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.base.BaseActivity;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.CommonUtil;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.utils.ImageUtil;
import com.sysazo.downloader.utils.SearchEngineUtil;
import com.sysazo.downloader.utils.UrlUtil;
import com.sysazo.downloader.widget.XToast;
import com.sysazo.downloader.widget.dialog.AMenuDialog;
import com.sysazo.downloader.widget.dialog.SearchEnginePopupWindow;
import com.sysazo.downloader.widget.input.InputHelperView;
import com.sysazo.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import phx.hot.video.downloader.R;

public class SearchActivity extends BaseActivity implements TextWatcher, TextView.OnEditorActionListener {
    /**
     * The view binder fills these fields and unbind sets them back to null, which is why later
     * callbacks check et_search for null.
     */
    @Bind(R.id.iz)
    public ImageView iv_search_engine;
    @Bind(R.id.gh)
    public View input_content_view;
    @Bind(2131231058)
    public View iv_input_clear;
    @Bind(R.id.gt)
    public InputHelperView input_helper_view;
    @Bind(R.id.eh)
    public AppCompatEditText et_search;
    @Bind(R.id.n7)
    public RelativeLayout rl_search_engine;
    @Bind(R.id.ku)
    public LinearLayout ll_search_bar;
    @Bind(R.id.f1)
    public FrameLayout fl_search_bar;
    @Bind(R.id.ii)
    public ImageView iv_input_search;
    /**
     * The starting value of -1 matches neither mode, so the first afterTextChanged always installs
     * a fragment.
     */
    public int inputMode = -1; //输入框中标记的模式 0：最近记录   1：联想列表
    public GestureDetector gestureDetector = null;
    /**
     * Created once and reused each time the mode returns to suggestions, so its listener and
     * current-URL setting carry over.
     */
    public BInputSuggestionFragment suggestionFragment = null;
    /**
     * Replaced in initView by the "input_url" extra, which is null when the extra is absent;
     * whether it is empty later decides between finish and onBackPressed after a search.
     */
    public String initialUrl = ""; //第一次进入这个页面的搜索关键字


    @Override
    public int getLayoutId() {
        return R.layout.an;
    }

    @Override
    public int getBackgroundColor() {
        return CommonUtils.getThemeColor();
    }

    /**
     * 搜索框关键字更改以后，搜索按钮和删除按钮状态的切换
     * <p>
     * 1. 未输入关键字时，搜索按钮为“X”    清理按钮隐藏
     * <p>
     * 2. 输入了非关键字时，搜索按钮为“->”  清理按钮显示
     * <p>
     * 3. 输入了关键字时，搜索按钮为“搜索”  清理按钮显示
     */
    public final void updateSearchIcon(String text) {
        // The rotation is reset first so an arrow mirrored for right-to-left layouts does not stay
        // on the search or close icon.
        iv_input_search.setRotation(0);
        if (!TextUtils.isEmpty(text)) {
            if (!UrlUtil.isKeyword(text)) {
                // Text that is not a keyword is treated as an address and gets the go arrow,
                // turned 180 degrees in right-to-left layouts so it points in reading direction.
                if (!CommonUtils.isRtl()) {
                    iv_input_search.setRotation(0);
                } else {
                    iv_input_search.setRotation(180);
                }
                iv_input_search.setImageResource(R.drawable.ic_visited);
            } else {
                iv_input_search.setImageResource(R.drawable.ic_search);
            }
            iv_input_clear.setVisibility(View.VISIBLE);
        } else {
            iv_input_search.setImageResource(R.drawable.ic_close);
            iv_input_clear.setVisibility(View.GONE);
        }
    }

    /**
     * Fragments are swapped only on a mode change. For example, typing "a" and then "ab" moves
     * inputMode from -1 to 1 and installs suggestions for "a", and the second call only calls
     * updateSuggestions("ab"). Deleting everything moves the mode to 0.
     */
    public final void updateInputFragment(String text) {
        if (TextUtils.isEmpty(text)) {
            //切换到标准输入模式
            if (inputMode != 0) {
                inputMode = 0;
                // A new recent fragment is built each time the mode returns to 0, unlike the
                // suggestion fragment, which is reused.
                BInputRecentFragment inputFragment = new BInputRecentFragment();
                inputFragment.setOnInputRecentItemClickListener(new InputRecentSelectListener(this));
                // commitAllowingStateLoss lets the swap go ahead even after instance state has
                // been saved, instead of throwing, at the cost of the swap not being restored.
                getSupportFragmentManager().beginTransaction().replace(R.id.gh, inputFragment).commitAllowingStateLoss();
            }
        } else { //输入框中的文字有变化的时候，刷新联想列表
            if (inputMode == 1) {
                if (suggestionFragment != null) {
                    suggestionFragment.updateSuggestions(text);
                }
            } else {
                inputMode = 1;
                if (suggestionFragment == null) {
                    suggestionFragment = new BInputSuggestionFragment();
                    // When the screen opened with a URL, the new suggestion fragment is told the
                    // field's current text.
                    if (!TextUtils.isEmpty(initialUrl)) {
                        suggestionFragment.setCurrentUrl(et_search.getText().toString());
                    }
                    suggestionFragment.setOnSuggestionClickListener(new SuggestionSelectListener(this));
                }

                getSupportFragmentManager().beginTransaction().replace(R.id.gh, suggestionFragment).commitAllowingStateLoss();
                // The suggestions are requested right after the transaction is queued, because the
                // replace above does not load them itself.
                suggestionFragment.updateSuggestions(text);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture detector sees every touch, but its result is ignored, so normal dispatch
        // always follows.
        if (gestureDetector != null && ev != null) {
            gestureDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 and 0 removes the exit animation, so the screen closes at once.
        overridePendingTransition(0, 0);
    }

    /**
     * Holds the x position of the latest touch on et_search, so the paste menu opens under the
     * finger on long press.
     */
    public int lastTouchX = 0;

    @Override
    public void initView(View v) {
        setSwipeBackEnable(false);
        // get gestureDetector
        gestureDetector = new GestureDetector(this, new ActivityGestureListener(this));

        // The search engine is set up here so its icon can be loaded at the end of initView.
        SearchEngineUtil.initSearchEngine();

        initialUrl = getIntent().getStringExtra("input_url");

        input_helper_view.setEditTextTag(et_search);

        // The watcher is registered before the setText of initialUrl below, so that call already
        // picks the icon and the first fragment.
        et_search.addTextChangedListener(this);
        et_search.setOnEditorActionListener(this);

        // Heights at or below the dimension dy count as the keyboard being hidden, and the helper
        // bar is hidden. Above that, the bar fades in over 250 ms and is pinned to the bottom with
        // a margin equal to the keyboard height. For example, 900 minus a 126 navigation bar minus
        // a 63 status bar gives a bottom margin of 711.
        SearchKeyboardListener keyboardListener = new KeyboardHandler() {
            @Override
            public void onKeyboardHeightChanged(int heightDifference) {
                if (heightDifference > ResourceUtils.getDimension2(R.dimen.dy)) {
                    SearchActivity activity = SearchActivity.this;
                    int keyboardSize = heightDifference;
                    //处理助手图标显示和动画
                    if (activity.input_helper_view != null) {
                        if (!b92.b((Context) activity)) {
                            activity.input_helper_view.setVisibility(View.VISIBLE);
                            ObjectAnimator.ofFloat(activity.input_helper_view, "alpha", 0f, 1f).setDuration(250).start();
                        } else {
                            activity.input_helper_view.setVisibility(View.GONE);
                        }
                    }

                    //判断NAVIGATIONBAR高度是否要减去
                    boolean showNavigationBar = false;
                    // The decor view's children are scanned for one named navigationBarBackground.
                    // Its presence means the navigation bar is part of the measured height. Any
                    // exception, such as getResourceEntryName throwing for an unnamed id, is
                    // logged and treated as no bar.
                    Activity activity1 = activity;
                    try {
                        ViewGroup decorView = (ViewGroup) activity1.getWindow().getDecorView();
                        if (decorView != null) {
                            for (int j = 0; j < decorView.getChildCount(); j++) {
                                decorView.getChildAt(j).getContext().getPackageName();
                                int id = decorView.getChildAt(j).getId();
                                if (id != View.NO_ID) {
                                    String idStr = activity1.getResources().getResourceEntryName(id);
                                    if ("navigationBarBackground".equals(idStr)) {
                                        showNavigationBar = true;
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (showNavigationBar) { //计算NAVIGATIONBAR的高度
                        Resources res = ResourceUtils.getResources();
                        // The system's navigation_bar_height dimension is looked up by name in the
                        // android package.
                        keyboardSize -= res.getDimensionPixelSize(res.getIdentifier("navigation_bar_height", "dimen", "android"));
                    }

                    //非全屏模式下需要减掉状态栏的高度
                    if (!AppSettings.isFullScreen()) {
                        keyboardSize -= DisplayUtils.getStatusBarHeight();
                    }

                    // The cast requires the helper view's parent to be a RelativeLayout.
                    RelativeLayout.LayoutParams helperViewLp = (RelativeLayout.LayoutParams) activity.input_helper_view.getLayoutParams();
                    helperViewLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    helperViewLp.bottomMargin = keyboardSize;
                    activity.input_helper_view.requestLayout();
                } else {
                    if (SearchActivity.this.input_helper_view != null) {
                        SearchActivity.this.input_helper_view.setVisibility(View.GONE);
                    }
                }
            }
        };
        View activityRootView = findViewById(android.R.id.content);
        b92.c = b92.a((Activity) this);
        // Every global layout pass on the content root is routed to KeyboardVisibilityListener,
        // which reports height changes to keyboardListener.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(keyboardListener, this));
        et_search.setText(initialUrl);
        if (!TextUtils.isEmpty(initialUrl)) {
            // Selecting the prefilled URL lets the first keystroke replace it.
            et_search.selectAll();
        }
        et_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                lastTouchX = (int) ev.getX();
                // Returning false lets the field still handle the touch itself, such as placing
                // the cursor and detecting a long press.
                return false;
            }
        });
        et_search.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                //长按菜单
                if (TextUtils.isEmpty(et_search.getText())) {
                    showPasteMenu(lastTouchX);
                    CommonUtils.hideKeyboard(et_search);
                    return true;
                }
                return false;
            }
        });
        ImageUtil.loadBytes(iv_search_engine, SearchEngineUtil.getCurrentEngineIcon());
    }

    /**
     * 粘贴对话框
     */
    public final boolean showPasteMenu(int x) {
        try {
            Context context = AppContext.getInstance().context;
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData cdp = cmb.getPrimaryClip();
            // coerceToText turns non-text clipboard items, such as URIs, into text.
            final String clipText = ((cdp != null && cdp.getItemCount() > 0) ? cdp.getItemAt(0).coerceToText(context) : null).toString();
            if (!TextUtils.isEmpty(clipText)) {
                final List<String> items = new ArrayList<>();
                items.add(ResourceUtils.getString2(R.string.input_dialog_paste));
                items.add(ResourceUtils.getString2(R.string.input_dialog_paste_and_go));
                String searchStr = et_search.getText().toString();
                // The select entry is offered only when the field already has text.
                if (!TextUtils.isEmpty(searchStr)) {
                    items.add(ResourceUtils.getString2(R.string.input_dialog_select));
                }
                new AMenuDialog(this).showAsDropDown(et_search, x, 0, items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Entries are told apart by comparing their labels with the resource
                        // strings, not by position, because the list can have two or three items.
                        if (items.get(position).equals(ResourceUtils.getString2(R.string.input_dialog_paste))) {
                            et_search.setText(clipText);
                            et_search.setSelection(et_search.getText().length());
                            AnalyticsUtil.logEvent("search_long_pop", "paste");
                        } else if (items.get(position).equals(ResourceUtils.getString2(R.string.input_dialog_paste_and_go))) {
                            searchKeyword(clipText);
                            AnalyticsUtil.logEvent("search_long_pop", "paste_and_go");
                        } else if (items.get(position).equals(ResourceUtils.getString2(R.string.input_dialog_select))) {
                            et_search.requestFocus();
                        }
                    }
                });
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // A non-empty "shortcut_extra" marks a launch from a shortcut, which is logged once.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("shortcut_extra"))) {
            AnalyticsUtil.logEvent("shortcut", "shortcut_search");
        }
    }

    @Override
    public void onNightMode() {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Both updates receive trimmed text, so whitespace alone counts as empty: "  " shows
            // the close icon and the recent list. Exceptions are swallowed so a failed update does
            // not break typing.
            updateSearchIcon(s.toString().trim());
            updateInputFragment(s.toString().trim());
        } catch (Exception e) {
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void submitSearch() {
        // The emptiness check uses trimmed text, but the untrimmed text is what gets searched.
        if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
            XToast.showToast(R.string.input_cannot_null);
        } else {
            searchKeyword(et_search.getText().toString());

            int input_count = SPUtils.getInt("quick_search_input_count", 0);
            // The counter goes up only while it is zero or more, so 3 becomes 4, and a stored
            // negative value stops the counting.
            if (input_count >= 0) {
                SPUtils.put("quick_search_input_count", ++input_count);
            }
        }
    }

    @OnClick({R.id.ii, 2131231058, R.id.n7})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.ii:
                // This matches updateSearchIcon: an empty field shows the close icon and tapping
                // it closes the screen, while any text turns the tap into a search.
                if (TextUtils.isEmpty(et_search.getText().toString().trim())) {
                    finish();
                } else {
                    submitSearch();
                }
                break;
            case 2131231058:
                // Clearing the text goes through afterTextChanged, which hides this button and
                // switches back to the recent list.
                et_search.setText("");
                break;
            case R.id.n7:
                new SearchEnginePopupWindow(this).show(rl_search_engine);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        if (et_search != null) {
            // The watcher is removed before teardown so no text callback runs during destruction.
            et_search.removeTextChangedListener(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // GO and DONE both submit and report the action as handled. Other actions return false, so
        // the field's default handling applies.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            submitSearch();
            return true;
        }
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitSearch();
            return true;
        }
        return false;
    }

    public void setInputText(String text) {
        if (et_search != null) {
            et_search.setText(text);
            // The cursor moves to the end of any non-empty text. Selection is skipped for empty
            // text.
            if (!TextUtils.isEmpty(text)) {
                et_search.setSelection(text.length());
            }
        }
    }

    @Override
    public void onEvent(EventInfo event) {
        // Only the search-engine change event reloads the engine icon. Other events are ignored.
        if (event.getId() == EventConstants.EVT_FUNCTION_SET_SEARCHER_ENGINE) {
            ImageUtil.loadBytes(iv_search_engine, SearchEngineUtil.getCurrentEngineIcon());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (et_search != null) {
            CommonUtils.hideKeyboard(et_search);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (et_search != null) {
            // The keyboard opens 250 ms after resume. The runnable checks et_search again because
            // the views may have been unbound by then.
            et_search.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (et_search != null) {
                        CommonUtils.showKeyboard(et_search);
                    }
                }
            }, 250);
        }
    }

    /**
     * The URL prefills the field, which also makes a later search close the screen through
     * onBackPressed. No open animation is played.
     */
    public static void startWithUrl(Activity activity, String url) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("input_url", url);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    public static void start(Activity activity) {
        // Repeated taps that CommonUtil.canClick rejects are dropped, so the screen is not started
        // twice.
        if (!CommonUtil.canClick()) {
            return;
        }
        activity.startActivity(new Intent(activity, SearchActivity.class));
        activity.overridePendingTransition(0, android.R.anim.fade_out);
    }

    public void searchKeyword(String query) {
        // The query is saved to history on the background executor unless incognito is on or the
        // query is the bundled start page.
        if (!AppSettings.isIncognito() && !"file:///android_asset/start.html".equals(query)) {
            if(!AppSettings.isIncognito()) {
                BrowserApplication.executor.execute(new SaveSearchTask(this, query));
            }
        }

        AnalyticsUtil.logEvent("input_search_keyword", "input_search_keyword", query);
        AnalyticsUtil.logEvent("search_engine", SearchEngineUtil.getCurrentEngineName());
        // 发射搜索结果，切链接
        if (UrlUtil.isKeyword(query)) {
            String searchUrl = SearchEngineUtil.getCurrentEngineUrl();
            query = String.format(searchUrl, Uri.encode(query));
        } else {
            if (!URLUtil.isValidUrl(query)) {
                query = URLUtil.guessUrl(query);
            }
        }
        // The load event is posted before closing. The screen then closes after 100 ms, only if it
        // is still valid: finish when opened without a URL, onBackPressed otherwise.
        EventUtil.post(EventConstants.EVT_PAGE_LOAD_URL, query);
        CommonUtils.hideKeyboard(et_search);
        BrowserApplication.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (CommonUtils.isActivityValid(SearchActivity.this)) {
                    if (TextUtils.isEmpty(initialUrl)) {
                        SearchActivity.this.finish();
                    } else {
                        onBackPressed();
                    }
                }
            }
        }, 100);
    }

    /**
     * Told by KeyboardVisibilityListener each time the window's lost height (the keyboard)
     * changes.
     */
    public abstract static class KeyboardHandler implements SearchKeyboardListener {

        /**
         * SearchActivity compares this value with the dy dimension to decide whether the keyboard
         * is showing.
         */
        public abstract void onKeyboardHeightChanged(int heightDifference);
    }
}
