package unnamed;

import android.view.View;

/**
 * Moves a sheet to a state once its parent's pending layout has run, so the animation uses the
 * offsets of that layout (SheetDragCallback.setSheetState posts it).
 */
public final class SheetStateRunnable implements Runnable {
    public final SheetDragCallback helper;
    public final View view;
    public final int targetState;
    public final int kind;

    public SheetStateRunnable(SheetDragCallback helper, View view, int targetState, int kind) {
        this.helper = helper;
        this.view = view;
        this.targetState = targetState;
        this.kind = kind;
    }

    @Override
    public void run() {
        helper.animateToState(view, targetState);
    }
}
