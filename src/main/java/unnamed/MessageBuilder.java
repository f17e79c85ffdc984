package unnamed;

/** Builds a message around two long values: prefix, first value, separator, then second value and suffix. */
public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static StringBuilder begin(long value, String prefix, String separator) {
        return new StringBuilder(prefix).append(value).append(separator);
    }

    public static String end(StringBuilder builder, long value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
