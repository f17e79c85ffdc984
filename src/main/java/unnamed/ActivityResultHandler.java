package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.functions.Function1;

/**
 * The location preview's result callback for both its launchers (kind 0 the intent-sender one,
 * kind 1 the activity one): the pending callback gets the result once and is then cleared, so a
 * callback runs for one result only.
 */
public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {
    public final LocationPreviewFragment fragment;
    public final int kind;

    public ActivityResultHandler(LocationPreviewFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onActivityResult(ActivityResult result) {
        Function1 callback = fragment.getCallback();
        if (callback != null) {
            callback.invoke(result);
        }
        fragment.setCallback(null);
    }
}
