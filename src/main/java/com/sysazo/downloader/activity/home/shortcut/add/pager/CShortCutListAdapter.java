/*
 * RecyclerView adapter that lists candidate shortcuts with an icon, a title and an add badge. The
 * view type fixed at construction selects the row layout and the analytics labels. Row data are
 * read through the position accessors. Tapping the badge builds a ShortCutItem from the row and
 * stores it through ShortCutDao. On success it switches the badge to the finished icon and posts a
 * refresh event.
 */
package com.sysazo.downloader.activity.home.shortcut.add.pager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.config.FeatureFlags;
import app.db.ShortCutDao;
import app.utils.ResourceUtils;

import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.analyze.AnalyticsUtil;
import com.sysazo.downloader.bean.ExtensionsItem;
import com.sysazo.downloader.bean.ShortCutItem;
import com.sysazo.downloader.bean.ShortcutRecommend;
import com.sysazo.downloader.constant.EventConstants;
import com.sysazo.downloader.utils.EventUtil;
import com.sysazo.downloader.utils.ImageUtil;
import com.sysazo.downloader.widget.XToast;

import java.util.List;

import phx.hot.video.downloader.R;

public class CShortCutListAdapter extends RecyclerView.Adapter {

    /**
     * Null until setItems is called, and getItemCount then reports 0. The accessors expect a
     * non-null list and a position in range.
     */
    public List<ExtensionsItem> items;

    /**
     * Only 1 and 2 have a row layout. Type 2 logs bookmark events and any other value logs
     * recommend events.
     */
    public int viewType;

    public CShortCutListAdapter(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Keeps the given list itself and redraws every row.
     */
    public void setItems(List<ExtensionsItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * A null entry gives an empty title instead of throwing.
     */
    public String getTitleAt(int position) {
        ShortcutRecommend item = (ShortcutRecommend) items.get(position);
        if (item == null) {
            return "";
        }
        return item.getName();
    }

    public String getUrlAt(int position) {
        ShortcutRecommend item = (ShortcutRecommend) items.get(position);
        if (item == null) {
            return "";
        }
        String url = item.getDestination();
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (!url.startsWith("http")) {
            url = "http://" + url;
        }
        return url;
    }

    public String getIconUrlAt(int position) {
        ShortcutRecommend item = (ShortcutRecommend) items.get(position);
        if (item == null) {
            return "";
        }
        return item.getIconUrl();
    }

    /**
     * Reads the item's icon url, as getIconUrlAt does; the result is stored on the new shortcut as
     * its icon url.
     */
    public String getFallbackIconUrlAt(int position) {
        ShortcutRecommend item = (ShortcutRecommend) items.get(position);
        if (item == null) {
            return "";
        }
        return item.getIconUrl();
    }

    /**
     * A null entry gives an empty array rather than null, so callers also test the length.
     */
    public byte[] getIconBytesAt(int position) {
        ExtensionsItem item = items.get(position);
        if (item == null)
            return new byte[0];
        return item.getIconBytes();
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createItemViewHolder(parent);
    }

    /**
     * Rows are inflated with the parent, so its layout params apply, but they are not attached to
     * it. Any view type other than 1 or 2 returns null.
     */
    public ShortCutViewHolder createItemViewHolder(ViewGroup parent) {
        if (viewType == 1) {
            return new ShortCutViewHolder(LayoutInflater.from(BrowserApplication.getAppContext())
                    .inflate(R.layout.dm, parent, false));
        } else if (viewType == 2) {
            return new ShortCutViewHolder(LayoutInflater.from(BrowserApplication.getAppContext())
                    .inflate(R.layout.dk, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ShortCutViewHolder) holder, position);
    }

    /**
     * A row with an empty icon url draws its stored icon bytes, or the default icon when there are
     * none. Any other row loads its icon from the url with the same default.
     */
    public void onBindViewHolder(final ShortCutViewHolder holder, final int position) {
        byte[] itemIconBytes = null;
        // Items without an icon url use their stored icon bytes
        if (TextUtils.isEmpty(getIconUrlAt(position))) {
            itemIconBytes = getIconBytesAt(position);
            if (itemIconBytes != null && itemIconBytes.length > 0) {
                ImageUtil.loadBytes(holder.icon, itemIconBytes, R.drawable.web_defult_icon_f, false);
            } else {
                holder.icon.setImageResource(R.drawable.web_defult_icon_f);
            }
        } else {
            ImageUtil.loadUrl(holder.icon, getIconUrlAt(position), R.drawable.web_defult_icon_f, false);
        }
        if (ShortCutDao.getInstance().containsUrl(getUrlAt(position))) {
            holder.badge.setImageResource(R.drawable.new_home_ic_add_finished);
        } else {
            holder.badge.setImageResource(R.drawable.new_home_ic_add);
        }
        holder.title.setText(getTitleAt(position));
        // A final copy is needed for capture by the listener. It is non-null only on rows without
        // an icon url, so rows that use a url never pass bytes to the new shortcut.
        final byte[] capturedBytes = itemIconBytes;
        // The listener is replaced on every bind, so a recycled holder always acts on the position
        // it was last bound to.
        holder.badge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShortCutItem item = new ShortCutItem();
                item.setTitle(getTitleAt(position));
                item.setUrl(getUrlAt(position));
                // Only icons at least 64 pixels wide are kept for the shortcut
                if (capturedBytes != null && capturedBytes.length > 0) {
                    Bitmap bmp = BitmapFactory.decodeByteArray(capturedBytes, 0, capturedBytes.length);
                    if (bmp != null && bmp.getWidth() >= 64) {
                        item.setIconBytes(capturedBytes);
                    }
                }
                item.setUserName(FeatureFlags.defaultUsername);
                item.setIconUrl(getFallbackIconUrlAt(position));
                ShortCutDao shortCutDao = ShortCutDao.getInstance();
                if (shortCutDao != null) {
                    // A result of 1 means the shortcut was stored: the event is logged, the badge
                    // switches and listeners refresh. A result of -1 shows the maximum-count
                    // message. Any other result changes nothing.
                    int res = shortCutDao.create(item);
                    if (res == 1) {
                        AnalyticsUtil.logEvent("homepage_shortcut",
                                (viewType == 2 ? "shortcut_add_bookmark" : "shortcut_add_recommend"),
                                (viewType == 2 ? "shortcut_add_bookmark_click" : "shortcut_add_recommend_click"));
                        holder.badge.setImageResource(R.drawable.new_home_ic_add_finished);
                        EventUtil.post(EventConstants.EVT_EDIT_SHORTCUT_REFRESH);
                    } else if (res == -1) {
                        XToast.showToast(((ResourceUtils) null).getString2(R.string.shortcut_max_count));
                    }
                }
            }
        });
    }
}
