package com.sysazo.downloader.widget.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

import phx.hot.video.downloader.R;

/**
 * Long-press menu: a popup list of texts. Picking an item dismisses the menu, then hands the
 * pick (position in the caller's list) to the caller's listener. A target view, if set, stays
 * selected while the menu is open.
 */
public class AMenuDialog extends PopupWindow {

    public Context context;
    public ListView listView;
    public View targetView;

    public AMenuDialog(Context context) {
        super(context);
        this.context = context;
        listView = new ListView(context);
        listView.setBackgroundColor(context.getResources().getColor(R.color.base_root_bg));
        setContentView(listView);
        int width = (int) (180 * context.getResources().getDisplayMetrics().density);
        setWidth(width);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (targetView != null) {
                    targetView.setSelected(false);
                }
            }
        });
    }

    public void setTargetView(View view) {
        this.targetView = view;
    }

    /**
     * Shows the menu below the anchor.
     */
    public void showAsDropDown(View anchor, List<String> items, AdapterView.OnItemClickListener listener) {
        setItems(items, listener);
        markTarget();
        showAsDropDown(anchor);
    }

    /**
     * Shows the menu at x,y inside the given view (on the decor view these are touch coordinates).
     */
    public void showAsDropDown(View parent, int x, int y, List<String> items, AdapterView.OnItemClickListener listener) {
        setItems(items, listener);
        markTarget();
        int[] location = new int[2];
        parent.getLocationInWindow(location);
        showAtLocation(parent, Gravity.TOP | Gravity.START, location[0] + x, location[1] + y);
    }

    public final void setItems(List<String> items, final AdapterView.OnItemClickListener listener) {
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
    }

    public final void markTarget() {
        if (targetView != null) {
            targetView.setSelected(true);
        }
    }
}
