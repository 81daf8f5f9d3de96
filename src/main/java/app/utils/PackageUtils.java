/*
 * Reads this app's PackageInfo from the package manager and exposes its version code.
 */
package app.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.core.AppContext;

public class PackageUtils {

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo2();
        if (info != null) {
            // Returns -1 when the package info could not be read.
            return info.versionCode;
        }
        return -1;
    }

    public static PackageInfo getPackageInfo2() {
        try {
            Context context = AppContext.getInstance().context;
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 16384);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
