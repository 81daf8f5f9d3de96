package app.browser.core.ui.settings;

import android.content.Context;
import android.text.method.ReplacementTransformationMethod;

/**
 * Shows a country ISO code upper-cased while it is typed (the developer screen stores it
 * upper-cased as well).
 */
public class CountryCodeTransformation extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    public final Context context;

    public CountryCodeTransformation(Context context) {
        this.context = context;
    }

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
