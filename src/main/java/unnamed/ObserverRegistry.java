/*
 * Pairs an observer delegate with two mutable sets, one of current observers and one of pending
 * ones.
 */
package unnamed;

import java.util.HashSet;

public final class ObserverRegistry {
    public final ObserverDelegate delegate;
    public final HashSet observers = new HashSet();
    public final HashSet pendingObservers = new HashSet();

    public ObserverRegistry(ObserverDelegate observerDelegate) {
        this.delegate = observerDelegate;
    }
}
