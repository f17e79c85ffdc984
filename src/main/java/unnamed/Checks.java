package unnamed;

/** Argument checks of the layout helpers: a broken requirement fails with its message. */
public final class Checks {
    public static void reportInvalid(String message) {
        throw new IllegalArgumentException(message);
    }
}
