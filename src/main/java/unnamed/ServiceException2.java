/*
 * A checked exception that carries only a message string.
 */
package unnamed;

public final class ServiceException2 extends Exception {
    public ServiceException2(String message) {
        super(message);
    }
}
