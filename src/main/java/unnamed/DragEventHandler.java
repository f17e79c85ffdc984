/*
 * Acts as the View.OnDragListener that feeds platform drag events into a tree of DragNodes rooted
 * at rootNode. When a drag starts, it visits the root and, unless that visit stops it, the root's
 * descendants; it then tells each node in nodes that the drag began. When a drag ends, it visits
 * the tree again and empties nodes. Location, drop, enter and exit events go straight to the root
 * node.
 */
package unnamed;

import android.view.DragEvent;
import android.view.View;

public final class DragEventHandler implements View.OnDragListener, DragCallbacks {
    public final DragNode rootNode = new DragNode();
    public final DragNodeSet nodes = new DragNodeSet(0);
    public final DragNodeHandler handler;

    public DragEventHandler(DragStartCallback startDrag) {
        this.rootNode.packedValue = 0L;
        this.handler = new DragNodeHandler(this);
    }

    @Override // android.view.View.OnDragListener
    public final boolean onDrag(View view, DragEvent dragEvent) {
        DragEventWrapper dragEventWrapper = new DragEventWrapper(dragEvent, 22);
        int action = dragEvent.getAction();
        DragNode dragNode = this.rootNode;
        DragNodeSet dragNodeSet = this.nodes;
        // The actions follow DragEvent: 1 started, 2 location, 3 drop, 4 ended, 5 entered, 6
        // exited.
        switch (action) {
            case 1:
                FlagHolder acceptedFlag = new FlagHolder(0);
                DragVisitor dragVisitor = new DragVisitor(dragEventWrapper, dragNode, acceptedFlag);
                // Descendants are visited only when the visit to the root returns
                // ContinueTraversal.
                if (dragVisitor.invoke(dragNode) == TraversalResult.ContinueTraversal) {
                    TraversalUtils.traverseDescendants(dragNode, dragVisitor);
                }
                boolean accepted = acceptedFlag.value;
                dragNodeSet.getClass();
                DragNodeIterator dragNodeIterator = new DragNodeIterator(dragNodeSet);
                while (dragNodeIterator.hasNext()) {
                    ((DragNode) dragNodeIterator.next()).onDragStarted();
                }
                // Returning true for a start tells the platform that this view wants the rest of
                // the drag's events; the value is whatever the visitor left in acceptedFlag.
                return accepted;
            case 2:
                dragNode.onDragLocation(dragEventWrapper);
                return false;
            case 3:
                // The root's result tells the platform whether the drop was consumed.
                return dragNode.onDrop();
            case 4:
                DragVisitor dragVisitor2 = new DragVisitor(dragEventWrapper, 11);
                if (dragVisitor2.invoke(dragNode) == TraversalResult.ContinueTraversal) {
                    TraversalUtils.traverseDescendants(dragNode, dragVisitor2);
                }
                // Emptied when the drag ends, so the next drag's start does not notify nodes left
                // over from this one.
                dragNodeSet.clear();
                return false;
            case 5:
                dragNode.onDragEntered();
                return false;
            case 6:
                dragNode.onDragExited();
                return false;
            default:
                return false;
        }
    }
}
