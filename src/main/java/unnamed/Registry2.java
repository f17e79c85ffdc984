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
}
