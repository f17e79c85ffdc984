/*
 * A view of length elements of another immutable list, starting at offset, that shares the
 * source's storage instead of copying it. Reads check the index against length and shift it by
 * offset, the internal array range is the source's start moved by offset, and nested sublists go
 * straight to the source, so views never stack.
 */
package unnamed;

public final class ImmutableSubList2 extends BaseImmutableList {

    public final BaseImmutableList source;
    public final transient int offset;
    public final transient int length;

    public ImmutableSubList2(BaseImmutableList data, int offset, int length) {
        super(2);
        this.source = data;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final Object get(int idx) {
        IndexChecks.checkElementIndex(idx, this.length);
        return this.source.get(idx + this.offset);
    }

    @Override
    public final Object[] internalArray() {
        return this.source.internalArray();
    }

    @Override
    public final int internalArrayStart() {
        return this.source.internalArrayStart() + this.offset;
    }

    @Override
    public final int internalArrayEnd() {
        return this.source.internalArrayStart() + this.offset + this.length;
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final BaseImmutableList subList(int fromIndex, int toIndex) {
        IndexChecks.checkPositionIndexes(fromIndex, toIndex, this.length);
        BaseImmutableList source = this.source;
        int offset = this.offset;
        // For offset 2, subList(1, 3) returns the source's subList(3, 5).
        BaseImmutableList data2 = source.subList(fromIndex + offset, toIndex + offset);
        return data2;
    }
}
