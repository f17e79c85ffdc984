package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Receivers registered at run time on Android 14 and later, which must say whether other apps may
 * reach them: these only hear the app's own and the system's broadcasts.
 */
public final class ChannelHelper {

    private ChannelHelper() {
    }

    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        return context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }
}
