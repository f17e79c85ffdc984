/*
 * Adapts a CanvasScope to ContentScope and drives drawing of a chain of drawing nodes. Unit
 * conversions, size queries and styled drawing are passed straight to the shared canvasScope.
 * performDraw points the shared draw context and currentNode at one node, calls its onDraw with
 * this wrapper, then restores the previous values. Inside onDraw, drawContent draws the next
 * drawing node down the chain through performDraw, or the coordinator's layer when there is none.
 * drawContent is therefore only valid while performDraw has set currentNode.
 */
package unnamed;

public final class DrawScopeWrapper implements ContentScope {
    public final CanvasScope canvasScope = new CanvasScope();
    /**
     * Holds the node whose onDraw is running; performDraw saves and restores it, so nested draws
     * unwind to the outer node.
     */
    public DrawingNode currentNode;

    @Override
    public final float intToDp(int i) {
        return this.canvasScope.intToDp(i);
    }

    /**
     * Divides by density, e.g. 30 px at density 3 gives 10.
     */
    @Override
    public final float pxToDp(float f) {
        return f / this.canvasScope.getDensity();
    }

    @Override
    public final float getFontScale() {
        return this.canvasScope.getFontScale();
    }

    @Override
    public final float dpToPx(float f) {
        // Multiplies by density, e.g. 10 at density 2.5 gives 25 px.
        return this.canvasScope.getDensity() * f;
    }

    @Override
    public final HandlerHolder getDrawContext() {
        return this.canvasScope.drawContext;
    }

    @Override
    public final long getSize() {
        return this.canvasScope.drawContext.getSize();
    }

    @Override
    public final long sizeToPx(long j) {
        CanvasScope scope = this.canvasScope;
        scope.getClass();
        return StringUtils2.sizeToPx(j, scope);
    }

    public final void drawContent() {
        CanvasScope scope = this.canvasScope;
        DrawCanvas canvas = scope.drawContext.getCanvas();
        DrawingNode node = this.currentNode;
        if (node == null) {
            throw ErrorFactory2.illegalState("Attempting to drawContent for a `null` node. This usually means that a call to ContentDrawScope#drawContent() has been captured inside a lambda, and is being invoked outside of the draw pass. Capturing the scope this way is unsupported - if you are trying to record drawContent with graphicsLayer.record(), make sure you are using the GraphicsLayer#record function within DrawScope, instead of the member function on GraphicsLayer.");
        }
        // Look for the next drawing child before reaching the next layout child
        UiNode child = ((UiNode) node).node.child;
        // If bit 4 is absent from the first child's aggregateKinds, the search is skipped and the
        // coordinator's layer is drawn instead.
        if (child == null || (child.aggregateKinds & 4) == 0) {
            child = null;
        } else {
            while (true) {
                if (child != null) {
                    // Bit 2 is tested before bit 4, so a node carrying both ends the search with
                    // no child.
                    if ((child.kinds & 2) != 0) {
                        child = null;
                        break;
                    }
                    if ((child.kinds & 4) != 0) {
                        break;
                    }
                    child = child.child;
                } else {
                    child = null;
                    break;
                }
            }
        }
        if (child != null) {
            ActionList actionList = null;
            UiNode current = child;
            // A DrawingNode is drawn through its owner's shared draw scope. A delegating node with
            // bit 4 is expanded into its delegates that carry bit 4.
            while (current != null) {
                if (current instanceof DrawingNode) {
                    DrawingNode drawingNode = (DrawingNode) current;
                    LayerHandle layer = (LayerHandle) scope.drawContext.layer;
                    ContentCoordinator coordinator = NodeUtils.requireCoordinator(drawingNode, 4);
                    long size = IntSizes.toSize(coordinator.measuredSize);
                    LayoutTreeNode layoutNode = coordinator.layoutNode;
                    layoutNode.getClass();
                    LayoutNodeOwners.requireOwner(layoutNode).getSharedDrawScope().performDraw(canvas, size, coordinator, drawingNode, layer);
                } else if ((current.kinds & 4) != 0 && (current instanceof DelegatingUiNode)) {
                    UiNode delegate = ((DelegatingUiNode) current).delegate;
                    int i = 0;
                    while (delegate != null) {
                        if ((delegate.kinds & 4) != 0) {
                            i++;
                            // A single matching delegate replaces current and the loop continues
                            // without consulting actionList. From the second match onward, the
                            // held node and every later match are added to actionList instead.
                            if (i == 1) {
                                current = delegate;
                            } else {
                                if (actionList == null) {
                                    // The list is created lazily with room for 16 nodes, only when
                                    // a delegating node has two or more drawing delegates.
                                    actionList = new ActionList(new UiNode[16]);
                                }
                                if (current != null) {
                                    actionList.add(current);
                                    current = null;
                                }
                                actionList.add(delegate);
                            }
                        }
                        delegate = delegate.child;
                    }
                    if (i == 1) {
                        continue;
                    }
                }
                // After a drawing node, or a delegating node with zero or several matches, the
                // next node to visit comes from actionList.
                current = NodeUtils.pop(actionList);
            }
            return;
        }
        // With no drawing child, the coordinator's layer is drawn. When this node is the
        // coordinator's tail, the wrapped coordinator draws instead, and getClass throws if it is
        // null.
        ContentCoordinator coordinator = NodeUtils.requireCoordinator(node, 4);
        if (coordinator.getTail() == ((UiNode) node).node) {
            coordinator = coordinator.wrapped;
            coordinator.getClass();
        }
        coordinator.drawLayer(canvas, (LayerHandle) scope.drawContext.layer);
    }

    /**
     * Swaps density, layout direction, canvas, size, layer and currentNode to this node's values
     * for the length of onDraw. The canvas save/restore pair keeps any transforms made in onDraw
     * from leaking to the caller.
     */
    public final void performDraw(DrawCanvas canvas, long j, ContentCoordinator coordinator, DrawingNode node, LayerHandle layer) {
        DrawingNode previousNode = this.currentNode;
        this.currentNode = node;
        LayoutDirectionValue layoutDirection = coordinator.layoutNode.layoutDirection;
        CanvasScope scope = this.canvasScope;
        HandlerHolder holder = scope.drawContext;
        DrawParameters params = ((CanvasScope) holder.drawScope).drawParams;
        DensityInfo previousDensity = params.density;
        LayoutDirectionValue layoutDirection2 = params.layoutDirection;
        DrawCanvas previousCanvas = holder.getCanvas();
        HandlerHolder holder2 = scope.drawContext;
        long previousSize = holder2.getSize();
        LayerHandle previousLayer = (LayerHandle) holder2.layer;
        // The coordinator itself is passed as the density source.
        holder2.setDensity(coordinator);
        holder2.setLayoutDirection(layoutDirection);
        holder2.setCanvas(canvas);
        holder2.setSize(j);
        holder2.layer = layer;
        canvas.save();
        try {
            node.onDraw(this);
            canvas.restore();
            holder2.setDensity(previousDensity);
            holder2.setLayoutDirection(layoutDirection2);
            holder2.setCanvas(previousCanvas);
            holder2.setSize(previousSize);
            holder2.layer = previousLayer;
            this.currentNode = previousNode;
        } catch (Throwable th) {
            canvas.restore();
            holder2.setDensity(previousDensity);
            holder2.setLayoutDirection(layoutDirection2);
            holder2.setCanvas(previousCanvas);
            holder2.setSize(previousSize);
            holder2.layer = previousLayer;
            this.currentNode = previousNode;
            throw th;
        }
    }

    @Override
    public final float textToPx(long j) {
        CanvasScope scope = this.canvasScope;
        scope.getClass();
        // Conversion is done by StringUtils2 against the canvas scope's density and font scale.
        return StringUtils2.textToPx(j, scope);
    }

    @Override
    public final float getDensity() {
        return this.canvasScope.getDensity();
    }

    @Override
    public final void drawStyled(long j, long j2, PaintStyle style) {
        this.canvasScope.drawStyled(j, j2, style);
    }

    @Override
    public final int roundToPx(float f) {
        CanvasScope scope = this.canvasScope;
        scope.getClass();
        return StringUtils2.roundToPx(scope, f);
    }

    @Override
    public final float textToDp(long j) {
        CanvasScope scope = this.canvasScope;
        scope.getClass();
        return StringUtils2.textToDp(j, scope);
    }
}
