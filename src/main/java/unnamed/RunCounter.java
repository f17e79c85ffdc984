/*
 * A slot table operation that moves the editor forward from its current group to an anchored
 * target group and stores a node count in the first argument's holder. It first counts nodes from
 * just after the nearest enclosing node group up to the current group. It then walks to the
 * target, entering groups that contain it and adding what skipGroup returns for each group passed
 * over. It fails unless the target starts ahead of the current group and the walk lands on it
 * exactly.
 */
package unnamed;

public final class RunCounter extends SlotOperation {

    public static final RunCounter INSTANCE = new RunCounter(0, 2, 1);

    @Override
    public final void a(Reader i, NodeApplier byteBlock, SlotEditor prev, RememberTracker options, OperationContext flowOutput) {
        IntHolder res = (IntHolder) i.get(0);
        int target = prev.anchorIndex((SlotAnchor) i.get(1));
        if (prev.currentGroup >= target) {
            ErrorUtils.fail("Check failed");
        }
        SlotOps.positionToParentOf(prev, byteBlock, target);
        int current = prev.currentGroup;
        int parent;
        // Walk up to the nearest enclosing node group.
        for (parent = prev.parentGroup; parent >= 0 && !prev.isNode(parent); parent = prev.parentOf(parent, prev.groups)) {}
        // With no enclosing node group the loop ends at -1, so counting starts at group 0.
        int index = parent + 1;
        int count = 0;
        while (index < current) {
            if (prev.containsGroup(current, index)) {
                if (prev.isNode(index)) {
                    count = 0;
                }
                index++;
                continue;
            }
            // Low 26 bits of the group's second info word hold its node count.
            count += prev.isNode(index) ? 1 : prev.groups[prev.addressOf(index) * 5 + 1] & 0x3ffffff;
            index += prev.groupSize(index);
        }
        int group;
        while (true) {
            group = prev.currentGroup;
            if (group >= target) {
                break;
            }
            if (prev.containsGroup(target, group)) {
                int next = prev.currentGroup;
                // When the group being entered has this info bit set, the applier moves down into
                // its node and the count restarts from 0.
                if (next < prev.currentGroupEnd && (prev.groups[prev.addressOf(next) * 5 + 1] & 0x40000000) != 0) {
                    byteBlock.down(prev.node(prev.currentGroup));
                    count = 0;
                }
                prev.startGroup();
                continue;
            }
            count += prev.skipGroup();
        }
        if (group != target) {
            ErrorUtils.fail("Check failed");
        }
        res.value = count;
    }

    public RunCounter(int minLookbackLength, int maxLookbackLength, int minLookaheadLength) {
        super(minLookbackLength, maxLookbackLength, minLookaheadLength);
    }
}
