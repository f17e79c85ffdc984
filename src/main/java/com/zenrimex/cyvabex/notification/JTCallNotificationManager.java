/*
 * Posts the missed-call notification for a call log, one per uid: tag is the log's uid and id is
 * 190732, so a newer missed call from the same uid replaces the older one. The avatar and Person
 * are built first, then the conversation is read from Realm. Nothing is posted when no
 * conversation exists. On Huawei devices the MessagingStyle is dropped and the unread count moves
 * into the title. Otherwise the count goes into the subtext. cancel removes it with the same tag
 * and id.
 */
package com.zenrimex.cyvabex.notification;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zenrimex.cyvabex.calllog.CallConversation;
import com.zenrimex.cyvabex.calllog.CallConversationManager;
import com.zenrimex.cyvabex.calllog.CallConversationsKt;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MUIDeviceHelper;
import com.cyvabex.R;

import io.realm.Realm;

public abstract class JTCallNotificationManager extends JTBaseNotificationManager {

    public static void notify(Context context, CallLog callLog, boolean justAlertOnce) {
        final Person person = Person.create(callLog);
        final Bitmap bitmap = getOrgBitmap(context, person);
        final androidx.core.app.Person orgPerson = getOrgPerson(context, person, bitmap);

        try (Realm realm = RealmHelper.getInstance()) {
            // refresh brings this Realm up to date with writes from other threads before the
            // conversation is read.
            realm.refresh();
            CallConversation cc = CallConversationManager.getConversationByLog(realm, callLog);
            // Returns before notifyGroupSummary, so a log without a conversation posts neither the
            // summary nor an item.
            if (cc == null) {
                return;
            }
            notifyGroupSummary(context);
            String title = CallConversationsKt.getDisplayName(cc);
            // Only type "AudioCall" reads as a missed voice call; any other type reads as a missed
            // video call.
            String content = "AudioCall".equals(callLog.getType()) ? context.getResources().getString(R.string.Missed_voice_call) : context.getResources().getString(R.string.Missed_video_call);

            NotificationCompat.MessagingStyle style = new NotificationCompat.MessagingStyle(orgPerson);
            style.addMessage(new NotificationCompat.MessagingStyle.Message(content, callLog.getTimestamp(), orgPerson));

            if (MUIDeviceHelper.isHuawei()) {
                // Example: 3 unread gives the title plus the bracket string filled with "3"; 1
                // unread leaves the title unchanged.
                title = cc.getUnreadCount() > 1 ? title + context.getString(R.string.brackets_translate, Integer.toString(cc.getUnreadCount())) : title;
                style = null;
            }
            NotificationCompat.Builder builder = createNotificationBuilder(context, 0, title, content, callLog.getTimestamp(), true)
                    .setCategory(Notification.CATEGORY_CALL)
                    .setStyle(style)
                    .setSubText(style != null && cc.getUnreadCount() > 1 ? Integer.toString(cc.getUnreadCount()) : null)
                    .setContentIntent(createOpenPendingIntent(context, callLog))
                    .addAction(createAudioCallAction(context, callLog))
                    .addAction(createVideoCallAction(context, callLog))
                    .addAction(createReplyAction(context, callLog))
                    .setOnlyAlertOnce(justAlertOnce)
                    .setLargeIcon(bitmap);
            Notification notification = builder.build();
            JTNotificationKt.safeNotify(NotificationManagerCompat.from(context), callLog.getUid(), 190732, notification);
            LogUtils.d("JTNotification.Call", "notify " + callLog.getUid() + " ok");
        }
    }

    public static void cancel(Context context, String uid) {
        NotificationManagerCompat.from(context).cancel(uid, 190732);
    }

}
