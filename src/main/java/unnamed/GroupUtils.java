/*
 * Static helpers over slot and group tables. They provide a binary search over SlotEntry lists, a
 * range removal built on that search, a recursive walk that collects nodes from a GroupReader's
 * flat group array, and a check that a GroupWriter slot holds the expected object. The list
 * helpers assume the entries are in ascending location order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public abstract class GroupUtils {

    public static final KeyPool keyPool = new KeyPool(17);

    /**
     * Removes entries starting at the index that binarySearchIndex gives for endJoinKey, for as
     * long as their location is below fileOffset. Example: with locations [2, 5, 8, 11] and
     * endJoinKey 6, the search returns -3, which becomes index 2; with fileOffset 10, entry 8 is
     * removed and the loop stops at 11.
     */
    public static final void removeRangeBefore(int endJoinKey, int fileOffset, List infos) {
        int startInfoIndex = binarySearchIndex(endJoinKey, infos);
        if (startInfoIndex < 0) {
            // Adding 1 and negating turns -(i + 1) back into the insertion point i.
            startInfoIndex++;
            startInfoIndex = -startInfoIndex;
        }

        int i = startInfoIndex;
        while (i < infos.size() && ((SlotEntry)infos.get(i)).location < fileOffset) {
            // i is not advanced, because each removal shifts the next entry into position i.
            infos.remove(i);
        }
    }

    /**
     * Adds the node of group n if it is a node; otherwise it recurses into each direct child. Each
     * group takes five ints in reader.groups, and the fourth holds the group's size counted in
     * groups, including itself. The children therefore run from n + 1 to n + size, and each step
     * skips a child's whole subtree. Example: group 0 with size 4, whose child 1 has size 2,
     * visits children 1 and 3.
     */
    public static final void collectNodes(GroupReader reader, ArrayList list, int n) {
        if (reader.isNode(n)) {
            list.add(reader.node(n));
        }
        else {
            final int[] b = reader.groups;
            final int end = b[n * 5 + 3] + n;
            for (int child = n + 1; child < end; child += b[child * 5 + 3]) {
                collectNodes(reader, list, child);
            }
        }
    }

    /**
     * Returns the index of an entry whose location equals offset, or -(insertion point + 1) when
     * none does, so a miss is always negative. The unsigned shift keeps the midpoint correct even
     * when i + j overflows int.
     */
    public static final int binarySearchIndex(int offset, List infos) {
        int i = 0;
        int j = infos.size() - 1;
        while (i <= j) {
            final int n = i + j >>> 1;

            final int fileOffset = ((SlotEntry)infos.get(n)).location;
            final int comparison = Intrinsics.compare(fileOffset, offset);

            if (comparison < 0) {
                i = n + 1;
            }
            else {
                if (comparison <= 0) {
                    return n;
                }
                j = n - 1;
            }
        }
        return -(i + 1);
    }

    /**
     * Checks by reference that the slot at the writer's mapped index is the expected object, and
     * replaces the slot with SharedConstants.DEFAULT_INSTANCE. The slot is overwritten before the
     * comparison, so it is cleared even when the check fails and RuntimeChecks.fail receives both
     * values.
     */
    public static final void verifySlot(GroupWriter writer, int slotIndex, Object info) {
        final int anchorIndex = writer.slotIndex(slotIndex);
        final Object[] internalSlots = writer.slots;
        final Object slotObject = internalSlots[anchorIndex];
        internalSlots[anchorIndex] = SharedConstants.DEFAULT_INSTANCE;
        if (info != slotObject) {
            final StringBuilder sb = new StringBuilder();
            sb.append("Slot table is out of sync (expected ");
            sb.append(info);
            sb.append(", got ");
            sb.append(slotObject);
            sb.append(")");
            RuntimeChecks.fail(sb.toString());
        }
    }
}
