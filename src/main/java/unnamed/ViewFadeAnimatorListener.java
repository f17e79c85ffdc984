/*
 * Animator listener with two modes, set by which constructor is used. Kind 0 cross-fades between
 * two views: it acts at the start only when startVisible is true and at the end only when it is
 * false. Kind 1 records a running animation in an AnimationState; at the end it resets that state
 * and notifies an optional AnimationHolder.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ViewFadeAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;

    public final Object source;
    public final Object target;
    public final boolean startVisible;

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        int kind = this.kind;
        Object source = this.source;
        Object target = this.target;
        switch (kind) {
            case 0:
                View view = (View) target;
                // When hiding, the source becomes INVISIBLE and the target becomes fully opaque
                // and VISIBLE, using the platform values 4 and 0.
                if (!this.startVisible) {
                    ((View) source).setVisibility(4);
                    view.setAlpha(1.0f);
                    view.setVisibility(0);
                    break;
                }
                break;
            default:
                AnimationState animationState = (AnimationState) target;
                // State 0 with no animator marks the animation as finished, in contrast to state
                // 2, which onAnimationStart sets while it runs.
                animationState.state = 0;
                animationState.animator = null;
                AnimationHolder animationHolder = (AnimationHolder) source;
                // The holder may be null, and then nothing is told that the animation finished.
                if (animationHolder != null) {
                    ((Finishable) animationHolder.callback).finish();
                    break;
                }
                break;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        int kind = this.kind;
        boolean startVisible = this.startVisible;
        Object target = this.target;
        switch (kind) {
            case 0:
                View view = (View) target;
                // When showing, the source turns VISIBLE while the target starts transparent and
                // INVISIBLE.
                if (startVisible) {
                    ((View) this.source).setVisibility(0);
                    view.setAlpha(0.0f);
                    view.setVisibility(4);
                    break;
                }
                break;
            default:
                AnimationState animationState = (AnimationState) target;
                // The animator stays stored on the state until onAnimationEnd clears it.
                animationState.visibility.setVisible(0, startVisible);
                animationState.state = 2;
                animationState.animator = animator;
                break;
        }
    }

    public ViewFadeAnimatorListener(View view, View fadeView, boolean startVisible) {
        this.kind = 0;
        this.startVisible = startVisible;
        this.source = view;
        this.target = fadeView;
    }

    public ViewFadeAnimatorListener(AnimationState animationState, boolean startVisible, AnimationHolder animationHolder) {
        this.kind = 1;
        this.target = animationState;
        this.startVisible = startVisible;
        this.source = animationHolder;
    }
}
