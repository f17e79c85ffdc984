package unnamed;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.util.Log;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.notification.JTBaseNotificationManager;
import com.zenrimex.cyvabex.notification.JTNotificationKt;
import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.session.SessionActivity;

/**
 * Posts the incoming-call notification of a ringing call (full-screen intent, answer and decline
 * actions); JTCall keeps one as its pending callback. The piece of the merged glue's default kind,
 * built with JTBaseNotificationManager (the named notification helpers it repeats).
 */
public final class RingingCallNotifier implements Runnable {
    public final JTCall call;

    public RingingCallNotifier(JTCall call) {
        this.call = call;
    }

    @Override
    public void run() {
        Application application = AppContext2.get();
        JTCall jtCall = this.call;
        ServerFriend serverFriend = jtCall.serverFriend;
        CallLog callLog = new CallLog();
        callLog.uid = serverFriend.getUid();
        callLog.name = DurationFormatter.format(serverFriend, null);
        callLog.serverCallId = jtCall.serverCallId;
        callLog.logId = jtCall.callLogId;
        String title = DurationFormatter.formatTitle(serverFriend);
        String callType = jtCall.isVideoCall ? application.getString(R.string.Video_incoming) : application.getString(R.string.Voice_incoming);
        // The same intent opens the call both
        // on tap and as the full-screen intent.
        PendingIntent activity = PendingIntent.getActivity(application, 0, SessionActivity.createIntent(application, jtCall), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Person person = Person.fromCallLog(callLog);
        Bitmap avatar = JTBaseNotificationManager.getOrgBitmap(application, person);
        // The incoming-call channel (type 2), ongoing until answered or declined; answer and
        // decline each get their own request code, so neither PendingIntent replaces the other.
        NotificationCompat.Builder builder = JTBaseNotificationManager.createNotificationBuilder(application, 2, title, callType, jtCall.connectTime, false)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setTicker(callType)
                .setAutoCancel(false)
                .setOngoing(true)
                .setContentIntent(activity)
                .setFullScreenIntent(activity, true)
                .addAction(JTBaseNotificationManager.createAnswerCallAction(application, callLog))
                .addAction(JTBaseNotificationManager.createRejectCallAction(application, callLog))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setLargeIcon(avatar);
        Notification notification = builder.build();
        // FLAG_INSISTENT repeats the alert sound until the user responds to the notification.
        notification.flags |= 4;
        JTNotificationKt.safeNotify(NotificationManagerCompat.from(application), jtCall.serverCallId, 190735, notification);
        Logger.log(Log.DEBUG, "CallManager", "notify " + jtCall.serverCallId + " ok");
    }
}
