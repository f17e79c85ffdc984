package unnamed;

import android.view.View;

import com.zenrimex.cyvabex.conf.view.SheetBehavior;

/**
 * How a SheetBehavior moves its sheet for one side of the parent: the drag limits, the layout, the
 * settling after a release or a fling, nested scrolling and state changes. The offsets are set by
 * layoutSheet: expandedOffset and collapsedOffset are the two rest positions, parentWidth and
 * parentHeight the parent's size.
 */
public abstract class SheetHelper {
    public final SheetBehavior behavior;
    public int expandedOffset;
    public int collapsedOffset;
    public int parentWidth;
    public int parentHeight;

    public SheetHelper(SheetBehavior behavior) {
        this.behavior = behavior;
    }

    public abstract int clampHorizontal(View child, int left);

    public abstract int clampVertical(View child, int top);

    public abstract int getNoDragExtent();

    /** How far the sheet can be dragged sideways; a side that does not move that way has 0. */
    public int getHorizontalDragRange() {
        return 0;
    }

    /** How far the sheet can be dragged up and down; a side that does not move that way has 0. */
    public int getVerticalDragRange() {
        return 0;
    }

    public abstract void layoutSheet(View child);

    public abstract void onNestedPreScroll(View target, View child, int dx, int dy, int[] consumed);

    public abstract void settleAfterRelease(View child);

    public abstract void onViewFlung(View releasedChild, float xvel, float yvel);

    public abstract void onSlide(int top);

    public abstract void setSheetState(int targetState);

    /**
     * Reports the sheet's new offset while it is dragged by a nested scroll. SheetBehavior keeps
     * no slide listeners (only its state callback), so nothing hears it.
     */
    public void dispatchOnSlide(int offset) {
    }
}
