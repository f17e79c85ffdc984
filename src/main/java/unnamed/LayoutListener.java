package unnamed;

import android.view.ViewTreeObserver;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A sheet's global-layout listener; the kind says which sheet: 3 the benefit detail sheet, which
 * opens whole (its peek height is its laid-out height, and it is expanded).
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object owner;
    public final int kind;

    public LayoutListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        VipBenefitDetailDialogFragment fragment = (VipBenefitDetailDialogFragment) owner;
        BottomSheetBehavior behavior = ((BottomSheetDialog) fragment.getDialog()).getBehavior();
        behavior.setPeekHeight(fragment.getBinding().getRoot().getHeight());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
