/*
 * Posts a single-message notification for a moment log after checking in Realm that the record
 * still exists and is unread. It also lets callers cancel that notification or build the intent
 * that opens it. notify resolves the avatar before opening Realm, closes Realm in finally, and
 * posts under the moment id tag with id 190742, the same pair cancel uses.
 */
package com.zenrimex.cyvabex.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zenrimex.cyvabex.IntermediateJumpEmptyActivity;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.moment.MomentExtendKt;
import com.zenrimex.cyvabex.moment.MomentUtilsKt;
import com.zenrimex.cyvabex.moment.db.MomentLog;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MUIDeviceHelper;
import com.zenrimex.cyvabex.utils.PendingIntentFlags;

import io.realm.Realm;

public abstract class JTMomentNotificationManager extends JTBaseNotificationManager {

    public static void notify(Context context, MomentLog momentLog) {
        Person person = Person.create(momentLog);

        Bitmap orgBitmap = getOrgBitmap(context, person);
        androidx.core.app.Person orgPerson = getOrgPerson(context, person, orgBitmap);

        Realm realm = RealmHelper.getInstance();
        try {
            // Refreshes so that a read flag written on another thread is seen by the checks below.
            realm.refresh();

            // check
            MomentLog momentLogInDb = MomentUtilsKt.findMomentLogById(realm, momentLog.getId());
            // The passed object supplies only its id. The title, content and time come from the
            // stored copy, which may have changed since.
            if (momentLogInDb == null) {
                return;
            }
            if (momentLogInDb.isRead()) {
                return;
            }
            // create group summary notification
            notifyGroupSummary(context);

            // create notification
            String title = MomentExtendKt.getDisplayName(momentLogInDb);
            String content = MomentExtendKt.getNotificationContent(momentLogInDb, context);
            NotificationCompat.MessagingStyle messagingStyle = new NotificationCompat.MessagingStyle(orgPerson);
            messagingStyle.addMessage(new NotificationCompat.MessagingStyle.Message(content, momentLogInDb.getUpdateTime(), orgPerson));

            if (MUIDeviceHelper.isHuawei()) {
                // no MessagingStyle on Huawei
                messagingStyle = null;
            }
            NotificationCompat.Builder builder = createNotificationBuilder(context, 0, title, content, momentLogInDb.getUpdateTime(), true)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setStyle(messagingStyle)
                    .setContentIntent(createOpenPendingIntent(context, momentLogInDb))
                    .setOnlyAlertOnce(false)
                    .setLargeIcon(orgBitmap);
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            JTNotificationKt.safeNotify(manager, momentLog.getId(), 190742, builder.build());
            LogUtils.d("JTNotification.Moment", "notify " + momentLogInDb.getId() + " ok");
        } finally {
            realm.close();
        }
    }

    /**
     * Pairs the moment id tag with 190742 to remove what notify posted for that moment.
     */
    public static void cancel(Context context, String id) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.cancel(id, 190742);
    }

    /**
     * Wraps the moment's open intent for the intermediate jump activity. The request code comes
     * from generateRequestCode, and the update-current flags let new extras replace those of an
     * existing matching PendingIntent.
     */
    public static PendingIntent createOpenPendingIntent(Context context, MomentLog momentLog) {
        return PendingIntent.getActivity(context, generateRequestCode(),
                IntermediateJumpEmptyActivity.getMomentLogOpenActionIntent(context, momentLog),
                PendingIntentFlags.updateCurrent());
    }
}
