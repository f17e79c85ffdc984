/*
 * Exposes a single int through getValue, whose meaning implementers define.
 */
package unnamed;

public interface ValueProvider2 {
    int getValue();
}
