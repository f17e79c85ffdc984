/*
 * Exposes a value and an associated trace object, both untyped.
 */
package unnamed;

public interface ValueProvider {
    Object getValue();

    Object getTrace();
}
