package unnamed;

import android.app.Activity;

public final class ActivityHolder2 {
    public final Activity activity;

    public ActivityHolder2(Activity activity) {
        // Rejects null at construction, so activity is never null afterwards.
        com.google.android.gms.common.internal.Preconditions.checkNotNull(activity, "Activity must not be null");
        this.activity = activity;
    }
}
