/*
 * Contract for objects that can be reset and that accept a callback registration.
 */
package unnamed;

public interface Resettable {

    void registerCallback(ResetCallback callback);

    void reset();
}
