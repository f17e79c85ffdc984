/*
 * Wraps an Activity that must be non-null; a null argument makes the constructor throw with the
 * message "Activity must not be null".
 */
package unnamed;

import android.app.Activity;

public final class LifecycleActivity {
    public final Activity activity;

    public LifecycleActivity(Activity activity) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(activity, "Activity must not be null");
        this.activity = activity;
    }
}
