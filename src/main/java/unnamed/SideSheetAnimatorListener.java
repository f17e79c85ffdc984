/*
 * On each animation frame, derives a margin from the stored start margin and the animated
 * fraction, applies it to the stored layout params through the behavior's helper, and requests a
 * relayout.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final SideSheetBehavior sheetBehavior;
    public final ViewGroup.MarginLayoutParams params;
    public final int startMargin;
    public final View view;

    public SideSheetAnimatorListener(SideSheetBehavior sheetBehavior, ViewGroup.MarginLayoutParams params, int startMargin, View view) {
        this.sheetBehavior = sheetBehavior;
        this.params = params;
        this.startMargin = startMargin;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        SheetHelper sheetHelper = sheetBehavior.a;
        float f = animation.getAnimatedFraction();
        int newLeftMargin = AnimationUtils.lerp(this.startMargin, f, 0);
        sheetHelper.setMargins(this.params, newLeftMargin);
        // Changing the layout params alone does not move the view; requestLayout makes the new
        // margin take effect on the next layout pass.
        this.view.requestLayout();
    }
}
