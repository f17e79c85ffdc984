/*
 * Describes a resolver's future by the tag of its completer, read from completerReference. If that
 * reference yields null, it returns a fixed message saying the future will fail.
 */
package unnamed;

public final class FutureCompleterTag extends AtomicNode {
    public final CompleterResolver future;

    public FutureCompleterTag(CompleterResolver future) {
        this.future = future;
    }

    @Override
    public final String describe() {
        FutureCompleter futureCompleter0 = (FutureCompleter) this.future.completerReference.get();
        return futureCompleter0 == null ? "Completer object has been garbage collected, future will fail soon" : "tag=[" + futureCompleter0.tag + "]";
    }
}
