/*
 * The button listens to its own clicks and routes each one to one of the two listener callbacks
 * according to the current status. The same status also picks the icon, and it starts at
 * STATUS_MORE.
 */
package com.sysazo.downloader.widget.hisfav;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import phx.hot.video.downloader.R;

/**
 * Header button of the bookmarks/history screens. In status 1 it is a delete button (the listener
 * confirms, then deletes); in status 0 it is a "more" button (the listener opens its menu).
 */
public class EEditDeleteButton extends AppCompatImageView implements View.OnClickListener {

    public static final int STATUS_MORE = 0;
    public static final int STATUS_DELETE = 1;

    /**
     * Read at click time, so a status change between taps takes effect on the next tap.
     */
    public int status = STATUS_MORE;
    public OnButtonClickListener listener;

    public EEditDeleteButton(Context context) {
        this(context, null);
    }

    public EEditDeleteButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EEditDeleteButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registers itself as click listener, so an outside setOnClickListener call would replace
        // the routing.
        setOnClickListener(this);
        setStatus(STATUS_MORE);
    }

    public void setListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Any value other than STATUS_DELETE shows the more icon and, on click, calls onMoreClick.
     */
    public void setStatus(int status) {
        this.status = status;
        if (status == STATUS_DELETE) {
            setImageResource(R.drawable.btn_toolbar_delete);
        } else {
            setImageResource(android.R.drawable.ic_menu_more);
        }
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void onClick(View v) {
        // Clicks before setListener are ignored.
        if (listener == null) {
            return;
        }
        if (status == STATUS_DELETE) {
            listener.onDeleteClick();
        } else {
            listener.onMoreClick();
        }
    }

    public interface OnButtonClickListener {
        void onDeleteClick();

        void onMoreClick();
    }
}
