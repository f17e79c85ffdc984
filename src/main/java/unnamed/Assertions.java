package unnamed;

/** Checks for states the code never expects to reach. */
public final class Assertions {

    private Assertions() {
    }

    /** Reached only in a state that must not happen: fails at once. */
    public static void assertFalse() {
        throw new AssertionError();
    }
}
