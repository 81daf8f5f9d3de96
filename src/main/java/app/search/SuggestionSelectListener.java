/*
 * Turns suggestion taps into searches on the search activity. A click always searches the
 * suggestion's url, while a fill picks url or title by the item's type; null items are ignored by
 * both.
 */
package app.search;

import com.sysazo.downloader.activity.search.CSuggestionsAdapter.SuggestionClickListener;
import com.sysazo.downloader.activity.search.CSuggestionsAdapter.SuggestionItem;
import com.sysazo.downloader.activity.search.SearchActivity;

/** Routes suggestion taps and fills to the search activity. */
public class SuggestionSelectListener implements SuggestionClickListener {

    public final SearchActivity activity;

    public SuggestionSelectListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuggestionClick(SuggestionItem item) {
        if (item == null) {
            return;
        }
        activity.searchKeyword(item.url);
    }

    @Override
    public void onSuggestionFill(SuggestionItem item) {
        if (item == null) {
            return;
        }
        int type = item.type;
        // Type 3 fills with the url; every other type uses the title.
        if (type == 3) {
            activity.searchKeyword(item.url);
        } else {
            activity.searchKeyword(item.title);
        }
    }
}
