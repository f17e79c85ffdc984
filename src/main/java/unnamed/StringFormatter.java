package unnamed;

import com.cyvabex.cloud.zmf.Zmf;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * String building shared by the media and SDK classes: log lines, tags and action names put
 * together from a fixed text and values.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    public static String concat(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * prefix, first, separator, second: e.g. ("size=", 1, 2, ", ") gives "size=1, 2".
     */
    public static String concat(String prefix, Object first, Object second, String separator) {
        return prefix + first + separator + second;
    }

    /** prefix followed by value, e.g. ("key", "duplicate key: ") gives "duplicate key: key". */
    public static String withPrefix(Object value, String prefix) {
        return prefix + value;
    }

    public static String prefixed(Object value, String prefix) {
        return prefix + value;
    }

    /** The builder's text with value and suffix appended. */
    public static String appendAndBuild(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String appendWithSuffix(String suffix, StringBuilder builder, Object value) {
        return builder.append(value).append(suffix).toString();
    }

    /** A builder that starts with prefix. */
    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    public static String concat2(String prefix, String value) {
        return prefix + value;
    }

    public static String concat3(String prefix, String value, String suffix) {
        return prefix + value + suffix;
    }

    public static String join(String prefix, String value) {
        return prefix + value;
    }

    /**
     * A builder that starts with text.
     */
    public static StringBuilder format(String text) {
        return new StringBuilder(text);
    }

    /**
     * The start of a render event's JSON: prefix, render id, width key, width, height key.
     */
    public static StringBuilder format(String prefix, int width, String renderId, String widthKey, String heightKey) {
        return new StringBuilder(prefix).append(renderId).append(widthKey).append(width).append(heightKey);
    }

    /**
     * label, index, then the text that follows it.
     */
    public static StringBuilder labelled(int index, String label, String next) {
        return new StringBuilder(label).append(index).append(next);
    }

    /**
     * Writes the exception and its stack trace to the media engine's log at level.
     */
    public static void logException(Exception e, int level) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        Zmf.zmfLog(level, writer.toString());
    }
}
