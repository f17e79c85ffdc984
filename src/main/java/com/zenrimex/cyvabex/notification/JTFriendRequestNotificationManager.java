/*
 * Posts friend-request notices, one per sender uid, under tag uid and id 190741. Two entry points
 * exist: one driven by an unread "FriendRequestV2" call log, and one by a stored ROFriendRequest.
 * Each queries Realm for that sender's unread items and returns when none are left, then hands
 * everything to post. post adds the group summary, applies the Huawei fallback and posts. Because
 * both paths share the tag and id, whichever runs last replaces the other's notice.
 */
package com.zenrimex.cyvabex.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zenrimex.cyvabex.IntermediateJumpEmptyActivity;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.calllog.JTConversationManager;
import com.zenrimex.cyvabex.db.ROFriendRequest;
import com.zenrimex.cyvabex.db.ROFriendRequestInfo;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MUIDeviceHelper;
import com.zenrimex.cyvabex.utils.PendingIntentFlags;
import com.cyvabex.R;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public abstract class JTFriendRequestNotificationManager extends JTBaseNotificationManager {

    public static void notify(Context context, CallLog log) {
        final Person person = Person.create(log);
        final Bitmap bitmap = getOrgBitmap(context, person);
        final androidx.core.app.Person orgPerson = getOrgPerson(context, person, bitmap);

        try (Realm realm = RealmHelper.getInstance()) {
            // refresh makes this Realm see the latest read states before counting.
            realm.refresh();
            // The query gives only the count of unread friend-request logs from this uid. The text
            // comes from the log passed in, not from the query result.
            RealmResults<CallLog> logs = realm.where(CallLog.class)
                    .equalTo("uid", log.getUid())
                    .equalTo("readState", 0)
                    .equalTo("type", "FriendRequestV2")
                    .sort("timestamp", Sort.ASCENDING)
                    .findAll();
            // An empty result means every request from this uid is already read, so no notice is
            // posted.
            if (logs.isEmpty()) {
                return;
            }
            String displayName = JTConversationManager.INSTANCE.getDisplayNameByLog(realm, log);
            post(context, log.getUid(), displayName, CallLogUtils.getContentSummary(context, log), log.getTimestamp(),
                    logs.size(), createOpenPendingIntent(context, log), orgPerson, bitmap);
            LogUtils.d("JTNotification.FriendRequest", "notify " + log.getImdnId() + " ok");
        }
    }

    /** Posts the notice of count requests from uid, titled with the sender's name, tag = uid and id 190741. */
    private static void post(Context context, String uid, String displayName, String content, long time, int count,
                             PendingIntent open, androidx.core.app.Person orgPerson, Bitmap bitmap) {
        notifyGroupSummary(context);
        NotificationCompat.MessagingStyle style = new NotificationCompat.MessagingStyle(orgPerson);
        style.addMessage(new NotificationCompat.MessagingStyle.Message(content, time, orgPerson));

        if (MUIDeviceHelper.isHuawei()) {
            // Example: count 2 gives the name plus the bracket string filled with "2", and the
            // style is dropped.
            displayName = count > 1 ? displayName + context.getString(R.string.brackets_translate, Integer.toString(count)) : displayName;
            style = null;
        }
        NotificationCompat.Builder builder = createNotificationBuilder(context, 0, displayName, content, time, true)
                .setCategory(Notification.CATEGORY_MESSAGE)
                .setStyle(style)
                .setSubText(style != null && count > 1 ? Integer.toString(count) : null)
                .setContentIntent(open)
                .setOnlyAlertOnce(false)
                .setLargeIcon(bitmap);
        Notification notification = builder.build();
        JTNotificationKt.safeNotify(NotificationManagerCompat.from(context), uid, 190741, notification);
    }

    /**
     * Posts the notice of a stored request (handleBuddyApply), under the same tag and id: titled
     * with the sender's name, its newest unread message as the text, counting the sender's unread
     * messages; nothing when all are read. A tap opens the new friends page
     * (IntermediateJumpEmptyActivity's extra_friend_request_info).
     */
    public static void notify(Context context, ROFriendRequest request) {
        final Person person = Person.create(request.getServerFriend());
        final Bitmap bitmap = getOrgBitmap(context, person);
        final androidx.core.app.Person orgPerson = getOrgPerson(context, person, bitmap);
        try (Realm realm = RealmHelper.getInstance()) {
            realm.refresh();
            // Sorting by time descending makes first() the newest unread request, while size()
            // gives the total.
            RealmResults<ROFriendRequestInfo> infos = realm.where(ROFriendRequestInfo.class)
                    .equalTo("uid", request.getUid())
                    .equalTo("read", false)
                    .sort("time", Sort.DESCENDING)
                    .findAll();
            if (infos.isEmpty()) {
                return;
            }
            ROFriendRequestInfo info = infos.first();
            // An empty request message falls back to the default "requests to add you" string.
            String content = TextUtils.isEmpty(info.getMessage()) ? context.getString(R.string.Requests_to_add_you_as_a_friend) : info.getMessage();
            // The request itself rides in the intent extra, so a tap opens the new friends page
            // through IntermediateJumpEmptyActivity rather than a chat.
            Intent open = new Intent(context, IntermediateJumpEmptyActivity.class)
                    .setAction("com.zenrimex.cyvabex.ACTION_OPEN")
                    .putExtra("extra_friend_request_info", request);
            post(context, request.getUid(), person.getDisplayName(), content, info.getTimestamp(), infos.size(),
                    PendingIntent.getActivity(context, generateRequestCode(), open, PendingIntentFlags.updateCurrent()), orgPerson, bitmap);
            LogUtils.d("JTNotification.FriendRequest", "notify " + info.getImdnId() + " ok");
        }
    }

    public static void cancel(Context context, String uid) {
        // Uses the same tag and id as post, so it removes the notice from either entry point.
        NotificationManagerCompat.from(context).cancel(uid, 190741);
    }

}
