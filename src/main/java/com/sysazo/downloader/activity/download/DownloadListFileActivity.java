/*
 * Shows a category's finished downloads in a sticky-header list and lets the user open or delete
 * them. initView reads the beans from the intent into downloadList, which the adapter, the click
 * handlers and the delete path all share. Taps either open a file or, while selectionMode is true,
 * toggle its check and resync the toolbar and delete bar through updateSelectionState. Deleting
 * goes from showDeleteDialog to deleteChecked, which calls the download manager, optionally
 * removes the files, swaps in the surviving beans and then leaves selection mode through
 * onBackPressed.
 */
package com.sysazo.downloader.activity.download;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import b.d.b.b.d.a.b92;
import app.common.CommonUtils;
import app.core.download.DownloadHelper;
import app.core.download.DownloadManager;
import app.download.ui.BarAnimEndListener1;
import app.download.ui.BarAnimEndListener2;
import app.download.ui.EditModeClickListener;
import app.download.ui.SelectAllClickListener;
import app.utils.ErrorLogger;
import app.utils.ResourceUtils;

import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.DownloadBean;
import com.sysazo.downloader.base.BaseActivity;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.utils.DateUtil;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.utils.ImageUtil;
import com.sysazo.downloader.widget.dialog.CustomDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import phx.hot.video.downloader.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The finished downloads of one category (extras "info" = the beans, "title" = the category
 * name), opened from DownloadFileFragment. Rows open like the download list; the toolbar's delete
 * button starts selection mode (beans marked with setChecked) with the delete bar at the bottom.
 */
public class DownloadListFileActivity extends BaseActivity {
    public TextView tv_download_title;
    public StickyListHeadersListView lv_download_list;
    public View v_download_empty;
    public View ly_download_bottom_bar;
    public TextView tv_delete_cancel;
    public TextView tv_delete_confirm;

    /**
     * Left toolbar button: back outside selection mode, select-all inside it.
     */
    public ImageView iv_tool_bar_left;
    /**
     * Right toolbar button: enters and leaves selection mode.
     */
    public ImageView iv_tool_bar_right;

    /**
     * Time of the last accepted edit-mode click (EditModeClickListener ignores taps within 500 ms).
     */
    public long lastRefreshTime = 0;
    /**
     * Read by the row click, the cancel button, the adapter and updateSelectionState;
     * onBackPressed is the only place here that sets it back to false.
     */
    public boolean selectionMode = false;
    /**
     * Starts empty and is replaced by the intent's list, or by the surviving beans after a delete;
     * every adapter position is an index into it.
     */
    public List<DownloadBean> downloadList = new ArrayList<>();
    public DownloadListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.ab;
    }

    @Override
    public void initView(View view) {
        // A missing "info" extra leaves the list empty, so the empty view shows and the delete
        // button is disabled by refreshEmptyState.
        Intent intent = getIntent();
        ArrayList<DownloadBean> list = intent.getParcelableArrayListExtra("info");
        if (list != null) {
            downloadList = list;
        }
        // no checked-in view binder for this screen, so its views are looked up here
        tv_download_title = (TextView) findViewById(R.id.tr);
        lv_download_list = (StickyListHeadersListView) findViewById(R.id.l9);
        v_download_empty = findViewById(R.id.uh);
        ly_download_bottom_bar = findViewById(R.id.ld);
        tv_delete_cancel = (TextView) findViewById(R.id.rp);
        tv_delete_confirm = (TextView) findViewById(R.id.rq);
        tv_download_title.setText(intent.getStringExtra("title"));

        iv_tool_bar_left = (ImageView) findViewById(R.id.hg);
        iv_tool_bar_right = (ImageView) findViewById(R.id.iy);
        iv_tool_bar_right.setVisibility(View.VISIBLE);
        iv_tool_bar_right.setImageResource(R.drawable.btn_toolbar_delete);
        iv_tool_bar_left.setOnClickListener(new SelectAllClickListener(this));
        iv_tool_bar_right.setOnClickListener(new EditModeClickListener(this));

        adapter = new DownloadListAdapter();
        lv_download_list.setAdapter(adapter);
        lv_download_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list view's position maps straight onto downloadList, since header views are
                // not counted as items.
                DownloadBean bean = downloadList.get(position);
                if (selectionMode) {
                    // Toggling redraws the row's check mark, then updateSelectionState recomputes
                    // select-all and whether delete-confirm is enabled.
                    bean.setChecked(!bean.isChecked());
                    adapter.notifyDataSetChanged();
                    updateSelectionState(DownloadListFileActivity.this);
                    return;
                }
                openDownload(bean);
            }
        });
        tv_delete_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed leaves selection mode here rather than closing, because it only
                // finishes the screen when selectionMode is false.
                if (selectionMode) {
                    onBackPressed();
                }
            }
        });
        tv_delete_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog();
            }
        });
        // Runs after the adapter and toolbar exist, since it changes the empty view and the right
        // button.
        refreshEmptyState();
    }

    /**
     * Opens a finished download the way the download list does: images in the gallery, audio in
     * the music player (with every audio file of the list), anything else by its type.
     */
    public final void openDownload(DownloadBean bean) {
        String mimeType = bean.getMimeType();
        if (mimeType != null && mimeType.contains("image")) {
            // The gallery receives a copy of the whole list, not only the images, with the tapped
            // bean's index in it as the start position.
            Intent intent = new Intent("phx.hot.video.downloader.gallery");
            intent.putParcelableArrayListExtra("info", new ArrayList<>(downloadList));
            intent.putExtra("position", downloadList.indexOf(bean));
            startActivity(intent);
        } else if (mimeType != null && mimeType.contains("audio/")) {
            ArrayList<String> audioPath = collectAudioPaths(downloadList);
            // The tapped bean is missing from the play list when its status is not 200 or its URI
            // is empty, so indexOf gives -1; Math.max falls back to 0. For example, with audio
            // beans A and B around an image, tapping B gives paths [A, B] and index 1.
            int index = Math.max(0, audioPath.indexOf(bean.getFileUri()));
            Intent intent = new Intent("phx.hot.video.downloader.audio");
            intent.putExtra("index", index);
            intent.putExtra("array", audioPath);
            // Started with FLAG_ACTIVITY_NEW_TASK, so the player opens in a task of its own.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            DownloadHelper.openFile(this, bean);
        }
    }

    /**
     * The file URIs of the finished audio downloads, in list order: the play list handed to the
     * music player.
     */
    public static ArrayList<String> collectAudioPaths(List<DownloadBean> list) {
        ArrayList<String> paths = new ArrayList<>();
        // A null list yields an empty play list instead of failing.
        if (list == null) {
            return paths;
        }
        for (DownloadBean bean : list) {
            // Only finished (200) audio beans with a non-empty URI qualify; a bean with
            // "audio/mpeg" passes, one still running does not.
            if (bean.getStatus() == 200 && bean.getMimeType() != null && bean.getMimeType().contains("audio/")
                    && !TextUtils.isEmpty(bean.getFileUri())) {
                paths.add(bean.getFileUri());
            }
        }
        return paths;
    }

    /**
     * Syncs select-all and delete-confirm with the checked beans; nothing outside selection mode.
     */
    public static void updateSelectionState(DownloadListFileActivity activity) {
        if (!activity.selectionMode) {
            return;
        }
        // With an empty list, allChecked stays true and anyChecked false, so select-all shows as
        // selected while delete-confirm is disabled.
        boolean allChecked = true;
        boolean anyChecked = false;
        for (DownloadBean bean : activity.downloadList) {
            if (bean.isChecked()) {
                anyChecked = true;
            } else {
                allChecked = false;
            }
        }
        activity.iv_tool_bar_left.setSelected(allChecked);
        activity.tv_delete_confirm.setEnabled(anyChecked);
    }

    private void refreshEmptyState() {
        boolean empty = downloadList.isEmpty();
        v_download_empty.setVisibility(empty ? View.VISIBLE : View.GONE);
        // An empty list disables the right button, so selection mode cannot be entered from it.
        iv_tool_bar_right.setEnabled(!empty);
    }

    /**
     * The delete confirmation of the download list: the checked downloads are deleted, their
     * files too while the dialog's check stays on.
     */
    public final void showDeleteDialog() {
        View dlgView = View.inflate(this, R.layout.b4, null);
        LinearLayout ly_delete_check = (LinearLayout) dlgView.findViewById(R.id.lc);
        final View v_delete_check = dlgView.findViewById(R.id.ug);
        // The file check starts on, so confirming without touching it also deletes the files on
        // disk.
        v_delete_check.setSelected(true);
        ly_delete_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_delete_check.setSelected(!v_delete_check.isSelected());
            }
        });
        new CustomDialog.Builder(this)
                .setTitle(R.string.download_list_delete_selected_tasks)
                .setView(dlgView)
                .setPositiveButton(R.string.base_ok, new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dialog) {
                        // The check's state is read when the button is pressed, so toggling it any
                        // number of times before confirming only the final state counts.
                        dialog.dismiss();
                        deleteChecked(v_delete_check.isSelected());
                    }
                })
                .setNegativeButton(R.string.base_cancel, null)
                .create().show();
    }

    private void deleteChecked(boolean withFile) {
        List<DownloadBean> remaining = new ArrayList<>();
        for (DownloadBean bean : downloadList) {
            if (!bean.isChecked()) {
                remaining.add(bean);
                continue;
            }
            // Each checked bean is removed from the manager on its own with a one-element id
            // array, whether or not its file is deleted.
            DownloadManager.getInstance().deleteTasks(new int[]{bean.getId()});
            if (withFile && !TextUtils.isEmpty(bean.getFileUri())) {
                try {
                    String path = Uri.parse(bean.getFileUri()).getPath();
                    b92.a(new File(path));
                    MediaScannerConnection.scanFile(BrowserApplication.getAppContext(), new String[]{path}, null, null);
                } catch (Exception e) {
                    // Failures are logged per bean, so one bad file does not stop the remaining
                    // deletions or the list update.
                    ErrorLogger.logException(e);
                }
            }
        }
        // The list is swapped before onBackPressed, so its unchecking loop and the adapter redraw
        // see only the surviving beans.
        downloadList = remaining;
        // the download list and the category counts read the manager again
        EventUtil.post(4029);
        // Leaves selection mode and hides the bar; if selectionMode were already false this would
        // close the screen instead.
        onBackPressed();
        // Runs last so an emptied list shows the empty view and disables the right button.
        refreshEmptyState();
    }

    /**
     * Leaves selection mode (clearing the checks and hiding the delete bar), otherwise closes.
     */
    @Override
    public void onBackPressed() {
        if (selectionMode) {
            // Checks are cleared so a later selection mode starts with nothing selected.
            for (DownloadBean bean : downloadList) {
                bean.setChecked(false);
            }
            selectionMode = false;
            adapter.notifyDataSetChanged();
            iv_tool_bar_left.setImageDrawable(ResourceUtils.getDrawable(R.drawable.settings_back_icon));
            iv_tool_bar_left.setSelected(false);
            // Clearing any animation still running on the bar keeps it from fighting the hide and
            // the exit animation that follows.
            ly_download_bottom_bar.clearAnimation();
            ly_download_bottom_bar.setVisibility(View.GONE);
            // The list's padding is reset to zero while the bar is hidden.
            lv_download_list.setPadding(0, 0, 0, 0);
            ly_download_bottom_bar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.n));
        } else {
            finish();
        }
    }

    @Override
    public void onEvent(EventInfo info) {
    }

    @Override
    public void onNightMode() {
    }

    /**
     * Rows of the download list (layout cq) for finished downloads, grouped under date headers.
     */
    public class DownloadListAdapter extends BaseAdapter implements StickyListHeadersAdapter {
        /**
         * How far a row slides outside selection mode, read once per adapter.
         */
        public final float slideDistance = ResourceUtils.getDimension2(R.dimen.dj);

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return downloadList == null ? 0 : downloadList.size();
        }

        @Override
        public Object getItem(int position) {
            return downloadList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change when rows are deleted.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the download list's holders with the same row layout, so both screens bind
            // the same views.
            DownloadListFragment.DownloadHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cq, parent, false);
                holder = new DownloadListFragment.DownloadHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (DownloadListFragment.DownloadHolder) convertView.getTag();
            }
            DownloadBean bean = downloadList.get(position);
            holder.tv_download_file.setText(TextUtils.isEmpty(bean.getTitle())
                    ? ResourceUtils.getString2(R.string.download_missing_title) : bean.getTitle());
            ImageUtil.loadResource(holder.iv_download_type, iconOf(bean.getMimeType()));
            holder.tv_download_bytes.setText(DownloadHelper.formatSize(bean.getTotalBytes()));
            holder.tv_download_progress.update(bean);
            // Rows here are finished downloads, so the progress bar is always hidden.
            holder.pb_download.setVisibility(View.GONE);
            // GONE in selection mode frees its space; INVISIBLE otherwise keeps the row layout
            // unchanged.
            holder.iv_download_btn.setVisibility(selectionMode ? View.GONE : View.INVISIBLE);
            holder.iv_download_list_item.setSelected(bean.isChecked());

            // Selection mode slides the row to 0 to show its check box; otherwise it slides out.
            LinearLayout ll = holder.ll_download_list;
            if (selectionMode) {
                // Rows already at their target position are not animated again, so every
                // notifyDataSetChanged rebind does not restart the slide.
                if (ll.getTranslationX() != 0) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(ll, "translationX", ll.getTranslationX(), 0);
                    animator.setDuration(200);
                    animator.addListener(new BarAnimEndListener1(this));
                    animator.start();
                }
            } else if (ll.getTranslationX() == 0) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(ll, "translationX", 0,
                        CommonUtils.isRtl() ? -slideDistance : slideDistance);
                animator.setDuration(200);
                animator.addListener(new BarAnimEndListener2(this));
                animator.start();
            }
            return convertView;
        }

        /**
         * Prefix checks come before the exact matches and the first hit wins: "video/mp4" gets the
         * video icon, while "application/x-rar" matches nothing and gets the unknown icon, as does
         * an empty type.
         */
        private int iconOf(String mimeType) {
            if (TextUtils.isEmpty(mimeType)) {
                return R.drawable.download_unknow_icon;
            } else if (mimeType.startsWith("image/")) {
                return R.drawable.download_image_icon_d;
            } else if (mimeType.startsWith("application/vnd.android")) {
                return R.drawable.download_apk_icon;
            } else if (mimeType.startsWith("text/")) {
                return R.drawable.download_txt_icon;
            } else if (mimeType.startsWith("video/")) {
                return R.drawable.download_avi_icon;
            } else if (mimeType.startsWith("audio/")) {
                return R.drawable.download_mp3_icon;
            } else if (mimeType.equals("application/pdf")) {
                return R.drawable.download_pdf_icon;
            } else if (mimeType.equals("application/msword")) {
                return R.drawable.download_word_icon;
            } else if (mimeType.equals("application/zip") || mimeType.equals("application/x-gzip")
                    || mimeType.equals("application/x-compressed") || mimeType.equals("multipart/x-gzip")) {
                return R.drawable.download_zip_icon;
            }
            return R.drawable.download_unknow_icon;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            DownloadListFragment.HeaderHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cp, parent, false);
                holder = new DownloadListFragment.HeaderHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (DownloadListFragment.HeaderHolder) convertView.getTag();
            }
            // The header shows the formatted creation date of the first row under it.
            holder.tv_date.setText(DateUtil.getCurrentDate(downloadList.get(position).getCreateTime()));
            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            // Rows share a header when their date strings hash alike; StickyListHeaders only
            // groups adjacent rows, so the list's order decides which rows end up under one
            // header.
            return DateUtil.getCurrentDate(downloadList.get(position).getCreateTime()).hashCode();
        }
    }
}
