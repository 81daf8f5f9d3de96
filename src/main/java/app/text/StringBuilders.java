package app.text;

/**
 * String building helpers.
 */
public class StringBuilders {

    /**
     * A new builder that starts with the given text.
     */
    public static StringBuilder of(String start) {
        return new StringBuilder(start);
    }

    /**
     * The text followed by the value's string form.
     */
    public static String concat(String text, Object value) {
        return new StringBuilder(text).append(value).toString();
    }

    /**
     * Appends every part to the builder in order and returns the whole text.
     */
    public static String join(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
