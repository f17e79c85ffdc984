/*
 * When an animation ends, ends the view's transition in the container's view group, applies the
 * operation's state to the view only for a pop, then calls the completion signal. A log line
 * follows when a check passes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public final class FragmentTransitionListener extends AnimatorListenerAdapter {

    public final androidx.fragment.app.f container;
    public final View view;
    public final boolean isPop;
    public final androidx.fragment.app.z operation;
    public final androidx.fragment.app.d completionSignal;

    public FragmentTransitionListener(androidx.fragment.app.f container, View view, boolean isPop,
            androidx.fragment.app.z operation, androidx.fragment.app.d completionSignal) {
        super();
        this.container = container;
        this.view = view;
        this.isPop = isPop;
        this.operation = operation;
        this.completionSignal = completionSignal;
    }

    @Override
    public final void onAnimationEnd(Animator anim) {
        anim.getClass();
        ViewGroup containerView = this.container.a;
        View view = this.view;
        // The transition is ended first, so the view group can finish removing the view before its
        // state is applied and completion is reported.
        containerView.endViewTransition(view);
        androidx.fragment.app.z operation = this.operation;
        // Only when isPop is true is the operation's state applied to the view; a null view then
        // throws NullPointerException at getClass.
        if (this.isPop) {
            OperationState state = operation.a;
            view.getClass();
            state.applyState(view);
        }

        this.completionSignal.a();
        // The log line is written only when s.L(2) returns true.
        if (androidx.fragment.app.s.L(2)) {
            Log.v("FragmentManager", "Animator from operation " + operation + " has ended.");
        }
    }
}
