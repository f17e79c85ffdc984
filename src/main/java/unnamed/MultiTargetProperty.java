/*
 * Float property whose kind value chooses both the target type and the field it reads or writes.
 * Kind 0 is a ProgressDrawable fraction scaled by 10000, kind 1 a ClippingShape clipping radius,
 * kind 2 a MaterialButton value read through c and written through d, and any other kind,
 * including 3, a View's width. Writing kind 0 may also animate the drawable's indicator in or out.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.google.android.material.button.MaterialButton;
import com.cyvabex.kids.android.R;

public final class MultiTargetProperty extends FieldAccessor {

    public final int kind;

    /**
     * The argument is not stored; this constructor only selects kind 3, the View width path.
     */
    public MultiTargetProperty(DelegatingSupplier fVar) {
        super();
        this.kind = 3;
    }

    public MultiTargetProperty(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final float getFloat(Object obj) {
        switch (this.kind) {
            case 0:
                // The fraction is scaled by 10000, so a fraction of 0.25 reads as 2500.
                return ((ProgressDrawable) obj).indicator.fraction * 10000.0F;
            case 1:
                return ((ClippingShape) obj).clippingRadius;
            case 2:
                return MaterialButton.c((MaterialButton) obj);
            default:
                return ((View) obj).getWidth();
        }
    }

    @Override
    public final void setFloat(Object obj, float f) {
        switch (this.kind) {
            case 0: {
                ProgressDrawable drawable = (ProgressDrawable) obj;
                drawable.indicator.fraction = f / 10000.0F;
                drawable.invalidateSelf();
                // The cast truncates, so 2500.9 gives level 2500; the range test below uses this
                // truncated value.
                int level = (int) f;
                ProgressSpec spec = drawable.spec;
                if (spec.isEnabled(true)) {
                    Context context = drawable.context;
                    // The animator is created lazily on the first enabled write and reused
                    // afterwards. It runs from 0 to 1 over 500 ms, and its null interpolator means
                    // linear timing.
                    if (drawable.animator == null) {
                        LinearInterpolator linear = AnimationDefaults.LINEAR;
                        drawable.showInterpolator = MotionResolver.resolveInterpolator(context, R.attr.motionEasingStandardInterpolator, linear);
                        drawable.hideInterpolator = MotionResolver.resolveInterpolator(context, R.attr.motionEasingEmphasizedAccelerateInterpolator, linear);
                        (drawable.animator = new ValueAnimator()).setDuration(500L);
                        drawable.animator.setFloatValues(0.0F, 1.0F);
                        drawable.animator.setInterpolator(null);
                        drawable.animator.addUpdateListener(new AnimatorCallback(drawable, 2));
                    }
                    // Example: with rangeStart 0.2 and rangeEnd 0.8, the bounds are 2000 and 8000,
                    // so level 5000 targets 1 and level 9000 targets 0.
                    float progress = level;
                    // 1 while the progress lies inside the spec's range, 0 otherwise
                    float target;
                    if (progress >= spec.rangeStart * 10000.0F && progress <= spec.rangeEnd * 10000.0F) {
                        target = 1.0F;
                    } else {
                        target = 0.0F;
                    }
                    float current = drawable.targetFraction;
                    ValueAnimator animator = drawable.animator;
                    // Only a change of target restarts motion: a running animation is cancelled,
                    // then a target of 1 plays forward with the show interpolator and a target of
                    // 0 plays in reverse with the hide interpolator.
                    if (target != current) {
                        if (animator.isRunning()) {
                            drawable.animator.cancel();
                        }
                        drawable.targetFraction = target;
                        if (target == 1.0F) {
                            drawable.currentInterpolator = drawable.showInterpolator;
                            drawable.animator.start();
                        } else {
                            drawable.currentInterpolator = drawable.hideInterpolator;
                            drawable.animator.reverse();
                        }
                    } else if (!animator.isRunning()) {
                        // With no change of target and nothing running, the indicator snaps
                        // straight to the target.
                        drawable.indicator.animatedFraction = target;
                        drawable.invalidateSelf();
                    }
                }
                return;
            }
            case 1:
                ((ClippingShape) obj).setClippingRadius(f);
                return;
            case 2:
                MaterialButton.d((MaterialButton) obj, f);
                return;
            default:
                // Width is set through the layout params and reapplied, so the view lays out again
                // at the truncated integer width.
                View view = (View) obj;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.width = (int) f;
                view.setLayoutParams(layoutParams);
                return;
        }
    }
}
