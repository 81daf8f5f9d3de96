/*
 * Lists recent search inputs through BaseRecyclerAdapter, showing each item's content, or its
 * custom URL when the content is empty, beside a keyword icon or a web icon. Each
 * InputRecentHolder handles its row's click and long click, uses the adapter position as an index
 * into getMData, and calls the listeners set on the adapter. A long click opens a one-entry Delete
 * menu at the fragment's last touch point, and InputRecentClickListener handles the choice.
 */
package com.sysazo.downloader.activity.search;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.search.InputRecentClickListener;
import app.search.InputRecentSelectListener;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.bean.InputRecentItem;
import com.sysazo.downloader.utils.UrlUtil;
import com.sysazo.downloader.widget.dialog.AMenuDialog;
import com.sysazo.downloader.widget.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import phx.hot.video.downloader.R;

/**
 * Input recent adapter.
 */

public class CInputRecentAdapter extends BaseRecyclerAdapter<InputRecentItem> {

    public CInputRecentAdapter(List<InputRecentItem> mData) {
        super(mData);
    }

    /**
     * The holder casts the click listener to
     * InputRecentSelectListener and the long-click listener to
     * BInputRecentFragment.RecentLongClickListener. Any other implementation throws
     * ClassCastException.
     */
    public interface OnInputRecentItemClickListener {
        /**
         * BInputRecentFragment passes its listener through to this adapter unchanged.
         */
        void onItemClick(InputRecentItem item);
    }

    /**
     * Declares no methods; the holder gets what it needs from the concrete
     * RecentLongClickListener's fragment field.
     */
    public interface OnInputRecentItemLongClickListener {

    }

    public OnInputRecentItemClickListener itemClickListener;
    public OnInputRecentItemLongClickListener itemLongClickListener;

    public void setOnInputRecentItemClickListener(OnInputRecentItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnInputRecentItemLongClickListener(OnInputRecentItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    @Override
    public BaseRecyclerAdapter<InputRecentItem>.BaseViewHolder createItemViewHolder(ViewGroup parent) {
        // Inflates with the application context rather than the parent's, so theme attributes in
        // the row layout resolve against the application theme.
        return new InputRecentHolder(LayoutInflater.from(BrowserApplication.getAppContext()).inflate(R.layout.d9, parent, false));
    }

    @Override
    public void convertItem(RecyclerView.ViewHolder holder, InputRecentItem dataItem) {
        // Holders of any other type are left untouched.
        if (holder == null || !(holder instanceof InputRecentHolder)) {
            return;
        }
        if (!TextUtils.isEmpty(dataItem.getContent())) {
            ((InputRecentHolder) holder).tv_recent_item.setText(dataItem.getContent());
        } else {
            ((InputRecentHolder) holder).tv_recent_item.setText(dataItem.getCustomUrl());
        }

        // The icon depends on the content alone, even when the row shows the custom URL because
        // the content is empty.
        if (UrlUtil.isKeyword(dataItem.getContent())) {
            ((InputRecentHolder) holder).iv_recent_item.setImageResource(R.drawable.search_suggestion_key_icon_a);
        } else {
            ((InputRecentHolder) holder).iv_recent_item.setImageResource(R.drawable.web_defult_icon_f);
        }
    }

    public class InputRecentHolder extends BaseRecyclerAdapter<InputRecentItem>.BaseViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @Bind(R.id.t4)
        public TextView tv_recent_item;

        @Bind(R.id.iu)
        public ImageView iv_recent_item;

        public InputRecentHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields through the generated InputRecentHolder binder.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // Ignores taps while the holder has no adapter position (NO_POSITION) and positions at
            // or past the data size.
            if (itemClickListener != null && position != RecyclerView.NO_POSITION && position < getMData().size()) {
                // The adapter position is used as an index into getMData().
                InputRecentItem inputRecentItem = getMData().get(position);
                ((InputRecentSelectListener) itemClickListener).onItemClick(inputRecentItem);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            int position = getAdapterPosition();
            // Uses the same position checks as onClick.
            if (itemLongClickListener != null && position != RecyclerView.NO_POSITION && position < getMData().size()) {
                InputRecentItem inputRecentItem = getMData().get(position);
                BInputRecentFragment.RecentLongClickListener recentLongClickListener = (BInputRecentFragment.RecentLongClickListener) itemLongClickListener;
                // With no touch recorded yet, no menu opens, though the long press is still
                // consumed.
                if (recentLongClickListener.fragment.lastTouchEvent != null) {
                    AMenuDialog mAMenu = new AMenuDialog(recentLongClickListener.fragment.getActivity());
                    List<String> mData = new ArrayList<>();
                    mData.add(recentLongClickListener.fragment.getString(R.string.base_delete));
                    // Anchors the menu to the window's decor view at the last touch's x and y,
                    // truncated to int; the single entry maps to the Delete string, and
                    // InputRecentClickListener gets the listener, the menu entries and the pressed
                    // item.
                    mAMenu.showAsDropDown(recentLongClickListener.fragment.getActivity().getWindow().getDecorView(), (int) recentLongClickListener.fragment.lastTouchEvent.getX(), (int) recentLongClickListener.fragment.lastTouchEvent.getY(), mData, new InputRecentClickListener(recentLongClickListener, mData, inputRecentItem));
                }
            }
            // The long press is consumed when a long-click listener is set, so no click is
            // delivered when the finger lifts.
            return itemLongClickListener != null;
        }
    }
}
