/*
 * Walks an o5c list forward and backward by index without changing it, and set and add throw. The
 * size is read once at construction, so hasNext compares against that count even if the list
 * changes later.
 */
package unnamed;

import java.util.ListIterator;

public final class ListItr extends coa implements ListIterator {
    public final int size;
    public int index;
    public final o5c list;

    public ListItr(o5c list, int index) {
        super(8);
        int listCount = list.size();
        a2e.d(index, listCount);
        this.size = listCount;
        this.index = index;
        this.list = list;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }

    @Override
    public final Object next() {
        if (this.hasNext()) {
            // Reads at the current index, then advances. previous does the reverse: with size 3
            // and index 3, previous() returns element 2 and leaves index at 2.
            return this.elementAt(this.index++);
        }
        // When no element remains, dna.o() is called, and null is returned only if that call
        // returns.
        dna.o();
        return null;
    }

    @Override
    public final boolean hasPrevious() {
        return this.index > 0;
    }

    @Override
    public final Object previous() {
        if (this.hasPrevious()) {
            return this.elementAt(--this.index);
        }
        dna.o();
        return null;
    }

    @Override
    public final int nextIndex() {
        return this.index;
    }

    @Override
    public final int previousIndex() {
        return this.index - 1;
    }

    public final Object elementAt(int index) {
        return this.list.get(index);
    }

    @Override
    public final void set(Object e) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void add(Object e) {
        throw new UnsupportedOperationException();
    }
}
