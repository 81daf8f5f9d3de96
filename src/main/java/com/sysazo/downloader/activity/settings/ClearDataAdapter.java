/*
 * Builds and toggles the checklist of clearable data types used by the clear-data screens.
 * createItems turns a string array into one row per entry, taking each row's starting state from
 * AppSettings. onClick flips a row and redraws the list. Checked means selectId equals the row's
 * id; any negative selectId means unchecked.
 */
package com.sysazo.downloader.activity.settings;

import android.content.Context;
import android.view.View;

import app.config.AppSettings;
import app.utils.ResourceUtils;

import app.common.StringBuilders;

import com.sysazo.downloader.widget.dialog.CommonRecyclerAdapter;
import com.sysazo.downloader.widget.dialog.InDialogListItem;

import java.util.ArrayList;
import java.util.List;

import phx.hot.video.downloader.R;

public class ClearDataAdapter extends CommonRecyclerAdapter implements View.OnClickListener {

    public enum ClearType {
        MENU_CLEAR,
        SETTING_CLEAR
    }

    public ClearDataAdapter(Context context, ClearType type) {
        super(context, createItems(type));
    }

    private static List<InDialogListItem> createItems(ClearType type) {
        // SETTING_CLEAR uses array c and MENU_CLEAR uses array b. The chosen array must not be
        // longer than CLEAR_DATA_OPTIONS, since each row reads the key at its own index.
        String[] data = ResourceUtils.getStringArray2(R.array.c);
        if (type == ClearType.MENU_CLEAR) {
            data = ResourceUtils.getStringArray2(R.array.b);
        }
        List<InDialogListItem> list = new ArrayList();
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                InDialogListItem item = new InDialogListItem();
                item.setDisplayStr(data[i]);
                item.setId(i);
                String code = AppSettings.CLEAR_DATA_OPTIONS[i];
                // The boolean passed with the key is true only for the first three option keys;
                // the row starts at selectId i when the lookup returns true, otherwise at -1.
                item.setSelectId(StringBuilders.getBoolean(AppSettings.CLEAR_DATA_OPTIONS[0].equals(code) || AppSettings.CLEAR_DATA_OPTIONS[1].equals(code) || AppSettings.CLEAR_DATA_OPTIONS[2].equals(code), code) ? i : -1);
                list.add(item);
            }
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        Object obj = v.getTag();
        if (obj instanceof Integer) {
            int clickId = ((Integer) obj).intValue();
            if (getListData() != null) {
                final InDialogListItem item = (InDialogListItem) getListData().get(clickId);
                // Unchecking stores the bitwise complement, which is negative for any position (0
                // becomes -1, 3 becomes -4); checking stores the position again.
                if (item.getSelectId() == clickId) {
                    item.setSelectId(~item.getSelectId());
                } else {
                    item.setSelectId(clickId);
                }
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int layoutID() {
        return R.layout.cx;
    }

    @Override
    public View.OnClickListener getClickListenser() {
        return this;
    }

    @Override
    public boolean isNeedDefaultIcon() {
        return true;
    }
}
