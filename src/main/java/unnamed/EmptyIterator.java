/*
 * Iterator that never yields an element: hasNext always returns false, next always throws
 * NoSuchElementException, and remove always throws UnsupportedOperationException. The type code
 * picks a switch branch, but both branches of each method act the same, so any int value works.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class EmptyIterator implements Iterator {
    public final int type;

    public EmptyIterator(int type) {
        this.type = type;
    }

    @Override
    public final boolean hasNext() {
        switch (type) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    @Override
    public final Object next() {
        switch (type) {
            case 0:
                throw new NoSuchElementException();
            default:
                throw new NoSuchElementException();
        }
    }

    @Override
    public final void remove() {
        switch (type) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }
}
