/*
 * Holds one static, shared list of recommended apps and lets callers prune it. Each entry is built
 * from title and description string resources, an icon file name and a package name.
 * removeUninstalledApps drops up to three entries, each depending on what b92.h returns for
 * related package names. removeAppsByPackage drops every entry with a given package name. Because
 * the list is a CopyOnWriteArrayList, readers that are iterating it keep their snapshot while
 * entries are removed.
 */
package app.recommend;

import b.d.b.b.d.a.b92;

import com.plus.adx.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RecommendAppList {
    /**
     * An anonymous subclass's instance initializer adds the eleven entries in this order when the
     * class is first loaded.
     */
    public static List<RecommendApp> recommendedApps = new CopyOnWriteArrayList<RecommendApp>() {
        {
            add(new RecommendApp(R.string.adx_tiktok_title, R.string.adx_tiktok_dec, "adx_tiktok_logo.png", "tik.video.downloader.no.watermark.tiktok"));
            add(new RecommendApp(R.string.adx_facebook_title, R.string.adx_facebook_dec, "adx_fb_logo.png", "fb.facebook.video.downloader"));
            add(new RecommendApp(R.string.adx_instagram_title, R.string.adx_instagram_dec, "adx_ins_logo.png", "ins.story.saver.instagram.save.download.video"));
            add(new RecommendApp(R.string.adx_pinterest_title, R.string.adx_pinterest_dec, "adx_pin_icon.png", "pin.pinterest.video.downloader"));
            add(new RecommendApp(R.string.adx_whats_title, R.string.adx_whats_dec, "adx_whats_web.png", "pin.pinterest.video.downloader"));
            add(new RecommendApp(R.string.adx_hotbrowser_title, R.string.adx_hotbrowser_dec, "adx_hotbrowser_logo.png", "phx.hot.browser"));
            add(new RecommendApp(R.string.adx_hotdownloader_title, R.string.adx_hotdownloader_dec, "adx_hotdownloader_logo.png", "phx.hot.video.downloader"));
            add(new RecommendApp(R.string.adx_starmaker_title, R.string.adx_starmaker_dec, "adx_starmaker_icon.png", "com.starmakerinteractive.starmaker.downloader"));
            add(new RecommendApp(R.string.adx_sumle_title, R.string.adx_sumle_dec, "adx_sumle_icon.png", "smule.downloader.sing.downloader.forsmule"));
            add(new RecommendApp(R.string.adx_wesing_title, R.string.adx_wesing_dec, "adx_wesing_icon.png", "sing.wesing.karaoke.downloader"));
            add(new RecommendApp(R.string.adx_ins_pro_title, R.string.adx_ins_pro_dec, "adx_ins_pro_logo.png", "big.profile.picture.instagram.downloader"));

        }
    };

    /**
     * Drops the downloader entries whose host app is not installed.
     */
    public static void removeUninstalledApps() {
        try {
            // The StarMaker entry stays if b92.h is true for either package name; it is removed
            // only when both calls return false.
            if (!b92.h("com.starmakerinteractive.starmaker")
                    && !b92.h("com.starmakerinteractive.thevoice")) {
                removeAppsByPackage("com.starmakerinteractive.starmaker.downloader");
            }
            if (!b92.h("com.smule.singandroid")) {
                removeAppsByPackage("smule.downloader.sing.downloader.forsmule");
            }
            if (!b92.h("com.tencent.wesing")) {
                removeAppsByPackage("sing.wesing.karaoke.downloader");
            }
        } catch (Exception ex) {
            // An exception stops the checks that remain, and entries already removed stay removed.
            ex.printStackTrace();
        }
    }

    public static void removeAppsByPackage(String packageName) {
        // A CopyOnWriteArrayList iterator walks a snapshot, so removing inside the loop does not
        // throw ConcurrentModificationException. Every matching entry, duplicates included, is
        // removed, and no match leaves the list unchanged.
        for (RecommendApp app : recommendedApps) {
            if (app.packageName.equals(packageName)) {
                recommendedApps.remove(app);
            }

        }
    }
}
