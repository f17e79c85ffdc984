package unnamed;

import android.app.Dialog;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Closes a sheet's dialog once the sheet is swiped away (hidden), as material's BottomSheetDialog
 * does. kind 1: the bottom sheet behavior of the fixed ViewPager2 sheets.
 */
public final class DialogSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final Dialog dialog;
    public final int kind;

    public DialogSheetCallback(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            dialog.cancel();
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}
