package unnamed;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The system notification manager of a context; DispatchTask2 kind 10 builds one to cancel all
 * notifications.
 */
public final class NotificationHelper {
    public final NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
