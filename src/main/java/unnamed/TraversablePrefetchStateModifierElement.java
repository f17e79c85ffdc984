/*
 * Compose modifier element that attaches an a56 prefetch state to a tka node. create builds the
 * node with field B set, and update writes the current state into the existing node and returns
 * that node rather than a new one. Equality and hash use only prefetchState, so two elements built
 * for the same state compare equal.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ModifierNodeElement;

import kotlin.jvm.internal.Intrinsics;

final class TraversablePrefetchStateModifierElement extends ModifierNodeElement<Modifier.Node> {
    public final a56 prefetchState;

    public TraversablePrefetchStateModifierElement(a56 prefetchState) {
        this.prefetchState = prefetchState;
    }

    @Override
    public final Modifier.Node create() {
        tka node = new tka();
        node.B = prefetchState;
        return node;
    }

    @Override
    public final Modifier.Node update(Modifier.Node node) {
        ((tka) node).B = prefetchState;
        return node;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TraversablePrefetchStateModifierElement)) {
            return false;
        }
        TraversablePrefetchStateModifierElement other = (TraversablePrefetchStateModifierElement) o;
        if (!Intrinsics.areEqual(prefetchState, other.prefetchState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // prefetchState must be non-null here, unlike in equals, which accepts null through
        // Intrinsics.areEqual.
        return prefetchState.hashCode();
    }

    @Override
    public final String toString() {
        return "TraversablePrefetchStateModifierElement(prefetchState=" + prefetchState + ")";
    }
}
