package unnamed;

/**
 * Equality rests on prefetchState, so an equal element lets the existing node be kept.
 */
final class TraversablePrefetchStateModifierElement extends iy6 {
    public final a56 prefetchState;

    public TraversablePrefetchStateModifierElement(a56 prefetchState) {
        this.prefetchState = prefetchState;
    }

    @Override
    public final dy6 d() {
        tka node = new tka();
        node.B = prefetchState;
        return node;
    }

    @Override
    public final void e(dy6 node) {
        ((tka) node).B = prefetchState;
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
        if (!eg4.a(prefetchState, other.prefetchState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // prefetchState must not be null.
        return prefetchState.hashCode();
    }

    @Override
    public final String toString() {
        return "TraversablePrefetchStateModifierElement(prefetchState=" + prefetchState + ")";
    }
}
