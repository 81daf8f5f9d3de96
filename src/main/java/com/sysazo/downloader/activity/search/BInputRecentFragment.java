/*
 * Search input page that lists recent inputs and, when the clipboard holds a new URL, a bar
 * offering it. initView builds the list and starts an AsyncLoader task for stored history, then
 * checks the clipboard 50 ms later. readClipboardText remembers the last seen clip in lastClipText
 * and in the SPUtils key "recent_clip_string", so a clip already handled, even in an earlier run,
 * yields "". onTouch keeps the latest touch event, which CInputRecentAdapter reads to place its
 * delete menu. The footer row clears all history after confirmation and reloads the list.
 */
package com.sysazo.downloader.activity.search;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.InputRecentDao;
import app.tabs.TabManager;
import app.utils.DisplayUtils;
import app.utils.ResourceUtils;
import app.core.task.AsyncLoader;
import app.common.CommonUtils;

import butterknife.Bind;

import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.base.BaseFragment;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.bean.InputRecentItem;
import com.sysazo.downloader.widget.dialog.CustomDialog;
import com.sysazo.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import phx.hot.video.downloader.R;

/**
 * Input recent page.
 */

public class BInputRecentFragment extends BaseFragment {

    @Bind(R.id.nk)
    public RecyclerView rv_input_recent;

    @Bind(R.id.gg)
    public ViewStub inputClipViewStub;

    public CInputRecentAdapter adapter;
    /**
     * Set on every touch the fragment receives; while it is still null, a long press on a row
     * shows no menu.
     */
    public MotionEvent lastTouchEvent;

    /**
     * Built on the first load result and reused for every later reload.
     */
    public View footerView = null;
    /**
     * Must be set through setOnInputRecentItemClickListener before initView, because initView
     * hands its current value to the adapter once.
     */
    public CInputRecentAdapter.OnInputRecentItemClickListener itemClickListener;
    public ClipboardManager clipboardManager;
    /**
     * Seeded from SPUtils in initView, so a clip seen in an earlier run is not offered again.
     */
    public String lastClipText;

    /**
     * Builds a 50 dp full-width row with an icon and a "clear history" label; tapping it opens a
     * confirm dialog whose OK button deletes all stored recent inputs and reloads the list.
     */
    public View createClearHistoryFooter() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setGravity(Gravity.CENTER);
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.most_visit_clear_icon);
        layout.addView(imageView);

        TextView textView = new TextView(getContext());
        textView.setText(R.string.input_btn_clear_search_history);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtils.getDimension2(R.dimen.i5));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(ResourceUtils.getColor(R.color.search_btn_clear_color));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMarginStart(DisplayUtils.dpToPx(2));
        layout.addView(textView, layoutParams);

        layout.setBackgroundResource(R.drawable.base_item_selector_a);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(50)));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CustomDialog.Builder(getActivity())
                        .setTitle(ResourceUtils.getString2(R.string.input_clear_search_history))
                        .setNegativeButton(ResourceUtils.getString2(R.string.base_cancel), null)
                        .setPositiveButton(ResourceUtils.getString2(R.string.base_ok), new CustomDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(CustomDialog dialog) {
                                dialog.dismiss();
                                InputRecentDao.getInstance().clearAll();
                                // Reloads through the same RecentHistoryCallback path, which
                                // reuses the existing footerView.
                                loadHistory();
                            }
                        }).setGravity(Gravity.CENTER).create().show();
            }
        });
        return layout;
    }

    /**
     * Returns the text of the clipboard's first item, or "" when the clipboard is empty or that
     * text equals lastClipText. For example, with "abc" on the clipboard and lastClipText "abc" it
     * returns ""; with "xyz" it saves "xyz" and returns it. Any exception inside the try, such as
     * a first item with no text, is printed and the current value of clipString, "" at that point,
     * is returned.
     */
    public final String readClipboardText() {
        String clipString = "";
        try {
            if (clipboardManager != null
                    && clipboardManager.getPrimaryClip() != null
                    && clipboardManager.getPrimaryClip().getItemCount() > 0) {
                clipString = clipboardManager.getPrimaryClip().getItemAt(0).getText().toString();
            }
            if (clipString.equals(lastClipText)) {
                return "";
            }
            // The clip is saved to SPUtils before the field is updated, so the value survives a
            // restart and is read back in initView.
            SPUtils.put("recent_clip_string", clipString);
            lastClipText = clipString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clipString;
    }
    @Override
    public void initView(View view) {

        // getActivity must be non-null here; the clipboard manager is kept for later reads.
        clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        lastClipText = SPUtils.getString("recent_clip_string", "");

        rv_input_recent.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_input_recent.setNestedScrollingEnabled(false);
        adapter = new CInputRecentAdapter(new ArrayList<InputRecentItem>());
        rv_input_recent.setAdapter(adapter);
        adapter.setOnInputRecentItemClickListener(itemClickListener);
        adapter.setOnInputRecentItemLongClickListener(new RecentLongClickListener(this));

        // First load of stored recent inputs; the result reaches the adapter in
        // RecentHistoryCallback.onResult.
        AsyncLoader.getInstance().execute(new RecentHistoryCallback(this));

        // The delayed check runs only if the activity is still valid, since the fragment may be
        // gone after 50 ms.
        BrowserApplication.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (CommonUtils.isActivityValid(getActivity())) {
                    checkClipboardUrl();
                }
            }
        }, 50);
    }

    /**
     * Offers the clipboard text as a bar unless it equals the current tab's URL; the bar appears
     * only when the trimmed text is a valid URL. A ViewStub can be inflated only once, and any
     * exception here, including a null tab or WebView, is printed and no bar is shown.
     */
    public final void checkClipboardUrl() {
        try {
            final String text = readClipboardText();
            String shareUrl = TabManager.getInstance(getActivity()).getCurrentTab().webView.getUrl();
            if (TextUtils.equals(text, shareUrl)) {
                return;
            }
            //添加到剪贴板内容集合里
            com.sysazo.downloader.utils.ClipboardManager.saveClipboardText(text);
            // Both checks use the trimmed text, while the bar and both click handlers use the
            // untrimmed text.
            if (!TextUtils.isEmpty(text.trim()) && URLUtil.isValidUrl(text.trim())) {

                View clipView = inputClipViewStub.inflate();
                ((TextView) clipView.findViewById(R.id.sf)).setText(text);
                ImageView iv_clip = (ImageView) clipView.findViewById(R.id.ih);
                iv_clip.setColorFilter(ResourceUtils.getColor(R.color.base_theme_color));
                // Tapping this child only fills the search box; tapping anywhere else on the bar
                // fills it and starts a search. Both handlers cast the activity to SearchActivity.
                clipView.findViewById(R.id.ig).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommonUtils.isActivityValid(getActivity())) {
                            ((SearchActivity) getActivity()).setInputText(text);
                        }
                    }
                });

                clipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (CommonUtils.isActivityValid(getActivity())) {
                            ((SearchActivity) getActivity()).setInputText(text);
                            ((SearchActivity) getActivity()).searchKeyword(text);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts another asynchronous read of recent inputs; onResult hands the list to the adapter.
     */
    public final void loadHistory() {
        AsyncLoader.getInstance().execute(new RecentHistoryCallback(this));
    }

    /**
     * AsyncLoader calls loadData to read recent inputs from InputRecentDao, then passes the result
     * to onResult.
     */
    private class RecentHistoryCallback extends AsyncLoader.AsyncTaskCallback {

        private BInputRecentFragment fragment;

        RecentHistoryCallback(BInputRecentFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public Object loadData() {
            List<InputRecentItem> list = InputRecentDao.getInstance().getRecent();
            return list;
        }

        @Override
        public void onResult(Object obj) {
            List<InputRecentItem> list = (List<InputRecentItem>) obj;
            // Drops the result when the activity is no longer valid or the DAO returned null.
            if (CommonUtils.isActivityValid(fragment.getActivity()) && list != null) {
                fragment.adapter.addAll(list);
                if (fragment.footerView == null) {
                    fragment.footerView = createClearHistoryFooter();
                }
                // The footer is set on every result, including a reload after clearing.
                fragment.adapter.setFooterView(fragment.footerView);
            }
        }
    }

    // Long-click handling lives in CInputRecentAdapter, which reads the fragment from this listener
    public static class RecentLongClickListener implements CInputRecentAdapter.OnInputRecentItemLongClickListener {

        /**
         * Read by CInputRecentAdapter's long-click handler to reach the fragment's activity,
         * strings and last touch event.
         */
        public final BInputRecentFragment fragment;

        public RecentLongClickListener(BInputRecentFragment fragment) {
            this.fragment = fragment;
        }
    }

    @Override
    public boolean onTouch(MotionEvent event) {
        // The stored event supplies the x and y at which the long-press menu opens.
        lastTouchEvent = event;
        return super.onTouch(event);
    }

    @Override
    public void onNightMode() {

    }

    @Override
    public void onEvent(EventInfo eventInfo) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.bs;
    }

    /**
     * Takes effect only if called before initView passes the listener to the adapter.
     */
    public void setOnInputRecentItemClickListener(CInputRecentAdapter.OnInputRecentItemClickListener listener) {
        itemClickListener = listener;
    }
}
