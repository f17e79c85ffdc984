/*
 * Keeps a track list as an immutable copy sorted by a shared comparator that pairs a
 * BundleCueAdapter with natural ordering.
 */
package unnamed;

import java.util.List;

/**
 * An immutable list kept sorted by {@link #ORDERING}.
 */
public final class ImmutableTrackList {
    public static final TrackListComparator ORDERING;
    public static final ImmutableTrackList EMPTY;

    public final ArrayImmutableList tracks;

    static {
        NaturalComparator natural = NaturalComparator.NATURAL;
        BundleCueAdapter adapter = new BundleCueAdapter(3);
        // ORDERING must be assigned before EMPTY is built, because the constructor sorts through
        // it.
        ORDERING = new TrackListComparator(adapter, natural);
        ReadOnlyListIterator emptyIterator = ImmutableListBase.EMPTY_ITERATOR;
        EMPTY = new ImmutableTrackList(ArrayImmutableList.EMPTY);
        ClassInitializer.registerKey(0);
        ClassInitializer.registerKey(1);
    }

    public ImmutableTrackList(List tracks) {
        // Every instance, EMPTY included, stores a sorted copy, so later changes to the caller's
        // list do not reorder it.
        this.tracks = ImmutableListBase.sortedCopyOf(ORDERING, tracks);
    }
}
