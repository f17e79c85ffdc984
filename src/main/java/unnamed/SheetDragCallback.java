/*
 * Moves a draggable sheet along one axis: vertical when axis is 0, horizontal for any other value,
 * with each override holding one branch per axis. layoutSheet reads the parent size and sets
 * expandedOffset, collapsedOffset and parentHeight or parentWidth; the clamp, drag-range, scroll,
 * release, fling and animation methods all read these, so layout must run first. Nested
 * pre-scrolls move the sheet and store their last delta in the SheetBehavior, and
 * settleAfterRelease uses that delta to choose a target. Each move finishes through dragHelper:
 * state 2 plus a posted SettleRunnable while motion remains, or the target state at once.
 */
package unnamed;

import androidx.core.math.MathUtils;

import android.view.View;
import android.view.ViewParent;

import com.zenrimex.cyvabex.conf.view.SheetBehavior;

public final class SheetDragCallback extends SheetHelper {
    // 0 drags the sheet vertically, any other value horizontally
    public final int axis;
    /**
     * Shared behavior object; these methods read and write its state, peekHeight, skipCollapsed,
     * dragHelper, velocityTracker and nested-scroll fields.
     */
    public final SheetBehavior sheet;

    public SheetDragCallback(SheetBehavior sheet, int axis) {
        super(sheet);
        this.axis = axis;
        this.sheet = sheet;
    }

    @Override // unnamed.SheetHelper
    public final int clampHorizontal(View child, int left) {
        switch (this.axis) {
            case 0:
                return child.getLeft();
            default:
                return MathUtils.clamp(left, this.expandedOffset, this.sheet.skipCollapsed ? this.parentWidth : this.collapsedOffset);
        }
    }

    @Override // unnamed.SheetHelper
    public final int clampVertical(View child, int top) {
        switch (this.axis) {
            case 0:
                return MathUtils.clamp(top, this.expandedOffset, this.sheet.skipCollapsed ? this.parentHeight : this.collapsedOffset);
            default:
                return child.getTop();
        }
    }

    @Override // unnamed.SheetHelper
    public final int getNoDragExtent() {
        switch (this.axis) {
            case 0:
                return -1;
            default:
                return -1;
        }
    }

    @Override // unnamed.SheetHelper
    public int getHorizontalDragRange() {
        switch (this.axis) {
            case 1:
                return (this.sheet.skipCollapsed ? this.parentWidth : this.collapsedOffset) - this.expandedOffset;
            default:
                return super.getHorizontalDragRange();
        }
    }

    @Override // unnamed.SheetHelper
    public int getVerticalDragRange() {
        switch (this.axis) {
            case 0:
                return (this.sheet.skipCollapsed ? this.parentHeight : this.collapsedOffset) - this.expandedOffset;
            default:
                return super.getVerticalDragRange();
        }
    }

    @Override // unnamed.SheetHelper
    public final void layoutSheet(View child) {
        View parent = null;
        switch (this.axis) {
            case 0: {
                if (child.getParent() instanceof View) {
                    parent = (View) child.getParent();
                }
                if (parent != null) {
                    this.parentHeight = parent.getHeight();
                    int height = this.parentHeight - child.getHeight();
                    // With fitToContents the expanded top is the point where the whole child
                    // shows, held at 0 when the child is taller than its parent; without it the
                    // sheet expands to the top.
                    this.expandedOffset = this.sheet.fitToContents ? Math.max(0, height) : 0;
                    int parentSize = this.parentHeight;
                    int peek = this.sheet.peekHeight;
                    // The collapsed top leaves peekHeight pixels of the sheet inside the parent,
                    // for example 2000 - 300 = 1700.
                    this.collapsedOffset = parentSize - peek;
                    // offsetTopAndBottom shifts by a delta, so the child reaches the chosen offset
                    // only if layout placed it at top 0. State 3 uses expandedOffset, state 5 with
                    // skipCollapsed uses parentHeight and state 4 uses collapsedOffset.
                    if (this.sheet.state == 3) {
                        child.offsetTopAndBottom(this.expandedOffset);
                        return;
                    } else if (this.sheet.skipCollapsed && this.sheet.state == 5) {
                        child.offsetTopAndBottom(this.parentHeight);
                        return;
                    } else if (this.sheet.state == 4) {
                        child.offsetTopAndBottom(this.collapsedOffset);
                        return;
                    } else if (this.sheet.state == 1 || this.sheet.state == 2) {
                        // The delta here is zero, so states 1 and 2 keep the child where it is,
                        // and every other state also leaves it alone.
                        child.offsetTopAndBottom(child.getTop() - child.getTop());
                        return;
                    } else {
                        return;
                    }
                }
                return;
            }
            default: {
                if (child.getParent() instanceof View) {
                    parent = (View) child.getParent();
                }
                if (parent != null) {
                    this.parentWidth = parent.getWidth();
                    int width = this.parentWidth - child.getWidth();
                    // The horizontal branch ignores fitToContents and always expands to the point
                    // where the whole child shows. It reuses peekHeight as the visible width when
                    // collapsed, and its states 1 and 2 fall through to no move.
                    this.expandedOffset = Math.max(0, width);
                    int parentSize = this.parentWidth;
                    int peek = this.sheet.peekHeight;
                    this.collapsedOffset = parentSize - peek;
                    if (this.sheet.state == 3) {
                        child.offsetLeftAndRight(this.expandedOffset);
                        return;
                    } else if (this.sheet.skipCollapsed && this.sheet.state == 5) {
                        child.offsetLeftAndRight(this.parentWidth);
                        return;
                    } else if (this.sheet.state == 4) {
                        child.offsetLeftAndRight(this.collapsedOffset);
                        return;
                    } else {
                        return;
                    }
                }
                return;
            }
        }
    }

    @Override // unnamed.SheetHelper
    public final void onNestedPreScroll(View target, View child, int dx, int dy, int[] consumed) {
        switch (this.axis) {
            case 0: {
                int currentTop = target.getTop();
                int newTop = currentTop - dy;
                if (dy > 0) {
                    int expanded = this.expandedOffset;
                    if (newTop < expanded) {
                        consumed[1] = currentTop - expanded;
                        target.offsetTopAndBottom(-consumed[1]);
                        SheetBehavior.setStateInternal(this.sheet, 3);
                    } else {
                        consumed[1] = dy;
                        target.offsetTopAndBottom(-dy);
                        SheetBehavior.setStateInternal(this.sheet, 1);
                    }
                } else if (dy < 0 && !child.canScrollVertically(-1)) {
                    int collapsed = this.collapsedOffset;
                    if (newTop > collapsed && !this.sheet.skipCollapsed) {
                        consumed[1] = currentTop - collapsed;
                        target.offsetTopAndBottom(-consumed[1]);
                        SheetBehavior.setStateInternal(this.sheet, 4);
                    } else {
                        consumed[1] = dy;
                        target.offsetTopAndBottom(-dy);
                        SheetBehavior.setStateInternal(this.sheet, 1);
                    }
                }
                // Listeners are told the new top even when dy is 0 and nothing moved.
                dispatchOnSlide(target.getTop());
                // The stored sign steers settleAfterRelease: positive expands, zero picks the
                // nearer offset, negative collapses.
                this.sheet.nestedScrollX = dy;
                return;
            }
            // Mirrors the vertical branch with dx, left edges, canScrollHorizontally and
            // consumed[0], and stores the delta in nestedScrollY.
            default: {
                int currentLeft = target.getLeft();
                int newLeft = currentLeft - dx;
                if (dx > 0) {
                    int expanded = this.expandedOffset;
                    if (newLeft < expanded) {
                        consumed[0] = currentLeft - expanded;
                        target.offsetLeftAndRight(-consumed[0]);
                        SheetBehavior.setStateInternal(this.sheet, 3);
                    } else {
                        consumed[0] = dx;
                        target.offsetLeftAndRight(-dx);
                        SheetBehavior.setStateInternal(this.sheet, 1);
                    }
                } else if (dx < 0 && !child.canScrollHorizontally(-1)) {
                    int collapsed = this.collapsedOffset;
                    if (newLeft > collapsed && !this.sheet.skipCollapsed) {
                        consumed[0] = currentLeft - collapsed;
                        target.offsetLeftAndRight(-consumed[0]);
                        SheetBehavior.setStateInternal(this.sheet, 4);
                    } else {
                        consumed[0] = dx;
                        target.offsetLeftAndRight(-dx);
                        SheetBehavior.setStateInternal(this.sheet, 1);
                    }
                }
                dispatchOnSlide(target.getLeft());
                this.sheet.nestedScrollY = dx;
                return;
            }
        }
    }

    @Override // unnamed.SheetHelper
    public final void settleAfterRelease(View child) {
        int targetState = 5;
        switch (this.axis) {
            case 0: {
                int top = child.getTop();
                int targetY = this.expandedOffset;
                // Already at expandedOffset: the state is set to 3 and no animation is started.
                if (top == targetY) {
                    SheetBehavior.setStateInternal(this.sheet, 3);
                    return;
                }
                // A positive last scroll keeps targetY at expandedOffset with state 3.
                if (this.sheet.nestedScrollX > 0) {
                    targetState = 3;
                } else {
                    boolean dismiss = false;
                    if (this.sheet.skipCollapsed) {
                        // Units of 1000 give pixels per second, capped at maximumVelocity, for the
                        // pointer that drove the drag.
                        this.sheet.velocityTracker.computeCurrentVelocity(1000, this.sheet.maximumVelocity);
                        dismiss = shouldDismissAtVelocity(child, this.sheet.velocityTracker.getYVelocity(this.sheet.activePointerId));
                    }
                    if (dismiss) {
                        targetY = this.parentHeight;
                    } else if (this.sheet.nestedScrollX == 0) {
                        // Picks the nearer offset. Example: top 900, expanded 500, collapsed 1700
                        // gives distances 400 and 800, so the sheet expands; a tie collapses.
                        int currentTop = child.getTop();
                        if (Math.abs(currentTop - this.expandedOffset) < Math.abs(currentTop - this.collapsedOffset)) {
                            targetY = this.expandedOffset;
                            targetState = 3;
                        } else {
                            targetY = this.collapsedOffset;
                            targetState = 4;
                        }
                    } else {
                        targetY = this.collapsedOffset;
                        targetState = 4;
                    }
                }
                // true means the view still has to move, so state 2 is set and a SettleRunnable
                // continues the slide on animation frames. false means it is already in place, and
                // the target state is set directly.
                if (this.sheet.dragHelper.smoothSlideViewTo(child, child.getLeft(), targetY)) {
                    SheetBehavior.setStateInternal(this.sheet, 2);
                    child.postOnAnimation(new SettleRunnable(this.sheet, child, targetState, 6, false));
                } else {
                    SheetBehavior.setStateInternal(this.sheet, targetState);
                }
                return;
            }
            // Mirrors the vertical branch on left edges, reading nestedScrollY and the pointer's X
            // velocity.
            default: {
                int left = child.getLeft();
                int targetX = this.expandedOffset;
                if (left == targetX) {
                    SheetBehavior.setStateInternal(this.sheet, 3);
                    return;
                }
                if (this.sheet.nestedScrollY > 0) {
                    targetState = 3;
                } else {
                    boolean dismiss = false;
                    if (this.sheet.skipCollapsed) {
                        this.sheet.velocityTracker.computeCurrentVelocity(1000, this.sheet.maximumVelocity);
                        dismiss = shouldDismissAtVelocity(child, this.sheet.velocityTracker.getXVelocity(this.sheet.activePointerId));
                    }
                    if (dismiss) {
                        targetX = this.parentWidth;
                    } else if (this.sheet.nestedScrollY == 0) {
                        int currentLeft = child.getLeft();
                        if (Math.abs(currentLeft - this.expandedOffset) < Math.abs(currentLeft - this.collapsedOffset)) {
                            targetX = this.expandedOffset;
                            targetState = 3;
                        } else {
                            targetX = this.collapsedOffset;
                            targetState = 4;
                        }
                    } else {
                        targetX = this.collapsedOffset;
                        targetState = 4;
                    }
                }
                if (this.sheet.dragHelper.smoothSlideViewTo(child, targetX, child.getTop())) {
                    SheetBehavior.setStateInternal(this.sheet, 2);
                    child.postOnAnimation(new SettleRunnable(this.sheet, child, targetState, 6, false));
                } else {
                    SheetBehavior.setStateInternal(this.sheet, targetState);
                }
                return;
            }
        }
    }

    @Override // unnamed.SheetHelper
    public final void onViewFlung(View releasedChild, float xvel, float yvel) {
        int targetState;
        int targetX;
        int targetY;
        switch (this.axis) {
            case 0:
                if (yvel < 0.0f) {
                    targetY = this.expandedOffset;
                    targetState = 3;
                } else if (this.sheet.skipCollapsed && shouldDismissAtVelocity(releasedChild, yvel)) {
                    targetY = this.parentHeight;
                    targetState = 5;
                } else if (yvel == 0.0f) {
                    int currentTop = releasedChild.getTop();
                    if (Math.abs(currentTop - this.expandedOffset) < Math.abs(currentTop - this.collapsedOffset)) {
                        targetY = this.expandedOffset;
                        targetState = 3;
                    } else {
                        targetY = this.collapsedOffset;
                        targetState = 4;
                    }
                } else {
                    targetY = this.collapsedOffset;
                    targetState = 4;
                }
                // Uses settleCapturedViewAt, which continues the captured drag, where
                // settleAfterRelease uses smoothSlideViewTo. The state update and posting follow
                // the same pattern.
                if (this.sheet.dragHelper.settleCapturedViewAt(releasedChild.getLeft(), targetY)) {
                    SheetBehavior.setStateInternal(this.sheet, 2);
                    releasedChild.postOnAnimation(new SettleRunnable(this.sheet, releasedChild, targetState, 6, false));
                    return;
                } else {
                    SheetBehavior.setStateInternal(this.sheet, targetState);
                    return;
                }
            default:
                if (xvel < 0.0f) {
                    targetX = this.expandedOffset;
                    targetState = 3;
                } else if (this.sheet.skipCollapsed && shouldDismissAtVelocity(releasedChild, xvel)) {
                    targetX = this.parentWidth;
                    targetState = 5;
                } else if (xvel == 0.0f) {
                    int currentLeft = releasedChild.getLeft();
                    if (Math.abs(currentLeft - this.expandedOffset) < Math.abs(currentLeft - this.collapsedOffset)) {
                        targetX = this.expandedOffset;
                        targetState = 3;
                    } else {
                        targetX = this.collapsedOffset;
                        targetState = 4;
                    }
                } else {
                    targetX = this.collapsedOffset;
                    targetState = 4;
                }
                if (this.sheet.dragHelper.settleCapturedViewAt(targetX, releasedChild.getTop())) {
                    SheetBehavior.setStateInternal(this.sheet, 2);
                    releasedChild.postOnAnimation(new SettleRunnable(this.sheet, releasedChild, targetState, 6, false));
                    return;
                } else {
                    SheetBehavior.setStateInternal(this.sheet, targetState);
                    return;
                }
        }
    }

    @Override // unnamed.SheetHelper
    public final void onSlide(int top) {
        switch (this.axis) {
            case 0: {
                int height = Math.max(0, top);
                this.sheet.peekHeight = height;
                this.collapsedOffset = this.parentHeight - top;
                // A relayout is requested only when clamping changed the value, the state is 4 and
                // the referenced view is still alive.
                if (height != top && this.sheet.state == 4 && this.sheet.sheetRef != null) {
                    View view = (View) this.sheet.sheetRef.get();
                    if (view != null) {
                        view.requestLayout();
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                int width = Math.max(0, top);
                this.sheet.peekHeight = width;
                this.collapsedOffset = this.parentWidth - top;
                if (width != top && this.sheet.state == 4 && this.sheet.sheetRef != null) {
                    View view2 = (View) this.sheet.sheetRef.get();
                    if (view2 != null) {
                        view2.requestLayout();
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }

    @Override // unnamed.SheetHelper
    public final void setSheetState(int targetState) {
        switch (this.axis) {
            case 0: {
                if (targetState != this.sheet.state) {
                    // Before any sheet view is referenced, only states 4, 3, and 5 with
                    // skipCollapsed are stored, with no animation; other values are dropped.
                    if (this.sheet.sheetRef == null) {
                        if (targetState != 4 && targetState != 3 && (!this.sheet.skipCollapsed || targetState != 5)) {
                            return;
                        }
                        this.sheet.state = targetState;
                        return;
                    }
                    View view = (View) this.sheet.sheetRef.get();
                    if (view == null) {
                        return;
                    }
                    ViewParent parent = view.getParent();
                    // While the parent waits for a layout pass, the change is posted to run after
                    // it, so the animation reads offsets refreshed by layoutSheet.
                    if (parent != null && parent.isLayoutRequested() && view.isAttachedToWindow()) {
                        view.post(new SheetStateRunnable(this, view, targetState, 8));
                        return;
                    } else {
                        animateToState(view, targetState);
                        return;
                    }
                }
                return;
            }
            default: {
                if (targetState != this.sheet.state) {
                    if (this.sheet.sheetRef == null) {
                        if (targetState != 4 && targetState != 3 && (!this.sheet.skipCollapsed || targetState != 5)) {
                            return;
                        }
                        this.sheet.state = targetState;
                        return;
                    }
                    View view2 = (View) this.sheet.sheetRef.get();
                    if (view2 == null) {
                        return;
                    }
                    ViewParent parent2 = view2.getParent();
                    if (parent2 != null && parent2.isLayoutRequested() && view2.isAttachedToWindow()) {
                        view2.post(new SheetStateRunnable(this, view2, targetState, 10));
                        return;
                    } else {
                        animateToState(view2, targetState);
                        return;
                    }
                }
                return;
            }
        }
    }

    /**
     * The vertical test returns false above collapsedOffset or for upward velocity. Otherwise it
     * projects the top 0.1 s ahead and dismisses when the distance past collapsedOffset exceeds
     * half of peekHeight. Example: collapsed 1700, peek 300, top 1750, velocity 2000 gives (200 +
     * 50) / 300 ≈ 0.83, so the result is true.
     */
    public final boolean shouldDismissAtVelocity(View child, float velocity) {
        switch (this.axis) {
            case 0:
                if (child.getTop() < this.collapsedOffset || velocity < 0.0f) {
                    return false;
                }
                return Math.abs(velocity * 0.1f + child.getTop() - this.collapsedOffset) / this.sheet.peekHeight > 0.5f;
            default:
                // The horizontal test checks position only, not the sign of the velocity. On both
                // axes the division is in float: with peekHeight 0, a zero numerator gives NaN and
                // false, and a nonzero one gives Infinity and true.
                if (child.getLeft() < this.collapsedOffset) {
                    return false;
                }
                return Math.abs(velocity * 0.1f + child.getLeft() - this.collapsedOffset) / this.sheet.peekHeight > 0.5f;
        }
    }

    /**
     * Maps a state to an offset: 4 to collapsedOffset, 3 to expandedOffset, 5 with skipCollapsed
     * to the parent size, and any other state to collapsedOffset.
     */
    public final void animateToState(View child, int state) {
        int animateToTop;
        switch (this.axis) {
            case 0:
                if (state == 4) {
                    animateToTop = this.collapsedOffset;
                } else if (state == 3) {
                    animateToTop = this.expandedOffset;
                } else if (this.sheet.skipCollapsed && state == 5) {
                    animateToTop = this.parentHeight;
                } else {
                    animateToTop = this.collapsedOffset;
                }
                // Unlike the release paths, state 2 is set before the slide is tried, then
                // replaced with the final state when no movement is needed.
                SheetBehavior.setStateInternal(this.sheet, 2);
                if (this.sheet.dragHelper.smoothSlideViewTo(child, child.getLeft(), animateToTop)) {
                    child.postOnAnimation(new SettleRunnable(this.sheet, child, state, 6, false));
                    return;
                } else {
                    SheetBehavior.setStateInternal(this.sheet, state);
                    return;
                }
            // animateToTop holds a left edge on this axis.
            default:
                if (state == 4) {
                    animateToTop = this.collapsedOffset;
                } else if (state == 3) {
                    animateToTop = this.expandedOffset;
                } else if (this.sheet.skipCollapsed && state == 5) {
                    animateToTop = this.parentWidth;
                } else {
                    animateToTop = this.collapsedOffset;
                }
                SheetBehavior.setStateInternal(this.sheet, 2);
                if (this.sheet.dragHelper.smoothSlideViewTo(child, animateToTop, child.getTop())) {
                    child.postOnAnimation(new SettleRunnable(this.sheet, child, state, 6, false));
                    return;
                } else {
                    SheetBehavior.setStateInternal(this.sheet, state);
                    return;
                }
        }
    }
}
