/*
 * A Sink that ignores the count and reports onResult at once; clear has nothing to reset.
 */
package unnamed;

public final class ClearingSink implements Sink {
    @Override
    public final void accept(long n, SinkCallback sinkCallback) {
        sinkCallback.onResult();
    }

    @Override
    public final void clear() {
    }
}
