/*
 * Walks an ArrayMapBuilder slot by slot, returning entries for kind 0, keys for kind 1 and values
 * for any other kind. It uses the index, lastIndex and map state from BuilderIterator. Every next
 * call checks for modification, compares index with the builder's length, advances index, records
 * the returned slot in lastIndex, and calls initNext before returning.
 */
package unnamed;

import java.util.Iterator;

public final class MultiKindIterator extends BuilderIterator implements Iterator, ReadOnlyMarker {
    public final int kind;

    public MultiKindIterator(ArrayMapBuilder builder, int kind) {
        super(builder);
        this.kind = kind;
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                checkForComodification();
                int entryIndex = this.index;
                ArrayMapBuilder entryMap = (ArrayMapBuilder) this.map;
                // Once index reaches length, Fail.noSuchElement is called. The null after it is
                // returned only if that call returns.
                if (entryIndex < entryMap.length) {
                    this.index = entryIndex + 1;
                    // lastIndex keeps the slot just returned, while index already points past it.
                    this.lastIndex = entryIndex;
                    // The entry is built from the builder and slot index rather than from copied
                    // key and value.
                    Object entry = new BuilderEntry(entryMap, entryIndex);
                    initNext();
                    return entry;
                } else {
                    Fail.noSuchElement();
                    return null;
                }
            case 1:
                checkForComodification();
                int keyIndex = this.index;
                ArrayMapBuilder keyMap = (ArrayMapBuilder) this.map;
                if (keyIndex < keyMap.length) {
                    this.index = keyIndex + 1;
                    this.lastIndex = keyIndex;
                    Object key = keyMap.keys[keyIndex];
                    initNext();
                    return key;
                } else {
                    Fail.noSuchElement();
                    return null;
                }
            default:
                checkForComodification();
                int valueIndex = this.index;
                ArrayMapBuilder valueMap = (ArrayMapBuilder) this.map;
                if (valueIndex < valueMap.length) {
                    this.index = valueIndex + 1;
                    this.lastIndex = valueIndex;
                    Object[] values = valueMap.values;
                    // getClass acts as a null check, so a builder with no values array fails here
                    // with NullPointerException.
                    values.getClass();
                    // lastIndex equals valueIndex at this point, so this reads the slot just
                    // passed.
                    Object value = values[this.lastIndex];
                    initNext();
                    return value;
                } else {
                    Fail.noSuchElement();
                    return null;
                }
        }
    }
}
