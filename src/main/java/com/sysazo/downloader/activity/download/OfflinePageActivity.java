/*
 * Lists saved .mht pages from the offline folder under sticky date headers, opens a page in the
 * browser on tap, and offers share, rename, details and delete per row plus a multi-select delete
 * mode. LoadFilesTask builds a new list off the UI thread and swaps it into items, which the
 * adapter reads directly, so each change to items is followed by notifyDataSetChanged. The
 * editMode flag is shared by the tap handler, the adapter's row slide animation,
 * refreshSelectionState and onBackPressed. A back press leaves edit mode and clears every
 * selection, and only a press outside edit mode finishes the activity.
 */
package com.sysazo.downloader.activity.download;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.d.b.b.d.a.b92;
import app.core.download.DownloadHelper;
import app.download.ui.OfflineSelectAllListener;
import app.download.ui.OfflineEditModeListener;
import app.download.ui.FileModifiedComparator;
import app.utils.ErrorLogger;
import app.utils.ResourceUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.activity.BrowserActivity;
import com.sysazo.downloader.base.BaseActivity;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.CommonUtil;
import com.sysazo.downloader.utils.DateUtil;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.utils.FileUtil;
import com.sysazo.downloader.widget.dialog.AMenuDialog;
import com.sysazo.downloader.widget.dialog.CustomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import phx.hot.video.downloader.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 离线
 */
public class OfflinePageActivity extends BaseActivity {



    /**
     * These six fields are filled by OfflinePageActivity$$ViewBinder and set back to null by its
     * unbind.
     */
    @Bind(R.id.tr)
    public TextView tv_download_title;
    @Bind(R.id.l9)
    public StickyListHeadersListView lv_download_list;
    @Bind(R.id.uh)
    public View v_download_empty;
    @Bind(R.id.ld)
    public LinearLayout ly_download_bottom_bar;
    @Bind(R.id.rp)
    public TextView tv_delete_cancel;
    @Bind(R.id.rq)
    public TextView tv_delete_confirm;
    /**
     * These are looked up with findViewById in initView rather than bound, so they stay null until
     * initView runs. refreshSelectionState, onBackPressed and the delete paths use them without a
     * null check.
     */
    public ImageView ivSelectAll, ivDelete;

    public long lastUpdateTime = 0;
    /**
     * This list backs the adapter, and a list position is used directly as an index into it.
     * LoadFilesTask and the bulk delete replace it as a whole, while selection toggles and the
     * single delete change it in place.
     */
    public List<OfflineFileItem> items = new ArrayList<>();
    public OfflinePageAdapter adapter;
    /**
     * While true, a tap toggles the row's selection instead of opening the page, and getView
     * slides each row's container back to translation 0.
     */
    public boolean editMode = false;
    /**
     * This field is held so that initView starts the first load only once. The rename dialog runs
     * its own new task and leaves this field unchanged.
     */
    public LoadFilesTask loadTask;

    @Override
    public int getLayoutId() {
        return R.layout.ab;
    }


    @Override
    public void onNightMode() {

    }

    @Override
    public void initView(View view) {
        tv_download_title.setText(R.string.download_offlinepage_title);

        ivSelectAll = (ImageView) findViewById(R.id.hg);
        ivDelete = (ImageView) findViewById(R.id.iy);

        ivDelete.setVisibility(View.VISIBLE);
        ivDelete.setImageResource(R.drawable.btn_toolbar_delete);

        // The adapter is set before the load task starts, because onPostExecute calls
        // adapter.notifyDataSetChanged.
        adapter = new OfflinePageAdapter(this);
        lv_download_list.setAdapter(adapter);

        lv_download_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // In edit mode a tap flips that item's selection and then recomputes the
                // select-all and confirm button states before redrawing the rows.
                if (editMode) {
                    items.get(position).selected = !items.get(position).selected;
                    refreshSelectionState(OfflinePageActivity.this);
                    adapter.notifyDataSetChanged();
                } else {
                    final OfflineFileItem item = items.get(position);
                    Intent intent = new Intent(OfflinePageActivity.this, BrowserActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    if (item != null && item.file != null)
                        EventUtil.post(EventConstants.EVT_PAGE_LOAD_URL, Uri.fromFile(item.file).toString());
                }
            }
        });

        if (loadTask == null) {
            loadTask = new LoadFilesTask();
            loadTask.execute();
        }

        tv_delete_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only acts in edit mode, where onBackPressed leaves edit mode instead of
                // finishing the activity.
                if (editMode) {
                    onBackPressed();
                }
            }
        });

        tv_delete_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OfflinePageActivity.startDelete(OfflinePageActivity.this);
            }
        });

        if (ivSelectAll != null && ivDelete != null) {
            ivSelectAll.setOnClickListener(new OfflineSelectAllListener(this));
            ivDelete.setOnClickListener(new OfflineEditModeListener(this));
            // The list is still empty at this point, because onPostExecute cannot run before
            // initView returns on the UI thread. Delete therefore starts disabled, and
            // onPostExecute enables it once files are found.
            if (adapter != null && adapter.getCount() > 0) {
                ivDelete.setEnabled(true);
            } else {
                ivDelete.setEnabled(false);
            }
        }
    }

    /**
     * This static entry is used by the confirm button and only opens the confirmation dialog.
     */
    public static void startDelete(final OfflinePageActivity activity) {
        activity.showDeleteDialog();
    }

    public final void showDeleteDialog() {
        new CustomDialog.Builder(this)
                .setTitle(R.string.delete_select_file)
                .setPositiveButton(R.string.base_ok, new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(final CustomDialog dialog) {
                        if (items == null) return;
                        // On OK every selected file is deleted, and unselected items are copied in
                        // order into a new list. For example, with A (selected), B and C
                        // (selected), the files of A and C are deleted and remaining is [B].
                        final List<OfflineFileItem> remaining = new ArrayList<>();
                        for (OfflineFileItem item : items) {
                            if (item.selected) {
                                FileUtil.deleteFile(item.file.toString());
                            } else {
                                remaining.add(item);
                            }
                        }
                        dialog.dismiss();
                        // The list swap and the edit-mode exit run 500 ms after the dialog is
                        // dismissed, posted on the decor view so they run on the UI thread.
                        getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                items = remaining;

                                // When b92.b(items) is true and edit mode is still on, the empty
                                // view is shown and delete is disabled. onBackPressed then leaves
                                // edit mode, or finishes the activity if editMode was already off.
                                if (b92.b(items)) {
                                    if (editMode) {
                                        v_download_empty.setVisibility(View.VISIBLE);
                                        ivDelete.setEnabled(false);
                                    }
                                }
                                onBackPressed();
                                adapter.notifyDataSetChanged();
                            }
                        }, 500);
                    }
                })
                .setNegativeButton(R.string.base_cancel, null)
                .create().show();
    }

    @Override
    public void onBackPressed() {

        // A back press in edit mode clears every selection, switches editMode off and hides the
        // bottom bar, and the activity stays open.
        if (editMode) {
            for (OfflineFileItem item : items) {
                item.selected = false;
            }
            editMode = false;
            adapter.notifyDataSetChanged();

            ivSelectAll.setImageDrawable(ResourceUtils.getDrawable(R.drawable.settings_back_icon));
            // clearAnimation stops any bar animation that is still running, so the R.anim.n
            // animation started below begins from its start.
            ly_download_bottom_bar.clearAnimation();
            ly_download_bottom_bar.setVisibility(View.GONE);
            lv_download_list.setPadding(0, 0, 0, 0);
            ly_download_bottom_bar.startAnimation(AnimationUtils.loadAnimation(OfflinePageActivity.this,
                    R.anim.n));
        } else {
            finish();
        }
    }

    /**
     * The adapter serves items both as rows and as sticky headers. Rows whose formatted
     * modification dates are equal share one header, because getHeaderId hashes that date string.
     */
    public class OfflinePageAdapter extends BaseAdapter implements se.emilsjolander.stickylistheaders.StickyListHeadersAdapter {

        public Context context;
        /**
         * This is the distance a row's container sits shifted outside edit mode. It is read once
         * from R.dimen.dj, the same dimension the holder uses for its starting translation.
         */
        public final float itemOffset;

        public OfflinePageAdapter(Context context) {
            this.context = context;
            itemOffset = ResourceUtils.getDimension2(R.dimen.dj);
        }

        @Override
        public int getCount() {
            // A null items list reports 0 rows, so the list shows nothing instead of failing.
            if (items == null || items.size() == 0) {
                return 0;
            }
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // 显示普通列表
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final OfflinePageViewHolder holder;
            // Rows are recycled: a row is inflated and given a holder only when convertView is
            // null, and otherwise the holder stored in its tag is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(OfflinePageActivity.this).inflate(R.layout.dd, null);
                holder = new OfflinePageViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (OfflinePageViewHolder) convertView.getTag();
            }
            OfflineFileItem item = items.get(position);
            if (item != null && item.file != null) {
                holder.iv_offlinepage_icon.setImageResource(R.drawable.web_defult_icon_f);
                holder.tv_offlinepage_title.setText(item.file.getName());
                String fileSize = FileUtil.getFileSize(item.file);
                holder.tv_offlinepage_size.setText(fileSize);
            }
            final LinearLayout ll_offline_list = holder.ll_offline_list;
            // In edit mode the container animates from its current translation back to 0 over 200
            // ms, but only when it is not already at 0. Rebinding a row that is already open
            // therefore starts no new animation.
            if (editMode) {
                if (ll_offline_list.getTranslationX() != 0F) {
                    ObjectAnimator oa = ObjectAnimator.ofFloat(ll_offline_list, "translationX", ll_offline_list.getTranslationX(), 0F);
                    oa.setDuration(200);
                    oa.start();
                }
            } else if (ll_offline_list.getTranslationX() == 0F) {
                // This branch is reached outside edit mode only by a container at translation 0,
                // for example a row opened in edit mode and redrawn after onBackPressed. It slides
                // to -itemOffset when b92.e() is true and to +itemOffset otherwise, while new
                // holders start already offset and skip it.
                ObjectAnimator oa;
                if (b92.e()) {
                    oa = ObjectAnimator.ofFloat(ll_offline_list, "translationX", 0F, -itemOffset);
                } else {
                    oa = ObjectAnimator.ofFloat(ll_offline_list, "translationX", 0F, itemOffset);
                }
                oa.setDuration(200);
                oa.start();
            }

            // The selection indicator is set from item.selected on every bind, so a recycled row
            // does not keep the previous row's state.
            holder.iv_offline_list_item.setSelected(item.selected);

            // A new listener is set on each bind so that it captures this row's position and
            // holder.
            holder.iv_offline_list_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final AMenuDialog dialog = new AMenuDialog(context);

                    // The item is read when the menu opens, using the position captured at bind
                    // time.
                    final OfflineFileItem currentFileItem = (OfflineFileItem) adapter.getItem(position);
                    final List<String> list = new ArrayList<>();
                    list.add(getString(R.string.base_share));
                    list.add(getString(R.string.base_rename));
                    list.add(getString(R.string.base_details));
                    list.add(getString(R.string.base_delete));
                    dialog.showAsDropDown(holder.iv_offline_list_more, list, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                            // The chosen entry is matched by comparing its label with the same
                            // string resources, so the four labels must stay distinct.
                            if (list.get(position).equals(getString(R.string.base_share))) {
                                final String shareFilename = currentFileItem.file.getAbsolutePath();
                                CommonUtil.shareDownload(OfflinePageActivity.this, "", shareFilename, "*/*");
                            } else if (list.get(position).equals(getString(R.string.base_rename))) {
                                OfflinePageActivity.startRename(OfflinePageActivity.this, currentFileItem.file);
                            } else if (list.get(position).equals(getString(R.string.base_details))) {
                                OfflinePageActivity.startDetails(OfflinePageActivity.this, currentFileItem.file);
                            } else if (list.get(position).equals(getString(R.string.base_delete))) {
                                new CustomDialog.Builder(OfflinePageActivity.this)
                                        .setTitle(R.string.bh_bookmark_delete_title)
                                        .setPositiveButton(R.string.base_delete, new CustomDialog.OnDialogClickListener() {
                                            @Override
                                            public void onClick(CustomDialog dialog) {
                                                dialog.dismiss();
                                                // The file is deleted, then this exact item object
                                                // is removed from items, which stays the same list
                                                // instance, unlike in the bulk delete. When the list
                                                // becomes empty, the empty view appears and delete
                                                // is disabled before the redraw.
                                                FileUtil.deleteFile(currentFileItem.file.getAbsolutePath());
                                                items.remove(currentFileItem);
                                                if (items.isEmpty()) {
                                                    v_download_empty.setVisibility(View.VISIBLE);
                                                    ivDelete.setEnabled(false);
                                                }
                                                adapter.notifyDataSetChanged();
                                            }
                                        })
                                        .setNegativeButton(R.string.base_cancel, new CustomDialog.OnDialogClickListener() {
                                            @Override
                                            public void onClick(CustomDialog dialog) {
                                                dialog.dismiss();
                                            }
                                        })
                                        .create().show();
                            }
                        }
                    });
                }
            });

            return convertView;
        }

        /**
         * The holder keeps one row's views. Its constructor shifts the container by R.dimen.dj,
         * negatively when b92.e() is true, and that is the row's resting position outside edit
         * mode.
         */
        public class OfflinePageViewHolder {

            @Bind(R.id.iq)
            public ImageView iv_offlinepage_icon;
            @Bind(R.id.t0)
            public TextView tv_offlinepage_title;
            @Bind(R.id.sz)
            public TextView tv_offlinepage_size;

            @Bind(R.id.kq)
            public LinearLayout ll_offline_list;
            @Bind(R.id.io)
            public ImageView iv_offline_list_item;
            @Bind(R.id.ip)
            public ImageView iv_offline_list_more;

            public OfflinePageViewHolder(View view) {
                ButterKnife.bind(this, view);
                if (b92.e()) {
                    ll_offline_list.setTranslationX(-ResourceUtils.getDimension2(R.dimen.dj));
                } else {
                    ll_offline_list.setTranslationX(ResourceUtils.getDimension2(R.dimen.dj));
                }
            }
        }

        // 时间转换
        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            // The header view for the group containing position is null when items is null.
            if (items == null) return null;
            DownloadListFragment.HeaderHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cp, parent, false);
                holder = new DownloadListFragment.HeaderHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (DownloadListFragment.HeaderHolder) convertView.getTag();
            }
            OfflineFileItem item = items.get(position);
            long headerId = getHeaderId(position);
            // A header id of 0 selects the downloading-status label, and any other id shows the
            // item's formatted modification date.
            if (headerId == 0) {
                holder.tv_date.setText(R.string.download_status_downloading);
            } else {
                holder.tv_date.setText(DateUtil.getCurrentDate(item.file.lastModified()));
            }
            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            // Two files whose modification times format to the same DateUtil.getCurrentDate string
            // get the same id and fall under one header.
            if (items != null)
                return DateUtil.getCurrentDate(items.get(position).file.lastModified()).hashCode();
            return 0L;
        }

    }

    // 更新全选按钮和删除按钮的状态
    public static void refreshSelectionState(OfflinePageActivity activity) {
        // Nothing happens outside edit mode. Select-all is marked selected only when no item is
        // unselected, which includes an empty list, and confirm is enabled when at least one item
        // is selected. For example, with three items of which two are selected, select-all is off
        // and confirm is on.
        if (activity.editMode) {
            boolean hasUnselected = false;
            for (OfflineFileItem item : activity.items) {
                if (!item.selected) {
                    hasUnselected = true;
                    break;
                }
            }
            if (!hasUnselected) {
                //没有未选中的了.
                activity.ivSelectAll.setSelected(true);
            } else {
                activity.ivSelectAll.setSelected(false);
            }

            boolean hasSelected = false;
            for (OfflineFileItem item : activity.items) {
                if (item.selected) {
                    hasSelected = true;
                    break;
                }
            }
            if (hasSelected) {
                activity.tv_delete_confirm.setEnabled(true);
            } else {
                activity.tv_delete_confirm.setEnabled(false);
            }
        }
    }

    @Override
    public void onEvent(EventInfo info) {

    }

    /**
     * Each item is one listed file with its selection flag. selected starts false on every load
     * and is reset when edit mode ends.
     */
    public class OfflineFileItem {
        public boolean selected = false;
        public File file;
    }

    /**
     * Moves any .mht files from the webpage folder into the offline folder, then lists the offline
     * .mht files sorted with FileModifiedComparator. Runs in the background on a new list, which
     * replaces items on the UI thread.
     */
    public class LoadFilesTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] params) {
            // A fresh list is built, so a failure below leaves the result empty or partial.
            final List<OfflineFileItem> loaded = new ArrayList<>();
            // Errors while moving webpage files are printed and then ignored, so the offline
            // folder is still listed afterwards.
            try {
                String offlinePath = FileUtil.getOfflinePath();
                List<File> webpageFiles = FileUtil.getSuffixFile(FileUtil.getWebpagePath(),
                        ".mht");
                if (webpageFiles.size() > 0) {
                    for (File webpageFile : webpageFiles) {
                        b92.a(webpageFile, new File(offlinePath + File.separatorChar + webpageFile.getName()));
                    }
                    // This folder-level b92.a call runs only when at least one webpage file was
                    // found.
                    b92.a(new File(FileUtil.getWebpagePath()));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            List<File> files = FileUtil.getSuffixFile(FileUtil.getOfflinePath(),
                    ".mht");

            try {
                // After sorting with FileModifiedComparator, which is given this task, each file
                // is wrapped as an unselected OfflineFileItem in the sorted order.
                Collections.sort(files, new FileModifiedComparator(this));
                for (final File file : files) {
                    OfflineFileItem item = new OfflineFileItem();
                    item.file = file;
                    item.selected = false;
                    loaded.add(item);
                }
            } catch (Exception e) {
                ErrorLogger.log(e);
            }


            return loaded;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute((List<OfflineFileItem>) o);
            // This runs on the UI thread. When b92.a on the activity is false, the result is
            // dropped and items is left unchanged.
            if (!b92.a((Context) OfflinePageActivity.this)) {
                return;
            }
            // The loaded list replaces items as a whole, so any selections on the old list are
            // discarded.
            items = (List<OfflineFileItem>) o;
            // A non-empty result enables delete and hides the empty view; otherwise delete is
            // disabled and the empty view shown. Both branches are followed by
            // notifyDataSetChanged.
            if (items != null && items.size() > 0) {
                ivDelete.setEnabled(true);
                v_download_empty.setVisibility(View.GONE);
            } else {
                ivDelete.setEnabled(false);
                v_download_empty.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    // 重命名
    public static void startRename(final OfflinePageActivity activity, File file) {
        // This static entry only opens the rename dialog for the given file.
        activity.showRenameDialog(file);
    }

    public final void showRenameDialog(final File file) {
        // A null or missing file opens no dialog.
        if (file == null || !file.exists()) return;

        View view = View.inflate(OfflinePageActivity.this, R.layout.b6, null);
        final TextView nameText = (TextView) view.findViewById(R.id.rx);
        final EditText nameEdit = (EditText) view.findViewById(R.id.ea);

        nameEdit.setText(file.getName());
        nameText.setText(file.getName());
        nameEdit.setSelection(file.getName().length());

        // After 50 ms on the application handler, if b92.d(nameEdit) is true, the label's click is
        // performed. By then the listener set below is already in place.
        BrowserApplication.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (b92.d(nameEdit)) {
                    nameText.performClick();
                }
            }
        }, 50);

        nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is selected up to its last dot so that the extension is left out. For
                // example, "page.mht" selects "page", indexes 0 to 4, while a name with no dot or
                // a dot only at index 0 is selected whole.
                int indexDot = nameEdit.getEditableText().toString().lastIndexOf('.');
                if (indexDot > 0) {
                    nameEdit.setSelection(0, indexDot);
                } else {
                    nameEdit.selectAll();
                }
                nameText.setVisibility(View.GONE);
                nameEdit.setVisibility(View.VISIBLE);
                nameEdit.requestFocus();
                b92.f(nameEdit);
            }
        });

        new CustomDialog.Builder(this)
                .setTitle(R.string.base_rename)
                .setView(view)
                .setPositiveButton(R.string.base_ok, new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(final CustomDialog dialog) {
                        dialog.dismiss();
                        // The trimmed text is applied only when it is non-empty, differs from the
                        // current name and does not name an existing file in the same folder. In
                        // every case the list is then reloaded by a new LoadFilesTask, which is
                        // not stored in the loadTask field.
                        String editText = nameEdit.getText().toString().trim();
                        if (!TextUtils.isEmpty(editText)) {
                            if (file != null && file.exists()) {
                                String fileName = editText;
                                if (!TextUtils.isEmpty(fileName)) {
                                    if (!file.getName().equals(fileName)) {
                                        File newFile = new File(file.getParent() + File.separator + fileName);
                                        if (!newFile.exists()) {
                                            file.renameTo(newFile);
                                        }
                                    }
                                }
                            }
                        }
                        LoadFilesTask loadTask = new LoadFilesTask();
                        loadTask.execute();
                    }
                })
                .setNegativeButton(R.string.base_cancel, null)
                .create().show();
    }

    // 详情
    public static void startDetails(final OfflinePageActivity activity, File file) {
        // This static entry only opens the details dialog for the given file.
        activity.showDetailsDialog(file);
    }

    public final void showDetailsDialog(final File file) {
        // A null or missing file opens no dialog.
        if (file == null || !file.exists()) return;

        View view = ResourceUtils.inflateView(R.layout.b5);
        TextView tv_name = (TextView) view.findViewById(R.id.s0);
        TextView tv_size = (TextView) view.findViewById(R.id.rw);
        TextView tv_date = (TextView) view.findViewById(R.id.rz);
        TextView tv_path = (TextView) view.findViewById(R.id.ry);

        tv_name.setText(file.getName());
        // The size text comes from DownloadHelper.formatSize on the byte length, and the time is
        // formatted as yyyy-MM-dd HH:mm:ss.
        tv_size.setText(DownloadHelper.formatSize(file.length()));
        tv_date.setText(DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss", file.lastModified()));
        tv_path.setText(file.getAbsolutePath());

        new CustomDialog.Builder(this)
                .setView(view)
                .setViewScrollSupport()
                .setPositiveButton(R.string.base_ok, new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

}
