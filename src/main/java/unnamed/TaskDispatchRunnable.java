package unnamed;

import com.zenrimex.cyvabex.session.SessionActivity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.notification.JTConfForegroundService;
import com.zenrimex.cyvabex.moment.view.MomentLikedFlexboxLayout;
import com.cyvabex.kids.android.R;

import java.util.List;

/**
 * Runs one of several small deferred tasks, selected by {@code taskType}, on its two arguments.
 */
public final class TaskDispatchRunnable implements Runnable {
    public final int taskType;
    public final Object firstArg;
    public final Object secondArg;

    public TaskDispatchRunnable(int taskType, Object firstArg, Object secondArg) {
        this.taskType = taskType;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @SuppressWarnings("unchecked")
    @Override public final void run() {
        // Each case casts firstArg and secondArg to the types it expects. A mismatched pair fails
        // with ClassCastException when the task runs, not when it is created.
        switch (taskType) {
            case 4: {
                // The ongoing conference's notification on the ongoing-call channel, which keeps
                // JTConfForegroundService in the foreground: "group (video) call in progress" for
                // a group's conference, "conference in progress" otherwise; a tap opens the
                // session. The service starts with -1 below SDK 30 or with the camera permission,
                // else with 128 (microphone only).
                ConfInfo confInfo = (ConfInfo) firstArg;
                Context confContext = (Context) secondArg;
                boolean groupConf = AccountIds.isServiceAccountHyphen(confInfo.getGroupUid());
                String confTitle = groupConf && confInfo.getName() != null ? confInfo.getName() : confInfo.getConfNumber();
                String string2 = confContext.getString(!groupConf ? R.string.conf_in_progress : confInfo.video ? R.string.Group_video_call_in_progress : R.string.Group_call_in_progress);
                Intent intent = SessionActivity.createIntent(confContext, confInfo);
                final PendingIntent activity = PendingIntent.getActivity(confContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                android.app.Notification notification = new androidx.core.app.NotificationCompat.Builder(confContext, "com.zenrimex.cyvabex.ongoing.call")
                        .setSmallIcon(R.drawable.ic_notify_icon)
                        .setContentTitle(confTitle)
                        .setContentText(string2)
                        .setTicker(string2)
                        .setWhen(System.currentTimeMillis())
                        .setOngoing(true)
                        .setAutoCancel(false)
                        .setContentIntent(activity)
                        .setCategory("call")
                        .setVisibility(androidx.core.app.NotificationCompat.VISIBILITY_PUBLIC)
                        .build();
                Logger.log(Log.DEBUG, "JTConfForegroundService", "startService confNumber:" + confInfo.confNumber);
                TalkieService.start(confContext, JTConfForegroundService.class, new Intent(), notification,
                        android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R || androidx.core.content.ContextCompat.checkSelfPermission(confContext, "android.permission.CAMERA") == android.content.pm.PackageManager.PERMISSION_GRANTED ? -1 : android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
                break;
            }
            case 27:
                MomentLikedFlexboxLayout.applyLikesIfAttached((MomentLikedFlexboxLayout) firstArg, (List) secondArg);
                break;
            default:
                // The other kinds of this merged task are built by nothing in the sources (the
                // makers use 4, 27 and 29; 29 only in ProgressTracker.getInstance, which nothing
                // calls), so their bodies, which named classes that exist nowhere, are gone.
                break;
        }
    }
}
