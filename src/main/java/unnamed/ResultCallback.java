/*
 * Forwards an activity result to the owning fragment's pending resultCallback, if one is set, then
 * clears it so each callback runs at most once; both kind branches act alike.
 */
package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.functions.Function1;

public final class ResultCallback implements ActivityResultCallback {
  public final int kind;
  public final PickRingtoneFragment owner;

  public ResultCallback(PickRingtoneFragment owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void onActivityResult(Object p0) {
    int k = this.kind;
    PickRingtoneFragment liveLocationSupportFragment = this.owner;
    ActivityResult activityResult = (ActivityResult) p0;
    switch (k) {
      case 0: {
        Function1 callback = liveLocationSupportFragment.resultCallback;
        if (callback != null) {
          callback.invoke(activityResult);
        }
        // Clearing after the call means a later result finds null and is dropped unless a new
        // callback is set.
        liveLocationSupportFragment.resultCallback = null;
        return;
      }
      default: {
        Function1 callback = liveLocationSupportFragment.resultCallback;
        if (callback != null) {
          callback.invoke(activityResult);
        }
        liveLocationSupportFragment.resultCallback = null;
        return;
      }
    }
  }
}
