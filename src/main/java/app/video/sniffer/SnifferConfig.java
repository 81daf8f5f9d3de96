/*
 * Holds the sniffer rules as fastjson maps them: a default threshold under "default" and, under
 * "custom", page-URL regexes that each carry their own limit.
 */
package app.video.sniffer;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SnifferConfig {

    @JSONField(name = "default")
    public int version;
    @JSONField(name = "custom")
    public List<SnifferRule> rules;

    public static class SnifferRule {
        @JSONField(name = "domain")
        public String urlPattern;
        @JSONField(name = "limit")
        public int minDurationSeconds;
    }
}
