package com.zenrimex.cyvabex.notification;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.calllog.JTConversationManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MUIDeviceHelper;
import com.cyvabex.R;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public abstract class JTFriendRequestNotificationManager extends JTBaseNotificationManager {

    /**
     * Posts a friend-request notice with tag = uid and id 190741. The count covers all unread
     * "FriendRequestV2" logs from that uid, while the text comes only from the passed log.
     */
    public static void notify(Context context, CallLog log) {
        final Person person = Person.create(log);
        final Bitmap bitmap = getOrgBitmap(context, person);
        final androidx.core.app.Person orgPerson = getOrgPerson(context, person, bitmap);

        try (Realm realm = RealmHelper.getInstance()) {
            // refresh brings this instance up to date, so a log written or marked read on another
            // thread is seen by the query.
            realm.refresh();
            RealmResults<CallLog> logs = realm.where(CallLog.class)
                    .equalTo("uid", log.getUid())
                    .equalTo("readState", 0)
                    .equalTo("type", "FriendRequestV2")
                    .sort("timestamp", Sort.ASCENDING)
                    .findAll();
            // If every request from this uid is already read, nothing is posted. That includes the
            // passed log itself, so a notice is not re-posted after the user has read it.
            if (logs.isEmpty()) {
                return;
            }
            notifyGroupSummary(context);
            String displayName = JTConversationManager.INSTANCE.getDisplayNameByLog(realm, log);
            String content = CallLogUtils.getContentSummary(context, log);
            NotificationCompat.MessagingStyle style = new NotificationCompat.MessagingStyle(orgPerson);
            style.addMessage(new NotificationCompat.MessagingStyle.Message(content, log.getTimestamp(), orgPerson));

            if (MUIDeviceHelper.isHuawei()) {
                // On Huawei the style is dropped and the count goes into the title when there is
                // more than one request.
                displayName = logs.size() > 1 ? displayName + context.getString(R.string.brackets_translate, Integer.toString(logs.size())) : displayName;
                style = null;
            }
            NotificationCompat.Builder builder = createNotificationBuilder(context, 0, displayName, content, log.getTimestamp(), true)
                    .setCategory(Notification.CATEGORY_MESSAGE)
                    .setStyle(style)
                    .setSubText(style != null && logs.size() > 1 ? Integer.toString(logs.size()) : null)
                    .setContentIntent(createOpenPendingIntent(context, log))
                    .setOnlyAlertOnce(false)
                    .setLargeIcon(bitmap);
            Notification notification = builder.build();
            JTNotificationKt.safeNotify(NotificationManagerCompat.from(context), log.getUid(), 190741, notification);
            LogUtils.d("JTNotification.FriendRequest", "notify " + log.getImdnId() + " ok");
        }
    }

    public static void cancel(Context context, String uid) {
        NotificationManagerCompat.from(context).cancel(uid, 190741);
    }

}
