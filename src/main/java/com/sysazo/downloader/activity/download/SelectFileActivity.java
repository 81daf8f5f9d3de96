/*
 * Lets the user browse folders and pick one as the download location. initView fills a ListView
 * with either the root of each storage volume, when more than one volume is found, or the
 * subfolders of FileUtil's base path. Tapping a row descends into it, back climbs one level, and
 * OK saves currentPath to AppSettings and to the DownloadManager's config. currentPath,
 * currentDirs and the adapter's files list are shared state that each navigation step updates
 * together, and the size of rootDirs tells the two modes apart.
 */
package com.sysazo.downloader.activity.download;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.core.download.DownloadManager;
import app.core.download.DownloadManager.Task;
import app.download.ui.SelectFileDialogListener;
import app.utils.ErrorLogger;
import app.utils.ResourceUtils;
import app.config.AppSettings;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.downloader.DownloadConfig;
import com.sysazo.downloader.base.BaseActivity;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.utils.DownloadUtil;
import com.sysazo.downloader.utils.FileUtil;
import com.sysazo.downloader.utils.StorageUtil;
import com.sysazo.downloader.widget.dialog.CustomDialog;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import phx.hot.video.downloader.R;

public class SelectFileActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.rg)
    public TextView tv_cancle;
    @Bind(R.id.t1)
    public TextView tv_ok;
    @Bind(R.id.l_)
    public ListView lv_filepath;

    @Bind(R.id.tr)
    public TextView tv_title_settings;
    /**
     * Filled only in multi-volume mode, where it is the very list object initView built;
     * onBackPressed tests it by identity, so a copy would never compare equal. In single-volume
     * mode it stays empty, and a size above 1 is what marks multi-volume mode.
     */
    public List<File> rootDirs = new ArrayList<>();

    /**
     * The directories on screen; it is assigned to fileAdapter.files at the same time, so a row
     * position indexes both lists alike. It is null when listing fails.
     */
    public List<File> currentDirs = new ArrayList<>();
    /**
     * Null while the volume roots are shown, which makes OK do nothing until a folder is entered.
     */
    public String currentPath;
    public FileListAdapter fileAdapter;
    public List<StorageUtil.Volume> volumes = null;

    @Override
    public void initView(View view) {
        tv_title_settings.setText("/");
        getLayoutInflater();
        volumes = StorageUtil.getVolume(this);
        // With several volumes the user starts at the list of volume roots and currentPath stays
        // null. With one volume the list starts inside the base path, which is also where back
        // closes the screen.
        if (volumes.size() > 1) {
            for (StorageUtil.Volume volume: volumes) {
                File dir = new File(volume.getPath());
                currentDirs.add(dir);
            }
            // Shares the list object rather than copying it, so the identity test currentDirs ==
            // rootDirs tells when the roots are showing.
            rootDirs = currentDirs;
        } else {
            currentPath = FileUtil.getBasePath();
            currentDirs = listSubDirectories(currentPath);
        }

        lv_filepath.setOnItemClickListener(this);
        fileAdapter = new FileListAdapter(currentDirs);
        lv_filepath.setAdapter(fileAdapter);

    }

    /**
     * Moves one level up, or closes the screen at the top. With a volume root /v among several
     * volumes: from /v/a/b it shows /v/a's subfolders titled "a"; from /v/a it shows /v's
     * subfolders titled "/"; from /v it shows the roots again and clears currentPath, and the next
     * back finishes.
     */
    @Override
    public void onBackPressed() {

        String parent = null;
        File parentFile = null;
        // On the roots list currentPath is null, so parent stays null and the checks below close
        // the screen.
        if (!TextUtils.isEmpty(currentPath)) {
            parent = new File(currentPath).getParent();
            parentFile = new File(currentPath).getParentFile();
        }

        if (rootDirs.size() > 1) {
            if (parent == null || parentFile == null || currentDirs == rootDirs) {
                finish();
                return;
            }
        } else {
            // In single-volume mode the base path is the top; back there closes the screen rather
            // than climbing above it.
            if (parent == null || parentFile == null || currentPath.equals(FileUtil.getBasePath())) {
                finish();
                return;
            }
        }


        // Leaving a volume root returns to the list of roots rather than to the folder that holds
        // the volume.
        if (rootDirs.size() > 1 && (isInternalPath(currentPath) || isRemovablePath(currentPath))) {
            currentDirs = rootDirs;
            fileAdapter.files = currentDirs;
            fileAdapter.notifyDataSetChanged();
        }

        if (!isInternalPath(currentPath) && !isRemovablePath(currentPath)) {
            currentPath = parent;
            currentDirs = listSubDirectories(currentPath);
            fileAdapter.files = currentDirs;
            fileAdapter.notifyDataSetChanged();
        }

        // By now currentPath already holds the new folder, so moving up onto a volume root, or up
        // to the base path, shows "/" instead of a folder name.
        if (!parent.equals(FileUtil.getBasePath()) && !isRemovablePath(currentPath) && !isInternalPath(currentPath)) {
            tv_title_settings.setText(parentFile.getName());
        } else {
            tv_title_settings.setText("/");
        }

        // Clearing currentPath here makes OK ignore the roots list and makes the next back close
        // the screen.
        if (rootDirs.size() > 1 && currentDirs == rootDirs) {
            currentPath = null;
        }

    }


    /**
     * Exact string match against the volume paths, so only a volume's root counts, not folders
     * inside it; false when no volumes were loaded. isInternalPath is the same test for
     * non-removable volumes.
     */
    public final boolean isRemovablePath(String path) {
        if (volumes != null) {
            for (StorageUtil.Volume volume: volumes) {
                if (path.equals(volume.getPath()) && volume.isRemovable()) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isInternalPath(String path) {
        if (volumes != null) {
            for (StorageUtil.Volume volume: volumes) {
                if (path.equals(volume.getPath()) && !volume.isRemovable()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Dispatches on the clicked view's id: cancel closes, the title-bar back view behaves like the
     * back key, and OK applies currentPath.
     */
    @OnClick({ R.id.rg, R.id.t1, R.id.hg })
    public void onClick(View v) {
        if (v.getId() == R.id.rg) {
            finish();
        } else if (v.getId() == R.id.t1) {
            // OK does nothing while no folder is chosen. With a chosen path the screen closes even
            // if the folder no longer exists, but nothing is saved in that case.
            if (!TextUtils.isEmpty(currentPath)) {
                if (new File(currentPath).exists()) {

                    AppSettings.setDownloadPath(currentPath);

                    // The new path is also written into the manager's live config and a Task is
                    // queued on its executor, but only when that config exists;
                    // DownloadUtil.updateDownloadPath runs either way.
                    DownloadManager manager = DownloadManager.getInstance();
                    DownloadConfig config = manager.downloadConfig;
                    if (config != null) {
                        config.downloadPath = currentPath;
                        manager.executor.execute(new Task(manager));
                    }
                    DownloadUtil.updateDownloadPath();
                }
                finish();
            }
        } else if (v.getId() == R.id.hg) {
            onBackPressed();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Only directory rows react; the listed subfolders pass this check because
        // listSubDirectories keeps directories only, and volume roots are checked here too.
        if (fileAdapter.files.get(position).isDirectory()) {
            String filePath = fileAdapter.files.get(position).getAbsolutePath();
            // A removable volume's root is not entered directly: a confirmation dialog is shown,
            // and SelectFileDialogListener receives the path for its OK button.
            if (isRemovablePath(filePath)) {
                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setNegativeButton(R.string.settings_dialog_cancel, null);
                builder.setTitle("");
                builder.setMessage(R.string.dialog_choice_download_sdcard_warning);
                builder.setPositiveButton(R.string.settings_dialog_ok, new SelectFileDialogListener(this, filePath));
                builder.create().show();
            } else {
                // currentDirs and fileAdapter.files are the same list here, so the tapped position
                // picks the same entry from either.
                currentPath = currentDirs.get(position).getAbsolutePath();
                tv_title_settings.setText(currentDirs.get(position).getName());
                currentDirs = listSubDirectories(currentPath);
                fileAdapter.files = currentDirs;
                fileAdapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * Shows one row per File and gives volume roots readable labels; the activity replaces files
     * directly and then calls notifyDataSetChanged.
     */
    public class FileListAdapter extends BaseAdapter {

        public List<File> files;

        public FileListAdapter(List<File> files) {
            this.files = files;
        }

        @Override
        public int getCount() {
            // files is null when listSubDirectories failed, and an empty list is shown then.
            return files == null ? 0 : files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled rows and inflates only when the list has none to give.
            if (convertView == null) {
                convertView = ResourceUtils.inflateView(R.layout.dh);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.s9);

            String filePath = files.get(position).getAbsolutePath();
            if (isInternalPath(filePath)) {
                tv.setText(R.string.download_phone_root);
            } else if (isRemovablePath(filePath)) {
                String fileName = files.get(position).getName();
                String intelligentDir = fileName;
                try {
                    // Looks the folder name up among SDCardMap's values. A match shows the
                    // sdcard_name string, with the key appended unless it is 0, so key 2 gives the
                    // name followed by " 2" and key 0 gives the name alone. The loop doesn't stop
                    // at a match, so the last matching entry wins, and any exception falls back to
                    // the folder's own name.
                    HashMap<Integer, String> sdcards = StorageUtil.SDCardMap;
                    if (sdcards != null) {
                        Set<Map.Entry<Integer, String>> entries = sdcards.entrySet();
                        for (Map.Entry<Integer, String> entry: entries) {
                            if (TextUtils.equals(fileName, entry.getValue())) {
                                String name = ResourceUtils.getString2(R.string.sdcard_name);
                                if (entry.getKey() != 0) {
                                    name += " " + entry.getKey();
                                }
                                intelligentDir = name;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tv.setText(intelligentDir);
            } else {
                tv.setText(files.get(position).getName());
            }
            return convertView;
        }
    }

    /**
     * Lists the visible subdirectories of dirPath through FileUtil, dropping hidden entries and
     * plain files. Any exception is logged and null is returned, which callers hand straight to
     * the adapter.
     */
    public final List<File> listSubDirectories(String dirPath) {
        try {
            return FileUtil.getFileListByDirPath(dirPath, new FileFilter() {
                @Override
                public boolean accept(File pathname) {
                    return !pathname.isHidden() && pathname.isDirectory();
                }
            });
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ao;
    }

    @Override
    public void onNightMode() {

    }

    @Override
    public void onEvent(EventInfo eventInfo) {

    }
}
