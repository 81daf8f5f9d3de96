/*
 * Search page listing suggestions for the typed text, plus a button that copies the current page
 * URL. The host sets currentUrl and the click listener before initView; initView shows the copy
 * button only when currentUrl is a non-empty valid URL. updateSuggestions hides the button once
 * the typed text differs from currentUrl and asks the adapter to load suggestions. onDestroyView
 * clears currentUrl and removes the activity from PageRecorder.
 */
package com.sysazo.downloader.activity.search;

import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.page.PageRecorder;
import app.common.CommonUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.sysazo.downloader.base.BaseFragment;
import com.sysazo.downloader.bean.EventInfo;
import com.sysazo.downloader.widget.XToast;

import phx.hot.video.downloader.R;

/**
 * Input suggestion page.
 */

public class BInputSuggestionFragment extends BaseFragment {

    @Bind(R.id.nl)
    public RecyclerView rv_input_suggestion;

    @Bind(R.id.t6)
    public TextView tv_search_copy;

    public CSuggestionsAdapter adapter;
    public CSuggestionsAdapter.SuggestionClickListener clickListener;
    public String currentUrl = "";

    public void setOnSuggestionClickListener(CSuggestionsAdapter.SuggestionClickListener listener) {
        clickListener = listener;
    }

    public void updateSuggestions(String text) {
        // Calls made before initView do nothing, since the adapter does not exist yet.
        if (adapter != null) {
            if (!TextUtils.equals(currentUrl, text)) {
                tv_search_copy.setVisibility(View.GONE);
            }
            adapter.loadSuggestions(getActivity(), text);
        }
    }

    @Override
    public void initView(View view) {
        rv_input_suggestion.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CSuggestionsAdapter();
        rv_input_suggestion.setAdapter(adapter);
        // Passes the listener as it stands now; a later setOnSuggestionClickListener does not
        // reach this adapter.
        adapter.setListener(clickListener);

        if (!TextUtils.isEmpty(currentUrl) && URLUtil.isValidUrl(currentUrl)) {
            tv_search_copy.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.t6)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.t6:
                // Copies currentUrl, confirms with a toast and hides the button.
                CommonUtils.copyToClipboard(currentUrl);
                XToast.showToast(R.string.download_copy_success);
                tv_search_copy.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a recreated view shows no copy button unless setCurrentUrl is called again.
        currentUrl = "";
        if (getActivity() != null) {
            PageRecorder.getInstance().remove(getActivity().getClass().getName());
        }
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    @Override
    public void onNightMode() {

    }

    @Override
    public void onEvent(EventInfo eventInfo) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.bt;
    }
}
