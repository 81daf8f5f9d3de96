/*
 * Settings screen for downloads that shows the download folder, the number of parallel tasks and
 * two switches. Each value is read from AppSettings when the view is set up and written back when
 * the user changes it. Clicks on the bound views all land in onClick, which picks the action by
 * view id. The folder row opens SelectFileActivity once storage permission is granted, and
 * onResume refreshes the shown path on return. Changing the task count also pushes the new count
 * into DownloadManager's config when one exists.
 */
package com.sysazo.downloader.activity.settings;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.download.DownloadManager;
import app.redirect.RedirectCache;
import app.config.AppSettings;
import app.common.CommonUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.downloader.DownloadConfig;
import com.sysazo.downloader.activity.download.SelectFileActivity;
import com.sysazo.downloader.base.BaseActivity;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.utils.PermissionUtil;
import com.sysazo.downloader.widget.dialog.CustomDialog;
import com.sysazo.downloader.widget.dialog.InDialogListItem;
import com.sysazo.downloader.widget.settings.SettingsItemView;
import com.suke.widget.SwitchButton;

import java.util.Map;

import phx.hot.video.downloader.R;

public class DownloadConfigActivity extends BaseActivity {
    @Bind(R.id.tr)
    public TextView tv_title_settings;
    @Bind(R.id.hg)
    public ImageView iv_back_settings;
    @Bind(R.id.h1)
    public SettingsItemView item_settings_view_download_path;
    @Bind(R.id.h2)
    public SettingsItemView item_settings_view_download_task_num;
    @Bind(R.id.h4)
    public SettingsItemView item_settings_view_external_download;
    @Bind(R.id.h7)
    public SettingsItemView item_settings_view_video_sniffer;

    @Override
    public int getLayoutId() {
        return R.layout.a_;
    }

    @Override
    public void initView(View rootView) {
        // These four labels are the choices offered by the task-count dialog. Their order matters
        // because the chosen item id is stored as a zero-based count.
        item_settings_view_download_task_num.setItemChildArray(new String[]{"1", "2", "3", "4"});
        item_settings_view_download_path.setSubText(AppSettings.getDownloadPath().getAbsolutePath());
        AppSettings.setDownloadTaskNum(AppSettings.getDownloadTaskNum());
        // The stored value is zero-based, so it is shown plus one: a stored 1 displays as "2".
        item_settings_view_download_task_num.setDescTxt(String.valueOf(AppSettings.getDownloadTaskNum() + 1));

        tv_title_settings.setText(R.string.base_download);
        // The saved state is applied before the listener is attached, so restoring it here does
        // not call the listener or write back to AppSettings; the same order holds for the sniffer
        // switch below.
        item_settings_view_external_download.changeSelectStatus(AppSettings.isThirdPartyDownloader());
        item_settings_view_external_download.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                AppSettings.setThirdPartyDownloader(isChecked);
            }
        });

        item_settings_view_video_sniffer.changeSelectStatus(AppSettings.isResourceSniffer());
        item_settings_view_video_sniffer.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                AppSettings.setResourceSniffer(isChecked);

            }
        });

        //若存在三方下载器，显示其开关
        Map<String, String> appNameMap = RedirectCache.appRedirects;
        // The external-download row is made visible when any package key in
        // RedirectCache.appRedirects is installed. This loop only ever shows the row, so when
        // nothing matches, its visibility is whatever the layout gives it.
        for (Map.Entry<String, String> entry: appNameMap.entrySet()) {
            String packageName = entry.getKey();
            String appName = entry.getValue();
            if (CommonUtils.isPackageInstalled(packageName)) {
                item_settings_view_external_download.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.h1, R.id.h2, R.id.h4, R.id.h7, R.id.hg})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.h1:
                // Both storage permissions are requested together. SelectFileActivity is started
                // only from onGranted, and a denial leaves the screen unchanged.
                PermissionUtil.requestPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionUtil.PermissionListener() {
                    @Override
                    public void onGranted() {
                        startActivity(new Intent(DownloadConfigActivity.this, SelectFileActivity.class));
                    }

                    @Override
                    public void onDenied() {

                    }
                });
                break;
            case R.id.h2:
                final CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setNegativeButton(R.string.settings_dialog_cancel, null);
                builder.setRecyclerData(item_settings_view_download_task_num.getItemChildList("download_task_num"),
                        new CustomDialog.OnItemClick() {
                            @Override
                            public void onItemClick(InDialogListItem inDialogListItem) {
                                // Example: picking the third item gives id 2, which is stored as
                                // 2, shown as "3" and written into the config as taskNum 3.
                                int id = inDialogListItem.getId();
                                AppSettings.setDownloadTaskNum(id);
                                int taskNum = id + 1;
                                item_settings_view_download_task_num.setDescTxt(String.valueOf(taskNum));
                                // Apply the new task count to the running download manager
                                DownloadManager manager = DownloadManager.getInstance();
                                DownloadConfig config = manager.downloadConfig;
                                // With no config, only AppSettings and the label change. Otherwise
                                // the config's taskNum is updated first, and then a new
                                // DownloadManager.Task is handed to the manager's executor.
                                if (config != null) {
                                    config.taskNum = taskNum;
                                    manager.executor.execute(new DownloadManager.Task(manager));
                                }
                            }
                        });
                builder.create().show();
                break;
            case R.id.h4:
                // Tapping the row itself flips the stored flag and then redraws the switch from
                // the stored value, so the switch shows what AppSettings holds; the sniffer case
                // below works the same way.
                AppSettings.setThirdPartyDownloader(!AppSettings.isThirdPartyDownloader());
                item_settings_view_external_download.changeSelectStatus(AppSettings.isThirdPartyDownloader());
                break;
            case R.id.h7:
                AppSettings.setResourceSniffer(!AppSettings.isResourceSniffer());
                item_settings_view_video_sniffer.changeSelectStatus(AppSettings.isResourceSniffer());
                break;
            case R.id.hg:
                finish();
                break;
        }
    }

    @Override
    public void onNightMode() {

    }

    @Override
    public void onEvent(EventInfo eventInfo) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to this screen, including coming back from
        // SelectFileActivity, so the path label picks up a folder chosen there. The null check
        // skips the refresh while the field is not bound.
        if (item_settings_view_download_path != null) {
            item_settings_view_download_path.setSubText(AppSettings.getDownloadPath().getAbsolutePath());
        }
    }
}
