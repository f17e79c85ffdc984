/*
 * Holds a window of size entries starting at startIndex over a ListNode source, reporting a
 * violation when startIndex is negative or size is not positive.
 */
package unnamed;

public final class ListWindow {
    public final int startIndex;
    public final int size;
    public final ListNode source;

    public ListWindow(int startIndex, int size, ListNode source) {
        this.startIndex = startIndex;
        this.size = size;
        this.source = source;
        if (startIndex < 0) {
            Requirements.violated("startIndex should be >= 0");
        }
        if (size > 0) {
            return;
        }
        Requirements.violated("size should be > 0");
    }
}
