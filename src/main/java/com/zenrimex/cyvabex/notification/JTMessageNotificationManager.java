/*
 * Builds and posts one Android message notification per conversation from unread call-log records
 * in Realm, or returns without posting when the conversation is missing, muted without a mention,
 * or has nothing unread. notify resolves the sender's avatar and notification person before
 * opening Realm, and the finally block closes Realm on every return. Inside, it queries the unread
 * records for the log's uid, turns each into a text line, and posts the result under the uid tag
 * and id 190731, the same pair that cancel uses to remove it.
 */
package com.zenrimex.cyvabex.notification;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.calllog.Conversation;
import com.zenrimex.cyvabex.calllog.JTConversationManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MUIDeviceHelper;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.cyvabex.R;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

public abstract class JTMessageNotificationManager extends JTBaseNotificationManager {

    /**
     * When fromForeground is true, or the log is in state 112, the notification is marked
     * alert-once, so posting it again while it is shown makes no new sound.
     */
    public static void notify(Context context, CallLog log, boolean fromForeground) {
        Person person = Person.create(log);

        Bitmap orgBitmap = getOrgBitmap(context, person);
        androidx.core.app.Person orgPerson = getOrgPerson(context, person, orgBitmap);

        Realm realm = RealmHelper.getInstance();
        try {
            // Pulls in writes committed on other threads, so the conversation lookup and the
            // unread query below see the latest state.
            realm.refresh();

            // check
            Conversation conversation = JTConversationManager.INSTANCE.getConversationByLog(realm, log);
            if (conversation == null) {
                return;
            }
            // A muted conversation still notifies when the incoming log mentions the user (type
            // AtSelf or AtAll); every other type stops here.
            if (conversation.isMute() && !"AtSelf".equals(log.getType()) && !"AtAll".equals(log.getType())) {
                LogUtils.d("JTNotification.Message", "mute notification without @self for " + log.getImdnId());
                return;
            }

            RealmResults<CallLog> results;
            // When muted, this lists only unread AtSelf and AtAll logs in state 101 or 112, oldest
            // first. When not muted, it lists every unread log in those states except the call,
            // friend-request and JtSms types.
            if (conversation.isMute()) {
                results = realm.where(CallLog.class)
                        .equalTo("uid", log.getUid())
                        .equalTo("readState", 0)
                        .in("state", new Integer[]{101, 112})
                        .in("type", new String[]{"AtSelf", "AtAll"}).sort("timestamp", Sort.ASCENDING)
                        .findAll();
            } else {
                results = realm.where(CallLog.class)
                        .equalTo("uid", log.getUid())
                        .equalTo("readState", 0)
                        .in("state", new Integer[]{101, 112})
                        .not()
                        .in("type", new String[]{"VideoCall", "AudioCall", "MinCall",
                                "FriendRequestV2", "JtSms"}).sort("timestamp", Sort.ASCENDING)
                        .findAll();
            }

            // With no matching unread logs, nothing is posted and the group summary is not
            // created.
            if (results.isEmpty()) {
                return;
            }
            // create group summary notification
            notifyGroupSummary(context);

            // create notification
            boolean isGroup = MtcExtUtils.Mtc_GroupIsValidGroupId(log.getUid());
            String title = JTConversationManager.INSTANCE.getDisplayNameByLog(realm, log);
            // content is overwritten on each pass. After the ascending loop it holds the newest
            // message's text, which becomes the collapsed content line; it is never left empty,
            // because empty results returned above.
            String content = "";
            NotificationCompat.MessagingStyle messagingStyle = new NotificationCompat.MessagingStyle(orgPerson);
            for (CallLog callLog : results) {
                if ("Registered".equals(callLog.getType())) {
                    content = context.getString(R.string.message_notification_friend_registered, title);
                } else if ("React".equals(callLog.getType())) {
                    // Group reactions name the sender in the text, while one-to-one reactions
                    // leave the sender out.
                    if (isGroup) {
                        content = context.getString(R.string.reacted_group_incoming, callLog.getSenderName(), callLog.getContent(), CallLogUtils.getContentSummary(context, callLog.getReactCallLog()));
                    } else {
                        content = context.getString(R.string.reacted_incoming, callLog.getContent(), CallLogUtils.getContentSummary(context, callLog.getReactCallLog()));
                    }
                } else {
                    if (isGroup) {
                        content = getGroupContent(context, callLog);
                    } else {
                        content = CallLogUtils.getContentSummary(context, callLog);
                    }
                }
                messagingStyle.addMessage(new NotificationCompat.MessagingStyle.Message(content, callLog.getTimestamp(), orgPerson));
            }
            // With an unread count of 3, the title gets brackets_translate filled with 3 appended;
            // a count of 1 leaves the title unchanged.
            if (MUIDeviceHelper.isHuawei()) {
                // no MessagingStyle on Huawei; the unread count goes into the title instead
                messagingStyle = null;
                if (conversation.getUnreadCount() > 1) {
                    title += context.getString(R.string.brackets_translate, Integer.toString(conversation.getUnreadCount()));
                }
            }
            // The sub-text carries the unread count only while messagingStyle is kept. When the
            // device check clears the style, the count appears in the title instead, so it never
            // shows in both places.
            NotificationCompat.Builder builder = createNotificationBuilder(context, 0, title, content, log.getTimestamp(), true)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setLargeIcon(orgBitmap)
                    .setStyle(messagingStyle)
                    .setSubText(messagingStyle != null && conversation.getUnreadCount() > 1 ? Integer.toString(conversation.getUnreadCount()) : null)
                    .setContentIntent(createOpenPendingIntent(context, log))
                    .setDeleteIntent(createDeleteNotificationPendingIntent(context, log))
                    .setOnlyAlertOnce(fromForeground || log.getState() == 112)
                    .addAction(createMarkAsReadAction(context, log));
            // Reply is offered only when the uid is a valid group id or a valid user uid;
            // mark-as-read is always added.
            if (isGroup || MtcExtUtils.Mtc_UserIsValidUid(log.getUid())) {
                builder.addAction(createReplyAction(context, log));
            }
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            // The uid tag plus the fixed id 190731 gives each conversation its own slot, and
            // cancel passes the same pair.
            JTNotificationKt.safeNotify(manager, log.getUid(), 190731, builder.build());
            LogUtils.d("JTNotification.Message", "notify " + log.getImdnId() + " ok");
        } finally {
            // Realm is closed in finally, so the early returns also release it; the live results
            // are read only before this point.
            realm.close();
        }
    }

    /**
     * Removes a conversation's message notification by matching the uid tag and id 190731 that
     * notify posted with.
     */
    public static void cancel(Context context, String uid) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        manager.cancel(uid, 190731);
    }
}
