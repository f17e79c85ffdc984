/*
 * Starting goes through startService, which checks the notification channel, the owning call and,
 * on SDK 30 and later, the audio permission, then posts start to the main handler. start builds
 * the ongoing notification and hands it to TalkieService with a foreground type. stopService stops
 * the service only for the call recorded in serverCallId and then clears it, so one call at a time
 * owns the service while others are turned away.
 */
package com.zenrimex.cyvabex.call.notification;

import android.Manifest;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.cyvabex.kids.android.R;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.notification.JTNotificationHelper;
import com.zenrimex.cyvabex.session.SessionActivity;

import unnamed.TalkieService;
import unnamed.Logger;
import unnamed.MainHandler;
import unnamed.PermissionChecker;
import unnamed.SdkUtils;

/**
 * Keeps a call running in the foreground with an ongoing-call notification that opens the call
 * screen. The static serverCallId records the one call that owns the service.
 */
public class JTCallForegroundService extends TalkieService {

    private static final String TAG = "JTCallForegroundService";

    /**
     * Null while no call owns the service; startService sets it and stopService clears it.
     */
    public static String serverCallId;

    public static void startService(Context context, JTCall jtCall) {
        // The channel checked here is the one createNotification uses below; when it is off
        // nothing starts and no owner is recorded.
        if (!JTNotificationHelper.isChannelEnabled(context, 3)) {
            Logger.log(TAG, "startService fail, channel not enable:" + jtCall.getServerCallId());
            return;
        }
        // Another call cannot take over while one is recorded; the same call may start again.
        if (serverCallId != null && !TextUtils.equals(serverCallId, jtCall.getServerCallId())) {
            Logger.log(TAG, "startService duplicated, serverCallId:" + serverCallId + "->" + jtCall.getServerCallId());
            return;
        }
        // The owner is recorded before the permission check, so after a refused start, stopService
        // for this call still clears it.
        serverCallId = jtCall.getServerCallId();
        if (SdkUtils.isSdkAtLeast(Build.VERSION_CODES.R) && !PermissionChecker.hasRestrictedPermission(context, Manifest.permission.RECORD_AUDIO)) {
            Logger.log(TAG, "startService fail, no permission:" + jtCall.getServerCallId());
            return;
        }
        // Posting runs start later on the main handler, after startService has returned.
        MainHandler.handler.post(() -> start(context, jtCall));
    }

    /** Puts the call in the foreground now. */
    public static void start(Context context, JTCall jtCall) {
        // FLAG_IMMUTABLE is required for pending intents from Android 12 on; with
        // FLAG_UPDATE_CURRENT and request code 0, a newer call's intent replaces the extras of an
        // earlier one.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                SessionActivity.createIntent(context, jtCall),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String text = context.getString(jtCall.isVideoCall() ? R.string.Video_call_in_progress : R.string.Voice_call_in_progress);
        // The title is the friend's display name, or empty when the call has no server friend.
        Notification notification = JTNotificationHelper.createNotification(context, 3)
                .setSmallIcon(R.drawable.ic_notify_icon)
                .setContentTitle(jtCall.getServerFriend() == null ? "" : jtCall.getServerFriend().getDisplayName())
                .setContentText(text)
                .setTicker(text)
                .setOngoing(true)
                .setAutoCancel(false)
                .setContentIntent(contentIntent)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .build();
        // From SDK 30 the camera type is asked for only while the camera permission is held.
        boolean camera = !SdkUtils.isSdkAtLeast(Build.VERSION_CODES.R)
                || ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        // Without the camera permission on SDK 30 and later, only the microphone type is passed;
        // otherwise the value -1 goes to TalkieService.
        TalkieService.start(context, JTCallForegroundService.class, new Intent(), notification, camera ? -1 : ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE);
    }

    public static void stopService(Context context, JTCall jtCall) {
        // Only the call that owns the service stops it.
        if (!TextUtils.equals(serverCallId, jtCall.getServerCallId())) {
            Logger.log(TAG, "stopService fail, serverCallId:" + serverCallId + "->" + jtCall.getServerCallId());
            return;
        }
        serverCallId = null;
        context.stopService(new Intent(context, JTCallForegroundService.class));
    }

    @Override
    public final int getNotificationId() {
        return 190725;
    }

    @Override
    public final String getChannelName() {
        return TAG;
    }
}
