package unnamed;

import java.util.List;

/**
 * Names made of a fixed prefix and a number.
 */
public final class Registry2 {

    private Registry2() {
    }

    public static String withPrefix(int index, String prefix) {
        return prefix + index;
    }

    /** first then second, appended to builder (a string concatenation). */
    public static String join(String first, String second, StringBuilder builder) {
        return builder.append(first).append(second).toString();
    }

    /** A builder holding the five parts in order (a toString's start). */
    public static StringBuilder newBuilder(String first, int second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    /** The error for the entry at index of list, an entry that cannot be run here. */
    public static RuntimeException createError(int index, List<?> list) {
        return new IllegalStateException("entry " + index + " cannot be run: " + list.get(index));
    }
}
