package unnamed;

/** Checks for states the code never expects to reach. */
public final class Assertions {

    private Assertions() {
    }

    /** Reached only in a state that must not happen: fails at once. */
    public static void assertFalse() {
        throw new AssertionError();
    }

    /** Reached in a state the caller cannot handle: fails at once. */
    public static void fail() {
        throw new IllegalStateException();
    }

    /** Fails with the message {@code prefix + value}. */
    public static void fail(Object value, String prefix) {
        throw new IllegalStateException(prefix + value);
    }

    /** Fails with the built message followed by {@code suffix}. */
    public static void fail(StringBuilder message, String suffix) {
        throw new IllegalStateException(message.append(suffix).toString());
    }
}
