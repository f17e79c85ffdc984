/*
 * One iterator class that runs in one of two modes, chosen by the constructor. In mode 0 it walks
 * every value of a multimap: cursor iterates the map entries, innerIterator iterates the current
 * entry's collection, and container is that collection. In mode 1 it walks a linked queue guarded
 * by the queue's lock: cursor is the next node, currentKey is that node's item read ahead, and
 * innerIterator is the node last returned, kept for remove. The same fields hold different types
 * in each mode, so every cast in a method must match mode.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

public final class MultiIterator implements Iterator {
    // 0: iterates the values of a multimap, 1: iterates a lock-guarded linked queue
    public final int mode;

    public Object innerIterator;
    public Collection container;
    public MultiIterator(CollectionMultimap set) {
        this.mode = 0;
        this.source = set;
        this.cursor = set.map.entrySet().iterator();
        this.currentKey = null;
        this.container = null;
        // Starting with an empty inner iterator makes the first next() move on to the first map
        // entry.
        this.innerIterator = EmptyIterator.INSTANCE;
    }


    public Object cursor;
    public Object currentKey;
    public final Serializable source;



    public MultiIterator(final LockedNodeQueue list) {
        this.mode = 1;
        this.source = list;
        this.container = list;
        final ReentrantLock lock = list.lock;
        // The head and its item are read together under the lock, so the first value returned
        // matches the first node.
        lock.lock();
        try {
            final QueueNode head = list.head;
            this.cursor = head;
            this.currentKey = head == null ? null : head.item;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final boolean hasNext() {
        switch (mode) {
            case 0: {
                // This relies on every stored collection being non-empty, which remove maintains
                // by dropping emptied entries. Otherwise a remaining entry would report true while
                // next fails.
                return ((Iterator) cursor).hasNext() || ((Iterator) innerIterator).hasNext();
            }
            default:
                Object o = cursor;
                if ((QueueNode) o != null) {
                    return true;
                }
                return false;
        }
    }

    @Override
    public final Object next() {
        switch (mode) {
            case 0: {
                // The iterator moves to the next entry only when the current collection is used
                // up. Example: {a=[1,2], b=[3]} yields 1, then 2, then switches to b and yields 3.
                if (!((Iterator) this.innerIterator).hasNext()) {
                    final Map.Entry entry = (Map.Entry) ((Iterator) this.cursor).next();
                    this.currentKey = entry.getKey();
                    this.innerIterator = (this.container = (Collection) entry.getValue()).iterator();
                }
                return ((Iterator) this.innerIterator).next();
            }
            default: {
                final QueueNode current = (QueueNode) this.cursor;
                Object result = null;
                if (current != null) {
                    // The returned node is remembered so remove() can unlink it.
                    this.innerIterator = current;
                    // key was read ahead when cursor was set, so the value returned is the one
                    // seen then, even if its node has since been removed.
                    final Object key = this.currentKey;
                    final ReentrantLock lock = ((LockedNodeQueue) this.container).lock;
                    lock.lock();
                    try {
                        QueueNode node = (QueueNode) this.cursor;
                        QueueNode next;
                        // skip removed nodes; a node linked to itself was unlinked, so restart at the head
                        while (true) {
                            next = (QueueNode) node.next;
                            if (next == null) {
                                break;
                            }
                            if (next.item != null) {
                                break;
                            }
                            if (next == node) {
                                next = ((LockedNodeQueue) this.source).head;
                                break;
                            }
                            node = next;
                        }
                        // cursor and currentKey move together while the lock is held, so the next
                        // call returns an item that matches its node at the time of reading.
                        this.cursor = next;
                        if (next != null) {
                            result = next.item;
                        }
                        // At the end of the queue both become null, and hasNext then returns
                        // false.
                        this.currentKey = result;
                    } finally {
                        lock.unlock();
                    }
                    result = key;
                } else {
                    IterationErrors.noSuchElement();
                }
                return result;
            }
        }
    }

    @Override
    public final void remove() {
        switch (mode) {
            case 0: {
                ((Iterator) this.innerIterator).remove();
                Collection values = this.container;
                Objects.requireNonNull(values);
                // An emptied collection has its map entry dropped, which keeps every stored
                // collection non-empty.
                if (values.isEmpty()) {
                    ((Iterator) cursor).remove();
                }
                ((CollectionMultimap) this.source).size--;
                return;
            }
            default: {
                final LockedNodeQueue list = (LockedNodeQueue) this.container;
                final QueueNode node = (QueueNode) this.innerIterator;
                // innerIterator is cleared before unlinking, so a second remove without a next in
                // between goes to illegalRemove.
                if (node != null) {
                    this.innerIterator = null;
                    final ReentrantLock lock = list.lock;
                    lock.lock();
                    try {
                        // A null item marks a node that was already removed, so the node is not
                        // unlinked twice.
                        if (node.item != null) {
                            list.unlink(node);
                        }
                    } finally {
                        lock.unlock();
                    }
                } else {
                    IteratorStateErrors.illegalRemove();
                }
                return;
            }
        }
    }
}
