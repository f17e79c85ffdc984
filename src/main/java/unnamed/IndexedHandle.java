/*
 * Pairs a HandleRef with an int index in two final fields.
 */
package unnamed;

public final class IndexedHandle {
    public final HandleRef handle;
    public final int index;

    public IndexedHandle(HandleRef handle, int i) {
        this.handle = handle;
        this.index = i;
    }
}
