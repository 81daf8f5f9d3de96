/*
 * Runs the browser's main screen: it shows a home fragment, ties the TabManager singleton to the
 * content container, and reacts to app-wide events posted through EventUtil. Launch handling
 * happens in three steps. First, handleLaunchIntent may wipe the cached tabs before any view
 * exists. Next, initView sets up fragments, dialogs and ads. Last, the intent is acted on only
 * after EVT_PAGE_INIT_FINISH sets tabsInitialized and replays it through onNewIntent. The string
 * list fragmentHistory tracks which module is on screen: EVT_GLOBAL_HIDE_OTHERS pushes onto it,
 * EVT_GLOBAL_BACK_CONFIRM pops from it, and once it holds no more than one entry that event falls
 * through to web-view history and then to an exit dialog.
 */
package com.sysazo.downloader.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import lib.ads.loader.BannerAdLoader;
import app.common.CommonUtils;
import lib.app.PrefsManager;
import b.d.ads.AdHolder;
import lib.app.browser.ad.BannerAdListener;
import app.config.AppSettings;
import app.config.RemoteConfig;
import lib.app.browser.config.SessionState;
import app.db.AdBlockDao;
import app.db.BookmarkDao;
import app.db.DbHelper;
import app.db.HistoryDao;
import app.db.InputRecentDao;
import app.db.ShortCutDao;
import app.ui.dialog.DismissClickListener;
import app.ui.dialog.RateUsClickListener;
import app.startup.ShortcutInitTask;
import app.tabs.TabManager;
import app.tabs.TabWebController;
import lib.app.process.ProcessManager;
import app.utils.DisplayUtils;
import app.utils.ErrorLogger;
import app.utils.PackageUtils;
import app.utils.ResourceUtils;
import app.core.utils.StatusBarUtil;
import lib.promo.exit.ExitAdPreloader;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.activity.download.DownLoadActivity;
import com.sysazo.downloader.activity.home.HomeFragment;
import com.sysazo.downloader.activity.search.SearchActivity;
import com.sysazo.downloader.activity.tab.BTabFragment;
import com.sysazo.downloader.activity.tab.TabListFragment;
import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.base.BaseInterruptBackActivity;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.bean.FragmentHistoryItem;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.utils.SearchEngineUtil;
import com.sysazo.downloader.widget.BrowserRootLayoutView;
import com.sysazo.downloader.widget.SlideLayout;
import com.sysazo.downloader.widget.XToast;
import com.sysazo.downloader.widget.dialog.CustomDialog;
import com.sysazo.downloader.widget.dialog.ExitDialog;
import com.sysazo.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import phx.hot.video.downloader.R;

/**
 * browser main page
 */
public class BrowserActivity extends BaseInterruptBackActivity {
    /**
     * Static, so it holds the language from when the class was first loaded, not from when this
     * instance was created; onDestroy compares the current language against it.
     */
    public static String initialLanguage = Locale.getDefault().getLanguage();
    /**
     * Set in initView; onPause, onDestroy and the event handlers dereference it, so they depend on
     * initView having run first.
     */
    public TabManager tabManager;

    /**
     * Created lazily by initTabFragment; AppSettings.getTabShowStyle decides which of these two is
     * built, and onBackPressed hands the back key to tabListFragment while it is visible.
     */
    public BTabFragment tabFragment = null;
    public TabListFragment tabListFragment = null;
    /**
     * history Fragment
     */
    public List<String> fragmentHistory = new ArrayList<>();

    /**
     * Padded by the status bar height in initView; its intercept-touch flag is set by
     * EVT_GLOBAL_INTERCEPT_TOUCH.
     */
    @Bind(R.id.nf)
    public BrowserRootLayoutView root_layout;

    /**
     * The view captured as the tab snapshot on EVT_FUNCTION_TAB_CAPTURE, and disabled while the
     * keyboard-state event carries true.
     */
    @Bind(R.id.k1)
    public FrameLayout layout_container;
    /**
     * Copied from BrowserApplication in initView; a value of -1 is one of the two conditions for
     * the low-memory dialog.
     */
    public int memoryState;

    /**
     * Clears the tab cache if the intent carries any extras, if it is VIEW or MAIN with data, or
     * if history recovery is off. For example, an intent with no extras and no data, with recovery
     * on, leaves the cached tabs to be restored.
     */
    @Override
    public void handleLaunchIntent(Bundle savedInstanceState) {
        if (getIntent().getExtras() != null
                ||
                (("android.intent.action.VIEW".equals(getIntent().getAction()) || "android.intent.action.MAIN".equals(getIntent().getAction())) && getIntent().getData() != null)
                || !AppSettings.isRecoveryHistory()) {
            // 从通知启动或者手动点击应用按钮，则不恢复之前的tab
            TabManager.clearTabCache();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.a6;
    }

    @Override
    public int getThemeMode() {
        return CommonUtils.getThemeColor();
    }

    @Bind(R.id.pj)
    public SlideLayout slide_layout;

    /**
     * Order matters here: tabManager and the home entry in fragmentHistory must exist before any
     * event handler or lifecycle callback uses them.
     */
    @Override
    public void initView(View rootView) {
        setTranslucentStatus(false);
        memoryState = BrowserApplication.memoryState;
        // The key "is_start_activity_for_result" is written true in startActivityForResult and
        // false in onResume. So the dialog needs low memory reported together with a result
        // request that was started but not yet followed by a resume.
        if (memoryState == -1 && SPUtils.getBoolean("is_start_activity_for_result")) {
            CustomDialog dialog = new CustomDialog.Builder(this)
                    .setTitle(ResourceUtils.getString2(R.string.low_memory_toast))
                    .setCancelable(true)
                    .setPositiveButton(R.string.base_ok, new CustomDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(CustomDialog d) {
                            d.forceDismiss();
                        }
                    })
                    .create();
            dialog.show();
        }

        tabManager = TabManager.getInstance(this);

        // 添加homeFragment
        HomeFragment fragment = new HomeFragment();
        // Home is the base entry of fragmentHistory. The back logic reads a size of 1 as "only
        // home is showing".
        fragmentHistory.add(HomeFragment.class.getName());
        // commitAllowingStateLoss avoids the IllegalStateException that commit throws once state
        // has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fc, fragment).commitAllowingStateLoss();

        // 初始化快捷方式
        ShortcutInitTask shortcutInitTask = new ShortcutInitTask(this);
        BrowserApplication.executor.execute(shortcutInitTask);

        AdBlockDao.getInstance();

        // After 500 ms, opens the start page if no tab was restored. The lifecycle check keeps a
        // destroyed or finishing activity from adding a tab.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed() && !isFinishing()) {
                    if (TabManager.getInstance(BrowserActivity.this).getTabCount() == 0) {
                        TabManager.getInstance(BrowserActivity.this).appendTab("file:///android_asset/start.html");
                    }
                }
            }
        }, 500);
        // With layout-fullscreen, content draws under the status bar, so root_layout is padded by
        // the status bar height to keep it below.
        getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        root_layout.setPadding(0, DisplayUtils.getStatusBarHeight(), 0, 0);

        try {
            // Runs the upgrade check at most once per 1000*60*60*24 = 86,400,000 ms. The time is
            // saved before the config is parsed, so a parse failure also waits a full day.
            long lastShowTime = SPUtils.getLong("version_expired", 0L);//上次弹出时间
            if (System.currentTimeMillis() - lastShowTime > 1000 * 60 * 60 * 24) {
                SPUtils.put("version_expired", System.currentTimeMillis());
                JSONObject obj = JSON.parseObject(RemoteConfig.getInstance().getString2("upgrade_version"));
                boolean force = obj.getBoolean("force");//是否要强制
                int minVersion = obj.getIntValue("min_version");//强制版本
                int versionInfo = PackageUtils.getVersionCode();
                int version = obj.getInteger("version");
                // The dialog needs force on, the installed code at or below min_version, and
                // version more than two above min_version. Example: min_version 10, installed 9,
                // version 13 shows it (13 > 12), while version 12 does not.
                if (force && versionInfo <= minVersion) {
                    if (version > (minVersion + 2)) {
                        View view = ResourceUtils.inflateView(R.layout.be);
                        final CustomDialog dialog = new CustomDialog.Builder(this)
                                .setView(view)
                                .setPositiveButton(R.string.base_ok, new RateUsClickListener(this))
                                .create();
                        // The extra button in the dialog's layout only dismisses it, while the
                        // positive button goes to RateUsClickListener.
                        view.findViewById(R.id.ho).setOnClickListener(new DismissClickListener(dialog));
                        dialog.show();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loader is kept in the static AdHolder field, and its listener and size are set
        // before load is called.
        AdHolder.bannerLoader = new BannerAdLoader();
        AdHolder.bannerLoader.listener = new BannerAdListener();
        BannerAdLoader loader = AdHolder.bannerLoader;
        loader.size = BannerAdLoader.Size.LARGE;
        loader.load("ca-app-pub-0000000000000000/0000000000");

        // 退出弹框广告预加载
        if (RemoteConfig.getInstance().getBoolean2("ad_exit_switch")) {
            BrowserApplication.handler.postDelayed(
                    () -> ExitAdPreloader.preload(), 1000);
        }
    }

    @Override
    public void applyTheme() {
        StatusBarUtil.setColor(this, CommonUtils.getThemeColor(), 0);
        slide_layout.setBackgroundColor(ResourceUtils.getColor(R.color.base_root_bg));
        // setNavigationBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ResourceUtils.getColor(R.color.base_background));
        }
    }

    @Override
    public void applyStatusBar() {
        StatusBarUtil.setColor(this, getThemeMode(), 0);
    }

    /**
     * 初始化标签页 Fragment
     */
    public final void initTabFragment() {
        try {
            if (AppSettings.getTabShowStyle() == 0) {
                if (tabFragment == null) {
                    tabFragment = new BTabFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.fd, tabFragment).hide(tabFragment).commitAllowingStateLoss();
                }
            } else {
                if (tabListFragment == null) {
                    tabListFragment = new TabListFragment();
                    getSupportFragmentManager().beginTransaction().replace(R.id.fe, tabListFragment).hide(tabListFragment).commitAllowingStateLoss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3 && data != null) {
            String decodeString = data.getStringExtra("decodeString");
            // 判断是不是网址
            if (!URLUtil.isValidUrl(decodeString)) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(decodeString)));
                } catch (Exception e) {
                    String string = ResourceUtils.getResources().getString(
                            R.string.qr_url_error, decodeString);
                    XToast.showToast(string);
                }
            } else {
                EventUtil.post(EventConstants.EVT_PAGE_LOAD_URL, decodeString);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A visible tab list consumes the back key before anything else.
        if (tabListFragment != null && !tabListFragment.isHidden()) {
            tabListFragment.onBackPressed();
            return;
        }
        // The back stack is popped here only when it has entries and fragmentHistory holds exactly
        // the home entry. Every other case, including an empty back stack, is handed to listeners
        // as EVT_GLOBAL_BACK.
        if (getSupportFragmentManager().getBackStackEntryCount() < 1
                || fragmentHistory == null
                || fragmentHistory.size() != 1) {
            EventUtil.post(EventConstants.EVT_GLOBAL_BACK);
            return;
        }
        getSupportFragmentManager().popBackStackImmediate();
        // Popping the last back-stack entry asks for the home view to be shown.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            EventUtil.post(EventConstants.EVT_MAIN_SHOW_HOME_EXT);
            return;
        }
    }

    @Override
    public void onDestroy() {
        // Resets the static session flags and counter so they do not carry over into the next
        // activity instance.
        SessionState.requested = false;
        SessionState.loaded = false;
        SessionState.enabled = true;
        SessionState.shown = false;
        SessionState.clicked = false;
        SessionState.closed = false;
        SessionState.failed = false;
        SessionState.expired = false;
        SessionState.userName = "admin";
        SessionState.count = 0;
        // The database is closed before the DAO singletons are nulled, so the next getInstance
        // calls start from fresh objects.
        DbHelper.getInstance().close();
        ShortCutDao.instance = null;
        BookmarkDao.instance = null;
        HistoryDao.instance = null;
        InputRecentDao.instance = null;
        AdBlockDao.instance = null;
        AnalyticsUtil.release();
        ProcessManager.getInstance().killPackage(BrowserApplication.getAppContext().getPackageName());
        // The tab snapshot and tabs are released through tabManager before the static TabManager
        // instance is dropped.
        tabManager.releaseSnapshot();
        tabManager.closeAllTabs();
        TabManager.instance = null;
        Glide.get(this).clearMemory();
        super.onDestroy();
        // Runs after super.onDestroy. If the locale language changed since the class was loaded,
        // the process exits instead of being reused.
        if (!Locale.getDefault().getLanguage().equals(initialLanguage)) {
            ErrorLogger.log("lang is changed, force to exit process");
            // 语言变更后退出进程
            System.exit(0);
        }
    }

    @Override
    public void onEvent(EventInfo event) {
        switch (event.getId()) {
            case EventConstants.EVT_PAGE_DESK_SWITCH://隐藏fragment
                if (layout_container == null) {
                    return;
                }
                // Trims fragmentHistory down to its first entry. With size 4, i runs 3, 2, 1,
                // removing three entries and leaving only home.
                for (int i = fragmentHistory.size() - 1; i > 0; i--) {
                    fragmentHistory.remove(fragmentHistory.size() - 1);
                }
                break;
            case EventConstants.EVT_GLOBAL_HIDE_OTHERS:
                // Pushes the module name from the message, but only onto a non-empty list and only
                // if it differs from the current top entry.
                if (fragmentHistory.size() >= 1 && !TextUtils.isEmpty(event.getMsg())) {//添加模块
                    if (!fragmentHistory.get(fragmentHistory.size() - 1).equals(event.getMsg()))//避免重复添加
                    {
                        fragmentHistory.add(event.getMsg());
                        ErrorLogger.log("add history size=" + fragmentHistory.size());
                    }
                }
                break;
            case EventConstants.EVT_GLOBAL_BACK_CONFIRM://返回事件
                // Pops count entries (the Integer payload, else 1) and posts 6004 with the old and
                // new top. Example: [Home, A, B] with count 1 gives old B, new A, leaving [Home,
                // A]; with count 2 the new top is Home.
                if (fragmentHistory.size() > 1) {//如果大于1个，就表示fragment大于1
                    int count = 1;
                    if (event.getObj() != null && event.getObj() instanceof Integer) {
                        count = (int) event.getObj();
                    }
                    String oldHistory = fragmentHistory.get(fragmentHistory.size() - 1);//先保存当前的记录
                    while (count > 0) {//移除多个item
                        fragmentHistory.remove(fragmentHistory.size() - 1);
                        count--;
                    }

                    String newHistory = fragmentHistory.get(fragmentHistory.size() - 1);//获取当前的fragment
                    EventUtil.post(6004, new FragmentHistoryItem(oldHistory, newHistory));
                    ErrorLogger.log("back history size=" + fragmentHistory.size());
                }
                else if (!tabManager.getCurrentTab().webView.canGoBack()) {
                    BrowserApplication.showExitDialog(this, new ExitDialog.OnExitListener() {
                        @Override
                        public void onExit() {
                            // On confirmed exit, tabs are marked as restoring and the tab cache is
                            // cleared before app resources are released and the activity finishes.
                            tabManager.restoring = true;
                            TabManager.clearTabCache();
                            ((BrowserApplication) getApplication()).releaseResources();
                            finish();
                        }
                    });
                } else {
                    EventUtil.post(EventConstants.EVT_PAGE_GO_BACK);
                }
                break;
            case EventConstants.EVT_GLOBAL_INTERCEPT_TOUCH:
                // Only a Boolean payload changes the flag; any other payload is ignored.
                if (event.getObj() instanceof Boolean) {
                    root_layout.setInterceptTouch((boolean) event.getObj());
                }
                break;
            case EventConstants.EVT_FUNCTION_SET_FULL_VERSION:
                recreate();
                break;
            case EventConstants.EVT_PAGE_INIT_FINISH:
                // Runs once per instance. It replays the launch intent through onNewIntent, which
                // returned early while tabsInitialized was false, then builds the tab fragment.
                if (!tabsInitialized) {
                    tabsInitialized = true;
                    onNewIntent(getIntent());
                    // home_enter is logged only for a launch without data whose current tab is the
                    // start page.
                    if (TextUtils.isEmpty(getIntent().getDataString()) && TabManager.getInstance(this).getCurrentTab() != null
                            && TabManager.getInstance(this).getCurrentTab().isStartPage()) {
                        ErrorLogger.log("home enter");
                        AnalyticsUtil.logEvent("home_enter");
                    }
                    initTabFragment();
                }
                break;
            case EventConstants.EVT_FUNCTION_SLIDE_ENABLE:
                // Looks for the SlideLayout by type inside root_layout and skips the update if
                // none is found.
                SlideLayout slide = CommonUtils.findViewByType(root_layout, SlideLayout.class);
                if (slide != null) {
                    slide.setGlobalSwitch(AppSettings.isSlideEnabled());
                }
                break;
            case EventConstants.EVT_FUNCTION_TAB_CHANGED_STYLE:
                initTabFragment();
                break;
            case 5018:
                // Full screen removes the bottom margin; otherwise it is set from dimension c1.
                if (AppSettings.isFullScreen()) {
                    ((FrameLayout.LayoutParams) slide_layout.getLayoutParams()).bottomMargin = 0;
                } else {
                    ((FrameLayout.LayoutParams) slide_layout.getLayoutParams()).bottomMargin = ResourceUtils.getDimensionOffset(R.dimen.c1);
                }
                break;
            case EventConstants.EVT_GLOBAL_KEYBOARD_STATE_CHANGE:
                boolean isDropJs = (boolean) event.getObj();
                if (isDropJs) {
                    layout_container.setEnabled(false);
                } else {
                    layout_container.setEnabled(true);
                }
                break;
            case EventConstants.EVT_FUNCTION_GO_INPUT_VIEW:
                if (root_layout.isInterceptTouch()) {
                    return;
                }
                break;
        }

    }

    /**
     * False until the first EVT_PAGE_INIT_FINISH; while false, onNewIntent only logs and returns.
     */
    public boolean tabsInitialized = false;

    @Override
    public void onEventMainThread(EventInfo event) {
        super.onEventMainThread(event);
        // Captures layout_container as the tab snapshot and stores its bytes on the current tab. A
        // start-page tab also hands those bytes to tabManager. onNewIntent posts this event just
        // before appending a new tab.
        if (event.getId() == EventConstants.EVT_FUNCTION_TAB_CAPTURE) {
            TabWebController currentTab = tabManager.getCurrentTab();
            if (currentTab != null) {
                Bitmap bitmap = tabManager.captureView(layout_container);
                tabManager.snapshot = bitmap;
                currentTab.pendingData = tabManager.getSnapshotBytes();
                if(currentTab.isStartPage()) {
                    tabManager.setPendingData(currentTab.pendingData);
                }
            }
        }
    }

    /**
     * Checks run in a fixed order. A notification extra opens downloads and stops. quick_search
     * opens search but keeps going. A launcher category is only logged. VIEW or MAIN with data
     * loads the link. WEB_SEARCH builds a search URL.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!tabsInitialized) {
            ErrorLogger.log("tab is not initialized, waiting");
            return;
        }
        AnalyticsUtil.logHomePagePVEvent("all_pv");
        if (intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            if (bundle.containsKey("from_notification") && bundle.getBoolean("from_notification")) {
                Intent intentNew = new Intent(BrowserActivity.this, DownLoadActivity.class);
                startActivity(intentNew);
                overridePendingTransition(0, 0);
                AnalyticsUtil.logHomePagePVEvent("notification_Download_pv");
                return;
            }
            if (bundle.containsKey("quick_search")) {
                String searchText = bundle.getString("quick_search");
                SearchActivity.startWithUrl(this, searchText);
                AnalyticsUtil.logHomePagePVEvent("quick_search_pv");
            }
        }
        if (intent.getCategories() != null && intent.getCategories().contains(Intent.CATEGORY_LAUNCHER)) {
            ErrorLogger.log("Intent category: " + intent.getCategories());
            AnalyticsUtil.logHomePagePVEvent("launcher_pv");
        }
        // VIEW or MAIN intents with data load their link and stop here, before web search handling.
        if ((Intent.ACTION_VIEW.equals(intent.getAction()) || Intent.ACTION_MAIN.equals(intent.getAction())) && intent.getDataString() != null) {
            EventUtil.post(EventConstants.EVT_PAGE_LOAD_URL, intent.getDataString());
            return;
        }
        if (Intent.ACTION_WEB_SEARCH.equals(intent.getAction())) {//从系统那边点击web_search启动的
            String query = intent.getStringExtra(SearchManager.QUERY);
            String url = SearchEngineUtil.getCurrentEngineUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            boolean isHomePage = TabManager.getInstance(this).getCurrentTab().isStartPage();//判断当前页面是否是主页
            String format = String.format(url, Uri.encode(query));
            // On the start page the search loads in place. Otherwise the current page is captured
            // and the search opens in a new tab.
            if (isHomePage) {
                EventUtil.post(EventConstants.EVT_PAGE_LOAD_URL, format);
            } else {
                EventUtil.post(EventConstants.EVT_FUNCTION_TAB_CAPTURE);
                TabManager.getInstance(this).appendTab(format);
            }
            AnalyticsUtil.logHomePagePVEvent("web_search_pv");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden only if a view holds focus, and tabs are saved on every pause.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        tabManager.saveTabs();
    }

    @Override
    public void onResume() {
        super.onResume();
        PrefsManager.getInstance().getPreferences().edit().putBoolean("is_start_activity_for_result", false).commit();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        // Negative request codes, such as the -1 used by plain startActivity, do not set the flag;
        // only real result requests do.
        if (requestCode >= 0) {
            PrefsManager.getInstance().getPreferences().edit().putBoolean("is_start_activity_for_result", true).commit();
        }
    }

}
