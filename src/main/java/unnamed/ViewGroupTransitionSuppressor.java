/*
 * Transition listener that keeps a container's layout suppressed while a transition runs: pause
 * lifts it, resume sets it again, and cancel or end lifts it for good.
 */
package unnamed;

import android.view.ViewGroup;

public final class ViewGroupTransitionSuppressor extends BaseTransitionListener {
  public boolean hasEnded = false;
  public final ViewGroup container;

  public ViewGroupTransitionSuppressor(ViewGroup viewGroup) {
    container = viewGroup;
  }

  @Override
  public final void onTransitionCancel(TransitionParams transition) {
    LayoutSuppressor.suppressLayout(container, false);
    // Set so the end callback that follows a cancel does not lift suppression a second time.
    hasEnded = true;
  }

  @Override
  public final void onTransitionEnd(TransitionParams transition) {
    if (!hasEnded) {
      LayoutSuppressor.suppressLayout(container, false);
    }
    // The listener removes itself when the transition ends.
    transition.removeListener(this);
  }

  @Override
  public final void onTransitionPause() {
    LayoutSuppressor.suppressLayout(container, false);
  }

  @Override
  public final void onTransitionResume() {
    LayoutSuppressor.suppressLayout(container, true);
  }
}
