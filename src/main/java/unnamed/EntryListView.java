package unnamed;

import java.util.AbstractMap;

/**
 * Entries are built on demand from source.frame. No copy is held.
 */
public final class EntryListView extends AbstractEntryList {
    public final FrameMap source;

    public EntryListView(FrameMap source) {
        super(5);
        this.source = source;
    }

    // Pairs the key at the index with the value at the same index.
    @Override
    public final Object get(int index) {
        MapFrame frame = source.frame;
        return new AbstractMap.SimpleImmutableEntry<>(frame.keySet.keyList.get(index), frame.valueList.get(index));
    }

    @Override
    public final int size() {
        // Size follows valueList. keyList must hold at least as many keys for get to succeed.
        return source.frame.valueList.size();
    }
}
