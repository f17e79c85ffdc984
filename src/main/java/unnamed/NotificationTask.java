package unnamed;

import android.content.Context;

import com.zenrimex.cyvabex.notification.JTCallNotificationManager;
import com.zenrimex.cyvabex.notification.JTFriendRequestNotificationManager;
import com.zenrimex.cyvabex.notification.JTMessageNotificationManager;
import com.zenrimex.cyvabex.notification.JTMomentNotificationManager;
import com.zenrimex.cyvabex.notification.JTSMSNotificationManager;

/**
 * Posted by CallNotifications: clears the notifications of one uid (or moment id), by type as
 * JTNotificationManager's cancel methods do: 1 call, 2 message, 3 friend request, 4 SMS,
 * 5 moment, 0 all of them.
 */
public final class NotificationTask implements Runnable {
    public final Context context;
    public final String uid;
    public final int kind;

    public NotificationTask(Context context, String uid, int kind) {
        this.context = context;
        this.uid = uid;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0 || kind == 1) JTCallNotificationManager.cancel(context, uid);
        if (kind == 0 || kind == 2) JTMessageNotificationManager.cancel(context, uid);
        if (kind == 0 || kind == 3) JTFriendRequestNotificationManager.cancel(context, uid);
        if (kind == 0 || kind == 4) JTSMSNotificationManager.cancel(context, uid);
        if (kind == 0 || kind == 5) JTMomentNotificationManager.cancel(context, uid);
    }
}
