package unnamed;

/** String building helpers for generated toString methods. */
public final class StringBuilders {

    private StringBuilders() {
    }

    /** Appends value, then suffix, to builder and returns the text. */
    public static String finish(StringBuilder builder, String suffix, int value) {
        return builder.append(value).append(suffix).toString();
    }
}
