/*
 * Posts and cancels the notification for one received SMS call log, keyed by the log's uid. notify
 * resolves the sender's Person, avatar bitmap and androidx Person, opens a Realm to look up the
 * display name, builds a messaging-style notification with the base class helpers and posts it
 * through safeNotify; cancel removes it by the same uid tag and id.
 */
package com.zenrimex.cyvabex.notification;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.JTConversationManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MUIDeviceHelper;
import com.zenrimex.cyvabex.calllog.CallLogUtils;

import io.realm.Realm;

/**
 * The notification of an SMS received through the app: one per uid (tag = uid, id 190733), replaced by the next one.
 */
public abstract class JTSMSNotificationManager extends JTBaseNotificationManager {

    /**
     * The avatar and the androidx Person are built before the Realm is opened, so none of that
     * work is done inside the Realm block.
     */
    public static void notify(Context context, CallLog callLog) {
        final Person person = Person.create(callLog);
        final Bitmap bitmap = getOrgBitmap(context, person);
        final androidx.core.app.Person orgPerson = getOrgPerson(context, person, bitmap);

        // try-with-resources closes the Realm even if a step throws; refresh lets this thread's
        // instance see writes committed on other threads before the display name is read.
        try (Realm realm = RealmHelper.getInstance()) {
            realm.refresh();
            // The group summary is posted again on every call, before the message notification
            // itself.
            notifyGroupSummary(context);
            String displayName = JTConversationManager.INSTANCE.getDisplayNameByLog(realm, callLog);
            String content = CallLogUtils.getContentSummary(context, callLog);
            NotificationCompat.MessagingStyle style = new NotificationCompat.MessagingStyle(orgPerson);
            style.addMessage(new NotificationCompat.MessagingStyle.Message(content, callLog.getTimestamp(), orgPerson));
            // On Huawei the style is dropped and the plain title and text are shown.
            if (MUIDeviceHelper.isHuawei()) {
                style = null;
            }
            // Tapping, dismissing and the mark-as-read button each get a pending intent built from
            // this same call log.
            NotificationCompat.Builder builder = createNotificationBuilder(context, 0, displayName, content, callLog.getTimestamp(), true)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setStyle(style)
                    .setLargeIcon(bitmap)
                    .setContentIntent(createOpenPendingIntent(context, callLog))
                    .setDeleteIntent(createDeleteNotificationPendingIntent(context, callLog))
                    .addAction(createMarkAsReadAction(context, callLog));
            // A failed post is logged by safeNotify instead of thrown, so the log line below still
            // runs.
            JTNotificationKt.safeNotify(NotificationManagerCompat.from(context), callLog.getUid(), 190733, builder.build());
            LogUtils.d("JTNotification.Sms", "notify " + callLog.getImdnId() + " ok");
        }
    }

    /**
     * Tag and id must match those used in notify, or the shown notification is not removed.
     */
    public static void cancel(Context context, String uid) {
        NotificationManagerCompat.from(context).cancel(uid, 190733);
    }
}
