/*
 * Modifier element that creates SuspendAction2 nodes and, on update, moves each node into the
 * registry of the SequentialActionRunner it now points to. Equality and hashing depend only on
 * that runner.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import kotlin.jvm.internal.Intrinsics;

/**
 * Builds SuspendAction2 nodes tied to holder. Intrinsics and hash come from holder only.
 */
final class NodeFactory extends NodeBase {
    public final SequentialActionRunner holder;

    public NodeFactory(SequentialActionRunner holder) {
        this.holder = holder;
    }

    @Override
    public final BaseAccessibilityView createNode() {
        // The new node gets its runner but is not added to the registry; only updateNode registers
        // nodes.
        SuspendAction2 node = new SuspendAction2();
        node.runner = this.holder;
        return node;
    }

    @Override
    public final void updateNode(Modifier.Node node) {
        SuspendAction2 dragNode = (SuspendAction2) node;
        SequentialActionRunner previous = dragNode.runner;
        if (previous != null) {
            // Removing from the old runner first keeps a node in at most its current runner's
            // registry.
            previous.registry.remove(dragNode);
        }
        SequentialActionRunner holder = this.holder;
        // A null holder leaves the node unregistered, with a null runner.
        if (holder != null) {
            holder.registry.add(dragNode);
        }
        dragNode.runner = holder;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NodeFactory)) {
            return false;
        } else {
            NodeFactory element = (NodeFactory) o;
            // areEqual handles a null holder on either side.
            return Intrinsics.areEqual(this.holder, element.holder
            );
        }
    }

    @Override
    public final int hashCode() {
        return this.holder.hashCode();
    }
}
