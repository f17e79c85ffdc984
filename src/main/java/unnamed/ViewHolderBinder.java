/*
 * Binds one item into a holder at a given position, using a CollectorScope.
 */
package unnamed;

public interface ViewHolderBinder {
    void bind(Object item, HolderInfo holder, CollectorScope fragmentManager, int position);
}
