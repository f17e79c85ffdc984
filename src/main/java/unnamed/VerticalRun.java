/*
 * Resolves a layout widget's vertical position and height as a graph of nodes: start, end, a
 * baseline-side node and a height node. resolve() runs first, wiring these nodes to the parent, to
 * anchor targets or to the horizontal run and resolving what is already known. apply(solver) later
 * computes heights that wait on other sizes and places start and end using margins and bias. A
 * height node with no dependencies is marked ready at the end of resolve(). reset() copies a
 * resolved top back to the widget, while clear() and clearResolution() undo the resolution.
 */
package unnamed;

import java.util.ArrayList;

public final class VerticalRun extends BaseConstraintWidget {
    /**
     * Node kept at widget.baselineDistance from the start node whenever the widget has a baseline;
     * the code connects it as a baseline, not as a bottom edge.
     */
    public AnchorNode bottomDependency;
    /**
     * Created in resolve() only while the height is unresolved and the widget has a baseline;
     * connectByDimension links through it.
     */
    public BaselineDependency baseline;

    @Override
    public final void apply(Solver solver) {
        switch (this.resolutionState) {
            // Set by resolve() when both vertical anchors have targets outside a chain; centering
            // between them is left to applyConnection.
            case CENTER: {
                LayoutWidget widget = this.widget;
                applyConnection(widget.topAnchor, widget.bottomAnchor, 1);
                return;
            }
            default: {
                DimensionNode dimension = this.resolutionTarget;
                // A height that waits on another size is computed once ready: type 3 from the
                // horizontal size and dimensionRatio, type 2 from the parent's height and
                // heightPercent.
                if (dimension.ready && !dimension.resolved && this.dimensionBehaviour == SizeBehaviour.MATCH_CONSTRAINT) {
                    LayoutWidget widget = this.widget;
                    int type = widget.matchConstraintType;
                    if (type != 2) {
                        if (type == 3) {
                            AnchorNode horizontalDimension = widget.horizontalRun.resolutionTarget;
                            if (horizontalDimension.resolved) {
                                int side = widget.dimensionRatioSide;
                                int size;
                                // Side 0 multiplies the width by the ratio, sides 1 and -1 divide,
                                // and any other side gives 0, each rounded by adding 0.5 and
                                // truncating; width 200 with ratio 2 gives 400 for side 0 and 100
                                // for side -1.
                                if (side != -1) {
                                    if (side == 0) {
                                        size = (int) (horizontalDimension.value * widget.dimensionRatio + 0.5F);
                                    } else if (side != 1) {
                                        size = 0;
                                    } else {
                                        size = (int) (horizontalDimension.value / widget.dimensionRatio + 0.5F);
                                    }
                                } else {
                                    size = (int) (horizontalDimension.value / widget.dimensionRatio + 0.5F);
                                }
                                dimension.resolve(size);
                            }
                        }
                    } else {
                        LayoutWidget parent = widget.parent;
                        if (parent != null) {
                            AnchorNode parentDimension = parent.verticalRun.resolutionTarget;
                            if (parentDimension.resolved) {
                                float percent = widget.heightPercent;
                                // A parent height of 800 with heightPercent 0.25 gives (int)(200 +
                                // 0.5) = 200.
                                dimension.resolve((int) (parentDimension.value * percent + 0.5F));
                            }
                        }
                    }
                }
                AnchorNode startAnchor = this.startAnchor;
                boolean startReady = startAnchor.ready;
                ArrayList startTargets = startAnchor.dependencies;
                if (startReady) {
                    AnchorNode endAnchor = this.endAnchor;
                    boolean endReady = endAnchor.ready;
                    ArrayList endTargets = endAnchor.dependencies;
                    // Work remains only when both edge nodes are ready and at least one of start,
                    // end and height is still unresolved.
                    if (endReady && (!startAnchor.resolved || !endAnchor.resolved || !dimension.resolved)) {
                        if (!dimension.resolved && this.dimensionBehaviour == SizeBehaviour.MATCH_CONSTRAINT) {
                            LayoutWidget widget = this.widget;
                            // Outside a chain with matchConstraintDefault 0, the height spans the
                            // first targets; get(0) is read without a size check, so both target
                            // lists must be non-empty here. Top target 100 with margin 8 and
                            // bottom target 500 with margin -8 give start 108, end 492 and height
                            // 384.
                            if (widget.matchConstraintDefault == 0 && !widget.isInChain()) {
                                AnchorNode startTarget = (AnchorNode) startTargets.get(0);
                                AnchorNode endTarget = (AnchorNode) endTargets.get(0);
                                int startValue = startTarget.value + startAnchor.margin;
                                int endValue = endTarget.value + endAnchor.margin;
                                startAnchor.resolve(startValue);
                                endAnchor.resolve(endValue);
                                dimension.resolve(endValue - startValue);
                                return;
                            }
                        }
                        // Here the run's own matchConstraintType is checked, not the widget's; the
                        // span between the margined targets is capped at the height's maxValue, so
                        // a span of 400 with maxValue 300 resolves to 300.
                        if (!dimension.resolved && this.dimensionBehaviour == SizeBehaviour.MATCH_CONSTRAINT && this.matchConstraintType == 1
                                && startTargets.size() > 0 && endTargets.size() > 0) {
                            AnchorNode startTarget = (AnchorNode) startTargets.get(0);
                            AnchorNode endTarget = (AnchorNode) endTargets.get(0);
                            int startValue = startTarget.value + startAnchor.margin;
                            int available = endTarget.value + endAnchor.margin - startValue;
                            int maxValue = dimension.maxValue;
                            if (available < maxValue) {
                                dimension.resolve(available);
                            } else {
                                dimension.resolve(maxValue);
                            }
                        }
                        if (dimension.resolved && startTargets.size() > 0 && endTargets.size() > 0) {
                            AnchorNode startTarget = (AnchorNode) startTargets.get(0);
                            AnchorNode endTarget = (AnchorNode) endTargets.get(0);
                            int startPosition = startTarget.value;
                            int startWithMargin = startAnchor.margin + startPosition;
                            int endPosition = endTarget.value;
                            int endWithMargin = endAnchor.margin + endPosition;
                            float bias = this.widget.centerBias;
                            // Two edges tied to the same node are centered on it, ignoring margins
                            // and the widget's bias; otherwise the margined targets bound the
                            // space.
                            if (startTarget == endTarget) {
                                bias = 0.5F;
                            } else {
                                startPosition = startWithMargin;
                                endPosition = endWithMargin;
                            }
                            // The free space is split by bias and rounded by adding 0.5 and
                            // truncating: start 108, end 492, height 184 and bias 0.5 give start
                            // 208 and end 392.
                            startAnchor.resolve((int) ((endPosition - startPosition - dimension.value) * bias + (startPosition + 0.5F)));
                            endAnchor.resolve(startAnchor.value + dimension.value);
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Builds this run's part of the graph in stages: settle a height that is already known or
     * forced, wire a fixed widget with plain offsets and return, record what an unresolved height
     * waits on, then connect start and end through links that depend on the height.
     */
    @Override
    public final void resolve() {
        AnchorNode baselineNode = this.bottomDependency;
        LayoutWidget widget = this.widget;
        boolean fixed = widget.fixed;
        DimensionNode dimension = this.resolutionTarget;
        // A fixed widget takes its current height first, which sends it into the plain-offset
        // wiring below.
        if (fixed) {
            dimension.resolve(widget.getHeight());
        }
        boolean resolved = dimension.resolved;
        ArrayList dependents = dimension.dependents;
        ArrayList dependencies = dimension.dependencies;
        AnchorNode endAnchor = this.endAnchor;
        AnchorNode startAnchor = this.startAnchor;
        if (!resolved) {
            LayoutWidget widget1 = this.widget;
            // Index 1 of dimensionBehaviours is the vertical one, the same index checked on the
            // parent below.
            this.dimensionBehaviour = widget1.dimensionBehaviours[1];
            if (widget1.hasBaseline) {
                this.baseline = new BaselineDependency(this);
            }
            SizeBehaviour behaviour = this.dimensionBehaviour;
            if (behaviour != SizeBehaviour.MATCH_CONSTRAINT) {
                // With a fixed-height parent, match-parent fills it minus both margins: parent
                // 600, top margin 16 and bottom margin 24 give 560. The bottom margin is negated
                // because it moves the end node upward.
                if (behaviour == SizeBehaviour.MATCH_PARENT) {
                    LayoutWidget parent = this.widget.parent;
                    if (parent != null && parent.dimensionBehaviours[1] == SizeBehaviour.FIXED) {
                        int height = parent.getHeight() - this.widget.topAnchor.getMargin() - this.widget.bottomAnchor.getMargin();
                        BaseConstraintWidget.connect(startAnchor, parent.verticalRun.startAnchor, this.widget.topAnchor.getMargin());
                        BaseConstraintWidget.connect(endAnchor, parent.verticalRun.endAnchor, -this.widget.bottomAnchor.getMargin());
                        dimension.resolve(height);
                        return;
                    }
                }
                if (behaviour == SizeBehaviour.FIXED) {
                    dimension.resolve(this.widget.getHeight());
                }
            }
        } else if (this.dimensionBehaviour == SizeBehaviour.MATCH_PARENT) {
            // An already resolved match-parent height only needs its edges tied to the parent's
            // edges.
            LayoutWidget widget1 = this.widget;
            LayoutWidget parent = widget1.parent;
            if (parent != null && parent.dimensionBehaviours[1] == SizeBehaviour.FIXED) {
                BaseConstraintWidget.connect(startAnchor, parent.verticalRun.startAnchor, widget1.topAnchor.getMargin());
                BaseConstraintWidget.connect(endAnchor, parent.verticalRun.endAnchor, -this.widget.bottomAnchor.getMargin());
                return;
            }
        }
        boolean resolvedNow = dimension.resolved;
        if (resolvedNow) {
            LayoutWidget widget1 = this.widget;
            // With a known height and a fixed widget, every link is a plain offset made by
            // connect, and each branch here returns before the dependency stages below.
            if (widget1.fixed) {
                WidgetAnchor[] anchors = widget1.anchors;
                WidgetAnchor topAnchor = anchors[2];
                WidgetAnchor topTarget = topAnchor.target;
                if (topTarget != null && anchors[3].target != null) {
                    boolean inChain = widget1.isInChain();
                    LayoutWidget widget2 = this.widget;
                    // Inside a chain only the margins are stored on the nodes; outside one, each
                    // edge is tied to its target when that target exists, and both edges get
                    // delegateToWidgetRun.
                    if (inChain) {
                        startAnchor.margin = widget2.anchors[2].getMargin();
                        endAnchor.margin = -this.widget.anchors[3].getMargin();
                    } else {
                        AnchorNode startTarget = BaseConstraintWidget.getTarget(widget2.anchors[2]);
                        if (startTarget != null) {
                            BaseConstraintWidget.connect(startAnchor, startTarget, this.widget.anchors[2].getMargin());
                        }
                        AnchorNode endTarget = BaseConstraintWidget.getTarget(this.widget.anchors[3]);
                        if (endTarget != null) {
                            BaseConstraintWidget.connect(endAnchor, endTarget, -this.widget.anchors[3].getMargin());
                        }
                        startAnchor.delegateToWidgetRun = true;
                        endAnchor.delegateToWidgetRun = true;
                    }
                    LayoutWidget widget3 = this.widget;
                    if (widget3.hasBaseline) {
                        BaseConstraintWidget.connect(baselineNode, startAnchor, widget3.baselineDistance);
                        return;
                    }
                    return;
                }
                // With only the top constrained, the end sits one height below the start; with
                // only the bottom, the start sits one height above the end.
                if (topTarget != null) {
                    AnchorNode startTarget = BaseConstraintWidget.getTarget(topAnchor);
                    if (startTarget != null) {
                        BaseConstraintWidget.connect(startAnchor, startTarget, this.widget.anchors[2].getMargin());
                        BaseConstraintWidget.connect(endAnchor, startAnchor, dimension.value);
                        LayoutWidget widget2 = this.widget;
                        if (widget2.hasBaseline) {
                            BaseConstraintWidget.connect(baselineNode, startAnchor, widget2.baselineDistance);
                            return;
                        }
                    }
                    return;
                }
                WidgetAnchor bottomAnchor = anchors[3];
                if (bottomAnchor.target != null) {
                    AnchorNode endTarget = BaseConstraintWidget.getTarget(bottomAnchor);
                    if (endTarget != null) {
                        BaseConstraintWidget.connect(endAnchor, endTarget, -this.widget.anchors[3].getMargin());
                        BaseConstraintWidget.connect(startAnchor, endAnchor, -dimension.value);
                    }
                    LayoutWidget widget2 = this.widget;
                    if (widget2.hasBaseline) {
                        BaseConstraintWidget.connect(baselineNode, startAnchor, widget2.baselineDistance);
                        return;
                    }
                    return;
                }
                // Anchored by baseline alone: the baseline-side node copies its target, the start
                // lies baselineDistance above it, and the end lies one height below the start.
                WidgetAnchor baselineAnchor = anchors[4];
                if (baselineAnchor.target != null) {
                    AnchorNode baselineTarget = BaseConstraintWidget.getTarget(baselineAnchor);
                    if (baselineTarget != null) {
                        BaseConstraintWidget.connect(baselineNode, baselineTarget, 0);
                        BaseConstraintWidget.connect(startAnchor, baselineNode, -this.widget.baselineDistance);
                        BaseConstraintWidget.connect(endAnchor, startAnchor, dimension.value);
                        return;
                    }
                    return;
                }
                // An unconstrained non-guide widget with a parent and no center target keeps its
                // current y as an offset from the parent's top.
                if (!(widget1 instanceof GuideWidget) && widget1.parent != null && widget1.getAnchor(AnchorSide.CENTER).target == null) {
                    LayoutWidget widget2 = this.widget;
                    BaseConstraintWidget.connect(startAnchor, widget2.parent.verticalRun.startAnchor, widget2.getY());
                    BaseConstraintWidget.connect(endAnchor, startAnchor, dimension.value);
                    LayoutWidget widget3 = this.widget;
                    if (widget3.hasBaseline) {
                        BaseConstraintWidget.connect(baselineNode, startAnchor, widget3.baselineDistance);
                        return;
                    }
                }
                return;
            }
        }
        // An unresolved match-constraint height waits on another size: the parent's height for
        // type 2, or the horizontal run's size for type 3 outside a chain unless
        // matchConstraintDefault is 3. delegateToWidgetRun leaves the computation to apply, and
        // start and end become dependents of the height.
        if (!resolvedNow && this.dimensionBehaviour == SizeBehaviour.MATCH_CONSTRAINT) {
            LayoutWidget widget1 = this.widget;
            int type = widget1.matchConstraintType;
            if (type != 2) {
                if (type == 3 && !widget1.isInChain()) {
                    LayoutWidget widget2 = this.widget;
                    if (widget2.matchConstraintDefault != 3) {
                        AnchorNode horizontalDimension = widget2.horizontalRun.resolutionTarget;
                        dependencies.add(horizontalDimension);
                        horizontalDimension.dependents.add(dimension);
                        dimension.delegateToWidgetRun = true;
                        dependents.add(startAnchor);
                        dependents.add(endAnchor);
                    }
                }
            } else {
                LayoutWidget parent = widget1.parent;
                if (parent != null) {
                    AnchorNode parentDimension = parent.verticalRun.resolutionTarget;
                    dependencies.add(parentDimension);
                    parentDimension.dependents.add(dimension);
                    dimension.delegateToWidgetRun = true;
                    dependents.add(startAnchor);
                    dependents.add(endAnchor);
                }
            }
        } else {
            // Otherwise this run is added as a dependency of the height node so it hears when the
            // height resolves.
            dimension.addDependency(this);
        }
        LayoutWidget widget1 = this.widget;
        WidgetAnchor[] anchors = widget1.anchors;
        WidgetAnchor topAnchor = anchors[2];
        WidgetAnchor topTarget = topAnchor.target;
        // From here the height may still be unknown, so offsets that involve it go through
        // connectByDimension, with 1 adding the height and -1 subtracting it.
        if (topTarget != null && anchors[3].target != null) {
            boolean inChain = widget1.isInChain();
            LayoutWidget widget2 = this.widget;
            if (inChain) {
                startAnchor.margin = widget2.anchors[2].getMargin();
                endAnchor.margin = -this.widget.anchors[3].getMargin();
            } else {
                AnchorNode startTarget = BaseConstraintWidget.getTarget(widget2.anchors[2]);
                AnchorNode endTarget = BaseConstraintWidget.getTarget(this.widget.anchors[3]);
                if (startTarget != null) {
                    startTarget.addDependency(this);
                }
                if (endTarget != null) {
                    endTarget.addDependency(this);
                }
                // Both edges constrained outside a chain: the run depends on both targets, and
                // CENTER makes apply call applyConnection.
                this.resolutionState = AlignmentMode.CENTER;
            }
            if (this.widget.hasBaseline) {
                connectByDimension(baselineNode, startAnchor, 1, this.baseline);
            }
        } else if (topTarget != null) {
            AnchorNode startTarget = BaseConstraintWidget.getTarget(topAnchor);
            if (startTarget != null) {
                BaseConstraintWidget.connect(startAnchor, startTarget, this.widget.anchors[2].getMargin());
                connectByDimension(endAnchor, startAnchor, 1, dimension);
                if (this.widget.hasBaseline) {
                    connectByDimension(baselineNode, startAnchor, 1, this.baseline);
                }
                SizeBehaviour behaviour = this.dimensionBehaviour;
                SizeBehaviour matchConstraint = SizeBehaviour.MATCH_CONSTRAINT;
                // A ratio-sized height whose width is also match-constraint depends on the
                // horizontal height node, and updateDelegate directs its updates to this run.
                if (behaviour == matchConstraint) {
                    LayoutWidget widget2 = this.widget;
                    if (widget2.dimensionRatio > 0.0F) {
                        BaseConstraintWidget horizontalRun = widget2.horizontalRun;
                        if (horizontalRun.dimensionBehaviour == matchConstraint) {
                            horizontalRun.resolutionTarget.dependents.add(dimension);
                            dependencies.add(this.widget.horizontalRun.resolutionTarget);
                            dimension.updateDelegate = this;
                        }
                    }
                }
            }
        } else {
            WidgetAnchor bottomAnchor = anchors[3];
            if (bottomAnchor.target != null) {
                AnchorNode endTarget = BaseConstraintWidget.getTarget(bottomAnchor);
                if (endTarget != null) {
                    BaseConstraintWidget.connect(endAnchor, endTarget, -this.widget.anchors[3].getMargin());
                    // Only the bottom constrained: the start is the end minus the height.
                    connectByDimension(startAnchor, endAnchor, -1, dimension);
                    if (this.widget.hasBaseline) {
                        connectByDimension(baselineNode, startAnchor, 1, this.baseline);
                    }
                }
            } else {
                WidgetAnchor baselineAnchor = anchors[4];
                if (baselineAnchor.target != null) {
                    AnchorNode baselineTarget = BaseConstraintWidget.getTarget(baselineAnchor);
                    if (baselineTarget != null) {
                        BaseConstraintWidget.connect(baselineNode, baselineTarget, 0);
                        // Baseline only: the start comes from the baseline-side node through
                        // this.baseline, and the end from the start plus the height.
                        connectByDimension(startAnchor, baselineNode, -1, this.baseline);
                        connectByDimension(endAnchor, startAnchor, 1, dimension);
                    }
                } else if (!(widget1 instanceof GuideWidget)) {
                    LayoutWidget parent = widget1.parent;
                    if (parent != null) {
                        // Otherwise a non-guide widget with a parent is placed at its current y
                        // below the parent's top, with the same ratio cross-link as in the
                        // top-only case.
                        BaseConstraintWidget.connect(startAnchor, parent.verticalRun.startAnchor, widget1.getY());
                        connectByDimension(endAnchor, startAnchor, 1, dimension);
                        if (this.widget.hasBaseline) {
                            connectByDimension(baselineNode, startAnchor, 1, this.baseline);
                        }
                        SizeBehaviour behaviour = this.dimensionBehaviour;
                        SizeBehaviour matchConstraint = SizeBehaviour.MATCH_CONSTRAINT;
                        if (behaviour == matchConstraint) {
                            LayoutWidget widget2 = this.widget;
                            if (widget2.dimensionRatio > 0.0F) {
                                BaseConstraintWidget horizontalRun = widget2.horizontalRun;
                                if (horizontalRun.dimensionBehaviour == matchConstraint) {
                                    horizontalRun.resolutionTarget.dependents.add(dimension);
                                    dependencies.add(this.widget.horizontalRun.resolutionTarget);
                                    dimension.updateDelegate = this;
                                }
                            }
                        }
                    }
                }
            }
        }
        // A height that depends on nothing is ready at once, so apply can use it whenever it runs.
        if (dependencies.size() == 0) {
            dimension.ready = true;
        }
    }

    /**
     * Writes the resolved top back to widget.resolvedY; an unresolved start leaves resolvedY
     * unchanged.
     */
    @Override
    public final void reset() {
        AnchorNode startAnchor = this.startAnchor;
        if (startAnchor.resolved) {
            this.widget.resolvedY = startAnchor.value;
        }
    }

    /**
     * Drops the container and clears all four nodes, so the run has to be resolved again.
     */
    @Override
    public final void clear() {
        this.container = null;
        this.startAnchor.clear();
        this.endAnchor.clear();
        this.bottomDependency.clear();
        this.resolutionTarget.clear();
        this.resolved = false;
    }

    /**
     * Reports false only for a match-constraint height with a nonzero matchConstraintType.
     */
    @Override
    public final boolean isSatisfied() {
        if (this.dimensionBehaviour == SizeBehaviour.MATCH_CONSTRAINT) {
            return this.widget.matchConstraintType == 0;
        }
        return true;
    }

    /**
     * Clears the start, end and baseline-side nodes and marks them unresolved, but only marks the
     * height node unresolved without clearing it, unlike clear().
     */
    public final void clearResolution() {
        this.resolved = false;
        AnchorNode startAnchor = this.startAnchor;
        startAnchor.clear();
        startAnchor.resolved = false;
        AnchorNode endAnchor = this.endAnchor;
        endAnchor.clear();
        endAnchor.resolved = false;
        AnchorNode baselineNode = this.bottomDependency;
        baselineNode.clear();
        baselineNode.resolved = false;
        this.resolutionTarget.resolved = false;
    }

    @Override
    public final String toString() {
        return "VerticalRun " + this.widget.debugName;
    }

    public VerticalRun(LayoutWidget widget) {
        super(widget);
    }
}
