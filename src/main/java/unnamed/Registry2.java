package unnamed;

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
}
