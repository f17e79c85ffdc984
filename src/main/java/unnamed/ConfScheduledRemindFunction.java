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
import com.zenrimex.cyvabex.conf.scheduled.manager.ConfScheduledRemindNotificationWorker;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.kids.android.R;

/**
 * The steps of the scheduled-conference reminder worker (ConfScheduledRemindNotificationWorker),
 * the twin of ConfScheduledStartFunction: kind 0 lets the uuid through only for the signed-in
 * owner of the work; kind 1 posts the reminder notification of the scheduled conference and ends
 * the work as a success.
 */
public final class ConfScheduledRemindFunction implements io.reactivex.functions.Function {

    public final int kind;
    public final ConfScheduledRemindNotificationWorker worker;

    public ConfScheduledRemindFunction(ConfScheduledRemindNotificationWorker worker, int kind) {
        this.kind = kind;
        this.worker = worker;
    }

    @Override
    public final Object apply(Object obj) {
        if (kind == 0) {
            String scheduledUuid = (String) obj;
            if (com.zenrimex.cyvabex.mmkv.MMKVUtils.getLoginUid().isEmpty()
                    || !TextUtils.equals(worker.getInputData().getString("key_owner_uid"), JTProfileManager.getInstance().getUeUid())) {
                throw DialogBuilderKt.createError(scheduledUuid);
            }
            return scheduledUuid;
        }
        FriendResult it = (FriendResult) obj;
        Logger.log(Log.DEBUG, "ConfScheduled", "Remind.doWork success create notification");
        Context context = worker.getApplicationContext();
        NotificationManager manager = NetworkUtils.getNotificationManager(context);
        ConfScheduledLog scheduledLog = (ConfScheduledLog) it.second;
        String title = context.getString(R.string.conf_scheduled_notification_title);
        String content = com.zenrimex.cyvabex.conf.scheduled.ConfScheduledUtils.getNotificationContent((ImConfScheduleInfo) it.first);
        androidx.core.app.NotificationCompat.Builder builder = com.zenrimex.cyvabex.notification.JTBaseNotificationManager.createNotificationBuilder(context, 0, title, content, scheduledLog.getStartTime(), false);
        // Each notification gets its own request code; the uuid tag makes a later reminder for the
        // same conference replace this one.
        builder.setContentIntent(PendingIntent.getActivity(context, com.zenrimex.cyvabex.notification.JTBaseNotificationManager.sRequestCodeBase.incrementAndGet(),
                new Intent(context, IntermediateJumpEmptyActivity.class)
                        .setAction("com.zenrimex.cyvabex.ACTION_SHOW_CONF_SCHEDULED")
                        .putExtra("arg_scheduled_info", scheduledLog),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        builder.setAutoCancel(true);
        builder.setCategory("alarm");
        manager.notify(scheduledLog.getUuid(), 190737, builder.build());
        return androidx.work.ListenableWorker.Result.success();
    }
}
