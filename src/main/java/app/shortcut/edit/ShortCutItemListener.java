/*
 * Callback that receives the shortcut item the user picked.
 */
package app.shortcut.edit;

import com.sysazo.downloader.bean.ShortCutItem;

public interface ShortCutItemListener {
    void onItemSelected(ShortCutItem item);
}
