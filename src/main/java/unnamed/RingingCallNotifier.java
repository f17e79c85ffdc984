package unnamed;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.text.TextUtils;
import com.zenrimex.cyvabex.IntermediateJumpEmptyActivity;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.notification.JTNotificationReceiver;
import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.session.SessionActivity;
import java.util.concurrent.atomic.AtomicInteger;
import io.realm.Realm;
import com.zenrimex.cyvabex.realm.RealmHelper;

/**
 * Posts the incoming-call notification of a ringing call (full-screen intent, answer and decline
 * actions); JTCall keeps one as its pending callback. Moved out of the merged PayloadTask (its
 * default kind) with its lines kept.
 */
public final class RingingCallNotifier implements Runnable {
    public final JTCall call;

    public RingingCallNotifier(JTCall call) {
        this.call = call;
    }

    @Override
    public void run() {
                Application application = AppContext2.get();
                CallManager.instance.attach(application);
                JTCall jtCall = this.call;
                ServerFriend serverFriend = jtCall.serverFriend;
                CallLog callLog = new CallLog();
                callLog.uid = serverFriend.getUid();
                callLog.displayName = DurationFormatter.format(serverFriend, null);
                callLog.serverCallId = jtCall.serverCallId;
                callLog.callLogId = jtCall.callLogId;
                String title = DurationFormatter.formatTitle(serverFriend);
                String callType = jtCall.isVideoCall ? application.getString(R.string.Video_incoming) : application.getString(R.string.Voice_incoming);
                // 201326592 is FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT. The same intent opens the
                // call both on tap and as the full-screen intent.
                PendingIntent activity = PendingIntent.getActivity(application, 0, SessionActivity.createIntent(application, jtCall), 201326592);
                Person person = Person.fromCallLog(callLog);
                ContactInfo contactInfo = new ContactInfo();
                contactInfo.uid = person.uid;
                contactInfo.name = person.displayName;
                try {
                    Realm threadRealm = RealmHelper.getInstance();
                    NotificationBuilder builder;
                    try {
                        ServerFriend friend = FriendFactory.findFriend(threadRealm, person, false);
                        String shortcutId = null;
                        if (friend != null) {
                            // The friend is copied out of the realm because the realm is closed
                            // before the notification is built.
                            contactInfo.friend = (ServerFriend) threadRealm.copyFromRealm(friend);
                            ChannelMembers.populate(threadRealm, contactInfo);
                            shortcutId = ChannelMembers.shortcutIdOf(contactInfo);
                        }
                        builder = NotificationFactory.create(application, 1, title, callType, jtCall.connectTime, contactInfo, threadRealm);
                        builder.category = "call";
                        builder.shortcutId = shortcutId;
                        builder.locusId = !TextUtils.isEmpty(shortcutId) ? new ConversationLocus(shortcutId) : null;
                        builder.setTicker(callType);
                        builder.setFlag(16, false);
                        builder.setFlag(2, true);
                        builder.contentIntent = activity;
                        builder.fullScreenIntent = activity;
                        builder.setFlag(128, true);
                        AtomicInteger requestCodes = NotificationFactory.requestCodes;
                        // Answer and decline each get a new request code from the shared counter,
                        // so neither PendingIntent replaces the other.
                        PendingIntent answerIntent = PendingIntent.getActivity(application, requestCodes.incrementAndGet(), IntermediateJumpEmptyActivity.newCallLogIntent(application, callLog, "com.zenrimex.cyvabex.ACTION_ANSWER_CALL"), 201326592);
                        builder.addAction(new NotificationAction(0, answerIntent, application.getString(R.string.Answer)).build());
                        PendingIntent broadcast = PendingIntent.getBroadcast(application, requestCodes.incrementAndGet(), JTNotificationReceiver.buildActionIntent(application, callLog, "com.zenrimex.cyvabex.ACTION_REJECT_CALL"), 201326592);
                        builder.addAction(new NotificationAction(0, broadcast, application.getString(R.string.Decline)).build());
                        builder.visibility = 1;
                    } catch (Throwable error) {
                        // The realm is closed on failure as well. A failure to close is attached
                        // to the original error instead of hiding it.
                        try {
                            threadRealm.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                        throw error;
                    }
                    threadRealm.close();
                    builder.setAvatar(NotificationFactory.avatarFor(application, person).load(application));
                    Notification notification = builder.build();
                    // FLAG_INSISTENT repeats the alert sound until the user responds to the
                    // notification.
                    notification.flags |= 4;
                    NotificationPoster.post(new NotificationContext(application), jtCall.serverCallId, 190735, notification);
                    Logger.log(3, "CallManager", "notify " + jtCall.serverCallId + " ok");
                    return;
                } catch (Throwable failure) {
                    // Passes checked exceptions out of run(), which cannot declare them, without
                    // wrapping them.
                    throw sneakyThrow(failure);
                }
    }

    /** Rethrows any throwable without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and has no effect at runtime, so any throwable leaves unchanged.
        // The return type only lets callers write "throw".
        throw (T) thrown;
    }
}
