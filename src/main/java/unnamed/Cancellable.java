/*
 * Contract for something that can be ended either by cancellation or by normal completion.
 */
package unnamed;

public interface Cancellable {
    void cancel();

    void complete();
}
