/*
 * Shows the user's downloads in a list with sticky section headers, lets them open, pause, resume,
 * restart, rename, share, copy or delete entries, and places an ad in a header row above the list.
 * initView registers a listener with the DownloadManager singleton and asks it for the list;
 * onDownloadListLoaded stores the result in downloadList, sorts it and refreshes the adapter,
 * while progress and status callbacks patch matching entries by id. downloadList, isEditMode and
 * each bean's selected flag are shared by the adapter, the click handlers, the toolbar buttons and
 * the delete dialog. Adapter positions index downloadList directly, while list click positions are
 * shifted by one for the placeholder header.
 */
package com.sysazo.downloader.activity.download;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.ads.AdListener;
import app.core.download.DownloadHelper;
import app.core.download.DownloadListener;
import app.core.download.DownloadManager;
import app.config.RemoteConfig;
import app.redirect.CountMode;
import app.download.ui.AdLoadListener;
import app.download.ui.CheckboxToggleListener;
import app.download.ui.DelayedClickRunnable;
import app.download.ui.DeleteDownloadsDialogListener;
import app.download.ui.RenameDialogListener;
import app.download.ui.RenameFieldClickListener;
import app.utils.ErrorLogger;
import app.utils.ResourceUtils;
import app.lib.ads.InterstitialHelper;
import app.common.CommonUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.facebook.ads.FacebookNativeBanner;
import com.sysazo.downloader.DownloadBean;
import com.sysazo.downloader.DownloadQuery;
import com.sysazo.downloader.DownloadSpeedTextView;
import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.base.BaseFragment;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.CommonUtil;
import com.sysazo.downloader.utils.DateUtil;
import com.sysazo.downloader.utils.DownloadUtil;
import com.sysazo.downloader.utils.ImageUtil;
import com.sysazo.downloader.widget.XToast;
import com.sysazo.downloader.widget.dialog.AMenuDialog;
import com.sysazo.downloader.widget.dialog.CustomDialog;
import com.sysazo.downloader.widget.hisfav.BHViewPager;
import com.sysazo.utils.SPUtils;
import com.plus.admedia.AdContainerView;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

import phx.hot.video.downloader.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * downloadList stays null until the first onDownloadListLoaded call, so most readers below check
 * it for null before use. The listener then replaces it on every query result and changes it in
 * place on status callbacks.
 */
public class DownloadListFragment extends BaseFragment {
    /**
     * 下载队列
     */
    public ArrayList<DownloadBean> downloadList;

    @Bind(R.id.l9)
    public StickyListHeadersListView lv_download_list;
    @Bind(R.id.ld)
    public LinearLayout ly_download_bottom_bar;
    @Bind(R.id.rp)
    public TextView tv_delete_cancel;
    @Bind(R.id.rq)
    public TextView tv_delete_confirm;
    @Bind(R.id.uh)
    public View v_download_empty;
    @Bind(R.id.eo)
    public AdContainerView fl_ad_container;

    /**
     * Created in initView. getView reads downloadList on every call, so after the list changes,
     * notifyDataSetChanged is all the adapter needs.
     */
    public DownloadAdapter adapter;
    public ImageView ivSelectAll;
    public ImageView ivEditToggle;
    public BHViewPager viewPager;
    /**
     * 长按菜单Y方向偏移量
     */
    public int listTopOffset;
    /**
     * 是否选择状态
     */
    public boolean isEditMode = false;
    /**
     * 长按菜单显示位置
     */
    public int touchX, touchY;

    /**
     * An empty header row added ahead of the adapter's rows, so it takes list position 0.
     * showDownloadListAd later puts the banner inside it, which is why click handlers subtract one
     * from each position.
     */
    public RelativeLayout placeholderView;

    /**
     * Time of the last posted progress redraw. onDownloadProgressChanged compares against it so
     * redraws are posted at most once per second.
     */
    public long lastRefreshTime = 0;
    /**
     * Both ad objects are released and nulled in onDestroyView; loadAdView also destroys any
     * previous adLoader before it creates a new one.
     */
    public FacebookNativeBanner adBanner = null;
    public InterstitialHelper adLoader = null;

    @Override
    public int getLayoutId() {
        return R.layout.aa;
    }

    /**
     * The order matters: the listener is registered before the query so the result reaches it. The
     * adapter is created and the placeholder header is added before setAdapter. The touch, click
     * and long-click handlers and the toolbar buttons are attached last.
     */
    @Override
    public void initView(View view) {
        // Added to every recorded touch Y. The long-press menu is placed against the window's
        // decor view, while touch coordinates are relative to the list.
        listTopOffset = (int) ResourceUtils.getDimension2(R.dimen.bu);
        setAlwaysShow(true);
        // The toolbar icons and the pager belong to the host activity, so they are found through
        // getActivity() instead of through this fragment's view; either icon may come back null,
        // which setupToolbarButtons checks.
        ivSelectAll = (ImageView) getActivity().findViewById(R.id.hg);
        ivEditToggle = (ImageView) getActivity().findViewById(R.id.iy);
        viewPager = (BHViewPager) getActivity().findViewById(R.id.uy);

        //添加下载队列全局监听
        downloadListener.setTag(String.valueOf(getContext().hashCode()));
        // The tag set just above is the context's hash code as text. onDestroyView removes this
        // same listener object.
        DownloadManager.getInstance().addListener(downloadListener);

        // First fetch download list
        DownloadManager.getInstance().query(new DownloadQuery());
        // The query result arrives later through downloadListener, so downloadList may still be
        // null when the adapter and the handlers below are created.
        adapter = new DownloadAdapter();

        // The placeholder starts empty and only gains content if the banner ad path adds it.
        placeholderView = new RelativeLayout(getContext());
        lv_download_list.addHeaderView(placeholderView);

        lv_download_list.setAdapter(adapter);

        // Records the last touch point on every touch and returns false, so the list still handles
        // scrolling, taps and long presses; the long-press menu opens at this point.
        lv_download_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchX = (int) event.getX();
                touchY = (int) event.getY() + listTopOffset;
                return false;
            }
        });
        lv_download_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder header. Real rows start at 1 and map to
                // downloadList index position - 1, so tapping position 3 reads
                // downloadList.get(2).
                if (position == 0) {
                    return;
                }
                // The row's tag is the DownloadHolder that getView stored on the row view.
                DownloadHolder holder = (DownloadHolder) view.getTag();
                DownloadBean bean = downloadList.get(position - 1);
                if (bean == null || holder == null) {
                    return;
                }
                // In edit mode a tap only flips the bean's selected flag, redraws its checkbox and
                // refreshes the select-all and delete controls; nothing is opened or paused. The
                // flag is flipped even when the checkbox view is missing.
                if (isEditMode) {
                    ImageView iv_download_list_item = holder.iv_download_list_item;
                    bean.setSelected(!bean.isSelected());
                    if (iv_download_list_item == null) {
                        return;
                    }
                    iv_download_list_item.setSelected(bean.isSelected());
                    updateSelectionState(DownloadListFragment.this);
                    return;
                }
                // Before any open, pause or resume, this download's per-task callbacks are pointed
                // at the shared global listener.
                DownloadManager.getInstance().setDownloadListener(bean.getId(), DownloadUtil.getGlobalDownloadListener(getActivity()));
                // Status 200 is treated as a finished download, per the comment below. The next
                // group of statuses pauses, the following group resumes, and any other status only
                // rebinds the row.
                switch (bean.getStatus()) {
                    case 200:
                        //点击已经完成的下载任务
                        if (bean.getMimeType() != null && bean.getMimeType().contains("image")) {
                            // The gallery activity, started by action string, receives the whole
                            // downloadList and the bean's index in it, not a list filtered to
                            // images.
                            Intent intent = new Intent("phx.hot.video.downloader.gallery");
                            intent.putParcelableArrayListExtra("info", downloadList);
                            intent.putExtra("position", downloadList.indexOf(bean));
                            startActivity(intent);
                        } else if (bean.getMimeType() != null && bean.getMimeType().contains("audio/")) {
                            // index defaults to 0, so if the bean's file URI is not among the
                            // collected audio paths, the player starts at the first track. With
                            // audio paths [a, b, c] and the bean at b, index becomes 1.
                            int index = 0;
                            //跳转音频播放界面，动态计算播放位置
                            ArrayList<String> audioPath = DownloadListFileActivity.collectAudioPaths(downloadList);
                            if (audioPath.size() > 0) {
                                for (int i = 0; i < audioPath.size(); i++) {
                                    if (audioPath.get(i).equals(bean.getFileUri())) {
                                        index = i;
                                        break;
                                    }
                                }
                            }
                            // The player receives the full list of audio paths and the starting
                            // index.
                            Intent intent = new Intent("phx.hot.video.downloader.audio");
                            intent.putExtra("index", index);
                            intent.putExtra("array", audioPath);
                            intent.setFlags(268435456);
                            startActivity(intent);
                        } else {
                            // Other finished files are handed to DownloadHelper.openFile along
                            // with the row's context.
                            DownloadHelper.openFile(view.getContext(), bean);
                        }

                        break;
                    case 190:
                    case 191:
                    case 192:
                    case 194:
                    case 196: {
                        // A non-resumable task is paused only after the user confirms in a dialog.
                        // Returning here skips the bindProgress call at the end, because nothing
                        // has changed yet.
                        if (!bean.isResumable()) {
                            new CustomDialog.Builder(getContext()).setMessage(R.string.download_pause_confirm)
                                    .setPositiveButton(R.string.base_ok, new CustomDialog.OnDialogClickListener() {
                                        @Override
                                        public void onClick(CustomDialog dlg) {
                                            Log.i("DownloadListActivity", "status running, pause download");
                                            DownloadManager.getInstance().pause(new int[]{bean.getId()});
                                            dlg.dismiss();
                                        }
                                    })
                                    .setNegativeButton(R.string.base_cancel, new CustomDialog.OnDialogClickListener() {
                                        @Override
                                        public void onClick(CustomDialog dlg) {
                                            dlg.dismiss();
                                        }
                                    })
                                    .create().show();
                            return;
                        }
                        Log.i("DownloadListActivity", "status running, pause download");
                        // A resumable task pauses at once; bindProgress below then redraws the row
                        // from the bean as it is now.
                        DownloadManager.getInstance().pause(new int[]{bean.getId()});
                    }
                    break;
                    case 400:
                    case 193:
                    case 195: {
                        Log.i("DownloadListActivity", "status paused or failed, resume download");
                        // Resumes by id only. The bean itself is not changed here, so bindProgress
                        // below shows its old state until a status callback updates it.
                        DownloadManager.getInstance().resume(bean.getId());
                        break;
                    }
                    default:
                        break;
                }
                // Redraws only the tapped row, through its holder, without notifying the adapter.
                bindProgress(holder, bean);
            }
        });
        lv_download_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The header returns false and gets no menu. Every real row returns true below,
                // which consumes the press even in edit mode, where no menu is shown.
                if (position == 0) {
                    return false;
                }
                final DownloadBean bean = downloadList.get(position - 1);
                if (bean == null) {
                    return false;
                }
                if (!isEditMode) {
                    AMenuDialog codeDialog = new AMenuDialog(getContext());
                    final List<String> items = new ArrayList<>();
                    // The items are built from display strings, and the click handler below
                    // matches those same strings, so the order depends on status. For status 200
                    // the order is redownload, copy link, delete, rename, share, details. Statuses
                    // 193 and 400 get only redownload, copy link and delete.
                    if (bean.getStatus() == 193 || bean.getStatus() == 400 || bean.getStatus() == 200) {
                        items.add(getString(R.string.download_redownload));
                    }
                    items.add(getString(R.string.web_menu_copy_link));
                    items.add(getString(R.string.base_delete));
                    if (bean.getStatus() == 200) {
                        items.add(getString(R.string.base_rename));
                        items.add(getString(R.string.base_share));
                        items.add(getString(R.string.base_details));
                    }
                    // Anchored to the decor view at the last touch point recorded by the touch
                    // listener.
                    codeDialog.showAsDropDown(getActivity().getWindow().getDecorView(), touchX, touchY, items, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Each choice is identified by comparing the tapped text with the
                            // resource string, not by its index, because the item list changes
                            // with the bean's status.
                            if (items.get(position).equals(getString(R.string.download_redownload))) {
                                // Callbacks are routed to the global listener first, and then the
                                // task is restarted by id.
                                DownloadManager.getInstance().setDownloadListener(bean.getId(), DownloadUtil.getGlobalDownloadListener(getActivity()));
                                DownloadManager.getInstance().restart(bean.getId());
                            } else if (items.get(position).equals(getString(R.string.web_menu_copy_link))) {
                                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setPrimaryClip(ClipData.newPlainText("copy_link", bean.getUrl()));
                                XToast.showToast(R.string.download_copy_success);
                            } else if (items.get(position).equals(getString(R.string.base_delete))) {
                                // Marks only this bean selected, then opens the same confirm dialog
                                // the bottom bar uses.
                                for (DownloadBean other : downloadList) {
                                    other.setSelected(false);
                                }
                                bean.setSelected(true);
                                // If the user cancels outside edit mode, the dialog's cancel
                                // handler clears the flag again, so this row does not stay
                                // selected.
                                showDeleteConfirmDialog(DownloadListFragment.this);
                            } else if (items.get(position).equals(getString(R.string.base_rename))) {
                                showRenameDialog(DownloadListFragment.this, bean);
                            } else if (items.get(position).equals(getString(R.string.base_details))) {
                                showDetails(DownloadListFragment.this, bean);
                            } else if (items.get(position).equals(getString(R.string.base_share))) {
                                // Shares the file path parsed from the bean's file URI; the menu
                                // only offers this item for status 200.
                                CommonUtil.shareDownload(getContext(), "", Uri.parse(bean.getFileUri()).getPath(), bean.getMimeType());
                            }
                        }
                    });
                }
                return true;
            }
        });
        // Cancel acts only in edit mode. There, onBackPressed leaves edit mode instead of
        // finishing the activity.
        tv_delete_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditMode)
                    onBackPressed();
            }
        });
        // Opens the delete dialog for the current selection; updateSelectionState keeps this
        // button disabled while nothing is selected.
        tv_delete_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteConfirmDialog(DownloadListFragment.this);
            }
        });

        setupToolbarButtons();
        AnalyticsUtil.logEvent("show_download_list_view");
    }

    /**
     * Builds the delete confirmation around the beans currently marked selected. The extra check
     * view starts selected, and that same view goes to both CheckboxToggleListener and
     * DeleteDownloadsDialogListener, so both work on one shared state.
     */
    public static void showDeleteConfirmDialog(final DownloadListFragment fragment) {
        View dlgView = View.inflate(fragment.getContext(), R.layout.b4, null);

        LinearLayout ly_delete_check = (LinearLayout) dlgView.findViewById(R.id.lc);
        final View v_delete_check = dlgView.findViewById(R.id.ug);
        v_delete_check.setSelected(true);
        ly_delete_check.setOnClickListener(new CheckboxToggleListener(fragment, v_delete_check));
        new CustomDialog.Builder(fragment.getContext())
                .setTitle(R.string.download_list_delete_selected_tasks)
                .setView(dlgView)
                .setPositiveButton(R.string.base_ok, new DeleteDownloadsDialogListener(fragment, v_delete_check))
                .setNegativeButton(R.string.base_cancel, new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dlg) {
                        // Selections are cleared only outside edit mode, which is the single-item
                        // delete opened from the long-press menu; in edit mode the user's
                        // selection is kept.
                        if (!fragment.isEditMode && fragment.downloadList != null) {
                            for (DownloadBean bean : fragment.downloadList) {
                                bean.setSelected(false);
                            }
                        }
                        dlg.dismiss();
                    }
                })
                .create().show();
    }


    /**
     * Takes over the host activity's two toolbar icons for this page. It returns early when the
     * page is not visible to the user or either icon was not found, which is why
     * setUserVisibleHint calls it again each time the page becomes visible.
     */
    public final void setupToolbarButtons() {
        if (!getUserVisibleHint()) {
            return;
        }
        if (ivSelectAll == null || ivEditToggle == null) {
            return;
        }
        ivEditToggle.setVisibility(View.VISIBLE);
        ivEditToggle.setImageResource(R.drawable.btn_toolbar_delete);
        // Outside edit mode this icon finishes the activity. In edit mode every bean first gets
        // the opposite of the icon's current state, and then the icon flips too. For example, with
        // the icon unselected, every bean becomes selected and the icon turns selected.
        ivSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditMode) {
                    for (DownloadBean bean : downloadList) {
                        bean.setSelected(!ivSelectAll.isSelected());
                    }
                    ivSelectAll.setSelected(!ivSelectAll.isSelected());
                    adapter.notifyDataSetChanged();
                    updateSelectionState(DownloadListFragment.this);
                } else {
                    getActivity().finish();
                }
            }
        });
        ivEditToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the pager shows this page, at index 0 (or 1 in right-to-left
                // layouts), and at least 500 ms after the last accepted tap, so a quick double tap
                // cannot enter and leave edit mode together.
                if ((viewPager.getCurrentItem() == (CommonUtils.isRtl() ? 1 : 0)) && (System.currentTimeMillis() - lastEditClickTime >= 500)) {
                    lastEditClickTime = System.currentTimeMillis();
                    // The icon is chosen from the mode before it flips: entering edit mode shows
                    // the OK icon, and leaving it shows the delete icon.
                    ivEditToggle.setImageDrawable(ResourceUtils.getDrawable(isEditMode ? R.drawable.btn_toolbar_delete : R.drawable.settings_ok_icon_b));
                    // Paging is locked on both branches here; onBackPressed unlocks it again when
                    // leaving edit mode.
                    viewPager.setCanScroll(false);

                    if (isEditMode) {
                        onBackPressed();
                    } else {
                        // Edit mode starts with nothing selected. After notifyDataSetChanged,
                        // getView slides every row to zero offset and hides its start/pause
                        // button.
                        for (DownloadBean bean : downloadList) {
                            bean.setSelected(false);
                        }
                        isEditMode = true;
                        adapter.notifyDataSetChanged();

                        ivSelectAll.setImageDrawable(ResourceUtils.getDrawable(R.drawable.download_list_checkbox_large_bg_b));
                        ivSelectAll.setSelected(false);
                        ly_download_bottom_bar.clearAnimation();
                        ly_download_bottom_bar.setVisibility(View.VISIBLE);
                        // The bar is made visible before its enter animation runs. The list gets
                        // its bottom padding only when the animation ends, so the last rows can
                        // scroll clear of the bar.
                        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.m);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                lv_download_list.setPadding(0, 0, 0, (int) ResourceUtils.getDimension2(R.dimen.c1));
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        ly_download_bottom_bar.startAnimation(animation);
                        // With nothing selected yet, this leaves the select-all icon unselected
                        // (unless the list is empty) and disables the delete button.
                        updateSelectionState(DownloadListFragment.this);
                    }
                }
            }
        });
        // The edit toggle is disabled while the adapter has no rows, so edit mode cannot start on
        // an empty list; onDownloadListLoaded updates the same flag when a new list arrives.
        if (getUserVisibleHint()) {
            if (adapter == null || adapter.getCount() <= 0) {
                ivEditToggle.setEnabled(false);
            } else {
                ivEditToggle.setEnabled(true);
            }
        }
    }

    /**
     * Recomputes the two edit-mode controls from the selection flags. The select-all icon is
     * selected only when every bean is, and delete is enabled when at least one is. With three
     * beans of which two are selected, the icon is unselected and delete is enabled. An empty list
     * counts as all selected but leaves delete disabled, and outside edit mode nothing changes.
     */
    public static void updateSelectionState(DownloadListFragment fragment) {
        if (fragment.downloadList == null
                || !fragment.isEditMode) {
            return;
        }
        boolean isSelectAll = true;
        for (DownloadBean bean : fragment.downloadList) {
            if (!bean.isSelected()) {
                isSelectAll = false;
                break;
            }
        }
        if (isSelectAll) {
            fragment.ivSelectAll.setSelected(true);
        } else {
            fragment.ivSelectAll.setSelected(false);
        }
        boolean isDeleteAll = false;
        for (DownloadBean bean : fragment.downloadList) {
            if (bean.isSelected()) {
                isDeleteAll = true;
                break;
            }
        }
        if (isDeleteAll) {
            fragment.tv_delete_confirm.setEnabled(true);
        } else {
            fragment.tv_delete_confirm.setEnabled(false);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Restores the position saved by onSaveInstanceState, but only when there is saved state
        // and the list view is bound.
        if (savedInstanceState != null && lv_download_list != null) {
            final int position = savedInstanceState.getInt("current_position", 0);
            lv_download_list.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Posted so it runs after the list has laid out. The saved position already
                        // counts the header, and failures are ignored.
                        lv_download_list.setSelection(position);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the same listener object that initView added, then releases both ad objects
        // and nulls them, so a later ad request builds new ones.
        DownloadManager.getInstance().removeListener(downloadListener);
        if (adBanner != null) {
            adBanner.onDestroy();
            adBanner = null;
        }
        if (adLoader != null) {
            adLoader.destroy();
            adLoader = null;
        }
    }

    @Override
    public void onEvent(EventInfo eventInfo) {
        // A rename and a global delete both re-query the whole list; the result replaces
        // downloadList through onDownloadListLoaded.
        switch (eventInfo.getId()) {
            case EventConstants.EVT_PAGE_DOWNLOAD_RENAME:
                DownloadManager.getInstance().query(new DownloadQuery());
                break;
            case EventConstants.EVT_GLOBAL_DOWNLOAD_LIST_DELETE:
                DownloadManager.getInstance().query(new DownloadQuery());
                break;
            default:
                break;
        }
    }

    /**
     * Reloads the toolbar icon and the delete text color from resources, so both are resolved
     * again under the current theme.
     */
    @Override
    public void onNightMode() {
        if (ivEditToggle != null) {
            ivEditToggle.setImageDrawable(ResourceUtils.getDrawable(R.drawable.btn_toolbar_delete));
        }
        if (tv_delete_confirm != null) {
            tv_delete_confirm.setTextColor(ContextCompat.getColorStateList(ResourceUtils.getContext(), R.color.download_delete_text));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("current_position", lv_download_list.getFirstVisiblePosition());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The toolbar icons belong to the activity, so each time this page becomes visible it
        // reapplies its own click handlers and enabled state.
        if (isVisibleToUser) {
            setupToolbarButtons();
        }
    }

    /**
     * Back first leaves edit mode if it is on, and otherwise finishes the activity; with no list
     * loaded yet it finishes at once.
     */
    @Override
    public void onBackPressed() {
        if (downloadList == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        if (isEditMode) {
            // isEditMode is still true at this point, so paging is unlocked and the delete icon is
            // chosen.
            viewPager.setCanScroll(isEditMode);
            ivEditToggle.setImageDrawable(ResourceUtils.getDrawable(isEditMode ? R.drawable.btn_toolbar_delete : R.drawable.settings_ok_icon_b));
            for (DownloadBean bean : downloadList) {
                bean.setSelected(false);
            }
            isEditMode = false;
            // With isEditMode now false, getView slides each row back out by the slide distance
            // and leaves its start/pause button visible.
            adapter.notifyDataSetChanged();
            ivSelectAll.setImageDrawable(ResourceUtils.getDrawable(R.drawable.settings_back_icon));
            ly_download_bottom_bar.clearAnimation();
            ly_download_bottom_bar.setVisibility(View.GONE);
            lv_download_list.setPadding(0, 0, 0, 0);
            ly_download_bottom_bar.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.n));
        } else {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * Redraws the whole list on the main looper for any message. Each message's what is a bean id,
     * which lets onDownloadStatusChanged drop pending redraws for that id with removeMessages.
     */
    public Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Time of the last accepted edit-toggle tap, used for the 500 ms guard.
     */
    public long lastEditClickTime = 0;
    /**
     * 下载列表事件监听
     */
    public DownloadListener downloadListener = new DownloadListener() {

        // Called with each query result. list must be non-null because its size is read first, and
        // it must be an ArrayList because it is cast and stored as downloadList. The empty view
        // and the edit toggle follow whether it has entries.
        @Override
        public void onDownloadListLoaded(final DownloadQuery query, final List<DownloadBean> list) {
            super.onDownloadListLoaded(query, list);
            Log.i("DownloadListActivity", "list loaded, size=" + list.size());
            if (list.size() > 0) {
                v_download_empty.setVisibility(View.GONE);
                if (getUserVisibleHint()) {
                    ivEditToggle.setEnabled(true);
                }
            } else {
                v_download_empty.setVisibility(View.VISIBLE);
                if (getUserVisibleHint()) {
                    ivEditToggle.setEnabled(false);
                }
            }

            downloadList = (ArrayList<DownloadBean>) list;
            // Sorting happens before notifyDataSetChanged, so the adapter and its section headers
            // only ever see the sorted order.
            sortDownloadList(DownloadListFragment.this);
            adapter.notifyDataSetChanged();

            if (downloadList != null) {
                // The ad is requested only when remote config enables it and the list has entries;
                // otherwise only the no-request event is logged.
                if (RemoteConfig.getInstance().getBoolean2("ad_download_list") && downloadList.size() > 0) {
                    showDownloadListAd();
                } else {
                    AnalyticsUtil.logEvent("show_download_list_ad", "ad_request_none");
                }
                // Routes per-task callbacks to the global listener for every task whose status is
                // not 193, 400 or 200, the same three statuses that get the redownload menu item.
                for (DownloadBean bean : downloadList) {
                    if (bean.getStatus() != 193
                            && bean.getStatus() != 400
                            && bean.getStatus() != 200) {
                        DownloadManager.getInstance().setDownloadListener(bean.getId(), DownloadUtil.getGlobalDownloadListener(getActivity()));
                    }
                }
            }
        }

        // The list's bean with the same id receives the byte counts and the resumable flag; the
        // callback's bean is never added to the list here.
        @Override
        public void onDownloadProgressChanged(DownloadBean bean) {
            super.onDownloadProgressChanged(bean);
            if (downloadList == null) {
                return;
            }
            for (DownloadBean findBean : downloadList) {
                if (bean.getId() == findBean.getId()) {
                    findBean.setCurrentBytes(bean.getCurrentBytes());
                    findBean.setTotalBytes(bean.getTotalBytes());
                    findBean.setResumable(bean.isResumable());
                    // Redraws are throttled: a message is posted only when more than 1000 ms have
                    // passed since the last post. For example, after a post at 0 ms, updates at
                    // 400 and 1200 ms lead to one more post, at 1200 ms. Values from skipped
                    // updates are still stored and appear on the next redraw.
                    if (System.currentTimeMillis() - lastRefreshTime > 1000) {
                        refreshHandler.sendEmptyMessage(findBean.getId());
                        lastRefreshTime = System.currentTimeMillis();
                    }
                }
            }
        }

        // A bean with a new id is added only if its status is 191. Otherwise the matching entry
        // gets the callback's total bytes, status and resumable flag, and an unknown id with any
        // other status changes nothing. The list is then re-sorted and redrawn, and pending
        // throttled redraws for this id are dropped, since the full redraw already covers them.
        @Override
        public void onDownloadStatusChanged(DownloadBean bean) {
            super.onDownloadStatusChanged(bean);
            if (downloadList == null) {
                return;
            }
            boolean isExist = false;
            for (DownloadBean findBean : downloadList) {
                if (bean.getId() == findBean.getId()) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist && bean.getStatus() == 191) {
                Log.i("DownloadListActivity", "not exist in list, add bean");
                // The callback's bean object itself is appended, so later updates for that id
                // change this object in place.
                downloadList.add(bean);
            } else {
                for (DownloadBean findBean : downloadList) {
                    if (bean.getId() == findBean.getId()) {
                        findBean.setTotalBytes(bean.getTotalBytes());
                        findBean.setStatus(bean.getStatus());
                        findBean.setResumable(bean.isResumable());
                        if (bean.getStatus() == 200 && findBean.getTotalBytes() <= 0) {
                            findBean.setTotalBytes(bean.getTotalBytes());
                        } else if (bean.getStatus() == 191
                                && bean.getTotalBytes() == 0 && bean.getCurrentBytes() == 0) {
                            // A status-191 update with zero bytes resets the entry's counters and
                            // sets its create time to now, which moves it within the create-time
                            // order that sortDownloadList gives unfinished tasks.
                            findBean.setTotalBytes(0);
                            findBean.setCurrentBytes(0);
                            findBean.setCreateTime(System.currentTimeMillis());
                        }
                    }
                }
            }

            sortDownloadList(DownloadListFragment.this);
            adapter.notifyDataSetChanged();
            refreshHandler.removeMessages(bean.getId());
        }
    };

    /**
     * Fills both the editable field and a label with the current title and puts the cursor at the
     * end. The label's click listener, the OK listener and the posted runnable all receive these
     * same views. bean.getTitle() must be non-null, because its length is read.
     */
    public static void showRenameDialog(final DownloadListFragment activity, final DownloadBean bean) {
        View dlgView = View.inflate(activity.getContext(), R.layout.b6, null);
        final TextView tv_rename_label = (TextView) dlgView.findViewById(R.id.rx);
        final EditText et_rename_edit = (EditText) dlgView.findViewById(R.id.ea);
        et_rename_edit.setText(bean.getTitle());
        tv_rename_label.setText(bean.getTitle());
        et_rename_edit.setSelection(bean.getTitle().length());
        tv_rename_label.setOnClickListener(new RenameFieldClickListener(activity, et_rename_edit, tv_rename_label));
        new CustomDialog.Builder(activity.getContext())
                .setTitle(R.string.base_rename)
                .setView(dlgView)
                .setPositiveButton(R.string.base_ok, new RenameDialogListener(activity, et_rename_edit, bean))
                .setNegativeButton(R.string.base_cancel, null)
                .create().show();
        tv_rename_label.post(new DelayedClickRunnable(activity, tv_rename_label));
    }

    /**
     * Static entry point that forwards to the instance method on the given fragment.
     */
    public static void showDetails(DownloadListFragment fragment, DownloadBean bean) {
        fragment.showDetailDialog(bean);
    }

    public static void requestAdView(DownloadListFragment fragment) {
        fragment.loadAdView();
    }

    /**
     * Shows the title, total size, create time and file path in a scrollable dialog. A null bean
     * shows nothing, an empty title falls back to the missing-title string, and a null file URI
     * shows the load-failed string in place of a path.
     */
    public final void showDetailDialog(DownloadBean bean) {
        if (bean == null) {
            return;
        }
        View dlgView = View.inflate(getContext(), R.layout.b5, null);
        TextView tv_details_file = (TextView) dlgView.findViewById(R.id.s0);
        TextView tv_details_size = (TextView) dlgView.findViewById(R.id.rw);
        TextView tv_details_date = (TextView) dlgView.findViewById(R.id.rz);
        TextView tv_details_path = (TextView) dlgView.findViewById(R.id.ry);
        tv_details_file.setText(TextUtils.isEmpty(bean.getTitle()) ? ResourceUtils.getString2(R.string.download_missing_title)
                : bean.getTitle());
        tv_details_size.setText(DownloadHelper.formatSize(bean.getTotalBytes()));
        tv_details_date.setText(DateUtil.getCurrentDate("yyyy-MM-dd HH:mm:ss", bean.getCreateTime()));
        if (null != bean.getFileUri()) {
            tv_details_path.setText(Uri.parse(bean.getFileUri()).getPath());
        } else {
            tv_details_path.setText(ResourceUtils.getString2(R.string.main_hot_load_failed));
        }

        new CustomDialog.Builder(getContext())
                .setView(dlgView)
                .setViewScrollSupport()
                .setPositiveButton(R.string.base_ok, new CustomDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CustomDialog dlg) {
                        dlg.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Adapter positions index downloadList directly. The list view counts the placeholder header
     * itself, which is why the click handlers subtract one and this class does not.
     */
    public class DownloadAdapter extends BaseAdapter implements StickyListHeadersAdapter {
        /**
         * 滑动选择时宽度
         */
        public final float slideDistance = ResourceUtils.getDimension2(R.dimen.dj);

        @Override
        public int getCount() {
            // Returns 0 both for a null list and an empty one, so the list can be displayed before
            // the first query result.
            return null == downloadList || downloadList.size() == 0 ? 0 : downloadList.size();
        }

        @Override
        public Object getItem(int position) {
            return null == downloadList ? null : downloadList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A recycled row carries its holder in its tag, so every field is set again for each bean.
         * Visibility and the waiting text are reset here before bindProgress overrides them by
         * status.
         */
        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            DownloadHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cq, parent, false);
                holder = new DownloadHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (DownloadHolder) convertView.getTag();
            }
            DownloadBean bean = downloadList.get(position);
            // 显示文件名称
            holder.tv_download_file.setText(TextUtils.isEmpty(bean.getTitle()) ? ResourceUtils.getString2(R.string.download_missing_title)
                    : bean.getTitle());

            // Set MimeType Icon.
            final ImageView iv = holder.iv_download_type;
            // Icons are chosen by mime type prefix first and then by exact type. For example,
            // video/mp4 gets the video icon, application/zip the zip icon, and an empty or
            // unmatched type the unknown icon.
            if (!TextUtils.isEmpty(bean.getMimeType())) {
                if (bean.getMimeType().startsWith("image/")) {
                    ImageUtil.loadResource(iv, R.drawable.download_image_icon_d);
                } else if (bean.getMimeType().startsWith("application/vnd.android")) {
                    ImageUtil.loadResource(iv, R.drawable.download_apk_icon);

                } else if (bean.getMimeType().startsWith("text/")) {
                    ImageUtil.loadResource(iv, R.drawable.download_txt_icon);

                } else if (bean.getMimeType().startsWith("video/")) {
                    ImageUtil.loadResource(iv, R.drawable.download_avi_icon);

                } else if (bean.getMimeType().startsWith("audio/")) {
                    ImageUtil.loadResource(iv, R.drawable.download_mp3_icon);

                } else if (bean.getMimeType().equals("application/x-compressed") || bean.getMimeType().equals("application/x-gzip")
                        || bean.getMimeType().equals("multipart/x-gzip") || bean.getMimeType().equals("application/zip")) {
                    ImageUtil.loadResource(iv, R.drawable.download_zip_icon);

                } else if (bean.getMimeType().equals("application/pdf")) {
                    ImageUtil.loadResource(iv, R.drawable.download_pdf_icon);

                } else if (bean.getMimeType().equals("application/msword")) {
                    ImageUtil.loadResource(iv, R.drawable.download_word_icon);

                } else {
                    ImageUtil.loadResource(iv, R.drawable.download_unknow_icon);
                }
            } else {
                ImageUtil.loadResource(iv, R.drawable.download_unknow_icon);
            }

            // Set bean to holder;
            holder.iv_download_btn.setVisibility(View.VISIBLE);
            holder.pb_download.setVisibility(View.VISIBLE);
            holder.tv_download_progress.setVisibility(View.VISIBLE);
            holder.tv_download_progress.setText(R.string.download_status_waiting);
            // The bean is also stored as the tag of the click area and of the checkbox, and both
            // are set on every call, so a recycled row never keeps the previous bean.
            holder.ll_download_click.setTag(bean);
            holder.iv_download_list_item.setTag(bean);
            if (bean.isSelected()) {
                holder.iv_download_list_item.setSelected(true);
            } else {
                holder.iv_download_list_item.setSelected(false);
            }

            bindProgress(holder, bean);

            LinearLayout ll = holder.ll_download_list;
            // Outside edit mode rows sit shifted by slideDistance (negative in right-to-left
            // layouts); in edit mode they sit at zero offset, and each change is animated over 200
            // ms. The start/pause button is hidden only in edit mode. Checking the current offset
            // first keeps a row that is already in place from animating again.
            if (isEditMode) {
                if (ll.getTranslationX() != 0) {
                    ObjectAnimator translationX = ObjectAnimator.ofFloat(ll, "translationX",
                        new float[]{ll.getTranslationX(), 0});
                    translationX.setDuration(200);
                    translationX.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }
                    });
                    translationX.start();
                }
                holder.iv_download_btn.setVisibility(View.GONE);
            } else {
                if (ll.getTranslationX() == 0) {
                    ObjectAnimator translationX = ObjectAnimator.ofFloat(ll, "translationX", new float[]{0, CommonUtils.isRtl() ? -slideDistance : slideDistance});
                    translationX.setDuration(200);
                    translationX.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                        }
                    });
                    translationX.start();
                }
            }
            return convertView;
        }


        // -----------------------------------
        // Methods for sticky-header
        // -----------------------------------

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            // Every unfinished task has header id 0 and shows the downloading label; finished
            // tasks show their create date. Returns null when no list is loaded.
            DownloadListFragment.HeaderHolder holder;
            if (downloadList == null) {
                return null;
            }
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cp, parent, false);
                holder = new DownloadListFragment.HeaderHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (DownloadListFragment.HeaderHolder) convertView.getTag();
            }

            final DownloadBean bean = downloadList.get(position);
            if (getHeaderId(position) == 0) {
                holder.tv_date.setText(R.string.download_status_downloading);
            } else {
                holder.tv_date.setText(DateUtil.getCurrentDate(bean.getCreateTime()));
            }
            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            // Out-of-range positions and every status other than 200 map to section 0. Finished
            // tasks map to the hash of their formatted create date, so finished tasks from the
            // same date share one sticky header. After sortDownloadList, non-200 beans sit ahead
            // of the first unselected finished bean.
            if (downloadList == null || position >= downloadList.size()) {
                return 0;
            }
            if (downloadList.get(position).getStatus() != 200) {
                return 0;
            }
            DownloadBean bean = downloadList.get(position);
            long sectionId = DateUtil.getCurrentDate(bean.getCreateTime()).hashCode();
            return sectionId;
        }

    }

    /**
     * 刷新广告界面
     */
    public final void loadAdView() {
        // Skips when the activity is not valid. Otherwise it empties the container, destroys any
        // previous loader and starts a new load into the container; on success the container shows
        // the ad, and both outcomes are logged as analytics events.
        if (!CommonUtils.isActivityValid(getActivity())) {
            return;
        }
        fl_ad_container.removeAllViews();
        if (adLoader != null) {
            adLoader.destroy();
        }
        adLoader = new InterstitialHelper();
        adLoader.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
        adLoader.load(fl_ad_container);
        adLoader.adListener = new AdListener() {
            @Override
            public void onAdLoaded() {
                if (fl_ad_container != null) {
                    fl_ad_container.showAd();
                }
                AnalyticsUtil.logEvent("show_download_list_ad", "ad_request_success");
            }

            @Override
            public void onError() {
                AnalyticsUtil.logEvent("show_download_list_ad", "ad_request_error");
            }
        };
    }

    /**
     * Remote config picks one of two paths. Type B adds a native banner into the placeholder
     * header once, since adBanner stays set until onDestroyView; any other type goes through a
     * request counter kept as JSON in shared preferences.
     */
    public final void showDownloadListAd() {
        if (RemoteConfig.getInstance().getString2("ad_download_list_type").equals("B")) {
            if (adBanner == null) {
                adBanner = new FacebookNativeBanner(getContext());
                // -1 and -2 are the platform's match-parent and wrap-content values, and the
                // banner lives in the header row, so it scrolls with the list.
                placeholderView.addView(adBanner, new ViewGroup.LayoutParams(-1, -2));
                adBanner.loadAd("YOUR_FACEBOOK_PLACEMENT_ID");
                adBanner.setNativeAdViewListener(new AdLoadListener(this));
            }
        } else {
            // Reads the time of the last counted request. A missing or unparsable record leaves it
            // at 0, which always counts as older than five minutes.
            long oldTimeStamp = 0;
            try {
                String jsonStr = SPUtils.getString("ad_download_list_show_time" + "_ext");
                if (!TextUtils.isEmpty(jsonStr)) {
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(jsonStr);
                    oldTimeStamp = jsonObject.getLong("timeStamp");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            long newTimeStamp = System.currentTimeMillis();
            // Once more than five minutes (300000 ms) have passed since the last counted request,
            // the record is cleared and the count starts over.
            if (newTimeStamp - oldTimeStamp > 5 * 60 * 1000) {
                SPUtils.clear("ad_download_list_show_time" + "_ext");
            }
            // In NUM mode with a limit of 2, the ad loads while fewer than two requests are
            // recorded. The stored num goes to 1 and then 2, and from the third call inside the
            // window isAllowShowAd returns true and nothing loads.
            if (!isAllowShowAd("ad_download_list_show_time", 2L, CountMode.NUM)) {
                int newNum = 1;
                String jsonStr = SPUtils.getString("ad_download_list_show_time" + "_ext");
                if (!TextUtils.isEmpty(jsonStr)) {
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(jsonStr);
                    if (null != jsonObject) {
                        newNum = jsonObject.getIntValue("num") + 1;
                    }
                }
                // Each load rewrites the record with the current time and the incremented count,
                // so the five-minute window runs from the most recent load.
                com.alibaba.fastjson.JSONObject jObj = new com.alibaba.fastjson.JSONObject();
                jObj.put("value", "");
                jObj.put("timeStamp", System.currentTimeMillis());
                jObj.put("num", newNum);
                String tempJson = JSON.toJSONString(jObj);
                SPUtils.put("ad_download_list_show_time" + "_ext", tempJson);
                ErrorLogger.debug("saveCache %s value === %s", "ad_download_list_show_time", tempJson);
                ErrorLogger.info("load loadAdView...");
                fl_ad_container.removeAllViews();
                loadAdView();
            }
        }
    }

    /**
     * Returns true only when a stored record exists and either, in TIME mode, fewer than countTime
     * milliseconds have passed since its timestamp, or, in NUM mode, its num is at least
     * countTime. No record, a record that parses to null, or any exception while reading all give
     * false.
     */
    private boolean isAllowShowAd(final String SP_KEY, final long countTime, final CountMode countMode) {
        boolean result = false;
        try {
            String jsonStr = SPUtils.getString(SP_KEY + "_ext");
            if (!TextUtils.isEmpty(jsonStr)) {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(jsonStr);
                if (jsonObject == null) {
                    return false;
                }
                long timeStamp = jsonObject.getLong("timeStamp");
                int num = jsonObject.getIntValue("num");
                if (countMode == CountMode.TIME) {
                    long offset = System.currentTimeMillis() - timeStamp;
                    if (offset < countTime) {
                        result = true;
                    }
                } else if (countMode == CountMode.NUM) {
                    if (num >= countTime) {
                        result = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    // -----------------------------------
    // ViewHolder
    // -----------------------------------
    public static class HeaderHolder {
        @Bind(R.id.rm)
        public TextView tv_date;

        /**
         * The holder is kept as the header view's tag, so the header is bound once and reused.
         */
        public HeaderHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public static class DownloadHolder {
        /**
         * 滑动选择布局
         */
        @Bind(R.id.kl)
        public LinearLayout ll_download_list;
        /**
         * 选择按钮
         */
        @Bind(R.id.hw)
        public ImageView iv_download_list_item;
        /**
         * 点击范围布局
         */
        @Bind(R.id.kk)
        public LinearLayout ll_download_click;
        /**
         * 下载进度条
         */
        @Bind(R.id.mi)
        public ProgressBar pb_download;
        /**
         * 已下载的文件大小
         */
        @Bind(R.id.rw)
        public TextView tv_download_bytes;
        /**
         * 下载速度
         */
        @Bind(R.id.s2)
        public DownloadSpeedTextView tv_download_progress;
        /**
         * 文件名称
         */
        @Bind(R.id.rx)
        public TextView tv_download_file;
        /**
         * 文件类型
         */
        @Bind(R.id.hz)
        public ImageView iv_download_type;
        /**
         * 开始/暂停按钮
         */
        @Bind(R.id.ht)
        public ImageView iv_download_btn;

        /**
         * Each new row starts shifted by the slide distance (negative in right-to-left layouts).
         * That matches the offset getView keeps outside edit mode, so a row's first bind does not
         * animate.
         */
        public DownloadHolder(View view) {
            ButterKnife.bind(this, view);
            if (CommonUtils.isRtl()) {
                ll_download_list.setTranslationX(-ResourceUtils.getDimension2(R.dimen.dj));
            } else {
                ll_download_list.setTranslationX(ResourceUtils.getDimension2(R.dimen.dj));
            }
        }
    }

    /**
     * 按下载状态排序：
     * 1.未完成的任务移到已完成任务之前
     * 2.未完成区域按时间排序
     */
    public static void sortDownloadList(DownloadListFragment fragment) {
        // First pass; downloadList must be non-null. Whenever an unselected status-200 bean is
        // found at i, the next non-200 bean after it moves to index i, pushing the finished one
        // down, and the scan stops once no non-200 bean remains after it. For example, statuses
        // [200, 192, 200, 190] become [192, 190, 200, 200]. Selected status-200 beans never
        // trigger a move.
        boolean isNeedSort = true;
        for (int i = 0; i < fragment.downloadList.size(); i++) {
            final DownloadBean bean = fragment.downloadList.get(i);
            if (bean.getStatus() == 200 && !bean.isSelected()) {
                int j = i + 1;
                while (isNeedSort) {
                    if (j < fragment.downloadList.size()) {
                        final DownloadBean waitBean = fragment.downloadList.get(j);
                        if (waitBean.getStatus() != 200) {
                            fragment.downloadList.remove(waitBean);
                            fragment.downloadList.add(i, waitBean);
                            break;
                        } else {
                            j ++;
                        }
                    } else {
                        isNeedSort = false;
                    }
                }
                if (!isNeedSort) {
                    break;
                }
            }
        }

        // 其他区域按时间排序
        int successfulIndex = 0; // 第一个已完成任务的位置
        // successfulIndex is the index of the first unselected status-200 bean, which ends the
        // block moved to the front. If there is none, or it sits at index 0, it stays 0 and the
        // ordering pass below does not run.
        for (int i = 0; i < fragment.downloadList.size(); i++) {
            final DownloadBean bean = fragment.downloadList.get(i);
            if (bean.getStatus() == 200 && !bean.isSelected()) {
               successfulIndex = i;
                break;
            }
        }

        // 开始排序
        if (successfulIndex != 0) {
            // Orders the front block by ascending create time. For each i, any later bean in the
            // block with an earlier time than the one currently at i moves to i. For example,
            // times [5, 3, 4] ahead of the first finished bean become [3, 4, 5].
            for (int i = 0; i < successfulIndex; i++) {
                DownloadBean higherProgressBean = fragment.downloadList.get(i);
                for (int j = i + 1; j < (successfulIndex == 0 ? fragment.downloadList.size() : successfulIndex); j++) {
                    final DownloadBean nextBean = fragment.downloadList.get(j);
                    if (higherProgressBean.getCreateTime() > nextBean.getCreateTime()) {
                        fragment.downloadList.remove(nextBean);
                        fragment.downloadList.add(i, nextBean);
                        higherProgressBean = nextBean;
                    }
                }
            }
        }

    }

    /**
     * Draws one bean into a row: the progress bar, the byte text, the speed view and the button
     * icon by status. getView resets visibility before calling it, so this method only hides what
     * a status needs hidden.
     */
    public final void bindProgress(final DownloadHolder holder, final DownloadBean bean) {
        //设置下载文件进度
        if (bean.getTotalBytes() <= 0) {
            holder.pb_download.setProgress(0);
            holder.pb_download.setSecondaryProgress(0);
        } else {
            // Primary progress is 75% of the downloaded bytes and secondary is the downloaded
            // bytes minus 10, both as percentages of the total. With 400 of 1000 bytes, primary is
            // 300*100/1000 = 30 and secondary is 390*100/1000 = 39. A total of zero or less sets
            // both to 0 and never divides.
            int preDownloadSize = Math.round(10f);
            long preLoadProgress = bean.getCurrentBytes() - preDownloadSize;
            long proProgress = (long) (bean.getCurrentBytes() * 0.75f);
            holder.pb_download.setProgress((int) (proProgress * 100 / bean.getTotalBytes()));
            holder.pb_download.setSecondaryProgress((int) (preLoadProgress * 100 / bean.getTotalBytes()));
        }
        //设置下载大小
        String temp;
        // With no total, zero bytes shows the missing-title string and anything else shows the
        // downloaded size. Status 200 shows the total alone, and any other status shows the
        // downloaded size, then " | ", then the total.
        if (bean.getTotalBytes() <= 0) {
            if (bean.getCurrentBytes() == 0) {
                temp = ResourceUtils.getString2(R.string.download_missing_title);
            } else {
                temp = DownloadHelper.formatSize(bean.getCurrentBytes());
            }
        } else if (bean.getStatus() == 200) {
            temp = DownloadHelper.formatSize(bean.getTotalBytes());
        } else {
            temp = DownloadHelper.formatSize(bean.getCurrentBytes()) + " | " + DownloadHelper.formatSize(bean.getTotalBytes());
        }
        holder.tv_download_bytes.setText(temp);

        holder.tv_download_progress.update(bean);
        // Statuses 190, 191, 192, 194 and 196 show the pause icon, 193 and 195 the start icon and
        // 400 the reload icon. Status 200 hides the button while keeping its space and removes the
        // progress bar. Any other status is logged and keeps the current image.
        switch (bean.getStatus()) {
            case 190:
            case 192:
            case 194:
                holder.iv_download_btn.setVisibility(View.VISIBLE);
                holder.iv_download_btn.setImageResource(R.drawable.download_pause_icon);
                break;
            case 191:
            case 196:
                holder.iv_download_btn.setVisibility(View.VISIBLE);
                holder.iv_download_btn.setImageResource(R.drawable.download_pause_icon);
                break;
            case 193:
            case 195:
                holder.iv_download_btn.setVisibility(View.VISIBLE);
                holder.iv_download_btn.setImageResource(R.drawable.download_start_icon);
                break;
            case 400:
                holder.iv_download_btn.setVisibility(View.VISIBLE);
                holder.iv_download_btn.setImageResource(R.drawable.download_reload_icon);
                break;
            case 200:
                holder.iv_download_btn.setVisibility(View.INVISIBLE);
                holder.pb_download.setVisibility(View.GONE);
                break;
            default:
                ErrorLogger.info("unknown type");
                holder.iv_download_btn.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Returns the live list itself rather than a copy, and null before the first query result.
     */
    public List<DownloadBean> getDownloadList() {
        return downloadList;
    }
}
