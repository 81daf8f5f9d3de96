package app.video.sniffer;

import java.util.List;

public class SnifferConfig {

    public int version;
    public List<SnifferRule> rules;

    public static class SnifferRule {
        public String urlPattern;
        public int minDurationSeconds;
    }
}
