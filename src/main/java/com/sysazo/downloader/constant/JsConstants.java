/*
 * Builds the JavaScript injected into a web page for a given URL by joining script pieces in a
 * fixed order. The autofill script comes first, then a night-mode or day-mode script, the ad-block
 * script when that setting is on, and the video spider script. Last comes an inline touch handler
 * for finding images, added only for URLs that VideoSniffer selects. If the URL does not parse as
 * a java.net.URL, the exception is logged and only the autofill script is returned. Any later
 * exception likewise stops the appending and returns what was built so far.
 */
package com.sysazo.downloader.constant;

import app.config.AppSettings;
import app.utils.ErrorLogger;
import app.video.sniffer.VideoSniffer;

import com.sysazo.downloader.bean.NightModeConfigItem;
import com.sysazo.downloader.utils.Remote;

import java.net.URL;

public class JsConstants {
    /**
     * Script that empties the page by setting the body's innerHTML to an empty string.
     */
    public static String ERROR_JS_SRC = "document.body.innerHTML=\"\"";
    /**
     * Built-in domains that get the day-mode script even when night mode is on; matched as
     * substrings of the whole URL.
     */
    public static final String[] NIGHT_MODE_DENY_LIST = {"plus.google.com", "bing.com"};

    public static String getInjectString(final String url) {
        String inject = Remote.getAutoFillJs();
        try {
            // Parsed only to check the URL; the result is discarded, and all later matching uses
            // substring tests on the original string.
            new URL(url);
            // 夜间模式：域名在配置列表或排除列表中的不注入夜间模式脚本

            if (AppSettings.isNightMode()) {
                // With night mode on but no configured domain list, the else branch injects the
                // night script for every URL, because the built-in deny list is checked only
                // inside this branch.
                if (AppSettings.getNightModeConfig() != null && AppSettings.getNightModeConfig().getNightModeList() != null) {
                    NightModeConfigItem[] configItems = AppSettings.getNightModeConfig().getNightModeList();

                    boolean isHas = false;
                    // 配置中的域名
                    for (NightModeConfigItem configItem : configItems) {
                        // A substring test on the whole URL, so a configured domain also matches
                        // when it appears in the path or query. A null domain throws
                        // NullPointerException, which the catch below turns into a partial result.
                        if (url.contains(configItem.getNightModeDomain())) {
                            isHas = true;
                            break;
                        }
                    }
                    // 内置排除列表
                    if (!isHas) {
                        // Checked only when no configured domain matched; for example, in night
                        // mode a URL containing bing.com gets the day script.
                        for (String aNIGHT_MODE_DENY_LIST : NIGHT_MODE_DENY_LIST) {
                            if (url.contains(aNIGHT_MODE_DENY_LIST)) {
                                isHas = true;
                                break;
                            }
                        }
                    }

                    // 不在列表里，要修改颜色
                    if (!isHas) {
                        // isHas false means the URL matched neither list, so it gets the night
                        // colours; matched URLs get the day script instead.
                        inject+=VideoSniffer.getInstance().getNightModeJs();
                    } else {
                        inject+=VideoSniffer.getInstance().getDayModeJs();
                    }
                } else {
                    inject+=VideoSniffer.getInstance().getNightModeJs();
                }
            } else {
                inject+=VideoSniffer.getInstance().getDayModeJs();
            }
            if (AppSettings.isAdBlock()) {
                // Appended after the colour script, so it comes later in the combined script.
                inject+=Remote.getAdBlockJs();
            }
            // Added for every URL that parsed, whatever the settings.
            inject+=Remote.getVideoSpiderJs();
            // 注入触摸时获取图片或背景图地址的脚本

            if (VideoSniffer.needsImageSpider(url))
            {
                // The script runs only while ___get_div_bg__ is undefined, so injecting it again
                // into the same page does not add a second touchstart listener. On each touch it
                // looks for an image URL on the touched element, either an IMG src or an inline
                // url(...) background, searching children recursively. If none is found, it climbs
                // up to two parent levels (___phx_spider_deep__ starts at 2) and checks their
                // other children. The first URL found, with its quotes removed, is kept in
                // ___phx_touch_url__ and returned by __phx_get_div_bg_img__.
                inject+="if(typeof(___get_div_bg__)==\"undefined\"){" +
                        "console.log(\"register touch listener\");" +
                        "document.addEventListener('touchstart',function(e){" +
                        "e=e||window.Event;" +
                        "var target=e.target||e.srcElement;" +
                        "___phx_spider_deep__=2;" +
                        "___phx_touch_url__=null;" +
                        "___get_div_bg_timer__(target)});" +
                        "function __phx_get_div_bg_img__(){return ___phx_touch_url__}" +
                        "function ___get_div_bg_timer__(e){" +
                        "var imageUrl=___get_div_bg__(e);" +
                        "if(imageUrl!=null){" +
                        "imageUrl=imageUrl.replace(/(^\")|(\"$)/g,\"\");" +
                        "console.log(imageUrl);" +
                        "___phx_touch_url__=imageUrl}" +
                        "else{" +
                        "while(___phx_spider_deep__>0&&___phx_touch_url__==null){" +
                        "___phx_spider_deep__--;" +
                        "e=e.parentNode;" +
                        "for(var i=0;i<e.children.length;i++){" +
                        "if(e!=e.children[i]){" +
                        "imageUrl=___get_div_bg__(e.children[i]);" +
                        "if(imageUrl!=null){" +
                        "imageUrl=imageUrl.replace(/(^\")|(\"$)/g,\"\");" +
                        "console.log(imageUrl);" +
                        "___phx_touch_url__=imageUrl;" +
                        "return}}}}" +
                        "console.log(\"no background found\")}}" +
                        "var ___get_div_bg__=function(obj){" +
                        "if(obj.tagName==\"IMG\"){" +
                        "return obj.src}" +
                        "if(obj.style.background!=null&&obj.style.background!=\"\"&&obj.style.background.indexOf(\"url\")==0){" +
                        "imageUrl=obj.style.background.split(\"(\")[1].split(\")\")[0];" +
                        "imageUrl=imageUrl.replace(/(^\")|(\"$)/g,\"\");" +
                        "return imageUrl}" +
                        "else if(obj.style.backgroundImage!=null&&obj.style.backgroundImage!=\"\"&&obj.style.backgroundImage.indexOf(\"url\")==0){" +
                        "imageUrl=obj.style.backgroundImage.split(\"(\")[1].split(\")\")[0];" +
                        "imageUrl=imageUrl.replace(/(^\")|(\"$)/g,\"\");return imageUrl}" +
                        "else{" +
                        "for(var i=0;i<obj.children.length;i++){" +
                        "imageUrl=___get_div_bg__(obj.children[i]);" +
                        "if(imageUrl!=null){return imageUrl}}}}}" +
                        "else{console.log(\"fb image js, run yet\")}";
            }
        } catch (Exception e) {
            // Logs the exception instead of rethrowing it, so once the autofill script is fetched
            // the caller still gets a string, possibly only the part built before the failure.
            ErrorLogger.log(e);
        }
        return inject;
    }

}
