/*
 * Read-only iterator over the entries of a bitmap-indexed trie. Each level has a cursor over one
 * node's buffer: the first dataSize slots are entries and the remaining slots hold child nodes.
 * advance() keeps currentIndex on a level whose cursor still has entries, descending through
 * children with findNextLevel and climbing back up when a level runs out. next() takes an entry
 * from that cursor and calls advance() again, and hasMore turns false once the root is exhausted.
 */
package unnamed;

import java.util.Iterator;

// Walks the trie depth first, keeping one cursor per level.
public abstract class NodeIterator2 implements Iterator, ReadOnlyMarker {

    public boolean hasMore;
    public int currentIndex;
    public final ArrayNodeCursor[] nodes;

    public NodeIterator2(BitmapIndexedNode node, ArrayNodeCursor[] nodes) {
        this.nodes = nodes;
        this.hasMore = true;

        ArrayNodeCursor nodeCursor = this.nodes[0];

        // Each data bit owns two buffer slots, so three bits give a dataSize of 6 and any slots
        // from 6 on are children.
        int count = Integer.bitCount(node.dataMap);
        Object[] array = node.buffer;

        nodeCursor.reset(count * 2, 0, array);
        this.currentIndex = 0;
        advance();
    }

    public final void advance() {
        int currentIndex = this.currentIndex;
        ArrayNodeCursor[] nodes = this.nodes;
        ArrayNodeCursor nodeCursor = nodes[currentIndex];

        int cursorIndex = nodeCursor.index;
        int dataSize = nodeCursor.dataSize;

        if (cursorIndex < dataSize) {
            return;
        }

        for (int index = currentIndex; -1 < index; index--) {

            int nextIndex = findNextLevel(index);

            // The descent from this slot found nothing below it, so the cursor steps past that
            // child once and retries from the next slot.
            if (nextIndex == -1) {
                ArrayNodeCursor cursor = nodes[index];
                if (cursor.index < cursor.buffer.length) {
                    cursor.index++;
                    nextIndex = findNextLevel(index);
                }
            }

            if (nextIndex != -1) {
                this.currentIndex = nextIndex;
                return;
            }

            if (index > 0) {
                ArrayNodeCursor previous = nodes[index - 1];
                previous.index++;
            }

            // An exhausted level is cleared to an empty buffer before climbing, so it keeps no
            // stale position for a later descent.
            nodes[index].reset(0, 0, BitmapIndexedNode.EMPTY.buffer);
        }

        hasMore = false;
    }

    public final int findNextLevel(int level) {
        ArrayNodeCursor[] nodes = this.nodes;
        ArrayNodeCursor nodeCursor = nodes[level];

        int cursorIndex = nodeCursor.index;
        int dataSize = nodeCursor.dataSize;

        if (cursorIndex < dataSize) {
            return level;
        }

        int length = nodeCursor.buffer.length;

        if (cursorIndex < length) {
            BitmapIndexedNode node = (BitmapIndexedNode) nodeCursor.buffer[cursorIndex];

            // at the deepest level the whole buffer is walked
            if (level == 6) {
                // So the cursor array needs at least eight slots, and a node reached at level 7 is
                // never searched for further children.
                ArrayNodeCursor nextCursor = nodes[level + 1];
                Object[] childBuffer = node.buffer;
                nextCursor.reset(childBuffer.length, 0, childBuffer);
            } else {
                ArrayNodeCursor nextCursor = nodes[level + 1];
                int bitCount = Integer.bitCount(node.dataMap);
                Object[] childBuffer = node.buffer;
                nextCursor.reset(bitCount * 2, 0, childBuffer);
            }

            return findNextLevel(level + 1);
        }

        return -1;
    }

    @Override
    public final boolean hasNext() {
        return this.hasMore;
    }

    @Override
    public Object next() {
        if (hasMore) {
            ArrayNodeCursor nodeCursor = nodes[currentIndex];
            Object item = nodeCursor.next();

            advance();

            return item;
        } else
            Preconditions2.throwNoSuchElement();
        return null;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
