/*
 * Holds an IndexedState for the given index inside the state object returned at construction.
 */
package unnamed;

public final class IndexedStateHolder implements ReactiveState {
    public final MutableStateHolder state;

    public IndexedStateHolder(int currentIndex) {
        this.state = androidx.compose.runtime.d.g(new unnamed.IndexedState(currentIndex));
    }

}
