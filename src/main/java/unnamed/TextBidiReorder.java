/*
 * Turns a tree of BidiNode into a reading order. collectLeaves walks the tree gathering leaf nodes
 * and hands each node with the override style to reorderRuns, storing that subtree's own ordering
 * under the node's key. reorderRuns groups leaves into visual lines by vertical overlap, sorts the
 * lines, and sorts each line with a direction-dependent comparator. It then sorts the flat list by
 * DEFAULT_ORDER and splices each stored subtree ordering back in at its owner. The two methods
 * recurse into each other through the shared registry.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

public abstract class TextBidiReorder {
    public static final Comparator[] DEFAULT_COMPARATORS;
    public static final BidiOrder DEFAULT_ORDER;

    static {
        Comparator[] comparators = new Comparator[2];

        // Slot 0 wraps the FIRST keys and slot 1 the LAST keys; reorderRuns picks slot 0 for
        // right-to-left paragraphs and slot 1 otherwise.
        for (int i = 0; i < 2; i++) {
            ComparatorKeys keys;
            if (i == 0) {
                keys = ComparatorKeys.FIRST;
            } else {
                keys = ComparatorKeys.LAST;
            }

            ComparatorWrapper comparator = new ComparatorWrapper(keys);
            comparator = new ComparatorWrapper(comparator, 12);
            comparators[i] = comparator;
        }

        DEFAULT_COMPARATORS = comparators;
        DEFAULT_ORDER = BidiOrder.DEFAULT;
    }

    public static final void collectLeaves(BidiNode node, ArrayList results, DragVisitor isLeaf, DragVisitor isReorderBoundary, GroupMap runsRegistry) {
        RunStyle style = node.style;
        StyleKey styleKey = StyleKeys.OVERRIDE;
        Object override = style.properties.get(styleKey);

        // A missing override property counts as false.
        boolean hasOverride = override == null ? Boolean.FALSE : (Boolean) override;
        // A node is collected only if it is a leaf and either overrides or is a reorder boundary.
        if ((hasOverride || (Boolean) isReorderBoundary.invoke(node)) && (Boolean) isLeaf.invoke(node)) {
            results.add(node);
        }

        // Override subtrees are ordered separately and are not descended into here; their result
        // is kept in runsRegistry under the node key.
        if (hasOverride) {
            List groupNodes = reorderRuns(
                    node,
                    isLeaf,
                    isReorderBoundary,
                    BidiNode.childrenOf(7, node)
            );

            runsRegistry.put(node.key, groupNodes);
        } else {
            List children = BidiNode.childrenOf(7, node);
            int size = ((Collection) children).size();
            for (int i = 0; i < size; i++) {
                collectLeaves(
                        (BidiNode) children.get(i),
                        results,
                        isLeaf,
                        isReorderBoundary,
                        runsRegistry
                );
            }
        }
    }

    public static final ArrayList reorderRuns(BidiNode parent, DragVisitor isLeaf, DragVisitor isReorderBoundary, List children) {
        GroupMap groupsByKey = GroupDefaults.EMPTY;
        GroupMap groupedRuns = new GroupMap();
        ArrayList leaves = new ArrayList();

        int childCount = ((Collection) children).size();
        for (int i = 0; i < childCount; i++) {
            collectLeaves(
                    (BidiNode) children.get(i),
                    leaves,
                    isLeaf,
                    isReorderBoundary,
                    groupedRuns
            );
        }

        int rtl = parent.paragraph.direction == TextDirection.Rtl ? 1 : 0;
        int visualCapacity = leaves.size() / 2;
        ArrayList visualRuns = new ArrayList(visualCapacity);

        for (int index = 0, last = leaves.size() - 1; index <= last; index++) {
            BidiNode node = (BidiNode) leaves.get(index);
            boolean grouped = false;

            // The first leaf always opens a new visual run.
            if (index != 0) {
                float nodeTop = node.bounds().top;
                float nodeBottom = node.bounds().bottom;
                // True when the node has zero or negative height; such a node never joins an
                // existing run.
                boolean sameVisualLine = nodeTop >= nodeBottom;

                int lastRun = visualRuns.size() - 1;
                for (int runIndex = 0; runIndex <= lastRun; runIndex++) {
                    Pair visualRun = (Pair) visualRuns.get(runIndex);
                    float runTop = ((Bounds) visualRun.getFirst()).top;
                    float runBottom = ((Bounds) visualRun.getFirst()).bottom;
                    boolean visualRunDegenerate = runTop >= runBottom;
                    // Joins only when the vertical spans truly overlap: e.g. run 0..10 and node
                    // 5..15 overlap, while node 10..20 does not, because the larger top, 10, is
                    // not below the smaller bottom, 10.
                    if (sameVisualLine || visualRunDegenerate || Math.max(nodeTop, runTop) >= Math.min(nodeBottom, runBottom)) {
                        continue;
                    }

                    Bounds firstBounds = ((Bounds) visualRun.getFirst());
                    float left = Math.max(firstBounds.left, 0.0F);
                    float top = Math.max(firstBounds.top, nodeTop);
                    float right = Math.min(firstBounds.right, Float.POSITIVE_INFINITY);
                    // The run's bounds shrink to the vertical intersection, e.g. 5..10 in the
                    // example above; left is clamped at 0 and right is kept.
                    float bottom = Math.min(firstBounds.bottom, nodeBottom);

                    Bounds bounds = new Bounds(left, top, right, bottom);
                    visualRuns.set(runIndex, new Pair(bounds, ((Pair) visualRuns.get(runIndex)).getSecond()));

                    ((List) ((Pair) visualRuns.get(runIndex)).getSecond()).add(node);
                    grouped = true;
                    break;
                }
            }

            if (!grouped) {
                Bounds bounds = node.bounds();
                visualRuns.add(new Pair(bounds, CollectionsKt.mutableListOf(new BidiNode[]{node})));
            }
        }

        ListSorter.sort(ComparatorKeys.NATURAL, visualRuns);
        ArrayList reordered = new ArrayList();
        Comparator lineComparator = DEFAULT_COMPARATORS[rtl ^ 1];

        int runCount = visualRuns.size();
        for (int runIndex = 0; runIndex < runCount; runIndex++) {
            Pair visualRun = (Pair) visualRuns.get(runIndex);
            // Each line is sorted on its own before the lines are flattened in line order.
            ListSorter.sort(lineComparator, (List) visualRun.getSecond());
            reordered.addAll((Collection) visualRun.getSecond());
        }

        OrderingWrapper orderComparator = new OrderingWrapper(DEFAULT_ORDER, 5);
        ListSorter.sort(orderComparator, reordered);

        // index is advanced by hand because the list changes size during splicing.
        for (int index = 0; index <= reordered.size() - 1; ) {
            BidiNode node = (BidiNode) reordered.get(index);
            List groupedRun = (List) groupedRuns.get(node.key);

            if (groupedRun != null) {
                // A node that is not a reorder boundary is replaced by its group, while a boundary
                // stays and its group follows it; e.g. [A, B] with A grouped as [x, y] becomes [x,
                // y, B] and scanning resumes at B.
                if (!(Boolean) isReorderBoundary.invoke(reordered.get(index)))
                    reordered.remove(index);
                else
                    index++;

                reordered.addAll(index, (Collection) groupedRun);
                index += groupedRun.size();
            } else
                index++;
        }

        return reordered;
    }
}
