/*
 * Declares one no-argument get that returns an untyped value.
 */
package unnamed;

public interface ValueProvider3 {
    Object get();
}
