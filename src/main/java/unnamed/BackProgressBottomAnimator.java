/*
 * Shrinks a view toward its bottom edge as back-gesture progress rises, and builds an animator
 * that returns it to full size. The constructor reads two pixel distances from dimension
 * resources. updateProgress runs progress through the inherited interpolator and sets scale
 * factors, so at full progress the view is narrower by the first distance and shorter by the
 * second. For a ViewGroup, each direct child is counter-scaled so its effective vertical scale
 * matches the horizontal one. createResetAnimator undoes both the parent's scale and the
 * children's vertical scale.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.cyvabex.kids.android.R;

public final class BackProgressBottomAnimator extends BackProgressAnimator {

    /**
     * Pixels the view's width loses at full interpolated progress; maxScaleYDistance does the same
     * for height.
     */
    public final float maxScaleXDistance;
    public final float maxScaleYDistance;

    public BackProgressBottomAnimator(View view) {
        super(view);
        Resources resources = view.getResources();
        this.maxScaleXDistance = resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_x_distance);
        this.maxScaleYDistance = resources.getDimension(R.dimen.m3_back_progress_bottom_container_max_scale_y_distance);
    }

    /**
     * The animators give only end values, so they start from whatever scale updateProgress last
     * set. Child SCALE_Y is reset too, because updateProgress changed it.
     */
    public final AnimatorSet createResetAnimator() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(this.view, View.SCALE_X, new float[]{1.0f}), ObjectAnimator.ofFloat(this.view, View.SCALE_Y, new float[]{1.0f}));
        View view = this.view;
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                animatorSet.playTogether(ObjectAnimator.ofFloat(viewGroup.getChildAt(i), View.SCALE_Y, new float[]{1.0f}));
            }
        }
        animatorSet.setInterpolator(new CurveInterpolator(1));
        return animatorSet;
    }

    public final void updateProgress(float f) {
        float interpolation = this.interpolator.getInterpolation(f);
        View view = this.view;
        int width = view.getWidth();
        int height = view.getHeight();
        // Runs only once layout has given the view a size; a zero width or height would make the
        // ratios below infinite.
        if (((float) width) > 0.0f && ((float) height) > 0.0f) {
            // Example: width 400 and maxScaleXDistance 20 give f2 = 0.05, so at interpolation 0.5,
            // f4 = 1 - 0.025 = 0.975 and the width shrinks by 10 px.
            float f2 = this.maxScaleXDistance / ((float) width);
            float f3 = this.maxScaleYDistance / ((float) height);
            float f4 = 1.0f - MathUtils.lerp(0.0f, f2, interpolation);
            float f5 = 1.0f - MathUtils.lerp(0.0f, f3, interpolation);
            if (!Float.isNaN(f4) && !Float.isNaN(f5)) {
                view.setScaleX(f4);
                // With the pivot at the bottom edge, the vertical shrink pulls the top edge down
                // and leaves the bottom in place.
                view.setPivotY((float) height);
                view.setScaleY(f5);
                if (view instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view;
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        View childAt = viewGroup.getChildAt(i);
                        // A pivot of minus the child's top is the parent's top edge in child
                        // coordinates. Every child therefore scales about the same line. Its
                        // effective vertical scale, f5 * f4 / f5, equals f4.
                        childAt.setPivotY((float) (-childAt.getTop()));
                        // Counter-scale children so their content is only squeezed horizontally.
                        childAt.setScaleY(f5 != 0.0f ? f4 / f5 : 1.0f);
                    }
                }
            }
        }
    }
}
