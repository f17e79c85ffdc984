/*
 * On each activity-created callback, hands the new activity to ThemeApplier.apply so its theme is
 * set while the activity is being created.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityLifecycleListener extends ActivityLifecycleAdapter {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        activity.getClass();
        int n = ThemeDefaults.value;
        ThemeApplier.apply(activity);
    }
}
