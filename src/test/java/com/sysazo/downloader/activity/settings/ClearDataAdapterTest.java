package com.sysazo.downloader.activity.settings;

import static org.junit.Assert.assertEquals;

import app.config.AppSettings;

import com.sysazo.downloader.widget.dialog.InDialogListItem;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The clear-data choices are written through AppSettings (SPUtils) and read back by the list
 * through StringBuilders.getBoolean(default, key): both must see one set of preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class ClearDataAdapterTest {

    @Test
    public void listShowsTheChoicesSavedThroughAppSettings() {
        // browsing history defaults to checked, cookies to unchecked; the saved values win
        AppSettings.setBoolean(AppSettings.CLEAR_DATA_OPTIONS[0], false);
        AppSettings.setBoolean(AppSettings.CLEAR_DATA_OPTIONS[3], true);

        List<InDialogListItem> items = new ClearDataAdapter(RuntimeEnvironment.getApplication(),
                ClearDataAdapter.ClearType.SETTING_CLEAR).getListData();

        assertEquals(-1, items.get(0).getSelectId());
        assertEquals(1, items.get(1).getSelectId());
        assertEquals(3, items.get(3).getSelectId());
        assertEquals(-1, items.get(4).getSelectId());
    }
}
