/*
 * Read-only view of a window of another tpb, given as an offset and a length, that reads through
 * to the source rather than copying.
 */
package unnamed;

public final class ImmutableSubList extends tpb {
    public final transient int length;
    public final transient int offset;
    public final tpb source;

    public ImmutableSubList(tpb source, int offset, int length) {
        super(1);
        this.source = source;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final int k() {
        return this.source.m() + this.offset + this.length;
    }

    @Override
    public final int m() {
        return this.source.m() + this.offset;
    }

    @Override
    public final Object[] p() {
        return this.source.p();
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final Object get(int index) {
        zde.b(index, this.length);
        // Indices shift by the offset: with offset 2 and length 3, get(0) reads source index 2 and
        // get(2) reads index 4.
        return this.source.get(index + this.offset);
    }

    @Override
    public final tpb subList(int fromIndex, int toIndex) {
        zde.d(fromIndex, toIndex, this.length);
        int offset = this.offset;
        // Taken from the source directly with shifted bounds; with offset 2, subList(1, 3) becomes
        // source.subList(3, 5).
        return this.source.subList(fromIndex + offset, toIndex + offset);
    }
}
