/*
 * A RecyclerView that lays out shortcut cells five per row through a CSpeedDialShortCutAdapter.
 * The adapter starts with an empty list and a SpeedDialShortcutListener bound to this view.
 * openShortCutActivity opens the shortcut editor and passes it this view's top edge and a child's
 * measured height.
 */
package com.sysazo.downloader.activity.home.speeddial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.home.speeddial.SpeedDialShortcutListener;

import com.sysazo.downloader.activity.home.shortcut.ShortCutActivity;
import com.sysazo.downloader.bean.ShortCutItem;

import java.util.ArrayList;

public class DialShortcutView extends RecyclerView {
    public CSpeedDialShortCutAdapter adapter;

    public DialShortcutView(Context context) {
        this(context, null);
    }

    public DialShortcutView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialShortcutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutManager(new GridLayoutManager(context, 5));
        setFocusable(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter = new CSpeedDialShortCutAdapter(context, new SpeedDialShortcutListener(this), new ArrayList<ShortCutItem>());
        setAdapter(adapter);

    }
    public void openShortCutActivity(int position) {
        // getChildAt indexes the attached child views, not adapter positions. If no child exists
        // at that index, the height passed on is 0.
        View child = getChildAt(position);
        int cH = 0;
        if (null != child) {
            cH = child.getMeasuredHeight();
        }
        ShortCutActivity.startEdit(getContext(), getTop(), cH, 1);

        // Asks the parent views not to intercept the rest of the current touch gesture.
        requestDisallowInterceptTouchEvent(true);
    }
}
