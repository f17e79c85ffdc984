/*
 * Animator listener shared by two animations of one SpinnerAnimator, told apart by index. For
 * index 0, each repeat advances the owner's color frame and flags a redraw. For index 1, the end
 * of the animation finishes the owner's cycle and notifies its end listener. Any other index or
 * event only runs the adapter's default.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CarouselAnimationListener extends AnimatorListenerAdapter {

    public final int index;
    public final SpinnerAnimator owner;

    public CarouselAnimationListener(SpinnerAnimator spinnerAnimator, int animationIndex) {
        index = animationIndex;
        owner = spinnerAnimator;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        switch (index) {
            case 0: {
                super.onAnimationRepeat(animation);
                // The frame wraps around the color array; with 4 colors, frame 3 becomes (3+1)%4 =
                // 0.
                owner.frameIndex = (owner.frameIndex + 1) % owner.config.colors.length;
                owner.needsRedraw = true;
                break;
            }
            default:
                super.onAnimationRepeat(animation);
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (index) {
            case 1: {
                super.onAnimationEnd(animation);
                owner.finishCycle();
                AnimationEndListener endListener = owner.endListener;
                if (endListener != null) {
                    // endListener is optional. The owner's drawable is cast to
                    // IndeterminateProgressDrawable before it is passed on.
                    endListener.onEnd((IndeterminateProgressDrawable) owner.drawable);
                }
                break;
            }
            default:
                super.onAnimationEnd(animation);
                break;
        }
    }
}
