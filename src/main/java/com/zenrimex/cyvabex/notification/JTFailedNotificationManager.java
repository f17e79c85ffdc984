/*
 * Posts a notice that a message failed to send, tagged with the log's uid and id 190737, so each
 * uid keeps one failure notice and a newer one replaces it. The title comes from
 * JTConversationManager's display name for the log, and the text is a fixed failure string. Unlike
 * the call path, the summary is always posted and there is no unread count or action button. On
 * Huawei devices the MessagingStyle is dropped.
 */
package com.zenrimex.cyvabex.notification;

import android.app.Notification;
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
import com.cyvabex.R;

import io.realm.Realm;

public abstract class JTFailedNotificationManager extends JTBaseNotificationManager {

    public static void notify(Context context, CallLog callLog) {
        final Person person = Person.create(callLog);
        final Bitmap bitmap = getOrgBitmap(context, person);
        final androidx.core.app.Person orgPerson = getOrgPerson(context, person, bitmap);

        try (Realm realm = RealmHelper.getInstance()) {
            // refresh makes this Realm see writes from other threads before the display name
            // lookup.
            realm.refresh();
            notifyGroupSummary(context);
            String displayName = JTConversationManager.INSTANCE.getDisplayNameByLog(realm, callLog);
            String content = context.getResources().getString(R.string.im_send_failed);
            NotificationCompat.MessagingStyle style = new NotificationCompat.MessagingStyle(orgPerson);
            style.addMessage(new NotificationCompat.MessagingStyle.Message(content, callLog.getTimestamp(), orgPerson));

            if (MUIDeviceHelper.isHuawei()) {
                // Huawei gets a plain notification with title and text only.
                style = null;
            }
            NotificationCompat.Builder builder = createNotificationBuilder(context, 0, displayName, content, callLog.getTimestamp(), true)
                    .setCategory(Notification.CATEGORY_REMINDER)
                    .setStyle(style)
                    .setContentIntent(createOpenPendingIntent(context, callLog))
                    .setOnlyAlertOnce(false)
                    .setLargeIcon(bitmap);
            Notification notification = builder.build();
            JTNotificationKt.safeNotify(NotificationManagerCompat.from(context), callLog.getUid(), 190737, notification);
            LogUtils.d("JTNotification.Failed", "notify " + callLog.getImdnId() + " ok");
        }
    }

}
