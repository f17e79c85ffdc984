/*
 * Provides an iterator with two behaviours, chosen by which constructor is used. Mode 0 lazily
 * skips the first wrapper.b elements of wrapper.a, doing the skip on the first hasNext or next
 * call. Mode 1 wraps each element of a plain iterator in a db4 together with its zero-based
 * position, and uses remaining as the running index. Removal is unsupported in both modes.
 */
package unnamed;

import java.util.Iterator;

public final class IndexedSkipIterator implements Iterator, sy5 {
    public final int mode;
    public final Iterator source;
    public int remaining;

    public IndexedSkipIterator(lg2 wrapper) {
        this.mode = 0;
        this.source = wrapper.a.iterator();
        this.remaining = wrapper.b;
    }

    public IndexedSkipIterator(Iterator it) {
        this.mode = 1;
        it.getClass();
        this.source = it;
    }

    @Override
    public boolean hasNext() {
        switch (this.mode) {
            case 0:
                // Consumes up to remaining elements, stopping early if the source runs out; once
                // remaining hits zero the loop is skipped on later calls.
                while (this.remaining > 0 && this.source.hasNext()) {
                    this.source.next();
                    this.remaining--;
                }
                return this.source.hasNext();
            default:
                return this.source.hasNext();
        }
    }

    @Override
    public Object next() {
        switch (this.mode) {
            case 0:
                while (this.remaining > 0 && this.source.hasNext()) {
                    this.source.next();
                    this.remaining--;
                }
                return this.source.next();
            default:
                // Post-increments the index, so the first element is paired with 0. If the counter
                // wraps negative after Integer.MAX_VALUE elements, m81.n() is called and the
                // method throws.
                int i = this.remaining;
                this.remaining = i + 1;
                if (i < 0) {
                    m81.n();
                    throw null;
                }
                return new db4(i, this.source.next());
        }
    }

    @Override
    public void remove() {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
