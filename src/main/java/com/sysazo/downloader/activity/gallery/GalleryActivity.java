/*
 * Full-screen viewer for downloaded images. Once storage permission is granted, initView creates
 * the GalleryPagerAdapter, and loadImagesFromIntent fills beans either from a list of download
 * records or from a single shared URI. The pager, the title counter and the share and delete
 * buttons all index into beans by the pager's current item. Tapping an image slides the top and
 * bottom bars out or back, a one-time overlay hints at swiping, and the time between onResume and
 * onStop is logged in whole seconds.
 */
package com.sysazo.downloader.activity.gallery;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.common.StringBuilders;
import app.gallery.SelectToggleListener;
import app.gallery.DeleteDialogListener;
import app.utils.ResourceUtils;

import butterknife.Bind;

import com.sysazo.downloader.DownloadBean;
import com.sysazo.downloader.activity.gallery.adapter.GalleryPagerAdapter;
import com.sysazo.downloader.activity.gallery.view.GalleryViewPager;
import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.base.BaseActivity;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.CommonUtil;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.utils.PermissionUtil;
import com.sysazo.downloader.widget.dialog.CustomDialog;
import com.sysazo.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import phx.hot.video.downloader.R;

public class GalleryActivity extends BaseActivity implements
        GalleryPagerAdapter.GalleryClickListener, ViewPager.OnPageChangeListener, View.OnClickListener{

    @Bind(R.id.uz)
    public GalleryViewPager mGalleryViewPager;
    @Bind(R.id.ib)
    public ImageView mToolBarLeft;
    @Bind(R.id.sc)
    public TextView mTitle;
    @Bind(R.id.ew)
    public FrameLayout mToolBar;
    @Bind(R.id.i9)
    public ImageView mBottomBarLeft;
    @Bind(R.id.i_)
    public ImageView mBottomBarRight;
    @Bind(R.id.ev)
    public View mBottomBar;
    @Bind(R.id.ia)
    public ImageView mCling;

    public GalleryPagerAdapter pagerAdapter;

    /**
     * Set in onResume and read in onStop to measure how long the gallery was visible.
     */
    public long resumeTimeMillis;
    /**
     * Records that a drag began, so onPageScrollStateChanged updates the title once per drag
     * rather than on each state change.
     */
    public int pageScrollState;
    /**
     * When true, onStop posts the EVT_GLOBAL_DOWNLOAD_LIST_DELETE event.
     */
    public boolean postEventOnStop;

    /**
     * True when the intent carried a single URI instead of a list; it hides the delete button and
     * changes how share passes the file.
     */
    public boolean singleImageFromIntent;
    /**
     * The images the pager shows, in order; pager positions index this list directly.
     */
    public List<DownloadBean> beans = new ArrayList<>();

    @Override
    public void onEvent(EventInfo eventInfo) {

    }

    /**
     * Before permission is granted pagerAdapter is null, so a new intent then only refills beans.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadImagesFromIntent(intent);
    }

    @SuppressWarnings("unchecked")
    public final void loadImagesFromIntent(Intent intent) {
        if (intent != null) {
            // With an "info" list, position must be a valid index into that unfiltered list, and
            // the record there is looked up again after filtering. Example: [video, imgA, imgB]
            // with position 2 keeps [imgA, imgB] and opens at index 1; if the chosen record was
            // filtered out, indexOf gives -1 and the viewer opens at 0.
            ArrayList<DownloadBean> parcelableArrayListExtra = intent.getParcelableArrayListExtra("info");
            int itemPosition = intent.getIntExtra("position", 0);
            beans.clear();
            if (parcelableArrayListExtra != null) {
                singleImageFromIntent = false;
                mBottomBarRight.setVisibility(View.VISIBLE);
                DownloadBean currentBean = parcelableArrayListExtra.get(itemPosition);
                for (int i = 0; i < parcelableArrayListExtra.size(); i++) {
                    DownloadBean info = parcelableArrayListExtra.get(i);
                    // Only records whose MIME type starts with "image" and whose status equals 200
                    // are kept.
                    if (info.getMimeType().startsWith("image") && info.getStatus() == 200) {
                        beans.add(info);
                    }
                }
                int index = beans.indexOf(currentBean);
                itemPosition = Math.max(index, 0);
            } else {
                singleImageFromIntent = true;
                mBottomBarRight.setVisibility(View.GONE);
                DownloadBean bean = new DownloadBean();
                // EXTRA_STREAM is tried first, then the intent's data URI; with neither, beans
                // stays empty. The MIME type is copied only when it contains "image/".
                Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                String type = intent.getType();
                if (type != null && type.contains("image/")) {
                    bean.setMimeType(type);
                }
                if (uri == null) {
                    uri = intent.getData();
                }
                if (uri != null) {
                    bean.setFileUri(uri.toString());
                    beans.add(bean);
                }
            }

            // The permission callback creates the adapter before it calls this method, so the new
            // beans reach the pager on first load.
            if (pagerAdapter != null) {
                pagerAdapter.setDownloadBeans(beans);
            }
            mGalleryViewPager.setCurrentItem(itemPosition);
            // The title is set here directly because the page listener only updates it after a
            // drag.
            updateTitle(itemPosition);
            showClingForOrientation(getResources().getConfiguration().orientation);
        }
    }

    public final void showClingForOrientation(int orientation) {
        // Shows nothing once the "gallery_cling" lookup returns false; hideCling stores false
        // under that key.
        if(!StringBuilders.getBoolean(true, "gallery_cling")){
            return;
        }

        // The overlay appears only with two or more images. For an orientation other than
        // landscape or portrait, whatever drawable was set before is kept.
        if (beans.size() >= 2) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mCling.setImageResource(R.drawable.cling_gallery_landscape_s);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                mCling.setImageResource(R.drawable.cling_gallery_portrait_s);
            }
            mCling.setBackgroundResource(R.color.base_dialog_background);
            mCling.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ae;
    }

    @Override
    public int getBackgroundColor() {
        return ResourceUtils.getColor(android.R.color.black);
    }

    /**
     * Everything that needs the adapter happens in the permission callback. Denial closes the
     * screen, and the isDestroyed check skips setup if the grant arrives after the activity is
     * gone.
     */
    @Override
    public void initView(View view) {
        setStatusBarVisible(false);
        PermissionUtil.requestPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionUtil.PermissionListener() {
            @Override
            public void onGranted() {
                if (isDestroyed()) {
                    return;
                }
                mToolBarLeft.setOnClickListener(GalleryActivity.this);
                mBottomBarLeft.setOnClickListener(GalleryActivity.this);
                mBottomBarRight.setOnClickListener(GalleryActivity.this);
                mCling.setOnClickListener(GalleryActivity.this);
                mCling.setVisibility(View.GONE);
                pagerAdapter = new GalleryPagerAdapter(GalleryActivity.this);
                pagerAdapter.setClickListener(GalleryActivity.this);
                mGalleryViewPager.setAdapter(pagerAdapter);
                setPageListener(true);
                loadImagesFromIntent(getIntent());
                AnalyticsUtil.logEvent("gallery_enter");
            }

            @Override
            public void onDenied() {
                finish();
            }
        });
    }

    /**
     * Clears the overlay's image and background and stores the flag, so showClingForOrientation
     * won't show it again.
     */
    public final void hideCling() {
        mCling.setImageDrawable(null);
        mCling.setBackground(null);
        mCling.setVisibility(View.GONE);
        //关闭后不再显示cling
        SPUtils.put("gallery_cling", false);
    }

    @Override
    public void onBackPressed() {
        // Back first dismisses a visible overlay; only the next press leaves the screen.
        if (mCling != null && mCling.getVisibility() == View.VISIBLE) {
            hideCling();
        } else
            super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int currentItem = 0;
        switch (v.getId()) {
            case R.id.ib:
                onBackPressed();
                break;
            case R.id.i9:
                // Shares the current image. A URI from an intent is passed as given, while a
                // download record's file URI is reduced to its path. The size check skips an empty
                // list and a stale pager position.
                currentItem = mGalleryViewPager.getCurrentItem();
                if (beans.size() != 0 && beans.size() > currentItem) {
                    DownloadBean bean = beans.get(currentItem);
                    if (singleImageFromIntent) {
                        CommonUtil.shareDownload(this, "", bean.getFileUri(), "image/*");
                    } else {
                        Uri uri = Uri.parse(bean.getFileUri());
                        String path = uri.getPath();
                        CommonUtil.shareDownload(this, "", path, "image/*");
                    }
                }
                break;
            case R.id.i_:
                currentItem = mGalleryViewPager.getCurrentItem();
                if (beans.size() != 0 && beans.size() > currentItem) {
                    DownloadBean bean = beans.get(currentItem);
                    // Tapping the dialog's content toggles the pre-selected checkbox;
                    // DeleteDialogListener receives the bean and that checkbox for the OK button.
                    View contentView = View.inflate(this, R.layout.b4, null);
                    View checkBox = contentView.findViewById(R.id.ug);
                    checkBox.setSelected(true);
                    contentView.setOnClickListener(new SelectToggleListener(this, checkBox));
                    new CustomDialog.Builder(this)
                            .setTitle(R.string.download_list_delete_selected_tasks)
                            .setView(contentView)
                            .setPositiveButton(R.string.base_ok, new DeleteDialogListener(this, bean, checkBox))
                            .setNegativeButton(R.string.base_cancel, null).create().show();
                }
                break;
            case R.id.ia:
                hideCling();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        showClingForOrientation(newConfig.orientation);
    }

    /**
     * The page listener and the adapter's recycled state are touched only when permission setup
     * created the adapter.
     */
    @Override
    public void onDestroy() {
        if (pagerAdapter != null) {
            setPageListener(false);
            pagerAdapter.clearRecycled();
        }
        super.onDestroy();
    }

    @Override
    public void onGalleryClick(View view) {
        if (mBottomBar == null || mToolBar == null) return;
        // A bottom bar at translation 0 counts as shown, so the tap hides both bars; otherwise
        // they slide back.
        boolean visible = mBottomBar.getTranslationY() == 0;
        if (visible) {
            animateBars(false);
        } else {
            animateBars(true);
        }
    }

    /**
     * Over 250 ms the toolbar moves up by its own height and the bottom bar down by its own
     * height, or both return to 0. Heights are read at call time, so a bar not yet laid out moves
     * 0 pixels.
     */
    public final void animateBars(boolean expand) {
        if (expand) {
            ObjectAnimator.ofFloat(mToolBar, "translationY", -mToolBar
                    .getHeight(), 0)
                    .setDuration(250)
                    .start();

            ObjectAnimator.ofFloat(mBottomBar, "translationY", mBottomBar.getHeight(), 0)
                    .setDuration(250)
                    .start();
        } else {
            ObjectAnimator.ofFloat(mToolBar, "translationY", 0, -mToolBar
                    .getHeight())
                    .setDuration(250)
                    .start();
            ObjectAnimator.ofFloat(mBottomBar, "translationY", 0, mBottomBar.getHeight())
                    .setDuration(250)
                    .start();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        resumeTimeMillis = System.currentTimeMillis();
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Example: DRAGGING then SETTLING updates the title once and stores SETTLING, so the later
        // IDLE changes nothing. A page change with no drag never reaches the update.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            pageScrollState = ViewPager.SCROLL_STATE_DRAGGING;
        }
        if (pageScrollState == ViewPager.SCROLL_STATE_DRAGGING) {
            if (state != ViewPager.SCROLL_STATE_DRAGGING) {
                updateTitle(mGalleryViewPager.getCurrentItem());
                pageScrollState = state;
            }
        }
    }

    /**
     * Uses add and remove on API 23 and above and the single-listener setter below it; removal
     * mirrors the way the listener was added.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void setPageListener(boolean set) {
        if (set) {
            if (Build.VERSION.SDK_INT >= 23) {
                mGalleryViewPager.addOnPageChangeListener(this);
            } else {
                mGalleryViewPager.setOnPageChangeListener(this);
            }
        } else {
            if (Build.VERSION.SDK_INT >= 23) {
                mGalleryViewPager.removeOnPageChangeListener(this);
            } else {
                mGalleryViewPager.setOnPageChangeListener(null);
            }
        }
    }

    @Override
    public void onStop() {
        if (postEventOnStop) {
            EventUtil.post(EventConstants.EVT_GLOBAL_DOWNLOAD_LIST_DELETE);
        }
        // Visible time is rounded to whole seconds, so 1600 ms is logged as "2".
        AnalyticsUtil.logEvent("gallery_show_time","gallery_time",
                String.valueOf(Math.round((System.currentTimeMillis() - resumeTimeMillis) / 1000.0F)));
        super.onStop();
    }

    /**
     * Shows a 1-based "current/total" label, and positions at or past the end clamp to the count:
     * position 0 of 3 reads "1/3", position 5 of 3 reads "3/3". Nothing happens before the adapter
     * exists.
     */
    public final void updateTitle(int position) {
        if (pagerAdapter == null) {
            return;
        }
        int index = position >= pagerAdapter.getCount() ? pagerAdapter.getCount() : position + 1;
        mTitle.setText(index + "/" + pagerAdapter.getCount());
    }
    @Override
    public void onNightMode() {

    }

}
