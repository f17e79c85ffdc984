/*
 * Builds the intent for the app's notification settings page, choosing the action by API level,
 * and starts it from the given context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/** The system page of this app's notification settings (the app details page before API 26). */
public final class NotificationSettings {

    private NotificationSettings() {
    }

    public static void open(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context should be an activity; starting this
        // from a non-activity context throws.
        context.startActivity(intent);
    }
}
