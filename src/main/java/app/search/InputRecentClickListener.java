/*
 * Reacts to a tap in the options list shown for one recent-input entry. When the tapped option
 * equals the list's first option, the entry is deleted through the shared InputRecentDao and the
 * host fragment reloads its history. Taps on any other option do nothing here.
 */
package app.search;

import android.view.View;
import android.widget.AdapterView;

import app.db.InputRecentDao;
import app.shortcut.base.BaseDao;

import com.sysazo.downloader.activity.search.BInputRecentFragment;
import com.sysazo.downloader.activity.search.BInputRecentFragment.RecentLongClickListener;
import com.sysazo.downloader.bean.InputRecentItem;
import com.j256.ormlite.dao.Dao;

import java.util.List;

/** Handles item clicks in recent-input list. */
public class InputRecentClickListener implements AdapterView.OnItemClickListener {

    public final RecentLongClickListener host;
    public final List items;
    public final InputRecentItem item;

    public InputRecentClickListener(RecentLongClickListener host, List items, InputRecentItem item) {
        this.host = host;
        this.items = items;
        this.item = item;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object clicked = items.get(position);
        Object first = items.get(0);
        // Equality, not position 0, decides the delete, so any option that equals the first one
        // also deletes.
        if (clicked.equals(first)) {
            // The first entry of the options list deletes the item
            BaseDao baseDao = InputRecentDao.getInstance();
            Dao dao = baseDao.dao;
            // With no DAO the delete is skipped but the history still reloads; a failing delete is
            // only printed, and the reload still runs.
            if (dao != null) {
                try {
                    dao.delete(item);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            host.fragment.loadHistory();
        }
    }
}
