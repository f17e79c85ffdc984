/*
 * Wraps an Object array as an indexed iterator whose size is the array length; get reads slots
 * directly, and EMPTY wraps a zero-length array.
 */
package unnamed;

public final class ArrayBackedList extends IndexedListIterator {
    public static final ArrayBackedList EMPTY;
    public final Object[] items;

    static {
        EMPTY = new ArrayBackedList(new Object[0]);
    }

    public ArrayBackedList(Object[] items) {
        super(items.length, 0);
        this.items = items;
    }

    @Override
    public final Object get(int index) {
        return items[index];
    }
}
