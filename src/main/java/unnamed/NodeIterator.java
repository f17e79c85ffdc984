/*
 * Walks linked Node objects from next through last, both set by the caller before iterating.
 */
package unnamed;

import java.util.Iterator;

public final class NodeIterator implements Iterator {
    public Node last;
    public Node next;

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.next != null;
    }

    @Override // java.util.Iterator
    public final Object next() {
        Node node = this.next;
        Node node2 = this.last;
        // A null last yields only the first node; next=A and last=C over A→B→C yield A, B, C.
        this.next = node != node2 && node2 != null ? node.next : null;
        return node;
    }
}
