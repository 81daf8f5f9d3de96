/*
 * Wraps a remote configuration object as a lazily created singleton. The constructor builds the
 * config object, passes it DEFAULTS, parses the fullscreen domain patterns once and starts an
 * asynchronous chain whose completion, on BrowserApplication.executor, parses those patterns
 * again. forceFullscreenDomains is shared by the constructor, that background callback and
 * isForceFullscreen, and can be replaced at any time after construction. Each getter catches every
 * exception and falls back to false, 0, null or an empty string, so callers never see a failure.
 */
package app.config;

import static app.utils.ErrorLogger.logError;
import static app.utils.ErrorLogger.logFormat;
import static app.utils.ErrorLogger.logInfo;

import android.text.TextUtils;

import app.video.sniffer.SnifferConfig;

import b.d.b.b.d.a.b92;
import b.d.b.b.f.h;
import b.d.d.v.d_2;
import b.d.d.v.f_2;
import b.d.d.v.k;
import b.d.d.v.n;
import b.d.d.v.p.m;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sysazo.downloader.BrowserApplication;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class RemoteConfig {

    /**
     * Passed to the config object during construction: a JSON array of URL regexes for forced full
     * screen, a JSON object of sniffer rules, several on/off switches and two "A" variant names.
     */
    public static final Map<String, Object> DEFAULTS = new HashMap<>();

    static {
        // Each entry is a regex later tested with matches(), so the leading and trailing .* let a
        // pattern hit a domain anywhere in a full URL.
        DEFAULTS.put("force_fullscreen_domains", "[\".*91cargame.com.*\",\".*hippoo.games.*\",\".*[pd1|hippoogames].shalltry.com.*\",\".*play.ludigames.com/.*\",\".*.quickgame.top/.*\",\".*51fenglang.com/.*\",\".*m.zuta.cc/.*\",\".*2048kg.com/.*\"]");
        // Each custom entry pairs a domain regex with a limit of 0 or 1024, and default holds 100
        // for every other site; getVideoSpiderRules parses this shape into SnifferConfig.
        DEFAULTS.put("js_video_spider_rules",
                "{\"custom\":[{\"domain\":\".*facebook.com.*\",\"limit\":0},{\"domain\":\".*twitter.com.*\",\"limit\":0},{\"domain\":\".*instagram.com.*\",\"limit\":0},{\"domain\":\".*google.com.*\",\"limit\":0},{\"domain\":\".*baidu.com.*\",\"limit\":0},{\"domain\":\".*xnxx.com.*\",\"limit\":1024},{\"domain\":\".*xvideos.com.*\",\"limit\":1024},{\"domain\":\".*pornhub.com.*\",\"limit\":1024},{\"domain\":\".*xhamster.com.*\",\"limit\":1024}],\"default\":100}");
        DEFAULTS.put("home_page_switch_most_visited", true);
        DEFAULTS.put("home_page_switch_video_msg", false);
        DEFAULTS.put("rate_us_external_state", false);
        DEFAULTS.put("ad_sniff_video_switch", true);
        DEFAULTS.put("ad_download_list_type", "A");
        DEFAULTS.put("home_adx_switch", false);
        DEFAULTS.put("ad_download_list", false);
        DEFAULTS.put("ad_home_type", "A");

        instance = null;
    }

    public f_2 config;

    public static volatile RemoteConfig instance;

    /**
     * Lazy double-checked creation on the volatile field, so the constructor and the chain it
     * starts run once per process, on first use.
     */
    public static RemoteConfig getInstance() {
        if (instance == null) {
            synchronized (RemoteConfig.class) {
                if (instance == null) {
                    instance = new RemoteConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Set by the constructor and again by the background callback, and read by isForceFullscreen;
     * it stays null if the first parse fails.
     */
    public String[] forceFullscreenDomains = null;

    public RemoteConfig() {
        // Any exception during setup is logged and swallowed, so the instance can exist with
        // config or forceFullscreenDomains still null, and the getters then return their
        // fallbacks.
        try {
            config = b.d.d.c_2.e()
                    .a(n.class)
                    .a();

            config.a(DEFAULTS);

            // apply default config settings
            f_2 remoteConfig = config;
            k.b_2 settingsBuilder = new k.b_2();
            k settings = new k(settingsBuilder, null);
            b92.a(remoteConfig.b_4, new d_2(remoteConfig, settings));
            // Parsed right away from the current values, so isForceFullscreen works before the
            // asynchronous chain completes.
            forceFullscreenDomains = JSON.parseObject(config.b("force_fullscreen_domains"),
                    String[].class);
            // fetch with a cache expiration of 3600 seconds
            b.d.d.v.p.k fetchHandler = config.f;
            // The chain runs asynchronously, so the constructor returns before any of its
            // callbacks run.
            fetchHandler.f.b()
                  .b(fetchHandler.c, task -> b.d.d.v.p.k.a(fetchHandler, 3600L, task))
                  .a(b.d.d.v.c_2.a)
                  .a(new b.d.b.b.f.c_2<Void>() {
                      @Override
                      public void a(h<Void> task) {
                          // When task.d() is true, the follow-up work moves to
                          // BrowserApplication.executor; otherwise only "fetch failed" is logged
                          // and the values already read stay in place.
                          if (task.d()) {
                              BrowserApplication.executor.execute(new Runnable() {
                                  @Override
                                  public void run() {
                                      try {
                                          // activate the fetched config
                                          f_2 activeConfig = config;
                                          h<b.d.d.v.p.f_2> fetchedTask = activeConfig.c.b();
                                          h<b.d.d.v.p.f_2> activatedTask = activeConfig.d.b();
                                          // Waits on both tasks together, and the last callback
                                          // parses the fullscreen domains again; if that parse
                                          // throws, the error is logged and the previous array is
                                          // kept.
                                          b92.a(new h[]{fetchedTask, activatedTask})
                                             .b(activeConfig.b_4, new b.d.d.v.b_2(activeConfig, fetchedTask, activatedTask))
                                             .a(new b.d.b.b.f.c_2() {
                                                 @Override
                                                 public void a(h activateTask) {
                                                     try {
                                                         forceFullscreenDomains = JSON.parseObject(config.b("force_fullscreen_domains"),
                                                                 String[].class);
                                                     } catch (Exception e) {
                                                         logError(e);
                                                     }
                                                 }
                                             });

                                          // These log lines run as soon as the chain above has
                                          // been started, not after it finishes, so they can show
                                          // values from before it completes.
                                          logFormat("force full screen=%s", config.b("force_fullscreen_domains"));
                                          logInfo("home page switch video msg=" + config.b("home_page_switch_video_msg"));

                                          logInfo("rate us external store is=" + config.b("rate_us_external_state"));
                                          logInfo("ad sniff video switch is=" + config.b("ad_sniff_video_switch"));
                                          logInfo("download list ad=" + config.b("ad_download_list_type"));
                                          logFormat("upgrade version =%s",
                                                  config.b("upgrade_version"));
                                          logInfo("firebase config fetch success.");
                                      } catch (Exception e) {
                                          logError(e);
                                      }
                                  }
                              });
                          } else {
                              logInfo("fetch failed");
                          }
                      }
                  });

        } catch (Exception e) {
            logError(e);
        }
    }

    /**
     * Returns false both when config gives false and when it throws, for example when config is
     * still null after a failed setup.
     */
    public boolean getBoolean2(String key) {
        try {
            return config.a(key);
        } catch (Exception e) {
            logInfo("get remote boolean error");
            logError(e);
        }

        return false;
    }

    public double getDouble(String key) {
        // The value stays 0.0 unless one of the two lookups below finds the key.
        double value = 0.0;
        try {
            m getHandler = config.g;
            Double activatedValue = m.a(getHandler.c, key);
            if (activatedValue != null) {
                // When the first lookup has the key, getHandler.a is called with the key before
                // the value is used.
                getHandler.a(key, m.a(getHandler.c));
                value = activatedValue;
            } else {
                Double defaultValue = m.a(getHandler.d, key);
                if (defaultValue != null) {
                    value = defaultValue;
                } else {
                    // When neither lookup has the key, m.a is called with the key and the type
                    // name, and 0.0 is returned.
                    m.a(key, "Double");
                }
            }
            return value;
        } catch (Exception e) {
            logInfo("get remote double error");
            logError(e);
        }

        return 0;
    }

    public boolean isForceFullscreen(String url) {
        try {
            // A null array throws here and the catch turns it into false; an invalid pattern also
            // ends the loop with false and skips the patterns after it.
            for (String e : forceFullscreenDomains) {
                if (Pattern.compile(e)
                           .matcher(url)
                           .matches()) {
                    return true;
                }
            }
        } catch (Exception e) {
            logError(e);
        }

        return false;
    }

    public SnifferConfig getVideoSpiderRules() {
        try {
            // Parsed fresh on every call with no caching; any failure returns null, so callers
            // must handle a null result.
            String value = config.b("js_video_spider_rules");
            return JSON.parseObject(value, SnifferConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getString2(String key) {
        try {
            // Returns an empty string only when config throws; otherwise config.b's result is
            // passed through unchanged.
            return config.b(key);
        } catch (Exception e) {
            logInfo("get remote string error");
            logError(e);
        }
        return "";
    }

    /*
    * 根据远程配置决定是否强制升级
    * */
    public boolean isForceUpgrade() {
        try {
            // Expects a JSON object such as {"package":"x.y","force":true}; the result is true
            // only when force is true and package is non-empty.
            String appFlag = getString2("upgrade_new_app");

            if (!TextUtils.isEmpty(appFlag)) {
                JSONObject jsUpgrade = JSON.parseObject(appFlag);
                String packageName = jsUpgrade.getString("package");
                // A missing "force" makes this unboxing throw, and the catch below turns that into
                // false.
                boolean force = jsUpgrade.getBoolean("force");

                return force && !TextUtils.isEmpty(packageName);
            }
        } catch (Exception e) {
            e.toString();
        }

        return false;
    }

}
