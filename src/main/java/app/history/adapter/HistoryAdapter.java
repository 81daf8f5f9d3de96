/*
 * Feeds a sticky-header list of browsing history. Callers fill the mutable item list with addItems
 * and empty it with clearHistory. getView binds each row's title, icon and delete button, while
 * getHeaderId and getHeaderView group rows under a date header. Each bind also reports a page
 * number to the LoadMoreListener so the caller can fetch the next batch before the list runs out.
 * A tap on a row's delete icon goes to the ItemClickListener with that row's position. Both
 * listeners are plain fields, set through their setters.
 */
package app.history.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.downloader.bean.HistoryItem;
import com.sysazo.downloader.utils.DateUtil;
import com.sysazo.downloader.utils.ImageUtil;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

import app.utils.ErrorLogger;

import phx.hot.video.downloader.R;

public class HistoryAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    public List<HistoryItem> items = new ArrayList<>();
    public LayoutInflater inflater;

    // methods for load more
    public LoadMoreListener loadMoreListener;

    public interface LoadMoreListener {
        /**
         * Receives a 1-based page number worked out from the bound position; it is called on every
         * row bind, so the same number arrives many times.
         */
        public void onLoadMore(long preLoadPage);
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    // method for onClick
    public ItemClickListener itemClickListener;
    public interface ItemClickListener {
        void onItemClick2(View targetView, int position);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void clearHistory() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    // methods for add more
    public void addItems(List<HistoryItem> items) {
        // A null list adds nothing, but the list is still asked to redraw.
        if (null!=items){
            this.items.addAll(items);
        }
        this.notifyDataSetChanged();
    }
    public void removeItem(HistoryItem item){
        this.items.remove(item);
    }


    public HistoryAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HistoryHolder holder;
        View view;
        // Rows are recycled: a view is inflated and its child views are cached in a HistoryHolder
        // tag only on first use, and later binds reuse that tag.
        if (convertView == null) {
            holder = new HistoryHolder();
            view = this.inflater.inflate(R.layout.d8,
                    parent, false);
            holder.titleView = (TextView) view.findViewById(R.id.se);
            holder.iconView = (ImageView) view.findViewById(R.id.ic);
            holder.deleteView = (ImageView) view.findViewById(R.id.id);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (HistoryHolder) view.getTag();
        }

        // set values
        HistoryItem item = items.get(position);
        holder.titleView.setText(item.getTitle());
        // A missing or empty icon byte array falls back to the default drawable, which also
        // replaces any icon left on a recycled row.
        if (item.getIconBytes() != null && item.getIconBytes().length > 0) {
            ImageUtil.loadBytes(holder.iconView, item.getIconBytes());
        } else {
            holder.iconView.setImageResource(R.drawable.web_defult_icon_f);
        }

        //若滚动到倒数第5，预获取更多
        final long preLoadPage = (position + 5) / 40 + 1;
        ErrorLogger.debug("history preLoadPage: " + preLoadPage);
        if (null != loadMoreListener) {
            loadMoreListener.onLoadMore(preLoadPage);
        }
        // The click listener is replaced on every bind, so a recycled row always reports the
        // position it currently shows.
        final HistoryHolder itemHolder = holder;
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick2(itemHolder.deleteView,position);
            }
        });
        return view;
    }

    public class HistoryHolder {
        public TextView titleView;
        public ImageView iconView;
        public ImageView deleteView;
    }

    // header id: items of the same day share one header
    @Override
    public long getHeaderId(int position) {
        // The id is the hash of the formatted day string, so grouping depends only on the calendar
        // date and not on the time of day.
        return DateUtil.getCurrentDate("yyyy-MM-dd", items.get(position).getCreateAt()).hashCode();
    }

    // header view showing the item's date
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        DateHeaderHolder holder;
        View view;
        if (convertView == null) {
            holder = new DateHeaderHolder();
            view = inflater.inflate(R.layout.c_, parent, false);
            holder.dateView = (TextView) view.findViewById(R.id.sd);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (DateHeaderHolder) view.getTag();
        }
        // Both dates come from the single-argument getCurrentDate, so an item created today
        // formats equal to the current time and gets the today label instead of a date.
        String date = DateUtil.getCurrentDate(items.get(position).getCreateAt());
        if (date.equals(DateUtil.getCurrentDate(System.currentTimeMillis()))) {
            holder.dateView.setText(R.string.bh_history_today);
        } else {
            holder.dateView.setText(date);
        }
        return view;
    }

    public class DateHeaderHolder {
        public TextView dateView;
    }

}
