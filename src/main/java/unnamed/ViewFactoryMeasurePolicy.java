/*
 * Lets Compose lay out the Android view held by a ViewFactoryHolder. Compose constraints or
 * intrinsic sizes become View measure specs through AndroidViewHolder.j, together with the
 * holder's layout params. The holder is measured and its measured size is reported back. Intrinsic
 * queries leave one side unspecified and bound the other. measure() also pushes nonzero minimum
 * constraints onto the first child and places the holder through a ViewPlacement tied to owner.
 * Every query re-measures the holder, so its measured size reflects whichever call ran last.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.viewinterop.AndroidViewHolder;
import androidx.compose.ui.viewinterop.ViewFactoryHolder;

import java.util.List;

public final class ViewFactoryMeasurePolicy implements LayoutMeasurePolicy {
    public final ViewFactoryHolder holder;
    /**
     * Passed to ViewPlacement so placement of the holder can involve this owner node.
     */
    public final OwnerNode owner;

    public ViewFactoryMeasurePolicy(ViewFactoryHolder viewFactoryHolder, OwnerNode ownerNode) {
        this.holder = viewFactoryHolder;
        this.owner = ownerNode;
    }

    @Override // unnamed.LayoutMeasurePolicy
    public final int maxIntrinsicWidth(IntrinsicsScope scope, List list, int height) {
        // Mode 0 is MeasureSpec.UNSPECIFIED with size 0, so the width is left unconstrained.
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        ViewFactoryHolder viewFactoryHolder = this.holder;
        ViewGroup.LayoutParams layoutParams = viewFactoryHolder.getLayoutParams();
        // Layout params must be set on the holder; getClass() throws NullPointerException when
        // they are null.
        layoutParams.getClass();
        viewFactoryHolder.measure(makeMeasureSpec, AndroidViewHolder.j(viewFactoryHolder, 0, height, layoutParams.height));
        return viewFactoryHolder.getMeasuredWidth();
    }

    @Override // unnamed.LayoutMeasurePolicy
    public final MeasureOutcome measure(MeasuringScope scope, List list, long constraints) {
        ViewFactoryHolder viewFactoryHolder = this.holder;
        // Without a child view the layout only takes the minimum size.
        if (viewFactoryHolder.getChildCount() == 0) {
            return scope.layout(ConstraintValues.minWidth(constraints), ConstraintValues.minHeight(constraints), PlacementCallbacks.EMPTY);
        }
        // Minimums go to the first child only when nonzero, so a zero minimum leaves the child's
        // own minimum untouched.
        if (ConstraintValues.minWidth(constraints) != 0) {
            viewFactoryHolder.getChildAt(0).setMinimumWidth(ConstraintValues.minWidth(constraints));
        }
        if (ConstraintValues.minHeight(constraints) != 0) {
            viewFactoryHolder.getChildAt(0).setMinimumHeight(ConstraintValues.minHeight(constraints));
        }
        int minWidth = ConstraintValues.minWidth(constraints);
        int maxWidth = ConstraintValues.maxWidth(constraints);
        ViewGroup.LayoutParams layoutParams = viewFactoryHolder.getLayoutParams();
        layoutParams.getClass();
        // The width spec comes from the min and max width together with the width the layout
        // params ask for; the height spec below is built the same way.
        int widthSpec = AndroidViewHolder.j(viewFactoryHolder, minWidth, maxWidth, layoutParams.width);
        int minHeight = ConstraintValues.minHeight(constraints);
        int maxHeight = ConstraintValues.maxHeight(constraints);
        ViewGroup.LayoutParams layoutParams2 = viewFactoryHolder.getLayoutParams();
        layoutParams2.getClass();
        viewFactoryHolder.measure(widthSpec, AndroidViewHolder.j(viewFactoryHolder, minHeight, maxHeight, layoutParams2.height));
        // The layout takes the holder's measured size, and the ViewPlacement carries the holder,
        // owner and 1.
        return scope.layout(viewFactoryHolder.getMeasuredWidth(), viewFactoryHolder.getMeasuredHeight(), new ViewPlacement(viewFactoryHolder, this.owner, 1));
    }

    @Override // unnamed.LayoutMeasurePolicy
    public final int minIntrinsicWidth(IntrinsicsScope scope, List list, int height) {
        // Identical to maxIntrinsicWidth, so both report the width measured with an unspecified
        // width and a height bounded by the given height.
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        ViewFactoryHolder viewFactoryHolder = this.holder;
        ViewGroup.LayoutParams layoutParams = viewFactoryHolder.getLayoutParams();
        layoutParams.getClass();
        viewFactoryHolder.measure(makeMeasureSpec, AndroidViewHolder.j(viewFactoryHolder, 0, height, layoutParams.height));
        return viewFactoryHolder.getMeasuredWidth();
    }

    @Override // unnamed.LayoutMeasurePolicy
    public final int maxIntrinsicHeight(IntrinsicsScope scope, List list, int width) {
        ViewFactoryHolder viewFactoryHolder = this.holder;
        ViewGroup.LayoutParams layoutParams = viewFactoryHolder.getLayoutParams();
        layoutParams.getClass();
        // Width is bounded by the given width while height is unspecified; minIntrinsicHeight does
        // the same, so both give one result.
        int widthSpec = AndroidViewHolder.j(viewFactoryHolder, 0, width, layoutParams.width);
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        viewFactoryHolder.measure(widthSpec, makeMeasureSpec);
        return viewFactoryHolder.getMeasuredHeight();
    }

    @Override // unnamed.LayoutMeasurePolicy
    public final int minIntrinsicHeight(IntrinsicsScope scope, List list, int width) {
        ViewFactoryHolder viewFactoryHolder = this.holder;
        ViewGroup.LayoutParams layoutParams = viewFactoryHolder.getLayoutParams();
        layoutParams.getClass();
        int widthSpec = AndroidViewHolder.j(viewFactoryHolder, 0, width, layoutParams.width);
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        viewFactoryHolder.measure(widthSpec, makeMeasureSpec);
        return viewFactoryHolder.getMeasuredHeight();
    }
}
