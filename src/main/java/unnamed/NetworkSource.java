package unnamed;

import java.util.LinkedList;

/**
 * A queue of a call's data messages (index, name, content) waiting to be replayed, keeping at most
 * capacity of them: the oldest is dropped when a new one would exceed it.
 */
public final class NetworkSource {
    public final int capacity;
    public final LinkedList items;

    public NetworkSource(int capacity) {
        this.capacity = capacity;
        this.items = new LinkedList();
    }

    public final void enqueue(int index, String name, String content) {
        ItemIdentity item = new ItemIdentity();
        ItemIdentity.nextId.incrementAndGet();
        item.rank = index;
        item.label = name;
        item.description = content;
        items.offer(item);
        while (items.size() > capacity) {
            items.poll();
        }
    }
}
