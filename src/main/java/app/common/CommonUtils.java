package app.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import app.home.speeddial.SpeedDialItem;
import app.redirect.RedirectCache;
import app.utils.ResourceUtils;

import app.core.AppContext;
import com.sysazo.utils.SPUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import phx.hot.video.downloader.R;

/**
 * Small helpers shared by the screens: views and keyboard, assets and files, context checks,
 * installed packages, network state. b92 forwards its twins of these jobs here.
 */
public class CommonUtils {

    /**
     * True for a live activity: not finishing and not destroyed. A plain context (not an
     * activity) counts as live, a null one does not.
     */
    public static boolean isActivityValid(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /** True when the current locale lays text out right to left. */
    public static boolean isRtl() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    /** Background colour of the current day/night theme, used for the status bar and headers. */
    public static int getThemeColor() {
        return ResourceUtils.getColor(R.color.base_background);
    }

    /** Enables or disables a view and everything inside it, so child icons show the state. */
    public static void setEnabled(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabled(group.getChildAt(i), enabled);
            }
        }
    }

    public static void setTint(ImageView imageView, int color) {
        if (imageView != null) {
            imageView.setColorFilter(color);
        }
    }

    /** The activity's content frame (android.R.id.content), or null without an activity. */
    public static View getContentView(Activity activity) {
        if (activity == null) {
            return null;
        }
        return activity.findViewById(android.R.id.content);
    }

    /** Depth-first search for the first view of the given type, the root included. */
    public static <T> T findViewByType(View root, Class<T> type) {
        if (root == null) {
            return null;
        }
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findViewByType(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Copies the text to the system clipboard. */
    public static void copyToClipboard(String text) {
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                AppContext.getInstance().context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    public static boolean isPackageInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            AppContext.getInstance().context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** True while one of this app's processes runs in the foreground. */
    public static boolean isAppForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** Deletes a file, or a directory with everything in it. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /** Reads the stream to its end and closes it. */
    public static byte[] readBytes(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Bytes of a file under the app's assets. */
    public static byte[] readBytes(String assetPath) throws IOException {
        return readBytes(AppContext.getInstance().context.getAssets().open(assetPath));
    }

    /** UTF-8 text of a file under the app's assets. */
    public static String readString(String assetPath) throws IOException {
        return new String(readBytes(assetPath), "UTF-8");
    }

    /** Whole content of a file, or null when it can't be read. */
    public static byte[] readFileBytes(File file) {
        try {
            return readBytes(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    /** True when there are bytes to show (non-null, non-empty). */
    public static boolean isValid(byte[] bytes) {
        return bytes != null && bytes.length > 0;
    }

    /** Directory of the cached site icons, one "<host>.txt" file per site. */
    public static String getIconDir() {
        return new File(AppContext.getInstance().context.getFilesDir(), "icon").getAbsolutePath();
    }

    /**
     * Known sites (the default shortcut list) whose host starts with the typed text, "www." and
     * "m." ignored.
     */
    public static List<String> getFastLinks(String keyword) {
        List<String> links = new ArrayList<>();
        if (TextUtils.isEmpty(keyword)) {
            return links;
        }
        String typed = keyword.trim().toLowerCase(Locale.US);
        for (String destination : RedirectCache.siteRedirects.values()) {
            String url = destination.startsWith("http") ? destination : "http://" + destination;
            String host = Uri.parse(url).getHost();
            if (host == null) {
                continue;
            }
            host = host.toLowerCase(Locale.US);
            if (host.startsWith("www.")) {
                host = host.substring(4);
            } else if (host.startsWith("m.")) {
                host = host.substring(2);
            }
            if (host.startsWith(typed)) {
                links.add(url);
            }
        }
        return links;
    }

    /**
     * Whether a home card is switched on in Manage home page: most visited (10006) and games
     * (10004) keep their switch in preferences, on by default; other cards are always on.
     */
    public static boolean isDialEnabled(SpeedDialItem item) {
        if (item == null) {
            return false;
        }
        if (String.valueOf(10006).equals(item.dialType)) {
            return SPUtils.getBoolean("home_switch_most_visited", true);
        }
        if (String.valueOf(10004).equals(item.dialType)) {
            return SPUtils.getBoolean("home_switch_game", true);
        }
        return true;
    }

    /**
     * Shown name of a server card by its title type. The card data carries no name and the
     * project holds no table of types, so the type number names it.
     */
    public static String getCardName(int titleType) {
        return "Card " + titleType;
    }

    /** Analytics id of a server card by its title type (most visited uses "Most_visited"). */
    public static String getMaterialId(int titleType) {
        return "Card_" + titleType;
    }

    /** Hook run when a home row hides its icon; nothing else depends on it. */
    public static void onIconHidden() {
    }
}
