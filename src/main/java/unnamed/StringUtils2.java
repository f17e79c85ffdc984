package unnamed;

/**
 * Paths and texts put together from their parts.
 */
public final class StringUtils2 {

    private StringUtils2() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * A text, then a label, a code and a closing mark, as an error message shows its code.
     */
    public static String concat(String text, String label, int code, String end) {
        return text + label + code + end;
    }

    public static String join(String... parts) {
        return String.join("", parts);
    }
}
