/*
 * Finishes one of six animations on the call main fragment when it ends, picked by the index given
 * at construction. Cases 0 to 2 and the default each hide one container. Case 4 hides the layout
 * container. Cases 3 and 4 both scroll the layout list to the saved layout index and select that
 * index in the adapter.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.zenrimex.cyvabex.call.main.CallMainFragment;

public final class CallMainAnimatorListener extends AnimatorListenerAdapter {
  public final int index;
  public final CallMainFragment fragment;

  public CallMainAnimatorListener(CallMainFragment callMainFragment, int index) {
    super();
    this.index = index;
    this.fragment = callMainFragment;
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    int i = this.index;
    CallMainFragment callMainFragment = this.fragment;
    // Each case removes this listener and clears the fragment's field, so the field is null after
    // the animation ends. View.INVISIBLE keeps the view's layout space.
    switch (i) {
      case 0:
        callMainFragment.operationContainer.setVisibility(View.INVISIBLE);
        // removeListener must run while the field still holds the animator; clearing the field
        // first would make this call throw NullPointerException.
        callMainFragment.operationAnimator.removeListener(this);
        callMainFragment.operationAnimator = null;
        return;
      case 1:
        callMainFragment.viewPagerContainer.setVisibility(View.INVISIBLE);
        callMainFragment.containerAnimator.removeListener(this);
        callMainFragment.containerAnimator = null;
        return;
      case 2:
        callMainFragment.featureContainer.setVisibility(View.INVISIBLE);
        callMainFragment.featureAnimator.removeListener(this);
        callMainFragment.featureAnimator = null;
        return;
      case 3:
        // Case 3 leaves the layout container visible and only restores the saved selection; case 4
        // does the same after hiding it.
        callMainFragment.layoutScrollView.scrollToPosition(CallMainFragment.savedLayoutIndex);
        callMainFragment.videoLayoutAdapter.select(CallMainFragment.savedLayoutIndex);
        callMainFragment.layoutContainerAnimator.removeListener(this);
        callMainFragment.layoutContainerAnimator = null;
        return;
      case 4:
        callMainFragment.layoutContainer.setVisibility(View.INVISIBLE);
        callMainFragment.layoutScrollView.scrollToPosition(CallMainFragment.savedLayoutIndex);
        callMainFragment.videoLayoutAdapter.select(CallMainFragment.savedLayoutIndex);
        callMainFragment.layoutContainerAnimator.removeListener(this);
        callMainFragment.layoutContainerAnimator = null;
        return;
      default:
        callMainFragment.phoneStateGuideView.setVisibility(View.INVISIBLE);
        callMainFragment.guideAnimator.removeListener(this);
        callMainFragment.guideAnimator = null;
        return;
    }
  }
}
