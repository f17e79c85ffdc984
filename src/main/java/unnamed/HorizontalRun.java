/*
 * Works out a widget's horizontal position and width on a graph of anchor nodes, instead of
 * running the full constraint solver. resolve() builds the graph for each pass. It fixes the width
 * where it is already known (measured, fixed or match-parent), then links the start, end and
 * dimension nodes to the parent's or neighbours' nodes, with margins as offsets. apply() is called
 * back as linked nodes change. It derives match-constraint widths (ratio, percent, spread, wrap),
 * then places the start edge by bias, with end at start plus width. applyToWidget() writes the
 * resolved start back to the widget's x.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.analyzer.DependencyNode;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import java.util.ArrayList;

public final class HorizontalRun extends DependencyNode {
    /**
     * Scratch buffer for computeDimensions: index 0 receives the width and index 1 the height. It
     * is static, so every instance shares it, and apply() reads it straight after each fill.
     */
    public static final int[] tempDimensions = new int[2];

    @Override
    public final void updateFromSolver() {
        // Drops the current resolution and resets all three nodes and the resolved flag, so the
        // next resolve() pass rebuilds links and values from the start.
        this.currentResolution = null;
        this.startAnchor.reset();
        this.endAnchor.reset();
        this.resolutionTarget.reset();
        this.resolved = false;
    }

    @Override
    public final boolean isSatisfied() {
        // Returns true unless the width is MATCH_CONSTRAINT with a non-zero default mode. Those
        // modes (ratio, percent) take their width from other nodes in apply().
        return this.dimensionBehavior != DimensionBehaviour.MATCH_CONSTRAINT || this.widget.matchConstraintDefaultWidth == 0;
    }

    @Override
    public final String toString() {
        return "HorizontalRun " + this.widget.debugName;
    }

    /**
     * A lighter reset than updateFromSolver. It clears the resolved flags of the run and its start
     * and end nodes, but leaves currentResolution alone. For the dimension node it only clears the
     * resolved flag and leaves the value as it is.
     */
    public final void reset2() {
        this.resolved = false;
        this.startAnchor.reset();
        this.startAnchor.resolved = false;
        this.endAnchor.reset();
        this.endAnchor.resolved = false;
        this.resolutionTarget.resolved = false;
    }

    @Override
    public final void resolve() {
        ConstraintWidget widget = this.widget;
        boolean measured = widget.measured;
        DimensionAnchor dimension = this.resolutionTarget;
        // A widget that was already measured has a known width. The dimension node is fixed to it
        // before any link is built, so the branches below see it as resolved.
        if (measured) {
            dimension.resolve(widget.getWidth());
        }
        boolean dimensionResolved = dimension.resolved;
        ArrayList dependencies = dimension.dependencies;
        ArrayList targets = dimension.targets;
        ResolutionAnchor end = this.endAnchor;
        ResolutionAnchor start = this.startAnchor;
        // Width still unknown: the run adopts the widget's horizontal behaviour (index 0 of
        // dimensionBehaviors) and settles the width from it where it can.
        if (!dimensionResolved) {
            ConstraintWidget owner = this.widget;
            DimensionBehaviour behaviour = owner.dimensionBehaviors[0];
            this.dimensionBehavior = behaviour;
            if (behaviour != DimensionBehaviour.MATCH_CONSTRAINT) {
                DimensionBehaviour matchParent = DimensionBehaviour.MATCH_PARENT;
                if (behaviour == matchParent) {
                    ConstraintWidget parent = owner.parent;
                    if (parent != null) {
                        DimensionBehaviour parentBehaviour = parent.dimensionBehaviors[0];
                        // Match-parent inside a parent of fixed or match-parent width: both edges
                        // hang off the parent's edges, and the width is the parent's minus both
                        // margins. Example: parent 400, left margin 16, right margin 8 gives start
                        // at parent start + 16, end at parent end − 8, and width 376. Nothing else
                        // needs linking, so it returns.
                        if (parentBehaviour == DimensionBehaviour.FIXED || parentBehaviour == matchParent) {
                            int width = parent.getWidth() - this.widget.leftAnchor.getMargin() - this.widget.rightAnchor.getMargin();
                            DependencyNode.connect(start, parent.horizontalRun.startAnchor, this.widget.leftAnchor.getMargin());
                            DependencyNode.connect(end, parent.horizontalRun.endAnchor, -this.widget.rightAnchor.getMargin());
                            dimension.resolve(width);
                            return;
                        }
                    }
                }
                // A fixed width is the widget's current width. A match-parent widget whose parent
                // is not fixed or match-parent leaves the width unresolved here.
                if (behaviour == DimensionBehaviour.FIXED) {
                    dimension.resolve(owner.getWidth());
                }
            }
        } else {
            // Width already resolved, for example by measurement. A match-parent widget still has
            // its edges tied to the parent's edges with its margins, but the width is not
            // recomputed.
            DimensionBehaviour behaviour = this.dimensionBehavior;
            DimensionBehaviour matchParent = DimensionBehaviour.MATCH_PARENT;
            if (behaviour == matchParent) {
                ConstraintWidget owner = this.widget;
                ConstraintWidget parent = owner.parent;
                if (parent != null) {
                    DimensionBehaviour parentBehaviour = parent.dimensionBehaviors[0];
                    if (parentBehaviour == DimensionBehaviour.FIXED || parentBehaviour == matchParent) {
                        DependencyNode.connect(start, parent.horizontalRun.startAnchor, owner.leftAnchor.getMargin());
                        DependencyNode.connect(end, parent.horizontalRun.endAnchor, -this.widget.rightAnchor.getMargin());
                        return;
                    }
                }
            }
        }
        // Known width on a measured widget, so only the edges need linking. anchors[0] feeds the
        // start node and anchors[1] the end node.
        if (dimension.resolved) {
            ConstraintWidget owner = this.widget;
            if (owner.measured) {
                ConstraintAnchor[] anchors = owner.anchors;
                ConstraintAnchor firstAnchor = anchors[0];
                ConstraintAnchor firstTarget = firstAnchor.target;
                // Both sides constrained. In a horizontal chain, only the margins are stored on
                // the edges and no link is made here. Otherwise each edge follows its target node,
                // the end with its margin negated so it sits inside the target, and both edges get
                // delegateToWidgetRun set.
                if (firstTarget != null && anchors[1].target != null) {
                    boolean inChain = owner.isInHorizontalChain();
                    ConstraintWidget current = this.widget;
                    if (inChain) {
                        start.margin = current.anchors[0].getMargin();
                        end.margin = -this.widget.anchors[1].getMargin();
                        return;
                    }
                    ResolutionAnchor startNode = DependencyNode.getAnchorTarget(current.anchors[0]);
                    if (startNode != null) {
                        DependencyNode.connect(start, startNode, this.widget.anchors[0].getMargin());
                    }
                    ResolutionAnchor endNode = DependencyNode.getAnchorTarget(this.widget.anchors[1]);
                    if (endNode != null) {
                        DependencyNode.connect(end, endNode, -this.widget.anchors[1].getMargin());
                    }
                    start.delegateToWidgetRun = true;
                    end.delegateToWidgetRun = true;
                    return;
                }
                // Only the first side constrained: start = target + margin and end = start +
                // width. Example: target at 100, margin 10, width 50 gives start 110 and end 160.
                // If the target yields no node, nothing is linked.
                if (firstTarget != null) {
                    ResolutionAnchor node = DependencyNode.getAnchorTarget(firstAnchor);
                    if (node != null) {
                        DependencyNode.connect(start, node, this.widget.anchors[0].getMargin());
                        DependencyNode.connect(end, start, dimension.value);
                        return;
                    }
                    return;
                }
                ConstraintAnchor secondAnchor = anchors[1];
                // Only the second side constrained, the mirror case: end = target − margin and
                // start = end − width.
                if (secondAnchor.target != null) {
                    ResolutionAnchor node = DependencyNode.getAnchorTarget(secondAnchor);
                    if (node != null) {
                        DependencyNode.connect(end, node, -this.widget.anchors[1].getMargin());
                        DependencyNode.connect(start, end, -dimension.value);
                        return;
                    }
                    return;
                }
                // An unconstrained widget with a parent, that is not a Guideline and has no center
                // connection. Its start is offset from the parent's start by the widget's current
                // x, and its end follows by the width.
                if (!(owner instanceof Guideline) && owner.parent != null && owner.getAnchor(AnchorType.CENTER).target == null) {
                    ConstraintWidget current = this.widget;
                    DependencyNode.connect(start, current.parent.horizontalRun.startAnchor, current.getX());
                    DependencyNode.connect(end, start, dimension.value);
                    return;
                }
                return;
            }
        }
        // Width not settled above. For MATCH_CONSTRAINT, the dimension node is wired to the nodes
        // its size will come from, and apply() computes it once those resolve.
        if (this.dimensionBehavior == DimensionBehaviour.MATCH_CONSTRAINT) {
            ConstraintWidget owner = this.widget;
            int defaultWidth = owner.matchConstraintDefaultWidth;
            // Mode 2 is the percent mode, since apply() reads matchConstraintPercentWidth for it.
            // The dimension is made dependent on a parent dimension node and on this run's own
            // start and end. With no parent, nothing is wired.
            if (defaultWidth != 2) {
                if (defaultWidth == 3) {
                    // Both axes use ratio mode (3). This run is set as updateDelegate on its own
                    // three nodes and on the vertical run's edges. The cross-links between the two
                    // dimension nodes then depend on which chain the widget is in.
                    if (owner.matchConstraintDefaultHeight == 3) {
                        start.updateDelegate = this;
                        end.updateDelegate = this;
                        DependencyNode verticalRun = owner.verticalRun;
                        verticalRun.startAnchor.updateDelegate = this;
                        verticalRun.endAnchor.updateDelegate = this;
                        dimension.updateDelegate = this;
                        // In a vertical chain, the horizontal dimension lists the vertical
                        // dimension and the vertical edges as targets, and each of them lists it
                        // as a dependency.
                        if (owner.isInVerticalChain()) {
                            targets.add(this.widget.verticalRun.resolutionTarget);
                            this.widget.verticalRun.resolutionTarget.dependencies.add(dimension);
                            DependencyNode run = this.widget.verticalRun;
                            run.resolutionTarget.updateDelegate = this;
                            targets.add(run.startAnchor);
                            targets.add(this.widget.verticalRun.endAnchor);
                            this.widget.verticalRun.startAnchor.dependencies.add(dimension);
                            this.widget.verticalRun.endAnchor.dependencies.add(dimension);
                        } else {
                            boolean inChain = this.widget.isInHorizontalChain();
                            ConstraintWidget current = this.widget;
                            // Outside a vertical chain, the vertical dimension lists this
                            // dimension as a target. In a horizontal chain, this dimension also
                            // records the vertical dimension as a dependency.
                            if (inChain) {
                                current.verticalRun.resolutionTarget.targets.add(dimension);
                                dependencies.add(this.widget.verticalRun.resolutionTarget);
                            } else {
                                current.verticalRun.resolutionTarget.targets.add(dimension);
                            }
                        }
                    } else {
                        // Only the width uses ratio mode. The width waits on the vertical
                        // dimension and the vertical edges, and it is linked both ways with its
                        // own start and end.
                        ResolutionAnchor verticalDimension = owner.verticalRun.resolutionTarget;
                        targets.add(verticalDimension);
                        verticalDimension.dependencies.add(dimension);
                        this.widget.verticalRun.startAnchor.dependencies.add(dimension);
                        this.widget.verticalRun.endAnchor.dependencies.add(dimension);
                        dimension.delegateToWidgetRun = true;
                        dependencies.add(start);
                        dependencies.add(end);
                        start.targets.add(dimension);
                        end.targets.add(dimension);
                    }
                }
            } else {
                ConstraintWidget parent = owner.parent;
                if (parent != null) {
                    ResolutionAnchor parentDimension = parent.verticalRun.resolutionTarget;
                    targets.add(parentDimension);
                    parentDimension.dependencies.add(dimension);
                    dimension.delegateToWidgetRun = true;
                    dependencies.add(start);
                    dependencies.add(end);
                }
            }
        }
        // Links the edges according to which sides are constrained. This path serves widths not
        // fixed above and widgets that were not measured.
        ConstraintWidget owner = this.widget;
        ConstraintAnchor[] anchors = owner.anchors;
        ConstraintAnchor firstAnchor = anchors[0];
        ConstraintAnchor firstTarget = firstAnchor.target;
        // Both sides constrained outside a chain: this run registers with both target nodes and
        // switches to CENTER state. apply() then centres the widget between them instead of
        // placing each edge on its own. In a chain, only the margins are stored.
        if (firstTarget != null && anchors[1].target != null) {
            boolean inChain = owner.isInHorizontalChain();
            ConstraintWidget current = this.widget;
            if (inChain) {
                start.margin = current.anchors[0].getMargin();
                end.margin = -this.widget.anchors[1].getMargin();
                return;
            }
            ResolutionAnchor startNode = DependencyNode.getAnchorTarget(current.anchors[0]);
            ResolutionAnchor endNode = DependencyNode.getAnchorTarget(this.widget.anchors[1]);
            if (startNode != null) {
                startNode.addDependency(this);
            }
            if (endNode != null) {
                endNode.addDependency(this);
            }
            this.resolutionState = RunType.CENTER;
            return;
        }
        // One side constrained: that edge follows its target with the margin, and the other edge
        // is tied to it through the dimension. Factor 1 gives end = start + width and factor −1
        // gives start = end − width.
        if (firstTarget != null) {
            ResolutionAnchor node = DependencyNode.getAnchorTarget(firstAnchor);
            if (node != null) {
                DependencyNode.connect(start, node, this.widget.anchors[0].getMargin());
                connectWithDimension(end, start, 1, dimension);
                return;
            }
        } else {
            ConstraintAnchor secondAnchor = anchors[1];
            if (secondAnchor.target != null) {
                ResolutionAnchor node = DependencyNode.getAnchorTarget(secondAnchor);
                if (node != null) {
                    DependencyNode.connect(end, node, -this.widget.anchors[1].getMargin());
                    connectWithDimension(start, end, -1, dimension);
                    return;
                }
            } else if (!(owner instanceof Guideline)) {
                ConstraintWidget parent = owner.parent;
                if (parent != null) {
                    DependencyNode.connect(start, parent.horizontalRun.startAnchor, owner.getX());
                    connectWithDimension(end, start, 1, dimension);
                }
            }
        }
    }

    @Override
    public final void apply(Dependency dependency) {
        // CENTER state is set in resolve() when both sides are constrained. updateCenter places
        // the widget between its left and right anchors on the horizontal axis (0).
        switch (this.resolutionState) {
            case CENTER:
                {
                    ConstraintWidget widget = this.widget;
                    updateCenter(widget.leftAnchor, widget.rightAnchor, 0);
                    return;
                }
            default:
                {
                    DimensionAnchor dimension = this.resolutionTarget;
                    boolean dimensionResolved = dimension.resolved;
                    ResolutionAnchor start = this.startAnchor;
                    ResolutionAnchor end = this.endAnchor;
                    resolveRatio: {
                        // First tries to derive an unresolved match-constraint width. The labeled
                        // block lets the top-and-bottom ratio case break out to the placement step
                        // below.
                        if (!dimensionResolved && dimensionBehavior == DimensionBehaviour.MATCH_CONSTRAINT) {
                            ConstraintWidget widget = this.widget;
                            int defaultWidth = widget.matchConstraintDefaultWidth;
                            if (defaultWidth != 2) {
                                if (defaultWidth == 3) {
                                    int defaultHeight = widget.matchConstraintDefaultHeight;
                                    // Ratio width while the height has its own size (height mode
                                    // neither 0 nor 3): the width follows the vertical dimension's
                                    // value. Side 0 divides by the ratio, side 1 or −1 multiplies,
                                    // and any other side gives 0. Example: height 200, ratio 1.5:
                                    // side 1 gives 300.5 → 300, and side 0 gives 133.8 → 133.
                                    if (defaultHeight != 0 && defaultHeight != 3) {
                                        int ratioSide = widget.dimensionRatioSide;
                                        int size;
                                        float otherSize;
                                        float ratio;
                                        float scaled;
                                        if (ratioSide != -1) {
                                            if (ratioSide == 0) {
                                                scaled = widget.verticalRun.resolutionTarget.value / widget.dimensionRatio;
                                                size = (int) (scaled + 0.5F);
                                            } else if (ratioSide != 1) {
                                                size = 0;
                                            } else {
                                                otherSize = widget.verticalRun.resolutionTarget.value;
                                                ratio = widget.dimensionRatio;
                                                scaled = otherSize * ratio;
                                                size = (int) (scaled + 0.5F);
                                            }
                                        } else {
                                            otherSize = widget.verticalRun.resolutionTarget.value;
                                            ratio = widget.dimensionRatio;
                                            scaled = otherSize * ratio;
                                            size = (int) (scaled + 0.5F);
                                        }
                                        dimension.resolve(size);
                                    } else {
                                        // The height is in spread or ratio mode too. Both sizes
                                        // then come from the spans between constrained edges, so
                                        // which sides have targets decides the formula.
                                        DependencyNode verticalRun = widget.verticalRun;
                                        ResolutionAnchor verticalStart = verticalRun.startAnchor;
                                        ResolutionAnchor verticalEnd = verticalRun.endAnchor;
                                        boolean hasLeft = widget.leftAnchor.target != null;
                                        boolean hasTop = widget.topAnchor.target != null;
                                        boolean hasRight = widget.rightAnchor.target != null;
                                        boolean hasBottom = widget.bottomAnchor.target != null;
                                        int ratioSide = widget.dimensionRatioSide;
                                        // All four sides constrained, with three attempts in
                                        // order. First, with the vertical edges resolved, the
                                        // horizontal span comes from the start and end targets.
                                        // Second, with the horizontal edges resolved, the vertical
                                        // span comes from the vertical targets. Third, once every
                                        // edge is ready, both spans come from the targets. Each
                                        // span runs from target + start margin to target − end
                                        // margin.
                                        if (hasLeft && hasTop && hasRight && hasBottom) {
                                            float ratio = widget.dimensionRatio;
                                            boolean verticalStartResolved = verticalStart.resolved;
                                            ArrayList verticalStartTargets = verticalStart.targets;
                                            int[] dimensions = HorizontalRun.tempDimensions;
                                            if (verticalStartResolved && verticalEnd.resolved) {
                                                if (start.readyToSolve && end.readyToSolve) {
                                                    computeDimensions(dimensions, ((ResolutionAnchor) start.targets.get(0)).value + start.margin, ((ResolutionAnchor) end.targets.get(0)).value - end.margin,
                                                            verticalStart.value + verticalStart.margin, verticalEnd.value - verticalEnd.margin, ratio, ratioSide);
                                                    dimension.resolve(dimensions[0]);
                                                    this.widget.verticalRun.resolutionTarget.resolve(dimensions[1]);
                                                    return;
                                                }
                                                return;
                                            }
                                            if (start.resolved && end.resolved) {
                                                if (!verticalStart.readyToSolve || !verticalEnd.readyToSolve) {
                                                    return;
                                                }
                                                computeDimensions(dimensions, start.value + start.margin, end.value - end.margin, ((ResolutionAnchor) verticalStartTargets.get(0)).value + verticalStart.margin,
                                                        ((ResolutionAnchor) verticalEnd.targets.get(0)).value - verticalEnd.margin, ratio, ratioSide);
                                                dimension.resolve(dimensions[0]);
                                                this.widget.verticalRun.resolutionTarget.resolve(dimensions[1]);
                                            }
                                            if (!start.readyToSolve || !end.readyToSolve || !verticalStart.readyToSolve || !verticalEnd.readyToSolve) {
                                                return;
                                            }
                                            computeDimensions(dimensions, ((ResolutionAnchor) start.targets.get(0)).value + start.margin, ((ResolutionAnchor) end.targets.get(0)).value - end.margin,
                                                    ((ResolutionAnchor) verticalStartTargets.get(0)).value + verticalStart.margin, ((ResolutionAnchor) verticalEnd.targets.get(0)).value - verticalEnd.margin, ratio, ratioSide);
                                            dimension.resolve(dimensions[0]);
                                            this.widget.verticalRun.resolutionTarget.resolve(dimensions[1]);
                                        } else if (hasLeft && hasRight) {
                                            if (!start.readyToSolve || !end.readyToSolve) {
                                                return;
                                            }
                                            float ratio = widget.dimensionRatio;
                                            int startPos = ((ResolutionAnchor) start.targets.get(0)).value + start.margin;
                                            int endPos = ((ResolutionAnchor) end.targets.get(0)).value - end.margin;
                                            // Side 1 divides the width by the ratio to get the
                                            // height, side −1 or 0 multiplies (branch below), and
                                            // other sides resolve nothing. If clamping changes the
                                            // height, the width is recomputed from the clamped
                                            // height. Example for side 0: span 300 with ratio 0.5
                                            // gives height 150; if the height is clamped to 100,
                                            // the width becomes 100 / 0.5 = 200.
                                            if (ratioSide != -1 && ratioSide != 0) {
                                                if (ratioSide == 1) {
                                                    int clampedSize = getClampedSize(endPos - startPos, 0);
                                                    int ratioSize = (int) (clampedSize / ratio + 0.5F);
                                                    int clampedRatioSize = getClampedSize(ratioSize, 1);
                                                    dimension.resolve(ratioSize != clampedRatioSize ? (int) (clampedRatioSize * ratio + 0.5F) : clampedSize);
                                                    this.widget.verticalRun.resolutionTarget.resolve(clampedRatioSize);
                                                }
                                            } else {
                                                int clampedSize = getClampedSize(endPos - startPos, 0);
                                                int ratioSize = (int) (clampedSize * ratio + 0.5F);
                                                int clampedRatioSize = getClampedSize(ratioSize, 1);
                                                dimension.resolve(ratioSize != clampedRatioSize ? (int) (clampedRatioSize / ratio + 0.5F) : clampedSize);
                                                this.widget.verticalRun.resolutionTarget.resolve(clampedRatioSize);
                                            }
                                        } else if (hasTop && hasBottom) {
                                            if (!verticalStart.readyToSolve || !verticalEnd.readyToSolve) {
                                                return;
                                            }
                                            float ratio = widget.dimensionRatio;
                                            int startPos = ((ResolutionAnchor) verticalStart.targets.get(0)).value + verticalStart.margin;
                                            int endPos = ((ResolutionAnchor) verticalEnd.targets.get(0)).value - verticalEnd.margin;
                                            if (ratioSide != -1) {
                                                // Side 0: width = height × ratio, clamped
                                                // horizontally. If clamping changed it, the height
                                                // is recomputed as width / ratio.
                                                if (ratioSide == 0) {
                                                    int clampedSize = getClampedSize(endPos - startPos, 1);
                                                    int ratioSize = (int) (clampedSize * ratio + 0.5F);
                                                    int clampedRatioSize = getClampedSize(ratioSize, 0);
                                                    int otherSize = ratioSize != clampedRatioSize ? (int) (clampedRatioSize / ratio + 0.5F) : clampedSize;
                                                    dimension.resolve(clampedRatioSize);
                                                    this.widget.verticalRun.resolutionTarget.resolve(otherSize);
                                                    break resolveRatio;
                                                }
                                                if (ratioSide != 1) {
                                                    break resolveRatio;
                                                }
                                            }
                                            // Side 1 or −1: width = height / ratio, clamped, with
                                            // the height recomputed as width × ratio when the
                                            // clamp applies. Example: height 300 with ratio 2
                                            // gives width 150.
                                            int clampedSize = getClampedSize(endPos - startPos, 1);
                                            int ratioSize = (int) (clampedSize / ratio + 0.5F);
                                            int clampedRatioSize = getClampedSize(ratioSize, 0);
                                            int otherSize = ratioSize != clampedRatioSize ? (int) (clampedRatioSize * ratio + 0.5F) : clampedSize;
                                            dimension.resolve(clampedRatioSize);
                                            this.widget.verticalRun.resolutionTarget.resolve(otherSize);
                                        }
                                    }
                                }
                            } else {
                                // Percent mode: width = parent width × percent, rounded, once the
                                // parent's horizontal dimension is resolved. Example: 360 × 0.25 =
                                // 90, plus 0.5 truncates to 90.
                                ConstraintWidget parent = widget.parent;
                                if (parent != null) {
                                    ResolutionAnchor parentDimension = parent.horizontalRun.resolutionTarget;
                                    if (parentDimension.resolved) {
                                        float percent = widget.matchConstraintPercentWidth;
                                        dimension.resolve((int) (parentDimension.value * percent + 0.5F));
                                    }
                                }
                            }
                        }
                    }
                    // Placement step. It needs both edges ready to solve and at least one of
                    // start, end or width still unresolved. The first entry of each edge's targets
                    // is the node that edge follows.
                    boolean startReady = start.readyToSolve;
                    ArrayList startTargets = start.targets;
                    if (startReady) {
                        boolean endReady = end.readyToSolve;
                        ArrayList endTargets = end.targets;
                        if (endReady && (!start.resolved || !end.resolved || !dimension.resolved)) {
                            if (!dimension.resolved && dimensionBehavior == DimensionBehaviour.MATCH_CONSTRAINT) {
                                ConstraintWidget widget = this.widget;
                                // Spread mode outside a chain: each edge sits at its target plus
                                // its margin, and the width is the gap. The end margin was stored
                                // negated in resolve(), so here it is added. Example: targets 0
                                // and 400 with margins 16 and −16 give start 16, end 384 and width
                                // 368.
                                if (widget.matchConstraintDefaultWidth == 0 && !widget.isInHorizontalChain()) {
                                    ResolutionAnchor startTarget = (ResolutionAnchor) startTargets.get(0);
                                    ResolutionAnchor endTarget = (ResolutionAnchor) endTargets.get(0);
                                    int startPos = startTarget.value + start.margin;
                                    int endPos = endTarget.value + end.margin;
                                    start.resolve(startPos);
                                    end.resolve(endPos);
                                    dimension.resolve(endPos - startPos);
                                    return;
                                }
                            }
                            // With matchConstraintsType 1, the width is the available span capped
                            // by wrapValue, raised to the min width, then capped by the max width
                            // when that is positive. Example: span 300, wrap 120, min 150, max 0
                            // gives 150.
                            if (!dimension.resolved && dimensionBehavior == DimensionBehaviour.MATCH_CONSTRAINT && matchConstraintsType == 1 && startTargets.size() > 0 && endTargets.size() > 0) {
                                ResolutionAnchor startTarget = (ResolutionAnchor) startTargets.get(0);
                                ResolutionAnchor endTarget = (ResolutionAnchor) endTargets.get(0);
                                int startPos = startTarget.value + start.margin;
                                int min = Math.min(endTarget.value + end.margin - startPos, dimension.wrapValue);
                                ConstraintWidget widget = this.widget;
                                int maxWidth = widget.matchConstraintMaxWidth;
                                int max = Math.max(widget.matchConstraintMinWidth, min);
                                dimension.resolve(maxWidth > 0 ? Math.min(maxWidth, max) : max);
                            }
                            // Width known: the free space left after the width is split by the
                            // horizontal bias. Example: edges 0 and 400, width 100, bias 0.3 give
                            // start = 300 × 0.3 + 0.5 → 90 and end = 190.
                            if (dimension.resolved) {
                                ResolutionAnchor startTarget = (ResolutionAnchor) startTargets.get(0);
                                ResolutionAnchor endTarget = (ResolutionAnchor) endTargets.get(0);
                                int startValue = startTarget.value;
                                int startPos = start.margin + startValue;
                                int endValue = endTarget.value;
                                int endPos = end.margin + endValue;
                                float bias = this.widget.horizontalBias;
                                // both sides bound to the same anchor: center, ignoring margins
                                if (startTarget == endTarget) {
                                    bias = 0.5F;
                                } else {
                                    startValue = startPos;
                                    endValue = endPos;
                                }
                                start.resolve((int) ((endValue - startValue - dimension.value) * bias + (startValue + 0.5F)));
                                end.resolve(start.value + dimension.value);
                            }
                        }
                    }
                    return;
                }
        }
    }

    @Override
    public final void applyToWidget() {
        ResolutionAnchor start = this.startAnchor;
        if (start.resolved) {
            widget.x = start.value;
        }
    }

    public HorizontalRun(ConstraintWidget constraintWidget) {
        super(constraintWidget);
    }

    // Writes width and height that keep the ratio inside the given spans; side -1 picks whichever fits.
    public static void computeDimensions(int[] dimensions, int start, int end, int otherStart, int otherEnd, float ratio, int side) {
        int size = end - start;
        int otherSize = otherEnd - otherStart;
        if (side != -1) {
            // Side 0 keeps the height and sets width = height × ratio. Side 1 keeps the width and
            // sets height = width × ratio. Any other side except −1 leaves the array unchanged.
            if (side == 0) {
                dimensions[0] = (int) (otherSize * ratio + 0.5F);
                dimensions[1] = otherSize;
                return;
            }
            if (side == 1) {
                dimensions[0] = size;
                dimensions[1] = (int) (size * ratio + 0.5F);
                return;
            }
        } else {
            // Side −1 first tries the width implied by the height. If that exceeds the horizontal
            // span, it tries the height implied by the width. Example: spans 300 × 200 with ratio
            // 2 give 400 > 300, then 150 ≤ 200, so the result is 300 × 150. If neither fits, the
            // array keeps its previous contents.
            int ratioWidth = (int) (otherSize * ratio + 0.5F);
            int ratioHeight = (int) (size / ratio + 0.5F);
            if (ratioWidth <= size) {
                dimensions[0] = ratioWidth;
                dimensions[1] = otherSize;
                return;
            }
            if (ratioHeight <= otherSize) {
                dimensions[0] = size;
                dimensions[1] = ratioHeight;
            }
        }
    }
}
