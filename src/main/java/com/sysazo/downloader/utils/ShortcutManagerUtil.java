/*
 * Registers three dynamic launcher shortcuts: search, history and bookmarks. The label, icon and
 * action arrays are read in parallel by index. Each shortcut starts BrowserActivity and then the
 * target activity, which gets the "schema_action_shortcut" action and an extra naming the
 * shortcut.
 */
package com.sysazo.downloader.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;

import app.utils.ResourceUtils;

import com.sysazo.downloader.activity.BrowserActivity;
import com.sysazo.downloader.activity.hisfav.BookmarkHistoryActivity;
import com.sysazo.downloader.activity.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import phx.hot.video.downloader.R;

@TargetApi(Build.VERSION_CODES.N_MR1)
public class ShortcutManagerUtil {

    /**
     * Key of the extra that carries an ACTION value. History and bookmark both open the same
     * activity, and this extra is what tells them apart.
     */
    public static final String SHORTCIT_EXTRA = "shortcut_extra";


    /**
     * Labels are resolved once, when the class loads. The three arrays must have the same length
     * and order, because the loop walks them by the labels' length.
     */
    public static final String[] SHORTCUT_LABELS = new String[] {
            ResourceUtils.getString2(R.string.shortcut_search),
            ResourceUtils.getString2(R.string.shortcut_history),
            ResourceUtils.getString2(R.string.shortcut_bookmark)};

    public static final int[] SHORTCUT_ICONS = new int[] {
            R.drawable.shortcut_search,
            R.drawable.shortcut_history,
            R.drawable.shortcut_bookmark
    };

    public static final String ACTION[] = new String[] {"search", "history", "bookmark"};

    public static void setupShortcuts(Context context) {

        if (context == null) {
            return;
        }

        // Shortcut manager is available from API 25.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            List<ShortcutInfo> shortcuts = new ArrayList<>();

            for (int i = 0; i < SHORTCUT_LABELS.length; ++i) {
                Intent intent = null;
                // Only positions 0 to 2 get an intent, so the arrays must hold exactly these three
                // entries.
                if (i == 0) {
                    intent = new Intent(context, SearchActivity.class);
                } else if (i == 1) {
                    intent = new Intent(context, BookmarkHistoryActivity.class);
                } else if (i == 2) {
                    intent = new Intent(context, BookmarkHistoryActivity.class);
                }

                intent.setAction("schema_action_shortcut");
                intent.putExtra(SHORTCIT_EXTRA, ACTION[i]);

                // The ids "id_0" to "id_2" stay the same on every call, so calling this again
                // replaces the same shortcuts rather than adding new ones.
                ShortcutInfo shortcut = new ShortcutInfo.Builder(context, "id_" + i)
                        .setShortLabel(SHORTCUT_LABELS[i])
                        .setLongLabel(SHORTCUT_LABELS[i])
                        .setIcon(Icon.createWithResource(context, SHORTCUT_ICONS[i]))
                        .setIntents(
                                new Intent[] {
                                        new Intent(Intent.ACTION_MAIN, Uri.EMPTY, context, BrowserActivity.class)
                                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK),
                                        intent
                                })
                        .build();

                shortcuts.add(shortcut);
            }
            // Replaces the whole set of dynamic shortcuts the app has published.
            shortcutManager.setDynamicShortcuts(shortcuts);
        }
    }
}
