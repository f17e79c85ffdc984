/*
 * Relays adapter data-change events to every registered AdapterDataObserver by walking the
 * observer list inherited from android.database.Observable. Each dispatch method passes its
 * arguments unchanged to the matching observer callback.
 */
package unnamed;

import android.database.Observable;

public final class AdapterDataObservable extends Observable<AdapterDataObserver> {
    /**
     * Reads the inherited mObservers list, so it reflects observers added through registerObserver
     * and not yet unregistered.
     */
    public final boolean hasObservers() {
        return !this.mObservers.isEmpty();
    }

    public final void dispatchChanged() {
        // Walking from the last index down means an observer that unregisters itself inside its
        // callback only shifts entries already visited, so no other observer is skipped.
        for(int i = this.mObservers.size() - 1; i >= 0; --i) {
            ((AdapterDataObserver)this.mObservers.get(i)).onChanged();
        }
    }

    public final void dispatchItemRangeInserted(int positionStart, int itemCount) {
        for(int i = this.mObservers.size() - 1; i >= 0; --i) {
            ((AdapterDataObserver)this.mObservers.get(i)).onItemRangeInserted(positionStart, itemCount);
        }
    }

    /**
     * The payload is forwarded as given, null included.
     */
    public final void dispatchItemRangeChanged(int positionStart, int itemCount, Object payload) {
        for(int i = this.mObservers.size() - 1; i >= 0; --i) {
            ((AdapterDataObserver)this.mObservers.get(i)).onItemRangeChanged(positionStart, itemCount, payload);
        }
    }

    public final void dispatchItemRangeRemoved(int positionStart, int itemCount) {
        for(int i = this.mObservers.size() - 1; i >= 0; --i) {
            ((AdapterDataObserver)this.mObservers.get(i)).onItemRangeRemoved(positionStart, itemCount);
        }
    }

    public final void dispatchItemMoved(int fromPosition, int toPosition) {
        for(int i = this.mObservers.size() - 1; i >= 0; --i) {
            ((AdapterDataObserver)this.mObservers.get(i)).onItemMoved(fromPosition, toPosition);
        }
    }

    public final void dispatchStateRestorationPolicyChanged() {
        for(int i = this.mObservers.size() - 1; i >= 0; --i) {
            ((AdapterDataObserver)this.mObservers.get(i)).onStateRestorationPolicyChanged();
        }
    }
}
