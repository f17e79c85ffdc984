/*
 * Rx function bound to a ConfScheduledStartNotificationWorker, with two steps chosen by kind. Kind
 * 0 is a gate: it passes the scheduled uuid through only when a login uid exists and the worker's
 * key_owner_uid input equals the profile's ue uid; otherwise it throws the error from
 * DialogBuilderKt.createError. Any other kind takes a FriendResult that pairs an
 * ImConfScheduleInfo with a ConfScheduledLog. It posts an auto-cancelling alarm notification that
 * opens IntermediateJumpEmptyActivity with the log attached, then returns a work success result.
 */
package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.zenrimex.cyvabex.IntermediateJumpEmptyActivity;
import com.zenrimex.cyvabex.bean.ImConfScheduleInfo;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.conf.scheduled.manager.ConfScheduledStartNotificationWorker;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.kids.android.R;

public final class ConfScheduledStartFunction implements io.reactivex.functions.Function {

    public final int kind;
    public final ConfScheduledStartNotificationWorker worker;

    public ConfScheduledStartFunction(ConfScheduledStartNotificationWorker worker, int kind) {
        this.kind = kind;
        this.worker = worker;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                String scheduledUuid = (String) obj;
                // Either an empty login uid or an owner uid that differs from the current
                // profile's ue uid aborts the chain, so no notification is built for a different
                // profile.
                if (com.zenrimex.cyvabex.mmkv.MMKVUtils.getLoginUid().isEmpty()
                        || !TextUtils.equals(worker.getInputData().getString("key_owner_uid"), JTProfileManager.getInstance().getUeUid())) {
                    throw DialogBuilderKt.createError(scheduledUuid);
                }
                return scheduledUuid;
            default:
                // Expects first to be the ImConfScheduleInfo and second the ConfScheduledLog; any
                // other shape fails with ClassCastException.
                FriendResult it = (FriendResult) obj;
                Logger.log(Log.DEBUG, "ConfScheduled", "Start.doWork success create notification");
                Context context = worker.getApplicationContext();
                NotificationManager manager = NetworkUtils.getNotificationManager(context);
                // The log uuid is used as the notification tag. With the fixed id 190737, posting
                // again for the same uuid replaces the earlier notification instead of adding
                // another.
                String uuid = ((ConfScheduledLog) it.second).getUuid();
                // The title comes from a string resource and the content text from the schedule
                // info, while the log supplies the uuid, the start time and the intent extra.
                String string = context.getString(R.string.conf_scheduled_notification_title);
                String content = com.zenrimex.cyvabex.conf.scheduled.ConfScheduledUtils.getNotificationContent((ImConfScheduleInfo) it.first);
                ConfScheduledLog scheduledLog = (ConfScheduledLog) it.second;
                androidx.core.app.NotificationCompat.Builder builder = com.zenrimex.cyvabex.notification.JTBaseNotificationManager.createNotificationBuilder(context, 0, string, content, scheduledLog.getStartTime(), false);
                // The counter gives each notification its own request code, so earlier pending
                // intents are not overwritten.
                builder.setContentIntent(PendingIntent.getActivity(context, com.zenrimex.cyvabex.notification.JTBaseNotificationManager.sRequestCodeBase.incrementAndGet(),
                        new Intent(context, IntermediateJumpEmptyActivity.class)
                        .setAction("com.zenrimex.cyvabex.ACTION_SHOW_CONF_SCHEDULED")
                        .putExtra("arg_scheduled_info", scheduledLog), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                // Auto-cancel removes the notification when it is tapped, and the alarm category
                // marks it as an alarm-type notification to the system.
                builder.setAutoCancel(true);
                builder.setCategory("alarm");
                manager.notify(uuid, 190737, builder.build());
                return androidx.work.ListenableWorker.Result.success();
        }
    }
}
