/*
 * Immutable list over a backing array whose first offset slots are the elements. offset serves as
 * the size, while getOffset reports the start as 0. Arrays longer than offset may be passed, and
 * the slots past offset are never read.
 */
package unnamed;

public final class ImmutableObjectArrayList extends ImmutableListBase {

    public static final ImmutableObjectArrayList EMPTY = new ImmutableObjectArrayList(0, new Object[0]);

    public final transient Object[] elements;
    public final transient int offset;

    public ImmutableObjectArrayList(int offset, Object[] elements) {
        super();
        this.elements = elements;
        this.offset = offset;
    }

    @Override
    public final int copyInto(Object[] target) {
        Object[] source = this.elements;
        // Copies the first offset elements to the start of target and returns that count; a target
        // shorter than the count makes arraycopy throw.
        int count = this.offset;
        System.arraycopy(source, 0, target, 0, count);
        return count;
    }

    @Override
    public final int count() {
        return this.offset;
    }

    @Override
    public final int getOffset() {
        return 0;
    }

    @Override
    public final Object[] getElements() {
        // Returns the backing array itself.
        return this.elements;
    }

    @Override
    public final Object get(int index) {
        // The index must lie in [0, offset); with offset 3, get(3) is rejected even when the array
        // is longer. The getClass call then throws NullPointerException on a null slot.
        IndexChecks.checkElementIndex(index, this.offset);
        Object obj = this.elements[index];
        obj.getClass();
        return obj;
    }

    @Override
    public final int size() {
        return this.offset;
    }
}
