package com.sysazo.downloader.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.content.FileProvider;

import app.core.AppContext;
import com.sysazo.utils.SPUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * App-level helpers: bundled site icons, sharing, the notch and EU checks, click debounce and
 * closing the app.
 */
public class CommonUtil {

    /** Folder of the bundled site icons in the assets, one "<host>.png" per site. */
    public static final String ICON_ASSET_DIR = "icons";

    /** EU member states plus the other EEA states and the UK: where the privacy dialog applies. */
    private static final Set<String> EU_COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "IS", "LI", "NO", "GB"));

    private static long lastClickTime;

    /**
     * Asset path of the bundled icon for the URL's host ("icons/<host>.png"), or "" when no
     * icon is bundled. A URL without a scheme is read as http.
     */
    public static String getLocalIconRelativePath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String full = url.contains("://") ? url : "http://" + url;
        String host = Uri.parse(full).getHost();
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        String name = host.toLowerCase(Locale.US) + ".png";
        try {
            AssetManager assets = AppContext.getInstance().context.getAssets();
            String[] icons = assets.list(ICON_ASSET_DIR);
            if (icons != null && Arrays.asList(icons).contains(name)) {
                return ICON_ASSET_DIR + "/" + name;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The bundled icon as a loadable "file:///android_asset/" URL, or "" when there is none. */
    public static String getLocalIconAbsolutePath(String url) {
        String relative = getLocalIconRelativePath(url);
        return TextUtils.isEmpty(relative) ? "" : "file:///android_asset/" + relative;
    }

    /** True when the screen has a display cutout (API 28 and up, activity attached). */
    public static boolean isNotchScreen(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    /**
     * Country for the privacy rules: the developer setting "country_custom_key" when set, else
     * the SIM's, the network's, then the locale's.
     */
    public static boolean isEU() {
        String country = SPUtils.getString("country_custom_key", "");
        if (TextUtils.isEmpty(country)) {
            TelephonyManager tm = (TelephonyManager) AppContext.getInstance().context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                country = tm.getSimCountryIso();
                if (TextUtils.isEmpty(country)) {
                    country = tm.getNetworkCountryIso();
                }
            }
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return country != null && EU_COUNTRIES.contains(country.toUpperCase(Locale.US));
    }

    /** False for a second click within 500 ms of the last accepted one. */
    public static synchronized boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < 500) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /** Finishes every screen of the task and ends the process, so the next start is fresh. */
    public static void closeApplication(Activity activity) {
        if (activity != null) {
            activity.finishAffinity();
        }
        Process.killProcess(Process.myPid());
    }

    /**
     * Shares a file through the chooser. pathOrUri is a file path or a URI string; files go out
     * through the app's FileProvider (authority = package name).
     */
    public static void shareDownload(Context context, String title, String pathOrUri, String mimeType) {
        if (TextUtils.isEmpty(pathOrUri)) {
            return;
        }
        Uri uri;
        Uri parsed = Uri.parse(pathOrUri);
        if (parsed.getScheme() != null && !"file".equals(parsed.getScheme())) {
            uri = parsed;
        } else {
            File file = new File("file".equals(parsed.getScheme()) ? parsed.getPath() : pathOrUri);
            uri = FileProvider.getUriForFile(context, context.getPackageName(), file);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(TextUtils.isEmpty(mimeType) ? "*/*" : mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startChooser(context, intent, title);
    }

    /** Shares plain text (a link) through the chooser. */
    public static void shareText(Context context, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startChooser(context, intent, title);
    }

    private static void startChooser(Context context, Intent intent, String title) {
        Intent chooser = Intent.createChooser(intent, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
