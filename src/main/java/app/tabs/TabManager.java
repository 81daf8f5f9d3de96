/*
 * Keeps the browser's tab list as one lazily created shared instance, with currentIndex marking
 * the active tab. switchTab builds a WebView for a tab that has none, restoring it from a
 * per-index file under historyCacheFile. saveTabs writes those files together with the index,
 * count and titles in SPUtils. appendTab, insertTabAfterCurrent and closeTab shift the per-index
 * files so they stay aligned with list positions. captureView produces a half-size bitmap, and
 * getSnapshotBytes compresses the held snapshot.
 */
package app.tabs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import app.config.AppSettings;
import app.db.HistoryDao;
import app.utils.ErrorLogger;

import b.d.b.b.d.a.b92;

import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.webcore.MixedWebView;
import com.sysazo.downloader.widget.XToast;
import com.sysazo.utils.SPUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import phx.hot.video.downloader.R;

public class TabManager {
    // Directory holding one serialized WebView state file per tab index
    public static final File historyCacheFile = b92.a(b92.b(), new String[]{"tab_history_cache_file"});
    // Directory holding one cached image file per tab index
    public static final File imageCacheFile = b92.a(b92.b(), new String[]{"tab_image_cache_file"});
    /**
     * Assigned once under the class lock in getInstance, and volatile so other threads see the
     * fully built object.
     */
    public static volatile TabManager instance = null;
    /**
     * -1 means no active tab, and getCurrentTab returns null for any value outside the list.
     */
    public int currentIndex = -1;
    public boolean initialized = false;
    public Context context;
    /**
     * While true, saveTabs writes nothing.
     */
    public boolean restoring = false;
    public int savedIndex = -1;
    public Bitmap snapshot = null;
    public List<TabWebController> tabs = new ArrayList();

    public TabManager(Context context) {
        this.context = context;
    }

    /**
     * Uses double-checked locking, so only the first caller's Context is kept and later arguments
     * are ignored.
     */
    public static TabManager getInstance(Context context) {
        if (instance == null) {
            synchronized (TabManager.class) {
                if (instance == null) {
                    instance = new TabManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Clears the saved index and count and passes both cache directories to b92.a. Browsing
     * history is cleared only when the exit-clear setting is on.
     */
    public static void clearTabCache() {
        SPUtils.clear("tab_index");
        SPUtils.clear("tab_count");
        b92.a(historyCacheFile);
        b92.a(imageCacheFile);
        if (AppSettings.isExitClearHistory()) {
            HistoryDao.getInstance().clearAll();
        }
    }

    /**
     * Capped at 16 tabs; beyond that only a toast is shown. The new tab goes right after the
     * current one and becomes current: with currentIndex 2 it is added at 3 and currentIndex
     * becomes 3, and with an empty list (-1) it lands at 0.
     */
    public synchronized void appendTab(String url) {
        if (getTabCount() < 16) {
            TabWebController tabWebController = new TabWebController(this.context, url);
            if (this.currentIndex >= 0) {
                // Move the cached state of not yet loaded tabs up by one index
                for (int i = tabs.size() - 1; i > this.currentIndex; i--) {
                    if (tabs.get(i).webView == null) {
                        if (historyCacheFile.exists()) {
                            File tabCacheFile = getTabCacheFile(i);
                            if (tabCacheFile.exists() && b92.a(tabCacheFile, getTabCacheFile(i + 1))) {
                                b92.a(tabCacheFile);
                            }
                        }
                        try {
                            JSONArray titles = new JSONArray(SPUtils.getString("restore_title"));
                            // The title slot is replaced only when it already exists in the saved
                            // array.
                            if (currentIndex < titles.length()) {
                                titles.put(currentIndex, url);
                            }
                            SPUtils.put("restore_title", titles.toString());
                        } catch (JSONException e) {
                            ErrorLogger.log(e);
                        }
                    }
                }
            }
            this.currentIndex++;
            this.tabs.add(this.currentIndex == -1 ? 0 : this.currentIndex, tabWebController);
            EventUtil.post(EventConstants.EVT_PAGE_DESK_SWITCH);
        } else {
            XToast.showToast(R.string.tab_max_window_limit);
        }
    }

    /**
     * Only the upper bound is checked, and an index at or past the list size changes nothing. A
     * tab that already has a WebView just becomes current.
     */
    public void switchTab(int index) {
        if (this.tabs.size() > index) {
            this.currentIndex = index;
            TabWebController tabWebController = this.tabs.get(index);
            if (tabWebController.webView == null) {
                int tabIndex = this.currentIndex;
                Bundle bundle = null;
                Parcel parcel = null;
                // Restore the WebView state saved for this tab, consuming the cache file
                try {
                    if (historyCacheFile.exists()) {
                        File tabCacheFile = getTabCacheFile(tabIndex);
                        if (tabCacheFile.exists()) {
                            byte[] bytes = b92.c(tabCacheFile);
                            b92.a(tabCacheFile);
                            parcel = Parcel.obtain();
                            parcel.unmarshall(bytes, 0, bytes.length);
                            // unmarshall leaves the position at the end of the data, so it must be
                            // rewound before readParcelable.
                            parcel.setDataPosition(0);
                            bundle = parcel.readParcelable(Bundle.class.getClassLoader());
                        }
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                } finally {
                    if (parcel != null) {
                        parcel.recycle();
                    }
                }
                // An empty restored Bundle falls back to the plain constructor, while a null
                // bundle (no file or a failure) still goes through the Bundle constructor.
                if (bundle == null || bundle.size() != 0) {
                    tabWebController.webView = new MixedWebView(tabWebController.context, bundle);
                } else {
                    tabWebController.webView = new MixedWebView(tabWebController.context);
                }
                tabWebController.setupListeners();
            }
        }
    }

    public TabWebController getCurrentTab() {
        int i = this.currentIndex;
        if (i < 0 || i >= this.tabs.size()) {
            return null;
        }
        return this.tabs.get(this.currentIndex);
    }

    /**
     * Returns null for an empty list, for an invalid index, or for a current tab whose WebView
     * switchTab has not built yet.
     */
    public MixedWebView getCurrentWebView() {
        List<TabWebController> list = this.tabs;
        if (list == null || list.size() <= 0) {
            return null;
        }
        TabWebController currentTab = getCurrentTab();
        if (currentTab != null) {
            return currentTab.webView;
        }
        return null;
    }

    public boolean isTabLimitReached() {
        return getTabCount() >= 16;
    }

    public void releaseSnapshot() {
        Bitmap bitmap = this.snapshot;
        if (bitmap != null) {
            bitmap.recycle();
            this.snapshot = null;
        }
    }

    /**
     * Runs only when recovery is enabled, no restore is in progress and tabs exist. Any exception
     * stops the remaining writes and is only logged, so keys and files written before it stay.
     */
    public void saveTabs() {
        if (AppSettings.isRecoveryHistory() && !this.restoring && this.tabs.size() != 0) {
            try {
                SPUtils.put("tab_index", currentIndex);
                SPUtils.put("tab_count", this.tabs.size());
                ArrayList states = new ArrayList();
                List<TabWebController> list = this.tabs;
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < this.tabs.size(); i++) {
                        states.add(this.tabs.get(i).saveState());
                    }
                }
                for (int i = 0; i < states.size(); i++) {
                    Bundle bundle = (Bundle) states.get(i);
                    // A null state from saveState skips that index, so any older file for it
                    // remains.
                    if (bundle != null) {
                        File tabCacheFile = getTabCacheFile(i);
                        // An empty state does not overwrite an already cached one
                        if (!tabCacheFile.exists() || bundle.size() != 0) {
                            Parcel parcel = Parcel.obtain();
                            try {
                                // writeParcelable stores the class name along with the data, which
                                // readParcelable in switchTab needs to rebuild the Bundle.
                                parcel.writeParcelable((Parcelable) states.get(i), 0);
                                b92.a(tabCacheFile, parcel.marshall());
                            } finally {
                                parcel.recycle();
                            }
                        }
                    }
                }
                JSONArray titles = new JSONArray();
                for (int i = 0; i < this.tabs.size(); i++) {
                    titles.put(this.tabs.get(i).getTitle());
                }
                for (int i = 0; i < this.tabs.size(); i++) {
                    if (this.tabs.get(i).pendingData != null) {
                        // The image directory is created only when some tab holds pending data,
                        // and the file is keyed by the tab's index.
                        imageCacheFile.mkdirs();
                        b92.a(b92.a(imageCacheFile, new String[]{String.valueOf(i)}), this.tabs.get(i).pendingData);
                    }
                }
                SPUtils.put("restore_title", titles.toString());
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
    }

    /**
     * Picks the new current tab this way: closing at or before the current tab moves current back
     * one (but not below 0), and closing after it keeps current. For example, with tabs [A,B,C]
     * and current 2, closing 1 selects index 1, which is now C. Closing the last tab makes
     * switchTab(0) do nothing and sets currentIndex to -1.
     */
    public synchronized void closeTab(int index) {
        if (this.tabs.size() > index) {
            if (historyCacheFile.exists()) {
                getTabCacheFile(index).delete();
                // Move the cached state of the following tabs down by one index
                for (int i = index + 1; i < this.tabs.size(); i++) {
                    File tabCacheFile = getTabCacheFile(i);
                    // Walks upward, so index i-1, already freed by the delete or the previous
                    // step, receives file i.
                    if (tabCacheFile.exists() && b92.a(tabCacheFile, getTabCacheFile(i - 1))) {
                        b92.a(tabCacheFile);
                    }
                }
                try {
                    JSONArray titles = new JSONArray(SPUtils.getString("restore_title"));
                    if (index < titles.length()) {
                        titles.remove(index);
                    }
                    SPUtils.put("restore_title", titles.toString());
                } catch (JSONException e) {
                    ErrorLogger.log(e);
                }
            }
            this.tabs.get(index).destroy();
            this.tabs.remove(index);
            switchTab(index <= this.currentIndex ? this.currentIndex <= 0 ? 0 : this.currentIndex - 1 : this.currentIndex);
        }
        if (this.tabs.size() == 0) {
            this.currentIndex = -1;
        }
    }

    /**
     * Destroys every tab and empties the list, but leaves cache files and preference keys
     * untouched.
     */
    public synchronized void closeAllTabs() {
        if (this.tabs != null) {
            Iterator<TabWebController> it = this.tabs.iterator();
            while (it.hasNext()) {
                it.next().destroy();
            }
            this.tabs.removeAll(this.tabs);
        }
        this.currentIndex = -1;
    }

    public int getTabCount() {
        return this.tabs.size();
    }

    /**
     * Calls mkdirs on every use, so after the first call the historyCacheFile.exists() checks
     * elsewhere pass. The index is passed as its decimal string, for example "3".
     */
    public File getTabCacheFile(int i) {
        historyCacheFile.mkdirs();
        return b92.a(historyCacheFile, new String[]{String.valueOf(i)});
    }

    /**
     * Adds the tab after the current one without changing currentIndex, so the tab opens in the
     * background. Returns false with a toast at 16 tabs. Later files shift up starting from the
     * last index, so none is overwritten.
     */
    public synchronized boolean insertTabAfterCurrent(String url) {
        if (this.tabs.size() < 16) {
            if (historyCacheFile.exists()) {
                // Move the cached state of the following tabs up by one index
                for (int i = this.tabs.size() - 1; i > this.currentIndex; i--) {
                    File tabCacheFile = getTabCacheFile(i);
                    if (tabCacheFile.exists() && b92.a(tabCacheFile, getTabCacheFile(i + 1))) {
                        b92.a(tabCacheFile);
                    }
                }
            }
            this.tabs.add(this.currentIndex + 1, new TabWebController(this.context, url));
            EventUtil.post(5004);
            EventUtil.post(EventConstants.EVT_FUNCTION_ADD_BACKGROUND_TAB);
            return true;
        }
        XToast.showToast(R.string.tab_max_window_limit);
        return false;
    }

    /**
     * Hands the same array to every tab whose isStartPage is true, and saveTabs later writes it as
     * that tab's image file.
     */
    public void setPendingData(byte[] data) {
        List<TabWebController> list = this.tabs;
        if (list != null) {
            for (TabWebController tabWebController : list) {
                if (tabWebController.isStartPage()) {
                    tabWebController.pendingData = data;
                }
            }
        }
    }

    /**
     * Draws the view into a full-size RGB_565 bitmap and scales it by 0.5, so a 1080x1920 view
     * yields 540x960. The full-size bitmap is recycled in finally, after the scaled copy is made.
     * Returns null for a null or zero-sized view and on any exception.
     */
    public Bitmap captureView(View view) {
        Bitmap bitmap = null;
        if (view == null) {
            return null;
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return null;
        }
        try {
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
            view.draw(new Canvas(bitmap));
            Matrix matrix = new Matrix();
            matrix.setScale(0.5f, 0.5f);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            ErrorLogger.log(e);
            return null;
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Compresses to JPEG at quality 60. Returns null when no snapshot is held or when compression
     * throws.
     */
    public byte[] getSnapshotBytes() {
        Bitmap bitmap = this.snapshot;
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream);
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }
}
