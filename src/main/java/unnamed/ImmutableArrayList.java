/*
 * An immutable list over the first length entries of an array it stores without copying or
 * changing. The static EMPTY wraps an empty array. Reads go straight to the array, and the
 * internal-array accessors hand callers that same array with offset 0.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableArrayList extends BaseImmutableList {
    public static final ImmutableArrayList EMPTY;
    public final transient Object[] elements;
    public final transient int length;

    static {
        EMPTY = new ImmutableArrayList(0, new Object[0]);
    }

    public ImmutableArrayList(final int length, final Object[] elements) {
        super(6);
        this.elements = elements;
        this.length = length;
    }

    @Override
    public Object get(final int n) {
        // An index at or beyond length is rejected even when the array is longer, and a null
        // element makes get throw NullPointerException.
        IndexChecks.checkIndex(n, this.length);
        final Object o = this.elements[n];
        Objects.requireNonNull(o);
        return o;
    }

    @Override
    public Object[] getInternalArray() {
        return this.elements;
    }

    @Override
    public int getInternalArrayLength() {
        return this.length;
    }

    @Override
    public int getInternalArrayOffset() {
        return 0;
    }

    /**
     * Copies exactly length elements to the start of the target, which must hold at least that
     * many, and returns the count.
     */
    @Override
	public int copyIntoArray(final Object[] array) {
        final Object[] elements = this.elements;
        final int length = this.length;
        System.arraycopy((Object)elements, 0, (Object)array, 0, length);
        return length;
    }

    @Override
    public int size() {
        return this.length;
    }
}
