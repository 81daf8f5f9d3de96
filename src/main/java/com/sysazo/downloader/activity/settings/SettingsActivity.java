/*
 * Settings screen that shows a list of setting rows, keeps their summary text and switch states in
 * step with stored preferences, and reacts to taps on them. Fields are filled from the layout by
 * the view binder. initView and onResume read AppSettings, SearchEngineUtil and PackageUtils to
 * fill row descriptions and switch states. onItemClick dispatches each tap by view id to another
 * activity, a dialog, a preference toggle or an event posted through EventUtil. resetAllSettings
 * writes default values for many stored preferences, clears the history tables and refreshes the
 * visible rows; here it is reached through the confirm button of the restore dialog.
 */
package com.sysazo.downloader.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.AppSettings;
import app.db.HistoryDao;
import app.db.InputRecentDao;
import app.ui.dialog.UpgradeChecker;
import app.utils.PackageUtils;
import app.utils.ResourceUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.downloader.activity.home.speeddial.ManageHomePageActivity;
import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.base.BaseActivity;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.ChannelUtil;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.utils.SearchEngineUtil;
import com.sysazo.downloader.widget.XToast;
import com.sysazo.downloader.widget.dialog.CustomDialog;
import com.sysazo.downloader.widget.dialog.InDialogListItem;
import com.sysazo.downloader.widget.settings.SettingsItemView;
import com.sysazo.utils.SPUtils;
import com.plus.adx.AdxListView;
import com.plus.adx.MarketView;
import com.suke.widget.SwitchButton;

import phx.hot.video.downloader.R;

public class SettingsActivity extends BaseActivity {

    @Bind(R.id.ox)
    public SettingsItemView siv_clear_history;
    @Bind(R.id.pb)
    public SettingsItemView siv_search_engine;
    @Bind(R.id.ob)
    public SettingsItemView setting_item_ua;
    @Bind(R.id.pg)
    public SettingsItemView siv_sync;
    @Bind(R.id.pi)
    public SettingsItemView siv_update;
    @Bind(R.id.kw)
    public LinearLayout ll_settings;
    @Bind(R.id.hg)
    public ImageView iv_back_settings;
    @Bind(R.id.k6)
    public LinearLayout layout_title_bar;
    @Bind(R.id.tr)
    public TextView tv_title_settings;
    @Bind(R.id.kx)
    public LinearLayout ll_settings_item_child;
    @Bind(R.id.p0)
    public SettingsItemView siv_font_size;
    @Bind(R.id.p1)
    public SettingsItemView siv_full_version;
    @Bind(R.id.pc)
    public SettingsItemView siv_set_as_default_browser;
    @Bind(R.id.pd)
    public SettingsItemView siv_set_language;
    @Bind(R.id.p7)
    public SettingsItemView siv_privacy_safety;
    @Bind(R.id.ph)
    public SettingsItemView siv_tab_view;

    /**
     * initView makes only one of these two ad views visible, chosen at random.
     */
    @Bind(R.id.by)
    public AdxListView adx_banner;
    @Bind(R.id.lh)
    public MarketView market_view;



    /**
     * Layout the fields are bound against. Every id the binder looks up must exist in it, or
     * binding fails.
     */
    @Override
    public int getLayoutId() {
        return R.layout.aq;
    }

    /**
     * Fills the row descriptions from stored settings. onResume repeats the font-size refresh, so
     * a change made in the detail screen shows when the user returns.
     */
    @Override
    public void initView(View view) {
        //刷新字体大小
        siv_font_size.setDescTxt(siv_font_size.getSelectName(AppSettings.getFontSize()));

        //tab展示样式
        siv_tab_view.setDescTxt(siv_tab_view.getSelectName(AppSettings.getTabShowStyle()));

        //版本号
        PackageInfo packageInfo = PackageUtils.getPackageInfo2();
        // Shows versionName, a dot, then the version code: name 2.3 and code 41 give 2.3.41. If
        // the package info is null the text starts with the dot, as in .41.
        siv_update.setDescTxt(new StringBuilder().append(packageInfo != null ? packageInfo.versionName : "").append(".").append(PackageUtils.getVersionCode()).toString());
        // The full-version row is hidden, though onResume and onItemClick still keep its switch
        // state current.
        siv_full_version.setVisibility(View.GONE);

        //用户代理开关
        setting_item_ua.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Stores the new switch state first, so the analytics call reads back the value
                // just written.
                AppSettings.setUaSelected(isChecked);
                AnalyticsUtil.settingsSwitchEvent("settings_ua", AppSettings.isUaSelected());
            }
        });

        // The red dot uses the same upgrade check that onItemClick uses to choose its update
        // toast.
        siv_update.setShowRedPoint(UpgradeChecker.isUpgradeAvailable());

        //广告展示样式,随机
        if (Math.random() > 0.6) {
            // Reached when Math.random(), which returns a value in [0, 1), exceeds 0.6, so about
            // four openings in ten load and show the banner; only this branch calls loadAd.
            adx_banner.loadAd();
            adx_banner.setVisibility(View.VISIBLE);
            market_view.setVisibility(View.GONE);
        } else {
            // In the other six openings in ten, the market view is shown and the banner is never
            // loaded.
            market_view.setVisibility(View.VISIBLE);
            adx_banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEvent(EventInfo eventInfo) {

    }

    /**
     * Recolours the back icon, title and backgrounds from resource colours, so the result depends
     * on the resources active when this runs.
     */
    @Override
    public void onNightMode() {
        iv_back_settings.setImageResource(R.drawable.settings_back_icon);
        tv_title_settings.setTextColor(ResourceUtils.getColor(R.color.settings_title_text_color));
        layout_title_bar.setBackgroundColor(ResourceUtils.getColor(R.color.base_background));
        ll_settings.setBackgroundColor(ResourceUtils.getColor(R.color.base_background));
    }

    /**
     * 恢复默认项
     */
    public static void restoreDefaults(SettingsActivity settingsActivity) {
        // Static entry that forwards to the instance method, so the dialog callback resets through
        // the activity it was created on.
        settingsActivity.resetAllSettings();
    }

    /**
     * The binder also gives each of these ids a click listener. An id with no matching case, such
     * as R.id.pg, falls through the switch and only creates the builder.
     */
    @OnClick({R.id.ox, R.id.pb, R.id.pd, R.id.oy, R.id.oz, R.id.p0, R.id.pc,
            R.id.p7, R.id.ob, R.id.p1, R.id.p8, R.id.ow, R.id.p9, R.id.p_,
            R.id.pi, R.id.ov, R.id.p4, R.id.p2,R.id.ph,R.id.p3, R.id.pg})
    public void onItemClick(View view) {
        // A builder is created on every click, but only the restore-defaults case shows it.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        switch (view.getId()) {
            //清除浏览痕迹
            case R.id.ox:
                startActivity(new Intent(this, ClearDataActivity.class));
                AnalyticsUtil.logEvent("settings_clear_history");
                break;

            //默认搜索引擎
            case R.id.pb:
                Intent intent1 = new Intent(this, SelectListActivity.class);
                // The status extra separates the two uses of SelectListActivity: the search engine
                // row sends 1 and the language row sends 2.
                intent1.putExtra("status", 1);
                startActivity(intent1);
                AnalyticsUtil.logEvent("settings_default_search_engine");
                break;
            case R.id.pd:
                Intent intent = new Intent(this, SelectListActivity.class);
                intent.putExtra("status", 2);
                startActivity(intent);
                AnalyticsUtil.logEvent("settings_language");
                break;

            //下载设置
            case R.id.oy:
                startActivity(new Intent(this, DownloadConfigActivity.class));
                AnalyticsUtil.logEvent("settings_download");
                break;

            //反馈
            case R.id.oz:
                // Opens the mail chooser with an empty chooser title and an empty subject.
                sendFeedbackEmail(this, "", "");
                break;

            //字体大小
            case R.id.p0:
                Intent intentFontSize = new Intent(this, SettingDetailActivity.class);
                // When the user comes back from SettingDetailActivity, onResume refreshes the
                // font-size description.
                intentFontSize.putExtra("status", 1);
                startActivity(intentFontSize);
                AnalyticsUtil.logEvent("settings_font_size");
                break;
            // Tapping the default-browser row takes no action here.
            case R.id.pc:
                break;

            //隐私
            case R.id.p7:
                startActivity(new Intent(this, PrivacySafetyActivity.class));
                AnalyticsUtil.logEvent("settings_privacy_safety");
                break;


            //用户代理
            case R.id.ob:
                // Flips the stored flag, then mirrors it on the switch. The switch's own change
                // listener from initView also writes the flag when the switch itself is toggled.
                AppSettings.setUaSelected(!AppSettings.isUaSelected());
                setting_item_ua.changeSelectStatus(AppSettings.isUaSelected());
                break;
            case R.id.p1:
                // Stores the inverse of AppSettings.isFullVersion under settings_full_version,
                // then posts the change event before updating the switch and logging.
                SPUtils.put("settings_full_version", !AppSettings.isFullVersion());
                EventUtil.post(EventConstants.EVT_FUNCTION_SET_FULL_VERSION);
                siv_full_version.changeSelectStatus(AppSettings.isFullVersion());
                AnalyticsUtil.settingsSwitchEvent("settings_full_version", AppSettings.isFullVersion());
                break;

            //快速搜索列表
            case R.id.p8:
                startActivity(new Intent(this, QuickSearchActivity.class));
                AnalyticsUtil.logEvent("settings_quick_search_list");
                break;

            //广告屏蔽列表
            case R.id.ow:
                startActivity(new Intent(this, AdBlockListActivity.class));
                AnalyticsUtil.logEvent("settings_ad_block");
                break;

            //五星好评
            case R.id.p9:
                ChannelUtil.rateUs(this);
                // Records the flag as soon as the rating page is opened, whether or not the user
                // actually rates.
                SPUtils.put("has_5_star", true);

                AnalyticsUtil.logEvent("settings_rate_us");
                break;

            //恢复默认设置
            case R.id.p_:
                // Cancel passes a null listener, so it only closes the dialog. The analytics event
                // is logged when the dialog is shown, not when the user confirms.
                builder.setTitle(R.string.settings_dialog_reset_all_settings);
                builder.setNegativeButton(R.string.settings_dialog_cancel, null);
                builder.setPositiveButton(R.string.settings_dialog_confirm, new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        // Dismisses first, then resets, then posts the restore event once all
                        // preferences have been written, so listeners see the defaults.
                        dialog.dismiss();
                        restoreDefaults(SettingsActivity.this);
                        EventUtil.post(EventConstants.EVT_FUNCTION_SET_RESTORE_DEFAULT);
                    }
                });
                builder.create().show();
                AnalyticsUtil.logEvent("settings_restore_default");
                break;

            //更新
            case R.id.pi:
                // If an upgrade is available, the toast is followed by the same rateUs call the
                // rating row uses; otherwise only a toast is shown.
                if(UpgradeChecker.isUpgradeAvailable()) {
                    XToast.showToast(R.string.update_has_new_version);
                    ChannelUtil.rateUs(this);
                } else {
                    XToast.showToast(R.string.update_current_recent_new);
                }
                AnalyticsUtil.logEvent("settings_update");
                break;

            //关于
            case R.id.ov:
                // Request code 100 ties this launch to onActivityResult, which also closes the
                // settings screen when About returns RESULT_OK.
                startActivityForResult(new Intent(this, AboutActivity.class), 100);
                AnalyticsUtil.logEvent("settings_about");
                break;
            //在应用市场搜索开发者
            case R.id.p4:
                // Opens a store search through a market URI. If no app handles it, startActivity
                // throws and the exception is only printed, so the tap has no visible effect.
                try {
                    Intent mIntent = new Intent(Intent.ACTION_VIEW);
                    mIntent.setData(Uri.parse("market://search?q=pub:Example Apps"));
                    startActivity(mIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            //管理主页
            case R.id.p2:
                startActivity(new Intent(this, ManageHomePageActivity.class));
                break;
            //浏览设定
            case R.id.p3:
                startActivity(new Intent(this, AdvancedSettingsActivity.class));
                AnalyticsUtil.logEvent("settings_browsing_settings");
                break;

            //切换tab展示风格
            case R.id.ph:
                // Lists the tab_show_style choices supplied by the row itself. Picking one stores
                // its id, shows its name on the row and posts the tab-style event.
                CustomDialog.Builder builder_tabShowStyle = new CustomDialog.Builder(this);
                builder_tabShowStyle
                        .setNegativeButton(R.string.settings_dialog_cancel, null)
                        .setRecyclerData(siv_tab_view.getItemChildList("tab_show_style"), new CustomDialog.OnItemClick() {
                            @Override
                            public void onItemClick(InDialogListItem inDialogListItem) {
                                // The chosen item's id serves both as the stored style value and
                                // as the key used to look its name back up.
                                int itemStyleId = inDialogListItem.getId();
                                AppSettings.setTabShowStyle(itemStyleId);
                                String styleName = siv_tab_view.getSelectName(itemStyleId);
                                siv_tab_view.setDescTxt(styleName);
                                //发送通知修改Tab显示样式
                                EventUtil.post(EventConstants.EVT_FUNCTION_TAB_CHANGED_STYLE);
                            }
                        }).create().show();
                AnalyticsUtil.logEvent("settings_tab_view");
                break;

        }
    }


    /**
     * Both the back icon and the system back key finish the activity directly.
     */
    @OnClick(R.id.hg)
    public void onBack() {
        finish();
    }

    /**
     * super.onBackPressed is not called; finish is enough to close this screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    // 关闭activity
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the About launch uses code 100, so this closes settings when About ends with
        // RESULT_OK; any other result leaves the screen open.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    /**
     * Runs on every return to the screen and re-reads settings that other screens may have changed
     * in the meantime.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Applies the stored night-mode state before the rows are refreshed.
        AppSettings.applyNightMode(this, AppSettings.isNightMode());

        // Each refresh is skipped when its field is null, as it is after the binder's unbind has
        // cleared the fields.
        if (siv_search_engine != null) {
            siv_search_engine.setDescTxt(SearchEngineUtil.getCurrentEngineName());
        }
        if (setting_item_ua != null) {
            setting_item_ua.changeSelectStatus(AppSettings.isUaSelected());
        }

        if (siv_full_version != null) {
            siv_full_version.changeSelectStatus(AppSettings.isFullVersion());
        }

        if (siv_font_size != null){
            siv_font_size.setDescTxt(siv_font_size.getSelectName(AppSettings.getFontSize()));
        }

        if (siv_set_language != null){
            siv_set_language.setDescTxt(AppSettings.getLanguageName());
        }
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI limits the choice to apps that handle email. The
     * recipient is a fixed address, and the body is the app name from resources plus a fixed
     * version suffix.
     */
    public static void sendFeedbackEmail(Activity activity, String chooserTitle, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT,
                (activity.getResources().getString(R.string.app_name) + " v1.4.9"));
        activity.startActivity(Intent.createChooser(intent, chooserTitle));
    }

    /**
     * Unlike onResume, this reads the bound fields without null checks, so it must run while the
     * views are bound. It writes preferences first, then refreshes rows from the stored values,
     * then shows a done toast.
     */
    public final void resetAllSettings() {
        // Stores font size 2; the row text further down is derived from this stored value through
        // getSelectName.
        AppSettings.setFontSize(2);

        AppSettings.setUaSelected(false);
        SearchEngineUtil.setDefaultEngine(-1);

        // Stores false for every key in SIDE_KEYS and posts the scroll-page event once per key, so
        // three keys post it three times.
        for (int i = 0; i < AppSettings.SIDE_KEYS.length; ++i) {
            SPUtils.put(AppSettings.SIDE_KEYS[i], false);
            EventUtil.post(EventConstants.EVT_FUNCTION_SET_SCROLL_PAGE);
        }

        // Unsets every clear-data option, so no data type stays marked for clearing.
        for (int i = 0; i < AppSettings.CLEAR_DATA_OPTIONS.length; ++i) {
            AppSettings.setBoolean(AppSettings.CLEAR_DATA_OPTIONS[i], false);
        }
        // Stores cookie acceptance as off, then posts the cookies event so listeners can react.
        SPUtils.put("settings_accept_cookies", false);
        EventUtil.post(EventConstants.EVT_FUNCTION_SET_COOKIES);

        AppSettings.setFullScreen(this, false);
        AppSettings.setSlideEnabled(true);

        // Forces day mode whatever the current setting is.
        AppSettings.applyNightMode(this, false);
        //图片模式

        SPUtils.put("pic_mode", 0);

        // Posted after pic_mode has been stored as 0.
        EventUtil.post(EventConstants.EVT_FUNCTION_NO_IMAGE);
        AppSettings.setIncognito(false);
        AppSettings.setBrightness(false);
        //广告屏蔽
        SPUtils.put("settings_ad_block", false);
        //恢复浏览页面
        AppSettings.setRecoveryHistory(true);
        //退出清除历史
        AppSettings.setExitClearHistory(false);
        //消息推送提醒
        AppSettings.setMsgNotification(true);
        //快速搜索
        AppSettings.setQuickSearch(false);
        //保存密码
        AppSettings.setSavePassword(0);
        // Matches the full-version switch that is set to false further down.
        SPUtils.put("settings_full_version", false);
        EventUtil.post(EventConstants.EVT_FUNCTION_SET_FULL_VERSION);


        // Deletes all stored browsing history and recent inputs as part of the reset.
        HistoryDao.getInstance().clearAll();
        InputRecentDao.getInstance().clearAll();

        //隐私相关设置（闪退日志，体验计划）
        SPUtils.put("status_crash_log", true);
        // Both privacy flags, crash log and user experience, are stored as on.
        SPUtils.put("status_user_experiencing", true);
        //设置默认的搜索引擎
        SearchEngineUtil.setDefaultEngine(0);

        //tab展示样式
        AppSettings.setTabShowStyle(1);

        //刷新UI
        siv_font_size.setDescTxt(siv_font_size.getSelectName(AppSettings.getFontSize()));
        // Row texts are read back from storage, so they show the values the setters above actually
        // stored.
        siv_tab_view.setDescTxt(siv_tab_view.getSelectName(AppSettings.getTabShowStyle()));
        siv_search_engine.setDescTxt(SearchEngineUtil.getCurrentEngineName());
        setting_item_ua.changeSelectStatus(false);
        siv_full_version.changeSelectStatus(false);

        //恢复默认下载数量，路径
        AppSettings.setDownloadTaskNum(1);
        SPUtils.put("download_path","");

        //默认开启广告屏蔽
        SPUtils.put("settings_ad_block", true);
        // Ad blocking and its tips are stored as on; this is the last write to settings_ad_block
        // in the reset.
        SPUtils.put("settings_ad_block_tips", true);
        AppSettings.setDoNotTrack(false);

        // Appears only if every step above ran without throwing.
        XToast.showToast(R.string.base_done);
    }
}
