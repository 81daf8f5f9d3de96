/*
 * Backs the search-suggestion list. One flat list of items drives three row kinds: keyword
 * suggestions, history matches and fast links, drawn by two holder classes. loadSuggestions first
 * rebuilds the list from local sources (a history search and, once enabled, fast links) and then
 * requests remote keyword suggestions. When the response arrives, it rebuilds the local rows again
 * and appends the remote words after them. Clicks go back through the listener field, which is
 * cast to SuggestionSelectListener, and the choose button writes the row's text straight into that
 * listener's activity search box.
 */
package com.sysazo.downloader.activity.search;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.CommonUtils;
import app.search.SuggestionSelectListener;
import app.browser.net.RequestManager;
import app.browser.net.HttpRequest;

import app.db.HistoryDao;
import app.utils.ErrorLogger;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.bean.HistoryItem;
import com.sysazo.downloader.utils.SearchEngineUtil;
import com.sysazo.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import phx.hot.video.downloader.R;

public class CSuggestionsAdapter extends RecyclerView.Adapter {
    /**
     * 自定义匹配结果集合
     */
    public List<SuggestionItem> items = new ArrayList<>();

    public void setListener(SuggestionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Declared as SuggestionClickListener, but every click path casts it to
     * SuggestionSelectListener. Any other listener type throws at click time.
     */
    public SuggestionClickListener listener;


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The view type is the item's type constant itself, so onCreateViewHolder can switch on it. A
     * position that throws falls back to SUGGEST_URL, and any other type value falls through to
     * the default view type.
     */
    @Override
    public int getItemViewType(int position) {

        try {
            SuggestionItem bean = items.get(position);
            if (bean.type == SuggestionItem.SUGGEST_URL) return SuggestionItem.SUGGEST_URL;
            if (bean.type == SuggestionItem.FAST_LINK) return SuggestionItem.FAST_LINK;
            if (bean.type == SuggestionItem.HISTORY) return SuggestionItem.HISTORY;
        } catch (Exception e) {
            e.printStackTrace();
            return SuggestionItem.SUGGEST_URL;
        }
        return super.getItemViewType(position);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SuggestionViewHolder) {
            SuggestionViewHolder recordHolder = (SuggestionViewHolder) holder;

            // Keyword rows carry no url, so the url line is hidden, while history rows show both
            // title and url. Visibility is set in both branches because a recycled holder keeps
            // the previous row's state.
            if (items.get(position).type == SuggestionItem.SUGGEST_URL) {
                recordHolder.iv_suggestion_icon.setImageResource(R.drawable.search_suggestion_key_icon_a);
                recordHolder.tv_suggestion_title.setText(items.get(position).title);
                recordHolder.tv_suggest_url.setVisibility(View.GONE);

            } else {
                recordHolder.iv_suggestion_icon.setImageResource(R.drawable.search_history_web_icon_a);
                recordHolder.tv_suggestion_title.setText(items.get(position).title);
                recordHolder.tv_suggest_url.setText(items.get(position).url);
                recordHolder.tv_suggest_url.setVisibility(View.VISIBLE);
            }


        } else if (holder instanceof FastLinkViewHolder) {
            FastLinkViewHolder fastLinkViewHolder = (FastLinkViewHolder) holder;
            fastLinkViewHolder.tv_search_fastlink_title.setText(items.get(position).title);
            fastLinkViewHolder.tv_search_fastlink_url.setText(items.get(position).title);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Keyword and history rows share one layout and holder, and differ only in how
        // onBindViewHolder fills it.
        if (viewType == SuggestionItem.SUGGEST_URL || viewType == SuggestionItem.HISTORY) {
            return new SuggestionViewHolder(LayoutInflater.from(BrowserApplication.getAppContext()).
                    inflate(R.layout.dg, parent, false));
        } else if (viewType == SuggestionItem.FAST_LINK) {
            return new FastLinkViewHolder(LayoutInflater.from(BrowserApplication.getAppContext()).
                    inflate(R.layout.df, parent, false));
        } else {
            return null;
        }

    }

    public interface SuggestionClickListener {
        /** A fast-link row: searches the item's url. */
        void onSuggestionClick(SuggestionItem item);

        /** A keyword or history row: searches its word (keyword) or url (history). */
        void onSuggestionFill(SuggestionItem item);
    }


    /**
     * A row's data: title is the shown text, url is null for remote keyword suggestions, and type
     * is one of the three constants below, which also serve as view types.
     */
    public static class SuggestionItem {
        public static final int SUGGEST_URL = 1;
        public static final int FAST_LINK = 2;
        public static final int HISTORY = 3;
        public String title;
        public String url;
        public int type;

        public SuggestionItem(String title, String url, int type) {
            this.title = title;
            this.url = url;
            this.type = type;
        }
    }

    public class SuggestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.jf)
        public ImageView iv_suggestion_icon;
        @Bind(R.id.to)
        public TextView tv_suggestion_title;
        @Bind(R.id.tn)
        public TextView tv_suggest_url;
        @Bind(R.id.je)
        public ImageView iv_suggestion_choose;

        public SuggestionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
            iv_suggestion_choose.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A holder that is being removed has no adapter position. The size checks below also
            // cover a list that a reload shrank after this row was drawn.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;

            if (v == itemView) {
                if (listener != null && items.size() > getAdapterPosition()) {
                    ((SuggestionSelectListener) (listener)).onSuggestionFill(items.get(getAdapterPosition()));
                }
            } else if (v == iv_suggestion_choose) {
                if (listener != null && items.size() > getAdapterPosition()) {
                    SuggestionItem item = items.get(getAdapterPosition());
                    // For a history row this is its url; for a keyword row it is the title,
                    // because keyword items have a null url.
                    String itemString = getDisplayText(item);
                    // 把选中的词填入搜索框并把光标移到末尾
                    SuggestionSelectListener selectListener = (SuggestionSelectListener) (listener);
                    selectListener.activity.et_search.setText(itemString);
                    selectListener.activity.et_search.setSelection(itemString.length());
                }
            }
        }
    }


    public class FastLinkViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.j0)
        public ImageView iv_search_fastlink;
        @Bind(R.id.t7)
        public TextView tv_search_fastlink_title;
        @Bind(R.id.t8)
        public TextView tv_search_fastlink_url;

        public FastLinkViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Guards a set listener, a live position, and a position still inside the
                    // current list before handing the item on.
                    if (outerAdapter().listener != null) {
                        if (getAdapterPosition() == RecyclerView.NO_POSITION)
                            return;
                        if (items.size() > getAdapterPosition()) {
                            CSuggestionsAdapter adapter = outerAdapter();
                            SuggestionClickListener listener = adapter.listener;
                            SuggestionItem item = adapter.items.get(getAdapterPosition());
                            ((SuggestionSelectListener) (listener)).onSuggestionClick(item);
                        }
                    }
                }
            });
        }

        /**
         * Gives the anonymous click handler access to the enclosing adapter, whose listener and
         * items it reads.
         */
        final CSuggestionsAdapter outerAdapter() {
            return CSuggestionsAdapter.this;
        }
    }

    /**
     * With no network it returns at once and leaves the current rows as they are. A blank or
     * whitespace-only keyword empties the list. Otherwise the local rows appear at once and the
     * remote words are added when the response arrives.
     */
    public void loadSuggestions(final Activity main_activity, final String keyword) {

        // 检查网络
        if (!CommonUtils.isNetworkAvailable(main_activity)) {
            return;
        }
        // 检查关键词
        if (TextUtils.isEmpty(keyword) || keyword.trim().length() == 0) {
            items.clear();
            notifyDataSetChanged();
            return;
        }
        // Local rows are shown right away, so the list has content while the request is pending.
        loadLocalSuggestions(keyword);

        // 检索联想词
        RequestManager.getInstance().cancel(main_activity.getClass().getName());
        // The suggestion URL template takes the Uri-encoded keyword as its format argument. The
        // cancel call above uses the same tag that this request gets below (the activity's class
        // name), so a new keyword asks the manager to drop lookups queued for earlier ones.
        String url = String.format(SearchEngineUtil.getSearchSuggestionUrl(), Uri.encode(keyword));

        // 异步网络请求
        HttpRequest request = new HttpRequest();
        request.url = url;
        request.postValues = null;
        request.callback = new HttpRequest.ResponseCallback() {
            @Override
            public void onResponse(boolean success, String result) {
                if (success) {
                    // 成功返回建议词
                    try {
                        ErrorLogger.log("!=!", new Object[]{"keyword" + "---" + keyword});
                        // Rebuilding the local rows clears the list first, so remote words from an
                        // earlier response are not kept and the new ones land after the fast-link
                        // and history rows. Example: history [A, B] and fast links [X, Y] give [Y,
                        // X, B, A], then the response ["k", ["s1", "s2"]] appends s1 and s2.
                        loadLocalSuggestions(keyword);
                        // 例: 第一个元素是关键词：["webcome",["www.baidu","haoggux"]]
                        JSONArray jsonArray = new JSONArray(result).getJSONArray(1);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Type 1 is SUGGEST_URL and url stays null, so these rows bind as
                            // keyword rows and getDisplayText returns the word.
                            items.add(new SuggestionItem(jsonArray.getString(i), null, 1));
                            ErrorLogger.log("!=!", new Object[]{"keyword" + "=====" + keyword});
                        }

                        notifyDataSetChanged();
                    } catch (Exception e) {
                        // A body that is not a JSON array holding an array at index 1 ends up
                        // here; the local rows rebuilt above remain.
                        e.printStackTrace();
                    }
                }

            }
        };
        request.tag = main_activity.getClass().getName();
        request.showDialog = false;
        request.loadingText = null;
        request.headers = null;
        request.body = null;
        RequestManager.getInstance().submit(request);
    }


    /**
     * 加载本地匹配词和最近浏览历史
     */
    public final void loadLocalSuggestions(String keyword) {

        // Each history match is inserted at index 0, which reverses the order the search returns.
        // Fast links are then inserted at 0 too, so they sit above history in reverse order of
        // getFastLinks.
        try {
            // 清空集合数据,加载数据就有更新
            items.clear();
            notifyDataSetChanged();
            //目前只用匹配历史,不用书签
            List<HistoryItem> his = HistoryDao.getInstance().search(3L, keyword);
            for (HistoryItem h : his) {
                items.add(0, new SuggestionItem(h.getTitle(), h.getUrl(), SuggestionItem.HISTORY));
            }
            notifyDataSetChanged();

            //加载快捷网址
            //判断一次：快捷显示开关
            if (SPUtils.getLong("search_fastlink_time") == 0) {
                SPUtils.put("search_fastlink_time", System.currentTimeMillis());
            }
            if (System.currentTimeMillis() - SPUtils.getLong("search_fastlink_time") > 5000) {
                SPUtils.put("search_fastlink_enable", true);
            }
            // 快捷显示开关为true，显示快捷网址
            if (SPUtils.getBoolean("search_fastlink_enable", false)) {
                List<String> fastLinkList = CommonUtils.getFastLinks(keyword);
                // 检索到才显示
                if (fastLinkList.size() > 0) {
                    for (String s : fastLinkList) {
                        items.add(0, new SuggestionItem(s, s, SuggestionItem.FAST_LINK));
                    }
                    notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // On any failure the list is emptied, so no partial set of local rows is left behind.
            e.printStackTrace();
            items.clear();
        }
    }


    /**
     * Text for the search box: the url when one is set (history and fast-link rows), otherwise the
     * title (keyword rows, whose url is null).
     */
    public final String getDisplayText(SuggestionItem item) {
        String title = item.title;
        String url = item.url;

        if (TextUtils.isEmpty(url)) {
            return title;
        } else {
            return url;
        }
    }
}
