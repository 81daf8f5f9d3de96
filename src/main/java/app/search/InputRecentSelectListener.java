/*
 * Starts a search for a tapped recent-input item by passing its stored content to the search
 * activity as the keyword; a null item is ignored.
 */
package app.search;

import com.sysazo.downloader.activity.search.CInputRecentAdapter.OnInputRecentItemClickListener;
import com.sysazo.downloader.activity.search.SearchActivity;
import com.sysazo.downloader.bean.InputRecentItem;

/** Routes recent-input taps to the search activity. */
public class InputRecentSelectListener implements OnInputRecentItemClickListener {

    public final SearchActivity activity;

    public InputRecentSelectListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(InputRecentItem item) {
        if (item == null) {
            return;
        }
        activity.searchKeyword(item.getContent());
    }
}
