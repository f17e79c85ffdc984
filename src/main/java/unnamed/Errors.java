package unnamed;

import java.util.NoSuchElementException;

/**
 * Throws the exception that a failed search of a collection reports.
 */
public final class Errors {

    private Errors() {
    }

    public static void throwNoSuchElement(String message) {
        throw new NoSuchElementException(message);
    }
}
