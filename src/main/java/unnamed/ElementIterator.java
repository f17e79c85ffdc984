/*
 * Read-only Iterator over a ListSource that also carries an offset and an ElementMapper. Size is
 * taken from the collection once, at construction, so later changes to collection.size go unseen.
 * remove always throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;

public final class ElementIterator implements Iterator, ReadOnlyMarker {
    public final ListSource collection;
    public final ElementMapper mapper;
    public final int offset;
    public final int size;
    public int index;

    public ElementIterator(ListSource collection, int offset, Callback boundedFunction, ElementMapper mapper) {
        this.collection = collection;
        this.offset = offset;
        this.mapper = mapper;
        this.size = collection.size;
    }

    @Override
    public final boolean hasNext() {
        throw null;
    }

    @Override
    public final Object next() {
        throw null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
