/*
 * Observer entry whose isSupported always returns true; the constructor only passes both arguments
 * to ObserverEntry.
 */
package unnamed;

public final class AlwaysSupportedOption extends ObserverEntry {
    @Override
    public final boolean isSupported() {
        return true;
    }

    public AlwaysSupportedOption(ObservableValue bootstrapManager, ValueObserver observer) {
        super(bootstrapManager, observer);
    }
}
