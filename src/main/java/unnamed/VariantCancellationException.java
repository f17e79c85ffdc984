/*
 * Cancellation exception passing message and stackSize to StacklessCancellationException.
 */
package unnamed;

public final class VariantCancellationException extends StacklessCancellationException {
    public VariantCancellationException(String message, int stackSize) {
        super(message, stackSize);
    }
}
