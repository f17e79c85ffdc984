/*
 * Walks the bytes of a ByteSource one at a time, from index 0 up to its size.
 */
package unnamed;

public final class ByteArrayIterator extends ByteIteratorBase {
    public final ByteSource bytes;
    public int position;
    public final int limit;

    public ByteArrayIterator(final ByteSource bytes) {
        super(9);
        this.bytes = bytes;
        this.position = 0;
        // The size is read once here, and hasNext compares against this stored value.
        this.limit = bytes.size();
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.limit;
    }

    @Override
    public final byte nextByte() {
        final int current = this.position;
        if (current >= this.limit) {
            // Past the end this reports no such element; the 0 is returned only if that call comes
            // back normally.
            Preconditions2.noSuchElement();
            return 0;
        }
        this.position = current + 1;
        return this.bytes.byteAt(current);
    }
}
