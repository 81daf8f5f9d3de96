package app.web.model;

/**
 * Pairs a numeric hit type with its extra text. extra may be null, so WebViewHelper checks it
 * before use.
 */
public class HitResult {

    public int type;
    public String extra;

    public HitResult(final int type, final String extra) {
        this.type = type;
        this.extra = extra;
    }
}
