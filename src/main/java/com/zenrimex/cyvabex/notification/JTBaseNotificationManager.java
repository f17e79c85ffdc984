/*
 * Static helpers that the notification managers share. They build the base NotificationCompat
 * builder, the action buttons and the pending intents for a call log, and the avatar bitmap and
 * Person used by MessagingStyle. Notifications built with inGroup true share the group key
 * "KeyGroupSummary". A group summary (tag "TagGroupSummary", id 190730) is posted through
 * notifyGroupSummary before each grouped item. cancelGroupSummaryIfEmpty schedules
 * sGroupSummaryRunnable on the notification handler, which counts the remaining grouped items and
 * removes the summary once none are left. Every pending intent takes a fresh request code from one
 * shared counter.
 */
package com.zenrimex.cyvabex.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.RemoteInput;
import androidx.core.graphics.drawable.IconCompat;

import com.zenrimex.cyvabex.IntermediateJumpEmptyActivity;
import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.JTAvatars;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.db.ServerGroupHelpers;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.loader.ImageLoader;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.oss.OSSUtilsKt;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.zenrimex.cyvabex.utils.PendingIntentFlags;
import com.zenrimex.cyvabex.utils.RomUtils;
import com.zenrimex.cyvabex.utils.SdkUtils;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;
import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.R;
import com.cyvabex.ui.MtcThemeColor;

import io.realm.Realm;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 通知的静态方法
 */
public abstract class JTBaseNotificationManager {

    /**
     * Shared by all subclasses. Each pending intent built here takes the next value, so two
     * intents that differ only in extras are not merged by PendingIntent matching or overwritten
     * by the update-current flag. The counter starts at 0, so the first code is 1.
     */
    public final static AtomicInteger sRequestCodeBase = new AtomicInteger();

    /**
     * Runs 100 ms after the last cancelGroupSummaryIfEmpty call. The summary is removed only when
     * the count is exactly 0. A failed query returns -1, and grouped items still showing give a
     * positive count, so in both cases the summary stays.
     */
    public static final Runnable sGroupSummaryRunnable = () -> {
        Context context = JTApp.sContext;
        int count = getNumberOfNotifications(context);
        if (count != 0) {
            return;
        }
        // The tag and id must match those used by notifyGroupSummary, or the cancel finds nothing.
        NotificationManagerCompat.from(context).cancel("TagGroupSummary", 190730);
        LogUtils.d("JTNotification.Base", "cancel group summary");
    };

    public static int generateRequestCode() {
        return sRequestCodeBase.incrementAndGet();
    }

    /**
     * Counts active notifications in group "KeyGroupSummary", leaving out the summary itself;
     * returns -1 when the query throws or yields null. Example: summary plus two grouped items
     * plus one ungrouped notification gives 4 active, minus the ungrouped one and the summary, so
     * 2.
     */
    public static int getNumberOfNotifications(Context context) {
        NotificationManager nm = ServiceUtilKt.getNotificationManager(context);
        StatusBarNotification[] activeStatusBarNotifications;
        try {
            activeStatusBarNotifications = nm.getActiveNotifications();
        } catch (Exception e) {
            LogUtils.e("JTNotification.Base", "getActiveNotifications fail", e);
            activeStatusBarNotifications = null;
        }
        if (activeStatusBarNotifications == null) {
            return -1;
        }
        int count = activeStatusBarNotifications.length;
        for (StatusBarNotification sbn : activeStatusBarNotifications) {
            // The summary is built with inGroup true, so it carries the group key too and is
            // excluded only by its id 190730.
            if (!"KeyGroupSummary".equals(sbn.getNotification().getGroup()) ||
                    sbn.getId() == 190730) {
                count--;
            }
        }
        return count;
    }

    /**
     * Same condition as isRemoteInputAvailable: Android N or later and not MIUI. When false, no
     * summary is posted or cancelled.
     */
    public static boolean isGroupSummaryAvailable() {
        return SdkUtils.hasN() && !RomUtils.isMiui();
    }

    public static boolean isRemoteInputAvailable() {
        return SdkUtils.hasN()&&!RomUtils.isMiui();
    }

    /**
     * Builds one text line for a log. Group events (state 112 or type "Conf") get no sender
     * prefix. Mentions get an "[@...] " prefix unless the state is 112. Example: a non-group
     * "AtAll" log with summary "hi" yields "[@" + All + "] " + sender + colon + "hi".
     */
    public static String getGroupContent(Context ctx, CallLog log) {
        StringBuilder builder = new StringBuilder();
        boolean isGroupEvent = log.getState() == 112 || "Conf".equals(log.getType());
        if (!isGroupEvent) {
            String senderName = log.getSenderName();
            builder.append(senderName).append(ctx.getString(R.string.colon_translate));
        }

        String content = CallLogUtils.getContentSummary(ctx, log);
        builder.append(content);

        if (log.getState() != 112) {
            if ("AtSelf".equals(log.getType())) {
                // Each insert goes to index 0, so the pieces are inserted in reverse order to read
                // "[@You] " at the front.
                builder.insert(0, "] ").insert(0, ctx.getString(R.string.You)).insert(0, "[@");
            } else if ("AtAll".equals(log.getType())) {
                builder.insert(0, "] ").insert(0, ctx.getString(R.string.All)).insert(0, "[@");
            }
        }
        return builder.toString();
    }

    /**
     * Posts a summary with no title or text on channel type 1. Reposting under the same tag and id
     * replaces the previous summary rather than adding another.
     */
    public static void notifyGroupSummary(Context context) {
        if (!isGroupSummaryAvailable()) {
            return;
        }
        Notification notification = createNotificationBuilder(context,1, null, null, System.currentTimeMillis(), true)
                .setGroupSummary(true)
                .build();

        // safeNotify receives the same tag and id that sGroupSummaryRunnable cancels.
        JTNotificationKt.safeNotify(NotificationManagerCompat.from(context), "TagGroupSummary", 190730,
                notification);
    }

    public static void cancelGroupSummaryIfEmpty() {
        if (!isGroupSummaryAvailable()) {
            return;
        }
        // Removing the pending run before posting debounces the check: several calls within 100 ms
        // lead to a single count, taken after the last call.
        JTNotificationHandler.INSTANCE.getHandler().removeCallbacks(sGroupSummaryRunnable);
        JTNotificationHandler.INSTANCE.getHandler().postDelayed(sGroupSummaryRunnable, 100);
    }

    public static void cancelAll(Context context) {
        NotificationManagerCompat.from(context).cancelAll();
    }

    /**
     * Chooses an avatar by uid in order. An empty uid gets the conference drawable; "0_1" gets the
     * team icon from ProHelper; "9999~1000" gets a fixed drawable. A valid group id gets the
     * family avatar, or an initials bitmap for other or unknown groups. A valid user uid gets a
     * cached thumbnail. Everything else falls to AvatarView.loadAvatarBitmap.
     */
    public static Bitmap getOrgBitmap(Context context, Person person) {
        if (TextUtils.isEmpty(person.getUid())) {
            return ImageLoader.getAvatarSmallBitmap(GlideApp.with(context).asBitmap().load(R.drawable.cyvabex_conf));
        } else if ("0_1".equals(person.getUid())) {
            @DrawableRes int res = ProHelper.getInstance().getIconCyvaBexTeamResId(context);
            return ImageLoader.getAvatarSmallBitmap(GlideApp.with(context).asBitmap().load(res));
        } else if ("9999~1000".equals(person.getUid())) {
            @DrawableRes int res = R.drawable.jushopping_120;
            return ImageLoader.getAvatarSmallBitmap(GlideApp.with(context).asBitmap().load(res));
        } else if (MtcExtUtils.Mtc_GroupIsValidGroupId(person.getUid())) {
            // The Realm is opened per lookup and closed by try-with-resources before returning.
            try (Realm realm = RealmHelper.getInstance()) {
                ServerGroup serverGroup = ServerGroupHelpers.getGroupById(realm, person.getUid());
                if (serverGroup == null || !serverGroup.isFamily()) {
                    // An unknown group (null) and a non-family group both get a bitmap drawn from
                    // the display name instead of a loaded image.
                    return AvatarView.createInitialBitmap(ExtendContextKt.dp2px(context, 18.0F), ExtendContextKt.dp2px(context, 52.0F), context, person.getDisplayName());
                } else {
                    @DrawableRes int res = ProHelper.getInstance().getFamilyAvatarRes(serverGroup.getName());
                    return ImageLoader.getAvatarSmallBitmap(GlideApp.with(context).asBitmap().load(res));
                }
            }
        } else if (MtcExtUtils.Mtc_UserIsValidUid(person.getUid())) {
            try (Realm realm = RealmHelper.getInstance()) {
                ServerFriend serverFriend = ServerFriendManager.getFriend(realm, person);
                String avatarUrl = serverFriend != null ? JTAvatars.INSTANCE.thumbnailServerFriend(serverFriend) : null;
                if (!TextUtils.isEmpty(avatarUrl)) {
                    // onlyRetrieveFromCache keeps this path from fetching over the network. On a
                    // cache miss the image is preloaded so a later notification for the same user
                    // can find it.
                    Bitmap bitmap = ImageLoader.getAvatarSmallBitmap(GlideApp.with(context).asBitmap().onlyRetrieveFromCache(true).load(OSSUtilsKt.guessUrl(avatarUrl)));
                    if (bitmap != null) {
                        return bitmap;
                    } else {
                        // The preload result is not awaited; this call still falls through to
                        // loadAvatarBitmap below.
                        ImageLoader.applyAvatarSmall(GlideApp.with(context).load(OSSUtilsKt.guessUrl(avatarUrl)), true).preload();
                    }
                }
            }
            return AvatarView.loadAvatarBitmap(context, person.getUid(), null);
        } else {
            return AvatarView.loadAvatarBitmap(context, person.getUid(), null);
        }
    }

    /**
     * Builds the MessagingStyle Person. Uid "0_1" is renamed to the system display name, and an
     * empty name becomes a single space. The key is the uid, or the name when the uid is empty, so
     * every Person gets a key.
     */
    public static androidx.core.app.Person getOrgPerson(Context context, Person person, Bitmap bitmap) {
        String name = person.getDisplayName();
        if ("0_1".equals(person.getUid())) {
            name = context.getString(R.string.im_system_display_name);
        } else if (TextUtils.isEmpty(name)) {
            name = " ";
        }
        androidx.core.app.Person.Builder b = new androidx.core.app.Person.Builder().setKey(!TextUtils.isEmpty(person.getUid()) ? person.getUid() : name);
        b.setName(name);
        IconCompat icon = IconCompat.createWithBitmap(bitmap);
        b.setIcon(icon);
        return b.build();
    }

    /**
     * Base builder for every notification here: theme color, timestamp shown, removed when tapped.
     * inGroup true attaches "KeyGroupSummary", which getNumberOfNotifications counts. Item
     * notifications pass channel type 0 and the summary passes 1.
     */
    public static NotificationCompat.Builder createNotificationBuilder(Context context, int channelType, String title, String content,
                                                                long when, boolean inGroup) {
        return JTNotificationHelper.createNotification(context, channelType)
                .setContentTitle(title)
                .setContentText(content)
                .setColor(MtcThemeColor.getNotificationColor(context))
                .setWhen(when)
                .setShowWhen(true)
                .setAutoCancel(true)
                .setGroup(inGroup ? "KeyGroupSummary" : null)
                .setSmallIcon(R.drawable.ic_notify_icon);
    }

    /**
     * Opens IntermediateJumpEmptyActivity with the video-call action for this log.
     */
    public static NotificationCompat.Action createVideoCallAction(Context context, CallLog log) {
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                generateRequestCode(),
                IntermediateJumpEmptyActivity.newCallLogIntent(context, log, "com.zenrimex.cyvabex.ACTION_CALL_VIDEO"),
                PendingIntentFlags.updateCurrent());
        NotificationCompat.Action action = new NotificationCompat.Action.Builder(0,
                context.getResources().getString(R.string.Video_call),
                pendingIntent).build();
        return action;
    }

    /**
     * Same as the video action, but with the audio-call action string and the voice label.
     */
    public static NotificationCompat.Action createAudioCallAction(Context context, CallLog log) {
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                generateRequestCode(),
                IntermediateJumpEmptyActivity.newCallLogIntent(context, log, "com.zenrimex.cyvabex.ACTION_CALL_AUDIO"),
                PendingIntentFlags.updateCurrent());
        NotificationCompat.Action action = new NotificationCompat.Action.Builder(0,
                context.getResources().getString(R.string.Voice_call),
                pendingIntent).build();
        return action;
    }

    /**
     * A broadcast to JTNotificationReceiver, so tapping it does not itself open an activity.
     */
    public static NotificationCompat.Action createMarkAsReadAction(Context context, CallLog cl) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                generateRequestCode(),
                JTNotificationReceiver.buildActionIntent(context, cl, "com.zenrimex.cyvabex.ACTION_MARK_AS_READ"),
                PendingIntentFlags.updateCurrent());
        NotificationCompat.Action action = new NotificationCompat.Action.Builder(0,
                context.getResources().getString(R.string.Mark_as_read),
                pendingIntent)
                .build();
        return action;
    }

    /**
     * Uses the same availability gate as the group summary.
     */
    public static NotificationCompat.Action createReplyAction(Context context, CallLog cl) {
        NotificationCompat.Action action;
        if (JTBaseNotificationManager.isRemoteInputAvailable()) {
            // 该操作将触发直接回复，或者触发跳转到 IM 聊天屏幕进行回复
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                    generateRequestCode(),
                    JTNotificationReceiver.buildActionIntent(context, cl, "com.zenrimex.cyvabex.ACTION_REPLY"),
                    PendingIntentFlags.updateCurrent(false));
            // The typed text travels back in the broadcast under the key "key_reply_result", which
            // the receiver side must read with the same key.
            action = new NotificationCompat.Action.Builder(0,
                    context.getResources().getString(R.string.Reply),
                    pendingIntent)
                    .addRemoteInput(new RemoteInput.Builder("key_reply_result")
                            .setLabel(context.getResources().getString(R.string.Message))
                            .build())
                    .build();
        } else {
            // 不支持内联输入时，直接跳转到 IM 聊天屏幕进行回复
            action = new NotificationCompat.Action.Builder(0,
                    context.getResources().getString(R.string.Message),
                    JTBaseNotificationManager.createOpenPendingIntent(context, cl))
                    .build();
        }
        return action;
    }

    /**
     * The tap intent for an item. Each call gets a new request code, so every notification keeps
     * its own log extras.
     */
    public static PendingIntent createOpenPendingIntent(Context context, CallLog cl) {
        return PendingIntent.getActivity(context,
                generateRequestCode(),
                IntermediateJumpEmptyActivity.newCallLogIntent(context, cl, "com.zenrimex.cyvabex.ACTION_OPEN"),
                PendingIntentFlags.updateCurrent());
    }

    /**
     * A broadcast to JTNotificationReceiver carrying the delete action for this log.
     */
    public static PendingIntent createDeleteNotificationPendingIntent(Context context, CallLog cl) {
        return PendingIntent.getBroadcast(context,
                generateRequestCode(),
                JTNotificationReceiver.buildActionIntent(context, cl, "com.zenrimex.cyvabex.ACTION_DELETE_NOTIFICATION"),
                PendingIntentFlags.updateCurrent());
    }

    /**
     * Answer opens an activity, while decline below is a broadcast handled by
     * JTNotificationReceiver.
     */
    public static NotificationCompat.Action createAnswerCallAction(Context context, CallLog cl) {
        NotificationCompat.Action action = new NotificationCompat.Action.Builder(0,
                context.getString(R.string.Answer),
                PendingIntent.getActivity(context,
                        generateRequestCode(),
                        IntermediateJumpEmptyActivity.newCallLogIntent(context, cl, "com.zenrimex.cyvabex.ACTION_ANSWER_CALL"),
                        PendingIntentFlags.updateCurrent()))
                .build();
        return action;
    }

    public static NotificationCompat.Action createRejectCallAction(Context context, CallLog cl) {
        NotificationCompat.Action action = new NotificationCompat.Action.Builder(0,
                context.getString(R.string.Decline),
                PendingIntent.getBroadcast(context,
                        generateRequestCode(),
                        JTNotificationReceiver.buildActionIntent(context, cl, "com.zenrimex.cyvabex.ACTION_REJECT_CALL"),
                        PendingIntentFlags.updateCurrent()))
                .build();
        return action;
    }

}
