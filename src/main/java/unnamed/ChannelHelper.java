package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.app.NotificationChannel;

/**
 * Receivers registered at run time on Android 14 and later, which must say whether other apps may
 * reach them: these only hear the app's own and the system's broadcasts. Also two steps of the
 * notification channels' set-up (JTNotificationChannelManager).
 */
public final class ChannelHelper {

    private ChannelHelper() {
    }

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    /** Channels exist from O on and the callers check the level first, so nothing is left to prepare. */
    public static void prepare() {
    }

    /** The quiet channels (ongoing call, silent) play no sound. */
    public static void applyDefaults(NotificationChannel channel) {
        channel.setSound(null, null);
    }
}
