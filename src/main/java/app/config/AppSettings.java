/*
 * Reads and writes the app's user settings as key/value pairs through SPUtils, with a getter and
 * usually a setter per setting, and keeps the storage keys as private constants at the bottom.
 * Many setters store the value and then post an EventConstants event through EventUtil so
 * listeners can reread it; setters that post nothing take effect only when something next reads
 * the setting. A few methods also apply a setting directly: brightness and full screen on an
 * activity's window, night mode on resources, cookie acceptance on CookieManager and the download
 * folder on DownloadManager. Most boolean settings go through getFlag, which supplies a
 * per-setting default when nothing is stored.
 */
package app.config;

import static app.utils.ErrorLogger.logError;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.webkit.CookieManager;

import app.core.download.DownloadManager;

import com.alibaba.fastjson.JSON;
import com.sysazo.downloader.bean.NightModeConfig;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.CommonUtil;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.utils.SPUtils;

import app.core.AppContext;
import app.utils.ResourceUtils;

import java.io.File;

import phx.hot.video.downloader.R;

public class AppSettings {
    /**
     * Seven selectable text sizes in steps of 20 from 60 to 180; the default 2 in getFontSize is
     * the position of 100 in this array.
     */
    public static final int[] FONT_SIZES = {60, 80, 100, 120, 140, 160, 180};
    /**
     * Qualifying the keys with the class name lets this array refer to constants declared further
     * down, and because they are compile-time constant strings their values are already set when
     * the array is built.
     */
    public static final String[] CLEAR_DATA_OPTIONS = {
            AppSettings.KEY_CLEAR_BROWSING_HISTORY,
            AppSettings.KEY_CLEAR_INPUT_HISTORY, AppSettings.KEY_CLEAR_CACHE,
            AppSettings.KEY_CLEAR_COOKIES,
            AppSettings.KEY_CLEAR_AUTO_FILL,
            AppSettings.KEY_CLEAR_SAVED_PASSWORD,
    };

    /**
     * Groups the page-button and volume side-key setting keys so callers can loop over both; the
     * names are defined only at the bottom of the class.
     */
    public static final String[] SIDE_KEYS = {AppSettings.KEY_SIDE_PAGE, AppSettings.KEY_SIDE_VOLUME};

    /**
     * Returns true whatever is stored; nothing in SPUtils is consulted.
     */
    public static boolean isAlwaysEnabled() {
        return true;
    }

    public static boolean isSlideEnabled() {
        return getFlag(true, KEY_SLIDE_ENABLE);
    }

    public static void setSlideEnabled(boolean enable) {
        // The value is stored before the event is posted, so a listener that calls isSlideEnabled
        // when the event arrives already sees the new value.
        SPUtils.put(KEY_SLIDE_ENABLE, enable);
        EventUtil.post(EventConstants.EVT_FUNCTION_SLIDE_ENABLE);
    }

    public static boolean isQuickSearch() {
        return getFlag(false, KEY_QUICK_SEARCH);
    }

    public static void setQuickSearch(boolean enable) {
        SPUtils.put(KEY_QUICK_SEARCH, enable);
        EventUtil.post(EventConstants.EVT_FUNCTION_QUICK_SEARCH);
    }

    //是否使用第三方下载器
    public static boolean isThirdPartyDownloader() {
        return getFlag(false, KEY_THIRD_PARTY_DOWNLOADER);
    }

    public static void setThirdPartyDownloader(boolean enable) {
        // No event is posted, so the change is seen only on the next isThirdPartyDownloader call.
        SPUtils.put(KEY_THIRD_PARTY_DOWNLOADER, enable);
    }

    //获取下载目录是否可用
    //如果未设置下载目录，则为空，该方法返回false
    public static boolean isDownloadPathValid() {
        // Only checks that the stored folder exists; unlike getDownloadPath it never creates the
        // folder or clears a bad stored path.
        String path = SPUtils.getString(KEY_DOWNLOAD_PATH);
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            return file.exists();
        }
        return false;
    }

    public static File getDownloadPath() {
        String path = SPUtils.getString(KEY_DOWNLOAD_PATH);
        try {
            if (!TextUtils.isEmpty(path)) {
                File e = new File(path);
                // An existing folder is used as is and a missing one is created; only when
                // creation fails is the stored path dropped.
                if ((e.exists())
                        || e.mkdirs()) {
                    return e;
                } else {
                    // Clearing the key sends later calls down the default branch instead of
                    // retrying the same bad path.
                    SPUtils.clear(KEY_DOWNLOAD_PATH);
                    return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                }
            } else {
                // With no stored path, Android 11 and later (SDK above Q) get the app's private
                // files folder and older versions get the shared Downloads folder.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    return AppContext.getInstance().context.getFilesDir();
                } else {
                    return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a SecurityException while creating the folder, also drops the
            // stored path and falls back to the shared Downloads folder.
            logError(e);
            SPUtils.clear(KEY_DOWNLOAD_PATH);
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        }
    }

    public static void setDownloadPath(String path) {
        // Stored as given without any check; getDownloadPath creates or rejects the folder when it
        // is next read.
        SPUtils.put(KEY_DOWNLOAD_PATH, path);
    }

    public static void resetDownloadPath() {
        // Emptying the key first is what makes getDownloadPath return the platform default, which
        // is then handed to DownloadManager; the stored value stays empty afterwards.
        SPUtils.put(KEY_DOWNLOAD_PATH, "");
        String path = getDownloadPath().getAbsolutePath();
        DownloadManager.getInstance()
                       .setDownloadDir(path);
    }

    public static void markShortcutInit() {
        SPUtils.put(KEY_SHORTCUT_INIT, true);
    }

    public static boolean isShortCutInit() {
        return (SPUtils.getBoolean(KEY_SHORTCUT_INIT));
    }

    public static boolean isAdBlock() {
        return getFlag(true, KEY_AD_BLOCK);
    }

    public static boolean isAdBlockTips() {
        return getFlag(true, KEY_AD_BLOCK_TIPS);
    }

    public static boolean isBrightness() {
        return SPUtils.getBoolean(KEY_BRIGHTNESS);
    }

    public static void setBrightness(boolean brightness) {
        SPUtils.put(KEY_BRIGHTNESS, brightness);
        EventUtil.post(EventConstants.EVT_TOOLBOX_SET_BRIGHTNESS);
    }

    /**
     * Window brightness from 0 to 255 applied to every screen on resume; -1 (nothing stored) follows
     * the system.
     */
    public static int getBrightness() {
        return SPUtils.getInt(KEY_BRIGHTNESS_VALUE, -1);
    }

    public static void applyBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Example: 128 becomes 128 / 255f, about 0.50, while any negative value hands brightness
        // back to the system.
        lp.screenBrightness = brightness < 0
                ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : brightness / 255f;
        // The changed attributes only take effect once they are set back on the window.
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Applies the stored cookie choice (settings_accept_cookies, on by default) to the web views;
     * run on event 5011.
     */
    public static void refresh() {
        CookieManager.getInstance().setAcceptCookie(SPUtils.getBoolean(KEY_ACCEPT_COOKIES, true));
    }

    public static boolean isMsgNotification() {
        return getFlag(true, KEY_MSG_NOTIFICATION);
    }

    public static void setMsgNotification(boolean b) {
        SPUtils.put(KEY_MSG_NOTIFICATION, b);
    }

    public static void applyNightMode(Context context, boolean isNightMode) {
        DisplayMetrics displayMetrics = AppContext.getInstance().context.getResources()
                                                                .getDisplayMetrics();
        Configuration configuration = AppContext.getInstance().context.getResources()
                                                                  .getConfiguration();
        // Clearing the night bits first keeps the other uiMode bits, such as the UI type, and
        // leaves exactly one of night YES or NO set.
        configuration.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
        configuration.uiMode |= isNightMode ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
        // The application context's resources are updated first and the given context's resources
        // below, so both resolve night or day resources the same way.
        AppContext.getInstance().context.getResources()
                                        .updateConfiguration(configuration, displayMetrics);

        // The event is posted only when the stored flag actually changes, so repeated calls with
        // the same value post nothing.
        if (SPUtils.getBoolean(KEY_NIGHT_MODE) != isNightMode) {
            SPUtils.put(KEY_NIGHT_MODE, isNightMode);
            EventUtil.post(EventConstants.EVT_FUNCTION_NIGHT_MODE);
        }

        DisplayMetrics displayMetrics1 = context.getResources().getDisplayMetrics();
        Configuration configuration1 = context.getResources()
                                              .getConfiguration();
        configuration1.uiMode &= ~Configuration.UI_MODE_NIGHT_MASK;
        configuration1.uiMode |= isNightMode ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
        context.getResources()
               .updateConfiguration(configuration1, displayMetrics1);

        if (SPUtils.getBoolean(KEY_NIGHT_MODE) != isNightMode) {
            SPUtils.put(KEY_NIGHT_MODE, isNightMode);
            EventUtil.post(EventConstants.EVT_FUNCTION_NIGHT_MODE);
        }
    }

    public static boolean isNightMode() {
        return SPUtils.getBoolean(KEY_NIGHT_MODE);
    }

    public static void setFullScreen(Activity activity, boolean isFull) {
        SPUtils.put(KEY_FULL_SCREEN, isFull);
        EventUtil.post(EventConstants.EVT_FUNCTION_FULL_SCREEN);
        // The setting and its event are written whatever the screen shape; only the window flag is
        // skipped when CommonUtil.isNotchScreen reports true.
        if (!CommonUtil.isNotchScreen(activity)) {
            if (isFull) {
                activity.getWindow()
                        .addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow()
                        .clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    public static boolean isFullScreen() {
        return getFlag(false, KEY_FULL_SCREEN);
    }

    public static int getFontSize() {
        return SPUtils.getInt(KEY_FONT_SIZE_SELECTED, 2);
    }

    public static void setFontSize(int fontSize) {
        SPUtils.put(KEY_FONT_SIZE_SELECTED, fontSize);
        EventUtil.post(EventConstants.EVT_FUNCTION_SET_FONT_SIZE);
    }

    public static void setExitClearHistory(boolean clear) {
        SPUtils.put(KEY_EXIT_CLEAR_HISTORY, clear);
    }

    public static boolean isIncognito() {
        return SPUtils.getBoolean(KEY_INCOGNITO);
    }

    public static void setIncognito(boolean incognito) {
        SPUtils.put(KEY_INCOGNITO, incognito);
        EventUtil.post(EventConstants.EVT_FUNCTION_INCOGNITO);
    }

    public static boolean isDoNotTrack() {
        return getFlag(false, KEY_DO_NOT_TRACK);
    }

    public static void setDoNotTrack(boolean track) {
        SPUtils.put(KEY_DO_NOT_TRACK, track);
    }

    public static boolean isRecoveryHistory() {
        return getFlag(true, KEY_RECOVERY_HISTORY);
    }

    public static int getPicMode() {
        return SPUtils.getInt(KEY_PIC_MODE);
    }

    public static void setRecoveryHistory(boolean b) {
        SPUtils.put(KEY_RECOVERY_HISTORY, b);
    }

    public static boolean isExitClearHistory() {
        return getFlag(false, KEY_EXIT_CLEAR_HISTORY);
    }

    public static boolean isFullVersion() {
        return getFlag(false, KEY_FULL_VERSION);
    }

    public static void setSearchEngine(int pos) {
        // The position is stored as given; getSearchEngine falls back to position 0 when nothing
        // is stored.
        SPUtils.put(KEY_SEARCH_ENGINES, pos);
        EventUtil.post(EventConstants.EVT_FUNCTION_SET_SEARCHER_ENGINE);
    }

    public static int getSearchEngine() {
        return SPUtils.getInt(KEY_SEARCH_ENGINES, 0);
    }

    public static boolean isUaSelected() {
        return getFlag(false, KEY_UA_SELECTED);
    }

    public static void setUaSelected(boolean selected) {
        SPUtils.put(KEY_UA_SELECTED, selected);
        EventUtil.post(EventConstants.EVT_FUNCTION_SET_UA);
    }

    public static void setSavePassword(int mode) {
        SPUtils.put(KEY_SAVE_PASSWORD, mode);
    }

    public static int getSavePassword() {
        return SPUtils.getInt(KEY_SAVE_PASSWORD, 0);
    }

    public static boolean isResourceSniffer() {
        return getFlag(true, KEY_DOWNLOAD_RESOURCE_SNIFFER);
    }

    public static void setResourceSniffer(boolean isResourceSniffer) {
        SPUtils.put(KEY_DOWNLOAD_RESOURCE_SNIFFER, isResourceSniffer);
    }

    public static NightModeConfig getNightModeConfig() {
        // Double-checked locking: the first check avoids the lock once the cache is filled, and
        // the second stops two threads that both saw null from parsing twice.
        if (nightModeConfig == null) {
            synchronized (AppSettings.class) {
                if (nightModeConfig == null) {
                    // The raw JSON is read under a literal key that is not among the constants
                    // below; later calls return the cached object until nightModeConfig is set
                    // back to null.
                    String str = SPUtils.getString("night_mode_content", null);
                    nightModeConfig = JSON.parseObject(str, NightModeConfig.class);
                }
            }
        }
        return nightModeConfig;
    }

    /**
     * The default comes first and the key second, the reverse of the order passed on to
     * SPUtils.getBoolean.
     */
    private static boolean getFlag(boolean b, String key) {
        return SPUtils.getBoolean(key, b);
    }

    public static int getTabShowStyle() {
        return SPUtils.getInt(KEY_TAB_SHOW_STYLE, 1);
    }

    public static void setTabShowStyle(int style) {
        SPUtils.put(KEY_TAB_SHOW_STYLE, style);
    }

    public static void setBoolean(String key, boolean value) {
        // Any key is stored, but the event posted is always the clear-history one, so listeners
        // for other settings written this way are not notified.
        SPUtils.put(key, value);
        EventUtil.post(EventConstants.EVT_FUNCTION_SET_CLEAR_HISTORY);
    }

    public static int getDownloadTaskNum() {
        // A 0-based index into the choices "1".."4" (tasks = index + 1); defaults to 2 tasks.
        return SPUtils.getInt(KEY_DOWNLOAD_TASK_NUM, 1);
    }

    public static void setDownloadTaskNum(int num) {
        SPUtils.put(KEY_DOWNLOAD_TASK_NUM, num);
    }

    public static void setLanguageName(String language) {
        SPUtils.put(KEY_LANGUAGE_NAME, language);
    }

    public static String getLanguageName() {
        // An empty or missing name means follow the device and returns the localized
        // device-language label; otherwise the stored name is returned.
        if (TextUtils.isEmpty(SPUtils.getString(KEY_LANGUAGE_NAME, ""))) {
            return ResourceUtils.getString2(R.string.settings_language_device_language);
        } else {
            return SPUtils.getString(KEY_LANGUAGE_NAME, "English");
        }
    }

    /**
     * These strings are the names the values are saved under, so changing one loses whatever users
     * have already stored under the old name.
     */
    private static final String KEY_DOWNLOAD_PATH = "download_path";
    //语言
    private final static String KEY_LANGUAGE_NAME = "language_name";
    //下载任务线程数
    private final static String KEY_DOWNLOAD_TASK_NUM = "download_task_num";
    //字体大小
    private static final String KEY_FONT_SIZE_SELECTED = "settings_font_selected";
    //广告拦截
    private static final String KEY_AD_BLOCK = "settings_ad_block";
    private static final String KEY_PIC_MODE = "pic_mode";
    private static final String KEY_AD_BLOCK_TIPS = "settings_ad_block_tips";
    private static final String KEY_MSG_NOTIFICATION = "msg_notification";
    //亮度调节
    private static final String KEY_BRIGHTNESS = "settings_brightness";
    private static final String KEY_BRIGHTNESS_VALUE = "settings_brightness_value";
    private static final String KEY_ACCEPT_COOKIES = "settings_accept_cookies";
    //夜间模式
    private static final String KEY_NIGHT_MODE = "settings_night_mode";
    // tab样式
    private static final String KEY_TAB_SHOW_STYLE = "tab_show_style";
    //全屏
    private static final String KEY_FULL_SCREEN = "settings_full_screen";
    //自动清除历史记录
    private static final String KEY_EXIT_CLEAR_HISTORY = "settings_exit_clear_history";
    //无痕模式
    private static final String KEY_INCOGNITO = "settings_incognito";
    //탭브라우징복구
    private static final String KEY_RECOVERY_HISTORY = "settings_recovery_history";
    private static final String KEY_FULL_VERSION = "settings_full_version";
    //搜索引擎
    private static final String KEY_SEARCH_ENGINES = "search_engines";
    //第三方下载器
    private static final String KEY_THIRD_PARTY_DOWNLOADER = "third_party_downloader";
    //资源嗅探
    private static final String KEY_DOWNLOAD_RESOURCE_SNIFFER = "download_resource_sniffer";
    //清除历史数据：浏览历史
    private static final String KEY_CLEAR_BROWSING_HISTORY = "clear_browsing_history";
    //清除历史数据：输入记录
    private static final String KEY_CLEAR_INPUT_HISTORY = "clear_input_history";
    //清除历史数据：缓存
    private static final String KEY_CLEAR_CACHE = "clear_cache";
    //清除历史数据：cookies
    private static final String KEY_CLEAR_COOKIES = "clear_cookies_and_site_data";
    //清除历史数据：自动填充数据
    private static final String KEY_CLEAR_AUTO_FILL = "clear_auto_fill_data";
    //清除历史数据：保存的密码
    private static final String KEY_CLEAR_SAVED_PASSWORD = "clear_saved_password";
    //do not track
    private static final String KEY_DO_NOT_TRACK = "do_not_track";
    private static final String KEY_QUICK_SEARCH = "quick_search";
    private static final String KEY_SLIDE_ENABLE = "settings_slide_enable";
    private static final String KEY_SHORTCUT_INIT = "short_cut_init";
    /**
     * The two side-key names are read in this class only through SIDE_KEYS.
     */
    private static final String KEY_SIDE_VOLUME = "volume_side_key";
    private static final String KEY_SIDE_PAGE = "page_button";
    //UA
    private static final String KEY_UA_SELECTED = "settings_ua_selected_v1";
    //密码保存
    private static final String KEY_SAVE_PASSWORD = "save_password";

    /**
     * Cache for getNightModeConfig; volatile so the lock-free first check sees an object that
     * another thread has fully stored.
     */
    public static volatile NightModeConfig nightModeConfig = null;

}
