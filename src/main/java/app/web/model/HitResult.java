package app.web.model;

/**
 * Pairs a numeric hit type with its extra text. extra may be null, so WebViewHelper checks it
 * before use.
 */
public class HitResult {

    public int type;
    public String extra;
    /**
     * The long-pressed element as an ad-block rule records it; the web view fills it with extra.
     */
    public String eventName;

    public HitResult(final int type, final String extra) {
        this.type = type;
        this.extra = extra;
    }
}
