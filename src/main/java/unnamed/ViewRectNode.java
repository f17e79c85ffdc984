/*
 * Registers one layout node's rectangle callback in a RectRegistry. Nodes with a slot are chained
 * through next under nodesById, and others are chained in the registry's looseNodes list.
 * dispatchUpdate turns the four corner values into a RectInfo for the current frame and calls the
 * callback, skipping detached nodes. unlink removes this node from whichever chain holds it and
 * clears its link. It also drops an emptied map entry and the layout node's rect tracking.
 */
package unnamed;

public final class ViewRectNode {
    public final RectRegistry table;
    public final int slot;
    public final PositionedNode source;
    public final CallbackDispatcher3 callback;
    public long lastFrame;
    /**
     * Next node in the same slot chain, or in the loose chain. It is null at the end of a chain
     * and after unlink.
     */
    public ViewRectNode next;

    public long startOffset;
    public long endOffset;

    public ViewRectNode(RectRegistry table, int slot, PositionedNode source, CallbackDispatcher3 callback) {
        this.table = table;
        this.slot = slot;
        this.source = source;
        this.callback = callback;
        this.lastFrame = Long.MIN_VALUE;
    }

    /**
     * Only topLeft can be adjusted; the other three corners, the frame and the matrix pass through
     * as given. When the node's coordinator is the outermost one in its chain, the corners are
     * used unchanged.
     */
    public final void dispatchUpdate(long topLeft, long bottomLeft, long topRight, long bottomRight,
                                     float[] matrix) {
        long currentFrame = table.frame;
        PositionedNode coordinates = source;
        LayoutCoordinator coordinator = NodeLookup.coordinatorOf(coordinates, 2);
        RectInfo layoutCoordinates;
        LayoutTreeNode layoutNode = NodeLookup.layoutNodeOf(coordinates);
        boolean isAttached = layoutNode.isAttached();
        NodeChain lookaheadDelegate = layoutNode.nodeChain;
        if (!isAttached) {
            // Skip calculating layout coordinates if the node is not attached.
            layoutCoordinates = null;
        } else {
            if (((LayoutCoordinator) lookaheadDelegate.outer) == coordinator) {
                layoutCoordinates = new RectInfo(topLeft, bottomLeft, topRight, bottomRight, currentFrame, matrix, coordinates);
            } else {
                // Turns the two 32-bit integer halves of topLeft (x high, y low) into a pair of
                // packed float bit patterns, the form positionOf expects.
                long initialOffset = (long) Float.floatToRawIntBits((int) ((topLeft >> 32))) << 32 |
                        Float.floatToRawIntBits((int) ((topLeft & 0xffffffffL))) & 0xffffffffL;
                long visitorOffset = coordinator.position;
                long offsetInLookahead = IntOffsets.round(((LayoutCoordinator) lookaheadDelegate.outer).positionOf(coordinator, initialOffset));
                // Adds the coordinator's own position to the rounded offset, one half at a time.
                // For example, an offset of (3, 4) and a position of (10, 20) give (13, 24). The
                // low half is masked so a negative y cannot spill into the x half.
                long globalOffset = (long) ((int) ((offsetInLookahead >> 32)) + (int) ((visitorOffset >> 32))) << 32 |
                        0xffffffffL & (int) (offsetInLookahead & 0xffffffffL) + (int) (visitorOffset & 0xffffffffL);
                layoutCoordinates = new RectInfo(globalOffset, bottomLeft, topRight, bottomRight, currentFrame, matrix, coordinates);
            }
        }
        // A detached node produces no callback at all.
        if (layoutCoordinates == null) {
            return;
        }
        callback.invoke(layoutCoordinates);
    }

    public final void unlink() {
        RectRegistry table = this.table;
        IntKeyedMap rectMap = (IntKeyedMap) table.nodesById;
        int slot = this.slot;
        ViewRectNode head = (ViewRectNode) rectMap.get(slot);
        // Tries the slot chain first. If this node is not found there, control leaves the block
        // and the search moves to the loose list.
        searchLoose: {
            if (head != null) {
                if (head != this) {
                    // When this node is not the head, the head is written back under the slot
                    // before the walk, so the map entry keeps the same first node.
                    int index = rectMap.findSlot(slot);
                    Object[] values = rectMap.values;
                    Object previous = values[index];
                    rectMap.keys[index] = slot;
                    values[index] = head;
                    while (true) {
                        ViewRectNode nextNode = head.next;
                        if (nextNode == null) {
                            break searchLoose;
                        }
                        if (nextNode == this) {
                            // Splices this node out by linking its predecessor straight to its
                            // successor.
                            head.next = this.next;
                            this.next = null;
                            return;
                        }
                        head = nextNode;
                    }
                }
                ViewRectNode following = this.next;
                this.next = null;
                // When this node is the head and has a successor, the successor becomes the new
                // head of the slot.
                if (following != null) {
                    int index = rectMap.findSlot(slot);
                    Object[] values = rectMap.values;
                    Object previous = values[index];
                    rectMap.keys[index] = slot;
                    values[index] = following;
                    return;
                }
                // When this node was the only one under its slot, the map entry is removed.
                // The layout node's tracked rect is switched off too, but only when it is
                // tracked.
                rectMap.remove(slot);
                LayoutTreeNode layoutNode = NodeLookup.layoutNodeOf(source.node);
                if (layoutNode.rectTracked) {
                    LayoutOwners.ownerOf(layoutNode).getRectManager().rects.update(layoutNode.id, false);
                }
                return;
            }
        }
        // Not found under its slot: search the list of nodes without a slot.
        ViewRectNode rectNode = (ViewRectNode) table.looseNodes;
        if (rectNode == this) {
            table.looseNodes = rectNode.next;
            this.next = null;
            return;
        }
        // node trails rectNode by one step, so it is the predecessor when a match is found. If
        // this node is in no chain, the loop ends and nothing changes.
        ViewRectNode nextNode = rectNode != null ? rectNode.next : null;
        while (true) {
            ViewRectNode node = rectNode;
            rectNode = nextNode;
            if (rectNode == null) {
                break;
            }
            if (rectNode == this) {
                if (node != null) {
                    node.next = rectNode.next;
                }
                this.next = null;
                return;
            }
            nextNode = rectNode.next;
        }
    }
}
