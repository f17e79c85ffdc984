package unnamed;

import androidx.core.math.MathUtils;

import android.view.View;
import android.view.ViewParent;

import com.zenrimex.cyvabex.conf.view.SheetBehavior;

/**
 * The mirror of SheetDragCallback for sheets that hang from the top edge and open downwards (axis
 * 1, orientation 1) or hang from the left edge and open to the right (axis 0, orientation 3).
 * Positions are the child's top (axis 1) or left (axis 0) offset. Fully open is expandedOffset (0,
 * or the part that fits when the child is larger than the parent), collapsed leaves peekHeight
 * showing (collapsedOffset = peekHeight - child size), and hidden is minus the child size. Moving
 * towards the edge the sheet hangs from closes it, so collapsedOffset lies below expandedOffset.
 */
public final class SheetOrientationHelper extends SheetHelper {
    // 1 drags the sheet vertically, any other value horizontally
    public final int axis;
    public final SheetBehavior sheet;
    // The child's height (axis 1) or width (axis 0) at the last layout.
    public int childSize;

    public SheetOrientationHelper(SheetBehavior sheet, int axis) {
        super(sheet);
        this.axis = axis;
        this.sheet = sheet;
    }

    private boolean vertical() {
        return axis == 1;
    }

    /** The far end: hidden (minus the child size) when skipCollapsed lets the sheet leave. */
    private int closedEnd() {
        return sheet.skipCollapsed ? -childSize : collapsedOffset;
    }

    private int position(View child) {
        return vertical() ? child.getTop() : child.getLeft();
    }

    @Override
    public int clampHorizontal(View child, int left) {
        if (vertical()) {
            return child.getLeft();
        }
        return MathUtils.clamp(left, closedEnd(), expandedOffset);
    }

    @Override
    public int clampVertical(View child, int top) {
        if (vertical()) {
            return MathUtils.clamp(top, closedEnd(), expandedOffset);
        }
        return child.getTop();
    }

    @Override
    public int getNoDragExtent() {
        return -1;
    }

    @Override
    public int getHorizontalDragRange() {
        return vertical() ? super.getHorizontalDragRange() : expandedOffset - closedEnd();
    }

    @Override
    public int getVerticalDragRange() {
        return vertical() ? expandedOffset - closedEnd() : super.getVerticalDragRange();
    }

    @Override
    public void layoutSheet(View child) {
        if (!(child.getParent() instanceof View)) {
            return;
        }
        View parent = (View) child.getParent();
        int parentSize;
        if (vertical()) {
            parentHeight = parent.getHeight();
            parentSize = parentHeight;
            childSize = child.getHeight();
        } else {
            parentWidth = parent.getWidth();
            parentSize = parentWidth;
            childSize = child.getWidth();
        }
        // A child larger than the parent shows its far part when open.
        expandedOffset = Math.min(0, parentSize - childSize);
        collapsedOffset = sheet.peekHeight - childSize;
        int offset;
        if (sheet.state == 3) {
            offset = expandedOffset;
        } else if (sheet.skipCollapsed && sheet.state == 5) {
            offset = -childSize;
        } else if (sheet.state == 4) {
            offset = collapsedOffset;
        } else {
            return;
        }
        if (vertical()) {
            child.offsetTopAndBottom(offset - child.getTop());
        } else {
            child.offsetLeftAndRight(offset - child.getLeft());
        }
    }

    /**
     * A scroll towards the open side (dy or dx below 0) moves the sheet first, up to
     * expandedOffset. A scroll towards the edge moves it only once the child cannot scroll that
     * way, and stops at collapsedOffset unless skipCollapsed.
     */
    @Override
    public void onNestedPreScroll(View target, View child, int dx, int dy, int[] consumed) {
        int delta = vertical() ? dy : dx;
        int index = vertical() ? 1 : 0;
        int current = position(target);
        int next = current - delta;
        boolean childCanScroll = vertical() ? child.canScrollVertically(1) : child.canScrollHorizontally(1);
        if (delta < 0) {
            if (next > expandedOffset) {
                consumed[index] = current - expandedOffset;
                offset(target, -consumed[index]);
                SheetBehavior.setStateInternal(sheet, 3);
            } else {
                consumed[index] = delta;
                offset(target, -delta);
                SheetBehavior.setStateInternal(sheet, 1);
            }
        } else if (delta > 0 && !childCanScroll) {
            if (next < collapsedOffset && !sheet.skipCollapsed) {
                consumed[index] = current - collapsedOffset;
                offset(target, -consumed[index]);
                SheetBehavior.setStateInternal(sheet, 4);
            } else {
                consumed[index] = delta;
                offset(target, -delta);
                SheetBehavior.setStateInternal(sheet, 1);
            }
        }
        dispatchOnSlide(position(target));
        // settleAfterRelease reads this last delta to pick the settle direction.
        if (vertical()) {
            sheet.nestedScrollX = delta;
        } else {
            sheet.nestedScrollY = delta;
        }
    }

    private void offset(View view, int by) {
        if (vertical()) {
            view.offsetTopAndBottom(by);
        } else {
            view.offsetLeftAndRight(by);
        }
    }

    /**
     * After a nested scroll: at expandedOffset the sheet is open. A last scroll towards the open
     * side opens it; none picks the nearer rest position (ties collapse); one towards the edge
     * collapses, or hides when skipCollapsed and the release velocity pass shouldDismissAtVelocity.
     */
    @Override
    public void settleAfterRelease(View child) {
        int current = position(child);
        if (current == expandedOffset) {
            SheetBehavior.setStateInternal(sheet, 3);
            return;
        }
        int lastDelta = vertical() ? sheet.nestedScrollX : sheet.nestedScrollY;
        int target;
        int targetState;
        if (lastDelta < 0) {
            target = expandedOffset;
            targetState = 3;
        } else {
            boolean dismiss = false;
            if (sheet.skipCollapsed) {
                sheet.velocityTracker.computeCurrentVelocity(1000, sheet.maximumVelocity);
                float velocity = vertical() ? sheet.velocityTracker.getYVelocity(sheet.activePointerId)
                        : sheet.velocityTracker.getXVelocity(sheet.activePointerId);
                dismiss = shouldDismissAtVelocity(child, velocity);
            }
            if (dismiss) {
                target = -childSize;
                targetState = 5;
            } else if (lastDelta == 0 && Math.abs(current - expandedOffset) < Math.abs(current - collapsedOffset)) {
                target = expandedOffset;
                targetState = 3;
            } else {
                target = collapsedOffset;
                targetState = 4;
            }
        }
        slideTo(child, target, targetState, false);
    }

    /**
     * A fling towards the open side opens the sheet; towards the edge it hides when skipCollapsed
     * and shouldDismissAtVelocity agree, else collapses; no velocity picks the nearer rest position.
     */
    @Override
    public void onViewFlung(View releasedChild, float xvel, float yvel) {
        float velocity = vertical() ? yvel : xvel;
        int current = position(releasedChild);
        int target;
        int targetState;
        if (velocity > 0.0f) {
            target = expandedOffset;
            targetState = 3;
        } else if (sheet.skipCollapsed && shouldDismissAtVelocity(releasedChild, velocity)) {
            target = -childSize;
            targetState = 5;
        } else if (velocity == 0.0f && Math.abs(current - expandedOffset) < Math.abs(current - collapsedOffset)) {
            target = expandedOffset;
            targetState = 3;
        } else {
            target = collapsedOffset;
            targetState = 4;
        }
        slideTo(releasedChild, target, targetState, true);
    }

    private void slideTo(View child, int target, int targetState, boolean captured) {
        int left = vertical() ? child.getLeft() : target;
        int top = vertical() ? target : child.getTop();
        boolean moving = captured ? sheet.dragHelper.settleCapturedViewAt(left, top)
                : sheet.dragHelper.smoothSlideViewTo(child, left, top);
        if (moving) {
            SheetBehavior.setStateInternal(sheet, 2);
            child.postOnAnimation(new SettleRunnable(sheet, child, targetState, 6, false));
        } else {
            SheetBehavior.setStateInternal(sheet, targetState);
        }
    }

    /** Takes a new peek size; in state 4 a live sheet view is laid out again. */
    @Override
    public void onSlide(int peek) {
        sheet.peekHeight = Math.max(0, peek);
        collapsedOffset = sheet.peekHeight - childSize;
        if (sheet.state == 4 && sheet.sheetRef != null) {
            View view = (View) sheet.sheetRef.get();
            if (view != null) {
                view.requestLayout();
            }
        }
    }

    /**
     * Before a sheet view exists only states 3, 4 and 5 (with skipCollapsed) are stored for
     * layoutSheet; while the parent has a layout pending the move waits for it.
     */
    @Override
    public void setSheetState(int targetState) {
        if (targetState == sheet.state) {
            return;
        }
        if (sheet.sheetRef == null) {
            if (targetState == 4 || targetState == 3 || (sheet.skipCollapsed && targetState == 5)) {
                sheet.state = targetState;
            }
            return;
        }
        final View view = (View) sheet.sheetRef.get();
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent != null && parent.isLayoutRequested() && view.isAttachedToWindow()) {
            view.post(() -> animateToState(view, targetState));
        } else {
            animateToState(view, targetState);
        }
    }

    /**
     * True when the position 0.1 s ahead lies more than half a peekHeight past collapsedOffset,
     * towards the edge the sheet hangs from.
     */
    public boolean shouldDismissAtVelocity(View child, float velocity) {
        int current = position(child);
        if (current > collapsedOffset || velocity > 0.0f) {
            return false;
        }
        return Math.abs(velocity * 0.1f + current - collapsedOffset) / sheet.peekHeight > 0.5f;
    }

    public void animateToState(View child, int state) {
        int target;
        if (state == 3) {
            target = expandedOffset;
        } else if (sheet.skipCollapsed && state == 5) {
            target = -childSize;
        } else {
            target = collapsedOffset;
        }
        SheetBehavior.setStateInternal(sheet, 2);
        int left = vertical() ? child.getLeft() : target;
        int top = vertical() ? target : child.getTop();
        if (sheet.dragHelper.smoothSlideViewTo(child, left, top)) {
            child.postOnAnimation(new SettleRunnable(sheet, child, state, 6, false));
        } else {
            SheetBehavior.setStateInternal(sheet, state);
        }
    }
}
