package b.d.b.b.d.a;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.core.view.ViewCompat;

import app.common.CommonUtils;
import app.player.PlayMode;

import b.d.b.b.f.h;

import com.google.android.gms.ads.AdRequest;
import app.core.AppContext;
import com.sysazo.downloader.bean.BookmarkItem;
import com.sysazo.music.model.Song;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's own helper bag, kept under its obfuscated name: files and storage, views and
 * keyboard, bookmark import, music helpers, ad request and remote-config tasks. The jobs it
 * shares with CommonUtils are done there.
 */
public class b92 {

    /** Last keyboard height reported by KeyboardVisibilityListener (SearchActivity sets the start). */
    public static int c;

    // ---- context, views, keyboard

    /** Live-activity check: false for null and for a finishing or destroyed activity. */
    public static boolean a(Context context) {
        return CommonUtils.isActivityValid(context);
    }

    /**
     * Height the window's visible frame has lost (keyboard, plus the status bar outside full
     * screen): root height minus the visible frame's height.
     */
    public static int a(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        return root.getRootView().getHeight() - (visible.bottom - visible.top);
    }

    /** Window root view, the parent for popups. */
    public static View b(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** True in landscape orientation. */
    public static boolean b(Context context) {
        return context != null
                && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Theme colour of the current day/night mode. */
    public static int d() {
        return CommonUtils.getThemeColor();
    }

    /** True when the view can still be used: non-null and attached to a window. */
    public static boolean d(View view) {
        return view != null && ViewCompat.isAttachedToWindow(view);
    }

    /** Enables or disables a view; a null view is ignored. */
    public static void a(View view, boolean enabled) {
        CommonUtils.setEnabled(view, enabled);
    }

    /** RTL layout. */
    public static boolean e() {
        return CommonUtils.isRtl();
    }

    /** Focuses the field and shows the keyboard. */
    public static void f(View view) {
        CommonUtils.showKeyboard(view);
    }

    /** Copies the text to the clipboard. */
    public static void c(String text) {
        CommonUtils.copyToClipboard(text);
    }

    public static boolean h(String packageName) {
        return CommonUtils.isPackageInstalled(packageName);
    }

    public static boolean b(Collection<?> collection) {
        return CommonUtils.isEmpty(collection);
    }

    public static boolean b(Object[] array) {
        return array == null || array.length == 0;
    }

    /** Random id of n decimal digits (no leading zero). */
    public static long b(int digits) {
        Random random = new Random();
        long id = 1 + random.nextInt(9);
        for (int i = 1; i < digits; i++) {
            id = id * 10 + random.nextInt(10);
        }
        return id;
    }

    // ---- files

    /** The app's storage directory. */
    public static File b() {
        return AppContext.getInstance().context.getFilesDir();
    }

    /** dir/names[0]/names[1]/... (nothing is created). */
    public static File a(File dir, String[] names) {
        File file = dir;
        for (String name : names) {
            file = new File(file, name);
        }
        return file;
    }

    /** A path under the storage directory. */
    public static File a(String[] names) {
        return a(b(), names);
    }

    /** Deletes a file, or a directory with its content. */
    public static boolean a(File file) {
        return CommonUtils.deleteFile(file);
    }

    /** Moves a file; falls back to copy and delete when a rename is not possible. */
    public static boolean a(File from, File to) {
        if (from == null || to == null || !from.exists()) {
            return false;
        }
        if (to.getParentFile() != null) {
            to.getParentFile().mkdirs();
        }
        if (from.renameTo(to)) {
            return true;
        }
        byte[] bytes = c(from);
        return bytes != null && a(to, bytes) && from.delete();
    }

    /** Whole content of a file, or null. */
    public static byte[] c(File file) {
        return CommonUtils.readFileBytes(file);
    }

    /** Writes the bytes to the file (parent directories created); false on failure. */
    public static boolean a(File file, byte[] bytes) {
        if (file == null || bytes == null) {
            return false;
        }
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Cache file name for a URL: MD5 of the URL in hex. */
    public static String j(String url) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(String.valueOf(url).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(String.valueOf(url).hashCode());
        }
    }

    /** Text of an asset, or null when it can't be read. */
    public static String d(String assetPath) {
        try {
            return CommonUtils.readString(assetPath);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // ---- bookmark import (Netscape bookmark file)

    private static final Pattern BOOKMARK_TOKEN = Pattern.compile(
            "<H3[^>]*>(.*?)</H3>|<A\\s[^>]*?HREF\\s*=\\s*\"([^\"]*)\"[^>]*>(.*?)</A>|</DL>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    /**
     * Reads a Netscape bookmark HTML file: each folder (H3) maps to its links, links outside any
     * folder go under "root". Keys keep file order; links inside nested folders belong to the
     * innermost one.
     */
    public static LinkedHashMap<String, List<BookmarkItem>> a(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        String html = new String(CommonUtils.readBytes(in), "UTF-8");
        LinkedHashMap<String, List<BookmarkItem>> map = new LinkedHashMap<>();
        Deque<String> folders = new ArrayDeque<>();
        // An H3 opens its folder at the next <DL>; the matching </DL> closes it. The root DL's
        // closing tag finds the stack empty.
        Matcher m = BOOKMARK_TOKEN.matcher(html);
        while (m.find()) {
            if (m.group(1) != null) {
                String name = text(m.group(1));
                folders.push(name);
                if (!map.containsKey(name)) {
                    map.put(name, new ArrayList<BookmarkItem>());
                }
            } else if (m.group(2) != null) {
                String folder = folders.isEmpty() ? "root" : folders.peek();
                List<BookmarkItem> items = map.get(folder);
                if (items == null) {
                    items = new ArrayList<>();
                    map.put(folder, items);
                }
                BookmarkItem item = new BookmarkItem();
                item.setUrl(text(m.group(2)));
                String title = text(m.group(3));
                item.setTitle(TextUtils.isEmpty(title) ? item.getUrl() : title);
                items.add(item);
            } else if (!folders.isEmpty()) {
                folders.pop();
            }
        }
        return map;
    }

    private static String text(String html) {
        return Html.fromHtml(html).toString().trim();
    }

    // ---- ads and remote config tasks

    public static AdRequest c() {
        return new AdRequest.Builder().build();
    }

    /** Runs the callable and returns its completed task (failed when it throws). */
    public static <T> h<T> a(Executor executor, Callable<T> callable) {
        try {
            return new h<>(callable.call(), null);
        } catch (Exception e) {
            return new h<>(null, e);
        }
    }

    /** A task completed with all the given tasks, in order (whenAllComplete). */
    public static h<List<h<?>>> a(h<?>[] tasks) {
        List<h<?>> list = new ArrayList<>();
        for (h<?> task : tasks) {
            list.add(task);
        }
        return new h<List<h<?>>>(list, null);
    }

    // ---- music

    /** Milliseconds as "mm:ss". */
    public static String a(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** A song read from an audio file's tags; the file name stands in for a missing title. */
    public static Song b(File file) {
        Song song = new Song();
        song.setPath(file.getAbsolutePath());
        song.setTitle(file.getName());
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            if (!TextUtils.isEmpty(title)) {
                song.setTitle(title);
            }
            song.setArtist(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST));
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(duration)) {
                song.setDuration(Integer.parseInt(duration));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return song;
    }

    /** Cover picture embedded in the song's file, or null. */
    public static Bitmap a(Song song) {
        if (song == null || song.getPath() == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(song.getPath());
            byte[] picture = retriever.getEmbeddedPicture();
            return picture == null ? null : BitmapFactory.decodeByteArray(picture, 0, picture.length);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** The saved play mode (preference "playMode"), LIST when none or unknown. */
    public static PlayMode c(Context context) {
        String name = d(context).getString("playMode", null);
        if (name != null) {
            try {
                return PlayMode.valueOf(name);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return PlayMode.getDefault();
    }

    /** Preferences of the music player. */
    public static SharedPreferences d(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
