package unnamed;

import android.view.View;

import com.zenrimex.cyvabex.conf.view.SheetBehavior;

/**
 * Keeps a SheetBehavior's sheet settling, one animation frame at a time, until its ViewDragHelper
 * is done; then the sheet takes the target state.
 */
public final class SettleRunnable implements Runnable {
    public final SheetBehavior sheet;
    public final View view;
    public final int targetState;
    public final int kind;
    public final boolean flag;

    public SettleRunnable(SheetBehavior sheet, View view, int targetState, int kind, boolean flag) {
        this.sheet = sheet;
        this.view = view;
        this.targetState = targetState;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (sheet.dragHelper != null && sheet.dragHelper.continueSettling(true)) {
            view.postOnAnimation(this);
        } else {
            SheetBehavior.setStateInternal(sheet, targetState);
        }
    }
}
