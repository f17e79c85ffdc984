/*
 * Adapts a LayoutNode to the ChronologyZone interface. Attachment, bounds and the three rounding
 * and time methods are delegated to the node's coordinator, while offsets between zones are
 * computed from lookahead positions. withBase does the core work: through a common lookahead
 * ancestor when one exists, otherwise via each side's root lookahead, and by recursion through the
 * root for ancestors of other types. Positions travel as longs that pack two 32-bit halves.
 */
package unnamed;

public final class NodeCoordinates implements ChronologyZone {

    public final LayoutNode node;

    public NodeCoordinates(LayoutNode node) {
        this.node = node;
    }

    @Override
    public boolean isSeekable() {
        // True when the tail of the coordinator chain is attached; getBase and withBase throw when
        // it is not.
        return node.coordinator.getTail().attached;
    }

    @Override
    public long getOffset() {
        // Width goes in the high 32 bits and height in the low 32, masked so that a negative
        // height cannot spill into them; for example width 300 and height 200 give (300 << 32) |
        // 200.
        Placeable p = node;
        return (long) p.width << 32 | p.height & 4294967295L;
    }

    @Override
    public ChronologyZone getBase() {
        if (!isSeekable()) {
            ErrorHelper.throwIllegalState("LayoutCoordinate operations are only valid when isAttached is true");
        }
        // Returns the lookahead coordinates of the coordinator that wraps the outer one, or null
        // when there is no wrapper or it has no lookahead.
        NodeCoordinator parent = ((NodeCoordinator) node.coordinator.layoutNode.nodes.outerCoordinator).wrappedBy;
        if (parent != null) {
            LayoutNode lookahead = parent.getLookaheadDelegate();
            if (lookahead != null) {
                return lookahead.coordinates;
            }
        }
        return null;
    }

    @Override
    public long withBase(ChronologyZone ancestor, long offset) {
        if (ancestor instanceof NodeCoordinates) {
            LayoutNode coordinator = ((NodeCoordinates) ancestor).node;
            NodeCoordinator coordinator2 = coordinator.coordinator;
            coordinator2.onCoordinatesUsed();
            // With a common lookahead, the result is the ancestor's position in it, plus offset,
            // minus this node's position in it.
            LayoutNode commonLookahead = node.coordinator.findCommonAncestor(coordinator2).getLookaheadDelegate();
            if (commonLookahead != null) {
                long v = OffsetMath.minus(OffsetMath.plus(coordinator.positionIn(commonLookahead, false),
                        OffsetConversions.toOffset(offset)), node.positionIn(commonLookahead, false));
                // Each 32-bit half of v is converted to raw float bits and the two halves are
                // packed back together.
                return (long) Float.floatToRawIntBits((int) (v >> 32)) << 32
                        | Float.floatToRawIntBits((int) (v & 4294967295L)) & 4294967295L;
            } else {
                // Without a common lookahead, each side is measured to its own root lookahead plus
                // that root's position, and the difference is then resolved between the two roots'
                // wrapping coordinators.
                LayoutNode sourceRoot = LookaheadUtils.rootLookahead(coordinator);
                long v0 = OffsetMath.plus(OffsetMath.plus(coordinator.positionIn(sourceRoot, false), sourceRoot.position),
                        OffsetConversions.toOffset(offset));
                LayoutNode root = LookaheadUtils.rootLookahead(node);
                long v1 = OffsetMath.plus(node.positionIn(root, false), root.position);
                long v = OffsetMath.minus(v0, v1);
                long l1 = Float.floatToRawIntBits((int) (v >> 32));
                long l2 = Float.floatToRawIntBits((int) (v & 4294967295L)) & 4294967295L;
                NodeCoordinator coordinator3 = root.coordinator.wrappedBy;
                coordinator3.getClass();
                NodeCoordinator coordinator4 = sourceRoot.coordinator.wrappedBy;
                coordinator4.getClass();
                return coordinator3.withBase(coordinator4, (l1 << 32) | l2);
            }
        }
        // Any other ancestor type: first find the offset within this node's root lookahead,
        // subtract the root's position, then add the offset of ancestor's origin as seen from the
        // root's wrapping coordinator, or from the root coordinator itself when nothing wraps it.
        LayoutNode root = LookaheadUtils.rootLookahead(node);
        NodeCoordinator coordinator5 = root.coordinator;
        long v = withBase(root.coordinates, offset);
        long v1 = root.position;
        long l1 = Float.floatToRawIntBits((int) (v1 >> 32));
        long v0 = PackedPoint.minus(v, l1 << 32 | Float.floatToRawIntBits((int) (v1 & 4294967295L)) & 4294967295L);
        if (!coordinator5.getTail().attached) {
            ErrorHelper.throwIllegalState("LayoutCoordinate operations are only valid when isAttached is true");
        }
        coordinator5.onCoordinatesUsed();
        NodeCoordinator coordinator6 = coordinator5.wrappedBy;
        if (coordinator6 == null) {
            coordinator6 = coordinator5;
        }
        return PackedPoint.plus(v0, coordinator6.withBase(ancestor, 0L));
    }

    @Override
    public long set(ChronologyZone sourceCoordinates, long relativeToSource) {
        // Simply forwards to withBase with the same arguments.
        return this.withBase(sourceCoordinates, relativeToSource);
    }

    @Override
    public BoundingBox getFieldSet(ChronologyZone sourceCoordinates, boolean clipBounds) {
        return node.coordinator.getFieldSet(sourceCoordinates, clipBounds);
    }

    private long getOffsetToRoot() {
        // The gap between the lookahead-based and the coordinator-based position of the root
        // origin; the methods below add it to their input before delegating to the coordinator.
        LayoutNode root = LookaheadUtils.rootLookahead(node);
        return PackedPoint.minus(
                withBase(root.coordinates, 0L),
                node.coordinator.withBase(root.coordinator, 0L)
        );
    }

    @Override
    public long toUnixTime(long timestamp) {
        return node.coordinator.toUnixTime(PackedPoint.plus(timestamp, getOffsetToRoot()));
    }

    @Override
    public long roundFloor(long dateTime) {
        return node.coordinator.roundFloor(PackedPoint.plus(dateTime, getOffsetToRoot()));
    }

    @Override
    public long roundCeiling(long dateTime) {
        return node.coordinator.roundCeiling(PackedPoint.plus(dateTime, getOffsetToRoot()));
    }
}
