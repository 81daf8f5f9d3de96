/*
 * Reports an upgrade when the remote config JSON under upgrade_version has a version greater than
 * the installed version code, e.g. 42 against 41 gives true.
 */
package app.ui.dialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.config.RemoteConfig;
import app.utils.PackageUtils;

public class UpgradeChecker {
    public static boolean isUpgradeAvailable() {
        try {
            JSONObject jsonObject = JSON.parseObject(RemoteConfig.getInstance().getString2("upgrade_version"));
            // A missing version yields null, whose unboxing throws; that exception and any parse
            // error land in the catch, so the method returns false.
            int remoteVersion = jsonObject.getInteger("version");
            int currentVersion = PackageUtils.getVersionCode();
            return remoteVersion > currentVersion;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
