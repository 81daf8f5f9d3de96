/*
 * Loads the recent shortcuts for the edit screen and hands them to the fragment on
 * BrowserApplication.handler. There the adapter is filled, the container height is updated and the
 * root view is then revealed.
 */
package app.shortcut.edit;

import android.view.View;

import app.db.ShortCutDao;

import com.sysazo.downloader.BrowserApplication;
import com.sysazo.downloader.activity.home.shortcut.edit.ShortCutEditFragment;
import com.sysazo.downloader.bean.ShortCutItem;

import java.util.List;

public class LoadShortCutsTask implements Runnable {
    public final ShortCutEditFragment fragment;

    public LoadShortCutsTask(ShortCutEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final List<ShortCutItem> shortCuts = ShortCutDao.getInstance()
                .getRecentShortCuts();
        BrowserApplication.handler.post(new Runnable() {
            @Override
            public void run() {
                fragment.adapter.setItems(shortCuts);
                fragment.updateContainerHeight();
                // The view is made visible 50 ms later through the root view's queue, after the
                // items and height have been applied.
                fragment.rootView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fragment.rootView.setVisibility(View.VISIBLE);
                    }
                }, 50);
            }
        });
    }
}
