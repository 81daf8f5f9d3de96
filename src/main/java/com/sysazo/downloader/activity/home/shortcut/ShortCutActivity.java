/*
 * Activity that hosts either the add-shortcut page or the shortcut edit page, chosen from its
 * launch extras. startAdd and startEdit open it for a result. initView reads the extras and
 * commits the chosen fragment onto the back stack. When back is pressed on the edit page, each
 * item's position is written to ShortCutDao in a background task. A refresh event is then posted
 * and the activity is finished through a short delayed task.
 */
package com.sysazo.downloader.activity.home.shortcut;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.db.ShortCutDao;
import app.shortcut.finish.FinishActivityTask;
import app.core.task.AsyncLoader;

import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.activity.home.shortcut.add.AddShortCutFragment;
import com.sysazo.downloader.activity.home.shortcut.edit.ShortCutEditFragment;
import com.sysazo.downloader.base.BaseActivity;
import com.sysazo.downloader.base.BaseFragment;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.bean.ShortCutItem;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.EventUtil;

import java.util.Iterator;

import phx.hot.video.downloader.R;

public class ShortCutActivity extends BaseActivity {

    /**
     * Both values come from the launching intent and are handed to the edit fragment. An item
     * height of zero selects the add page and also keeps the default finish transition.
     */
    public int shortCutTop;
    public int shortCutItemHeight;
    /**
     * Set only on the edit path and left null on the add path; onBackPressed uses this to decide
     * whether to save before closing.
     */
    public ShortCutEditFragment editFragment;

    public static void startAdd(Context context, int requestCode) {
        Intent intent = new Intent(context, ShortCutActivity.class);
        // No item height is put here, so initView reads 0 and opens the add page.
        intent.putExtra("shortcut_top", 1);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void startEdit(Context context, int top, int shortCutItemHeight, int requestCode) {
        Intent intent = new Intent(context, ShortCutActivity.class);
        intent.putExtra("shortcut_top", top);
        intent.putExtra("shortcut_item_height", shortCutItemHeight);
        Activity activity = (Activity) context;
        activity.startActivityForResult(intent, requestCode);
        // This has to follow the start call directly so that it applies to this launch's
        // transition.
        activity.overridePendingTransition(-1, -1);
    }

    @Override
    public void finish() {
        super.finish();
        // Only the edit page, which has a non-zero height, suppresses the closing animation.
        if (shortCutItemHeight != 0) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ar;
    }

    @Override
    public void initView(View view) {
        setSwipeBackEnable(false);
        // Both extras default to 0 when absent; startAdd therefore yields a height of 0.
        shortCutTop = getIntent().getIntExtra("shortcut_top", 0);
        shortCutItemHeight = getIntent().getIntExtra("shortcut_item_height", 0);
        // Without an item height the activity opens the add page, otherwise the edit page
        BaseFragment fragment;
        if (shortCutItemHeight == 0)
            fragment = new AddShortCutFragment();
        else {
            editFragment = new ShortCutEditFragment(shortCutTop, shortCutItemHeight);
            fragment = editFragment;
        }
        // Adding to the back stack gives one entry for the single page. onBackPressed finishes the
        // activity when exactly one entry remains, instead of popping to an empty container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.dd, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onNightMode() {

    }

    @Override
    public void onBackPressed() {
        // Taken only on the edit page once its item list exists; the save runs before the activity
        // closes.
        if (editFragment != null && editFragment.getItems() != null) {
            // Store the new order of the edited shortcuts before finishing
            AsyncLoader.getInstance().execute(new AsyncLoader.AsyncTaskCallback() {
                @Override
                public Object doInBackground() {
                    reindexShortCuts();
                    return null;
                }

                @Override
                public void onPostExecute(Object param) {
                    // Posted only after the new order is stored, so listeners reload positions
                    // that are already saved.
                    EventUtil.post(EventConstants.EVT_EDIT_SHORTCUT_REFRESH);
                    // The finish is deferred by 50 ms through the application handler and a holder
                    // that carries this activity.
                    BrowserApplication.handler.postDelayed(new FinishActivityTask(new ShortCutActivityHolder(ShortCutActivity.this)), 50);
                }

                // Gives consecutive positions to the non-null items in list order. For example,
                // [A, null, B] stores A as 0 and B as 1; null entries are skipped and use no
                // number. Each item is updated in the DAO as it is numbered, while the lock on the
                // list object is held.
                public Void reindexShortCuts() {
                    int index = 0;
                    Iterator<ShortCutItem> iterator = editFragment.getItems().iterator();
                    synchronized (editFragment.getItems()) {
                        while (iterator.hasNext()) {
                            ShortCutItem item = iterator.next();
                            if (item == null) {
                                continue;
                            }
                            item.setIndex(index);
                            ShortCutDao.getInstance().update(item);
                            ++index;
                        }
                    }
                    return null;
                }
            });
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            // Finishes when only the initial page entry remains on the back stack.
            finish();
        }
    }

    @Override
    public void onEvent(EventInfo event) {
    }

    /** Hands the activity to FinishActivityTask, which finishes it after the delayed save. */
    public static class ShortCutActivityHolder {
        public final ShortCutActivity activity;

        public ShortCutActivityHolder(ShortCutActivity activity) {
            this.activity = activity;
        }
    }
}
