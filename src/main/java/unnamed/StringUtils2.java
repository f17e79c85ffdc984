package unnamed;

/**
 * Paths and texts put together from two parts.
 */
public final class StringUtils2 {

    private StringUtils2() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
