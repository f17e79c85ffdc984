/*
 * Declares no members of its own beyond AutoCloseable's close, so any implementation fits
 * try-with-resources.
 */
package unnamed;

public interface ResourceHandle
extends AutoCloseable {
}
