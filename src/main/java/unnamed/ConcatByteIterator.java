/*
 * Yields the bytes of a ByteRope in order. A PieceIterator walks the rope's leaf pieces, and each
 * piece is read through its own ByteArrayIterator. current becomes null once no pieces remain.
 */
package unnamed;

public final class ConcatByteIterator extends ByteCursor {
    public final PieceIterator iterator;
    public ByteCursor current;

    public ConcatByteIterator(ByteRope rope) {
        super(9);
        this.iterator = new PieceIterator(rope);
        this.current = advance();
    }

    public final ByteArrayIterator advance() {
        if (this.iterator.hasNext()) {
            LeafBytes next = this.iterator.nextPiece();
            return new ByteArrayIterator(next);
        }
        return null;
    }

    @Override
    public final boolean hasNext() {
        return this.current != null;
    }

    @Override
    public final byte nextByte() {
        ByteCursor cursor = this.current;
        if (cursor != null) {
            byte value = cursor.nextByte();
            // Moving on as soon as a piece is drained keeps hasNext correct without reading ahead.
            if (!this.current.hasNext()) {
                this.current = advance();
            }
            return value;
        }
        Preconditions2.noSuchElement();
        return 0x00;
    }
}
