/*
 * Resolves one axis of a constraint-layout widget: a start anchor, an end anchor and a dimension
 * node that become resolved as their targets do. connect and connectRelative record each edge both
 * ways, in node.targets and in target.dependents, so a resolved value can be pushed to the nodes
 * that wait on it. applyConnection runs once both opposite targets are resolved: it first derives
 * the size from matchMode, then places the start and end anchors using a bias. Subclasses supply
 * resolve, reset, isSatisfied and updateFromSolver.
 */
package unnamed;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintAnchor;

public abstract class BaseConstraintWidget implements Solvable {
    public ConstraintContainer container;
    public final ResolutionAnchor endAnchor;
    public DimensionBehaviour dimensionBehaviour;
    /**
     * Read only when dimensionBehaviour is MATCH_CONSTRAINT. Mode 0 fills the available space, 1
     * caps the size at maxValue, 2 scales the parent's size by a bias, and 3 derives the size from
     * the other axis through the ratio.
     */
    public int matchMode;
    public final ResolutionDimension resolutionTarget;
    public int offset = 0;
    public boolean resolved = false;
    public final ResolutionAnchor startAnchor;
    public AlignmentMode resolutionState;
    public ConstraintWidget widget;

    public BaseConstraintWidget(ConstraintWidget constraintWidget) {
        this.resolutionTarget = new ResolutionDimension(this);
        this.startAnchor = new ResolutionAnchor(this);
        this.endAnchor = new ResolutionAnchor(this);
        this.resolutionState = AlignmentMode.NONE;
        this.widget = constraintWidget;
    }

    /**
     * Each call adds one more target but overwrites margin, so the margin from the last call wins.
     */
    public static void connect(ResolutionAnchor node, ResolutionAnchor target, int margin) {
        node.targets.add(target);
        node.margin = margin;
        target.dependents.add(node);
    }

    /**
     * Maps the side that the anchor points at to the matching anchor of the target widget's
     * horizontal or vertical run. It returns null when the anchor has no target or points at a
     * side not listed here.
     */
    public static ResolutionAnchor getAnchorTarget(ConstraintAnchor anchor) {
        ConstraintAnchor target = anchor.target;
        if (target != null) {
            ConstraintWidget constraintWidget = target.owner;
            switch (target.side) {
                case LEFT:
                    return constraintWidget.horizontal.startAnchor;
                case RIGHT:
                    return constraintWidget.horizontal.endAnchor;
                case TOP:
                    return constraintWidget.vertical.startAnchor;
                case BASELINE:
                    return constraintWidget.vertical.baseline;
                case BOTTOM:
                    return constraintWidget.vertical.endAnchor;
            }
        }
        return null;
    }

    /**
     * i picks the axis: 0 means horizontal and any other value means vertical. Unlike
     * getAnchorTarget, BASELINE and unlisted sides give null here.
     */
    public static ResolutionAnchor getDimensionAnchorTarget(ConstraintAnchor anchor, int i) {
        ConstraintAnchor target = anchor.target;
        if (target != null) {
            ConstraintWidget constraintWidget = target.owner;
            BaseConstraintWidget run = i == 0 ? constraintWidget.horizontal : constraintWidget.vertical;
            switch (target.side) {
                case LEFT:
                case TOP:
                    return run.startAnchor;
                case RIGHT:
                case BOTTOM:
                    return run.endAnchor;
            }
        }
        return null;
    }

    /**
     * The node waits on two inputs, the target anchor and this run's dimension, and registers as a
     * dependent of both. It can then be recomputed with relativeMargin i whichever of them
     * resolves last.
     */
    public final void connectRelative(ResolutionAnchor node, ResolutionAnchor target, int i, ResolutionDimension dimension) {
        node.targets.add(target);
        node.targets.add(this.resolutionTarget);
        node.relativeMargin = i;
        node.dimension = dimension;
        target.dependents.add(node);
        dimension.dependents.add(node);
    }

    /**
     * i picks the axis as in getDimensionAnchorTarget. When max is 0 or less, only the minimum
     * applies: with n=5 and min 10, the result is 10. When max is positive, the result is min(max,
     * n), which replaces the min-clamped value: with n=80 and max 50, the result is 50.
     */
    public final int getClampedSize(int n, int i) {
        if (i == 0) {
            int maxWidth = this.widget.maxWidth;
            int clamped = Math.max(this.widget.minWidth, n);
            if (maxWidth > 0) {
                clamped = Math.min(maxWidth, n);
            }
            if (clamped != n) {
                return clamped;
            }
        } else {
            int maxHeight = this.widget.maxHeight;
            int clamped = Math.max(this.widget.minHeight, n);
            if (maxHeight > 0) {
                clamped = Math.min(maxHeight, n);
            }
            if (clamped != n) {
                return clamped;
            }
        }
        return n;
    }

    /**
     * Returns 0 while the dimension is unresolved, so callers cannot tell an unresolved size from
     * a resolved size of 0.
     */
    public long getSolvedValue() {
        if (this.resolutionTarget.resolved) {
            return this.resolutionTarget.value;
        }
        return 0;
    }

    /**
     * n is the axis (0 horizontal, 1 vertical). Both constraints must be connected, because the
     * anchors that come back are dereferenced directly. Nothing happens until both target anchors
     * are resolved.
     */
    public final void applyConnection(ConstraintAnchor startConstraint, ConstraintAnchor endConstraint, int n) {
        ResolutionAnchor resolutionAnchor = BaseConstraintWidget.getAnchorTarget(startConstraint);
        ResolutionAnchor resolutionAnchor2 = BaseConstraintWidget.getAnchorTarget(endConstraint);
        if (!resolutionAnchor.resolved) return;
        if (!resolutionAnchor2.resolved) {
            return;
        }
        // Worked example: start target at 0 with margin 8 gives start 8, end target at 200 with
        // margin 8 gives end 192, so available is 184.
        int start = resolutionAnchor.value + startConstraint.margin();
        int targetEnd = resolutionAnchor2.value;
        int endMargin = endConstraint.margin();
        int end = targetEnd - endMargin;
        int available = end - start;
        // The size is derived only once, and only for match-constraint sizing. A dimension that is
        // already resolved keeps its value.
        if (!this.resolutionTarget.resolved && this.dimensionBehaviour == DimensionBehaviour.MATCH_CONSTRAINT) {
            switch (this.matchMode) {
                case 1: {
                    // Mode 1 uses the clamped maxValue but never more than the available space;
                    // maxValue 300 against available 184 gives 184 (if the clamp keeps 300).
                    int size = Math.min(this.getClampedSize(this.resolutionTarget.maxValue, n), available);
                    this.resolutionTarget.setValue(size);
                    break;
                }
                case 0: {
                    int size = this.getClampedSize(available, n);
                    this.resolutionTarget.setValue(size);
                    break;
                }
                case 3: {
                    // Both directions depend on the ratio, so neither can be derived from the other
                    if (this.widget.horizontal.dimensionBehaviour == DimensionBehaviour.MATCH_CONSTRAINT && this.widget.horizontal.matchMode == 3 && this.widget.vertical.dimensionBehaviour == DimensionBehaviour.MATCH_CONSTRAINT && this.widget.vertical.matchMode == 3) {
                        break;
                    }
                    ConstraintWidget constraintWidget = this.widget;
                    // The ratio maps the other axis's resolved size onto this one, rounded by
                    // adding 0.5. With ratio 2 and other size 100, a horizontal run gets 200 and a
                    // vertical run gets 50.
                    BaseConstraintWidget otherRun = n == 0 ? constraintWidget.vertical : constraintWidget.horizontal;
                    if (!otherRun.resolutionTarget.resolved) {
                        break;
                    }
                    float ratio = this.widget.dimensionRatio;
                    int otherSize = otherRun.resolutionTarget.value;
                    int size = n == 1 ? (int) (otherSize / ratio + 0.5f) : (int) (ratio * otherSize + 0.5f);
                    this.resolutionTarget.setValue(size);
                    break;
                }
                default: {
                    break;
                }
                case 2: {
                    // Mode 2 scales the resolved parent size on the same axis by the bias and then
                    // clamps. Parent 400 with bias 0.25 gives 100. Without a parent, or with the
                    // parent's size unresolved, the size stays unresolved.
                    ConstraintWidget parent = this.widget.mParent;
                    if (parent == null) {
                        break;
                    }
                    ResolutionDimension parentDimension = n == 0 ? parent.horizontal.resolutionTarget : parent.vertical.resolutionTarget;
                    if (!parentDimension.resolved) break;
                    float f = n == 0 ? this.widget.horizontalBias : this.widget.verticalBias;
                    int parentSize = parentDimension.value;
                    int size = this.getClampedSize((int) (parentSize * f + 0.5f), n);
                    this.resolutionTarget.setValue(size);
                    break;
                }
            }
        }
        // If no size could be derived (both axes ratio-driven, or the other side still
        // unresolved), positioning is left for a later pass.
        if (!this.resolutionTarget.resolved) return;
        int dimension = this.resolutionTarget.value;
        // An exact fit needs no bias: the anchors take the margin-adjusted start and end directly.
        if (dimension == available) {
            this.startAnchor.setValue(start);
            this.endAnchor.setValue(end);
            return;
        }
        float f = n == 0 ? this.widget.horizontalCenterBias : this.widget.verticalCenterBias;
        // When both sides target the same anchor, the widget is centred on that single point:
        // margins are dropped and the bias is forced to 0.5.
        if (resolutionAnchor == resolutionAnchor2) {
            start = resolutionAnchor.value;
            end = resolutionAnchor2.value;
            f = 0.5f;
        }
        // The start is the free space times the bias plus start, rounded. With start 8, end 192,
        // dimension 100 and bias 0.5: 84*0.5+8.5=50.5, truncated to 50, so the end becomes 150.
        this.startAnchor.setValue((int) ((end - start - dimension) * f + (start + 0.5f)));
        this.endAnchor.setValue(this.startAnchor.value + this.resolutionTarget.value);
    }

    public abstract boolean isSatisfied();

    public abstract void reset();

    public abstract void resolve();

    public abstract void updateFromSolver();
}
