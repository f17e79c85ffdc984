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
