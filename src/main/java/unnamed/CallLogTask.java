package unnamed;

import android.content.Context;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.MessageStorage;
import com.zenrimex.cyvabex.notification.JTNotificationManager;

/**
 * Posted by CallNotifications.notifyCallLog (kind 1): shows the call log's notification,
 * alerting when alert is set, as JTNotificationManager.notify does.
 */
public final class CallLogTask implements Runnable {
    public final CallLog log;
    public final Context context;
    public final boolean alert;
    public final int kind;

    public CallLogTask(CallLog log, Context context, boolean alert, int kind) {
        this.log = log;
        this.context = context;
        this.alert = alert;
        this.kind = kind;
    }

    /** Kind 4 (GlobalSessionManager.recordEnded): marks the conference invitation message read. */
    public CallLogTask(CallLog log, int kind) {
        this(log, null, false, kind);
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                JTNotificationManager.INSTANCE.notify(log, alert);
                return;
            case 4:
                MessageStorage.markAsRead(log.labelUid, log.mtcType);
                return;
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }
}
