/*
 * Turns one ImageViewerView into a set of one-argument callbacks, where the mode fixed at
 * construction picks the branch that invoke runs. Modes 0 to 2 take a Number duration. They start
 * alpha animations on the view read from k and on the overlay view if there is one, then report
 * TRUE (modes 0 and 1) or FALSE (mode 2) to the onAnimationStart listener. Modes 3 and 4 take a
 * MotionEvent and always return Boolean.FALSE. Mode 5 stores a ViewerState in the view. Every
 * other mode forwards a Boolean to the start or end listener. The argument must have the type its
 * mode expects, or the cast throws ClassCastException.
 */
package unnamed;

import kotlin.Unit;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.stfalcon.imageviewer.viewer.view.ImageViewerView;

import kotlin.jvm.functions.Function1;

public final class ImageViewerActions extends ArityFunction implements Function1 {

    /**
     * Values 0 to 6 each have their own branch in invoke; any other value, negative ones included,
     * runs the default branch.
     */
    public final int mode;
    public final ImageViewerView view;

    public ImageViewerActions(ImageViewerView imageViewerView, int i) {
        super(1);
        this.mode = i;
        this.view = imageViewerView;
    }

    @Override
    public final Object invoke(Object obj) {
        long longValue;
        switch (this.mode) {
            case 0: {
                // The Number is cut to a long and used as the duration for both alpha animations
                // below.
                longValue = ((Number) obj).longValue();
                View view = this.view.k;
                // Starts from the view's current alpha, so a fade that begins partway through, say
                // at 0.4, continues from 0.4 rather than jumping to 1.
                ViewAnimations.animateAlpha(view, Float.valueOf(view.getAlpha()), Float.valueOf(0.0f), longValue);
                View overlayView = this.view.getOverlayView$imageviewer_release();
                if (overlayView != null) {
                    View currentOverlay = this.view.getOverlayView$imageviewer_release();
                    // Reads the overlay again through its getter and guards that second read for
                    // null on its own, passing null as the start value if it has gone.
                    ViewAnimations.animateAlpha(overlayView, currentOverlay != null ? Float.valueOf(currentOverlay.getAlpha()) : null, Float.valueOf(0.0f), longValue);
                }
                Function1 onAnimationStart$imageviewer_release = this.view.getOnAnimationStart$imageviewer_release();
                if (onAnimationStart$imageviewer_release != null) {
                    onAnimationStart$imageviewer_release.invoke(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            }
            // Does exactly what mode 0 does: it fades from the current alpha to 0 and reports
            // TRUE.
            case 1: {
                longValue = ((Number) obj).longValue();
                View view = this.view.k;
                ViewAnimations.animateAlpha(view, Float.valueOf(view.getAlpha()), Float.valueOf(0.0f), longValue);
                View overlayView = this.view.getOverlayView$imageviewer_release();
                if (overlayView != null) {
                    View currentOverlay = this.view.getOverlayView$imageviewer_release();
                    ViewAnimations.animateAlpha(overlayView, currentOverlay != null ? Float.valueOf(currentOverlay.getAlpha()) : null, Float.valueOf(0.0f), longValue);
                }
                Function1 onAnimationStart$imageviewer_release = this.view.getOnAnimationStart$imageviewer_release();
                if (onAnimationStart$imageviewer_release != null) {
                    onAnimationStart$imageviewer_release.invoke(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                long longValue2 = ((Number) obj).longValue();
                View view = this.view.k;
                // Always starts from 0, not from the current alpha, so the fade to 1 always runs
                // over the full range.
                ViewAnimations.animateAlpha(view, Float.valueOf(0.0f), Float.valueOf(1.0f), longValue2);
                View overlayView = this.view.getOverlayView$imageviewer_release();
                if (overlayView != null) {
                    ViewAnimations.animateAlpha(overlayView, Float.valueOf(0.0f), Float.valueOf(1.0f), longValue2);
                }
                Function1 onAnimationStart$imageviewer_release = this.view.getOnAnimationStart$imageviewer_release();
                if (onAnimationStart$imageviewer_release != null) {
                    onAnimationStart$imageviewer_release.invoke(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                ((MotionEvent) obj).getClass();
                boolean z = false;
                // The toggle runs only when Y0 is true, T0 is false, i is true and h is not null;
                // otherwise nothing changes and the branch still returns FALSE.
                if (this.view.Y0) {
                    boolean t0 = this.view.T0;
                    View view3 = this.view.h;
                    if (view3 != null && !t0 && this.view.i) {
                        // getVisibility returns 0 for View.VISIBLE, so z is true when h is shown;
                        // the animation then runs from alpha 1 to 0, otherwise from 0 to 1.
                        if (view3.getVisibility() == 0) {
                            z = true;
                        }
                        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view3, "alpha", z ? 1.0f : 0.0f, z ? 0.0f : 1.0f);
                        ofFloat.setDuration(ViewConfiguration.getDoubleTapTimeout());
                        // When fading out, a ViewAnimatorListener is attached to the animator.
                        // When fading in, h is made VISIBLE before the start so the rising alpha
                        // can be seen.
                        if (z) {
                            ofFloat.addListener(new ViewAnimatorListener(view3, 1));
                        } else {
                            view3.setVisibility(0);
                        }
                        ofFloat.start();
                    }
                }
                return Boolean.FALSE;
            }
            case 4: {
                ((MotionEvent) obj).getClass();
                ImageViewerView imageViewerView = this.view;
                // S0 is set to the negation of whatever g() returns at the moment of the event.
                imageViewerView.S0 = !imageViewerView.g();
                return Boolean.FALSE;
            }
            case 5: {
                ViewerState state = (ViewerState) obj;
                // Throws NullPointerException for a null state before anything is stored in U0.
                state.getClass();
                this.view.U0 = state;
                return Unit.INSTANCE;
            }
            case 6: {
                boolean booleanValue = ((Boolean) obj).booleanValue();
                Function1 onAnimationStart$imageviewer_release2 = this.view.getOnAnimationStart$imageviewer_release();
                if (onAnimationStart$imageviewer_release2 != null) {
                    // The flag is passed through unchanged; with no start listener set, the call
                    // does nothing.
                    onAnimationStart$imageviewer_release2.invoke(Boolean.valueOf(booleanValue));
                }
                return Unit.INSTANCE;
            }
            // Reached by every mode other than 0 to 6 and forwards the flag to the onAnimationEnd
            // listener in place of the start listener.
            default: {
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                Function1 onAnimationEnd$imageviewer_release = this.view.getOnAnimationEnd$imageviewer_release();
                if (onAnimationEnd$imageviewer_release != null) {
                    onAnimationEnd$imageviewer_release.invoke(Boolean.valueOf(booleanValue2));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
