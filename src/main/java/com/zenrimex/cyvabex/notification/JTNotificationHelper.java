/*
 * Sets up and inspects the app's Android notification channels and hands out preconfigured
 * NotificationCompat builders. initChannels loads the stored message and call channel ids and
 * sound URIs into shared volatile fields. On Android O and later it also creates the message,
 * incoming-call, ongoing-call and silent channels. createNotification, isChannelEnabled and
 * isNoticeable each pick a channel by an integer type (0 message, 1 silent, 2 incoming call, 3
 * ongoing call) and read its settings through the small getters. areStateOk folds those checks
 * into one yes or no answer.
 */
package com.zenrimex.cyvabex.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.push.PushManager;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.SdkUtils;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;
import com.cyvabex.R;

import java.util.UUID;

import unnamed.JTNotificationChannelManager;

public abstract class JTNotificationHelper {

    private static final String TAG = "JTNotificationHelper";

    /**
     * These fields are written by initChannels and are volatile, so other threads read the values
     * it stored. They stay null until it has run.
     */
    public static volatile String sMessageChannelId;
    public static volatile Uri sMessageSoundUri;
    public static volatile String sCallChannelId;
    public static volatile Uri sCallSoundUri;

    public static void initChannels(Context context) {
        sMessageChannelId = MMKVUtils.getRingtoneMessageChannelId(context);
        sMessageSoundUri = Uri.parse(MMKVUtils.getRingtoneMessageUri(context));
        sCallChannelId = MMKVUtils.getRingtoneCallChannelId(context);
        sCallSoundUri = Uri.parse(MMKVUtils.getRingtoneCallUri(context));
        // Channels exist only from Android O; on older versions only the fields above are filled.
        if (SdkUtils.hasO()) {
            NotificationManager nm = ServiceUtilKt.getNotificationManager(context);
            NotificationChannel messagesChannel = nm.getNotificationChannel(sMessageChannelId);
            String messagesChannelName = context.getString(R.string.Messages);
            // The channel is rebuilt when it is missing or when its name differs from the current
            // localized string, for example after a language change. Creating a channel again with
            // the same id updates its name, but the system keeps settings such as sound on a
            // channel that already exists.
            if (messagesChannel == null || !TextUtils.equals(messagesChannel.getName(), messagesChannelName)) {
                messagesChannel = new NotificationChannel(sMessageChannelId, messagesChannelName, NotificationManager.IMPORTANCE_HIGH);
                messagesChannel.setShowBadge(true);
                messagesChannel.enableLights(true);
                messagesChannel.enableVibration(true);
                messagesChannel.setSound(sMessageSoundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                messagesChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                nm.createNotificationChannel(messagesChannel);
            }
            // Logs the stored URI next to the sound the channel actually has; the two can differ
            // when an existing channel kept an older sound.
            LogUtils.d(TAG, "messages sound:" + sMessageSoundUri + " -> " + messagesChannel.getSound());

            NotificationChannel incomingCallsChannel = nm.getNotificationChannel(sCallChannelId);
            String incomingCallsChannelName = context.getString(R.string.Incoming_calls);
            // Follows the same rule as the message channel and is rebuilt only when missing or
            // renamed.
            if (incomingCallsChannel == null || !TextUtils.equals(incomingCallsChannel.getName(), incomingCallsChannelName)) {
                incomingCallsChannel = new NotificationChannel(sCallChannelId, incomingCallsChannelName, NotificationManager.IMPORTANCE_HIGH);
                incomingCallsChannel.setShowBadge(true);
                incomingCallsChannel.enableLights(true);
                incomingCallsChannel.enableVibration(true);
                incomingCallsChannel.setSound(sCallSoundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                incomingCallsChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                nm.createNotificationChannel(incomingCallsChannel);
            }
            LogUtils.d(TAG, "incoming calls sound:" + sCallSoundUri + " -> " + incomingCallsChannel.getSound());

            NotificationChannel onGoingCallsChannel = nm.getNotificationChannel(getOnGoingCallChannelId());
            String onGoingCallsName = context.getString(R.string.Ongoing_calls);
            if (onGoingCallsChannel == null || !TextUtils.equals(onGoingCallsChannel.getName(), onGoingCallsName)) {
                // Ongoing calls use default importance with sound, lights, vibration and badge all
                // off.
                onGoingCallsChannel = new NotificationChannel(getOnGoingCallChannelId(), onGoingCallsName, NotificationManager.IMPORTANCE_DEFAULT);
                onGoingCallsChannel.setShowBadge(false);
                onGoingCallsChannel.enableLights(false);
                onGoingCallsChannel.enableVibration(false);
                onGoingCallsChannel.setSound(null, null);
                onGoingCallsChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                nm.createNotificationChannel(onGoingCallsChannel);
            }

            NotificationChannel silentChannel = nm.getNotificationChannel(getSilentChannelId());
            String silentName = context.getString(R.string.notification_channel_silent);
            if (silentChannel == null || !TextUtils.equals(silentChannel.getName(), silentName)) {
                // Uses the same quiet settings as the ongoing-call channel, under its own fixed
                // id.
                silentChannel = new NotificationChannel(getSilentChannelId(), silentName, NotificationManager.IMPORTANCE_DEFAULT);
                silentChannel.setShowBadge(false);
                silentChannel.enableLights(false);
                silentChannel.enableVibration(false);
                silentChannel.setSound(null, null);
                silentChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                nm.createNotificationChannel(silentChannel);
            }
        }
        LogUtils.d(TAG, "notification channel init ok");
    }

    /**
     * context is cast to ContextWrapper, so passing any other Context type throws
     * ClassCastException. After the channel reset, the push token is refreshed only when push is
     * enabled.
     */
    public static void recreateMessageChannel(Context context) {
        JTNotificationChannelManager.resetImChannel((ContextWrapper) context, MMKVUtils.getRingtoneMessageUri(context));
        if (PushManager.getInstance().isEnable()) {
            PushManager.getInstance().updateToken();
        }
    }

    /**
     * Call-channel counterpart of recreateMessageChannel, with the same ContextWrapper cast and
     * the same conditional token refresh.
     */
    public static void recreateCallChannel(Context context) {
        JTNotificationChannelManager.resetCallChannel((ContextWrapper) context, MMKVUtils.getRingtoneCallUri(context));
        if (PushManager.getInstance().isEnable()) {
            PushManager.getInstance().updateToken();
        }
    }

    /**
     * Returns a builder on the channel chosen by type: 0 message, 1 silent, 3 ongoing call, and
     * any other value, such as 2 or 7, incoming call. Priority, defaults and sound follow the same
     * choice; for example, type 1 gives PRIORITY_DEFAULT, no defaults and a null sound. On Android
     * O and later the channel's own settings override these builder values.
     */
    public static NotificationCompat.Builder createNotification(Context context, int type) {
        String channelId = type == 0 ? getMessageChannelId() :
                type == 1 ? getSilentChannelId() :
                        type == 3 ? getOnGoingCallChannelId() :
                                getIncomingCallChannelId();
        int priority = type == 0 ? getMessagePriority() :
                type == 1 ? getSilentPriority() :
                        type == 3 ? getOnGoingCallPriority() :
                                getIncomingCallPriority();
        int defaultVar = type == 0 ? getMessageDefaults() :
                type == 1 ? getSilentDefaults() :
                        type == 3 ? getOnGoingCallDefaults() :
                                getIncomingCallDefaults();
        Uri sound = type == 0 ? getMessageSound() :
                type == 1 ? getSilentSound() :
                        type == 3 ? getOnGoingCallSound() :
                                getCallSound();
        return new NotificationCompat.Builder(context, channelId)
                .setPriority(priority)
                .setDefaults(defaultVar)
                .setSound(sound, AudioManager.STREAM_NOTIFICATION);
    }

    public static String getMessageChannelId() {
        return JTNotificationChannelManager.getDefaultImChannelId();
    }

    /**
     * Returns null from Android O on, because the channel carries the sound; before that the
     * builder needs the URI.
     */
    public static Uri getMessageSound() {
        if (SdkUtils.hasO()) {
            return null;
        } else {
            return JTNotificationChannelManager.getDefaultImSoundUri();
        }
    }

    public static String getIncomingCallChannelId() {
        return JTNotificationChannelManager.getDefaultCallChannelId();
    }

    public static Uri getCallSound() {
        if (SdkUtils.hasO()) {
            return null;
        } else {
            return JTNotificationChannelManager.getDefaultCallSoundUri();
        }
    }

    public static String getOnGoingCallChannelId() {
        return "com.zenrimex.cyvabex.ongoing.call";
    }

    public static Uri getOnGoingCallSound() {
        return null;
    }

    public static int getMessagePriority() {
        return NotificationCompat.PRIORITY_HIGH;
    }

    public static int getIncomingCallPriority() {
        return NotificationCompat.PRIORITY_MAX;
    }

    public static int getOnGoingCallPriority() {
        return NotificationCompat.PRIORITY_DEFAULT;
    }

    public static int getMessageDefaults() {
        // Keeps all defaults except sound, so vibration and lights stay default while the sound
        // comes from setSound.
        return Notification.DEFAULT_ALL & ~Notification.DEFAULT_SOUND;
    }

    public static int getIncomingCallDefaults() {
        return Notification.DEFAULT_ALL & ~Notification.DEFAULT_SOUND;
    }

    public static int getOnGoingCallDefaults() {
        return 0;
    }

    public static String getSilentChannelId() {
        return "com.zenrimex.cyvabex.silent.v7";
    }

    public static Uri getSilentSound() {
        return null;
    }

    public static int getSilentPriority() {
        return NotificationCompat.PRIORITY_DEFAULT;
    }

    public static int getSilentDefaults() {
        return 0;
    }

    /**
     * Each call returns a distinct id, because the suffix after the fixed prefix is a random UUID.
     */
    public static String getNewChannelId() {
        return "jus.notify." + UUID.randomUUID().toString();
    }

    /**
     * Returns false when the app's notifications are off as a whole, and before Android O that
     * check alone decides. From O on, the channel for type (3 ongoing, 2 incoming call, 1 silent,
     * anything else message) must exist and must not have IMPORTANCE_NONE. A missing channel
     * counts as disabled and is logged.
     */
    public static boolean isChannelEnabled(Context context, int type) {
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
        if (!managerCompat.areNotificationsEnabled()) {
            return false; //send notifications at all
        }
        if (!SdkUtils.hasO()) {
            return true;
        }
        String id = type == 3 ? getOnGoingCallChannelId() : type == 2 ? getIncomingCallChannelId() : type == 1 ? getSilentChannelId() : getMessageChannelId();
        NotificationManager notificationManager = ServiceUtilKt.getNotificationManager(context);
        NotificationChannel channel = notificationManager.getNotificationChannel(id);
        boolean result = false;
        if (channel != null) {
            result = channel.getImportance() != NotificationManager.IMPORTANCE_NONE; //send notifications for the channel
        }
        if (!result) {
            LogUtils.e(TAG, "Notification channel (type:" + type +", channelId:" + id + ") is not enabled");
        }
        return result;
    }

    /**
     * Stricter than isChannelEnabled: for types 0 and 2 the channel must be at least
     * IMPORTANCE_HIGH, have a sound and vibrate. For other types, importance above IMPORTANCE_MIN
     * is enough. For example, a message channel at HIGH with a sound but vibration off returns
     * false.
     */
    public static boolean isNoticeable(Context context, int type) {
        NotificationManagerCompat managerCompat = NotificationManagerCompat.from(context);
        if (!managerCompat.areNotificationsEnabled()) {
            return false;
        }
        if (!SdkUtils.hasO()) {
            return true;
        }
        String id = type == 3 ? getOnGoingCallChannelId() : type == 2 ? getIncomingCallChannelId() : type == 1 ? getSilentChannelId() : getMessageChannelId();
        NotificationManager notificationManager = ServiceUtilKt.getNotificationManager(context);
        NotificationChannel channel = notificationManager.getNotificationChannel(id);
        boolean result = false;
        if (type == 2 || type == 0) {
            // whether has sound
            if (channel != null) {
                // high level
                result = channel.getImportance() >= NotificationManager.IMPORTANCE_HIGH && channel.getSound() != null;
            }
            // result can be true only when channel is non-null, so shouldVibrate is never called
            // on a missing channel.
            if (result) {
                // whether vibrate
                result = channel.shouldVibrate();
            }
        } else {
            // For any type other than 0 or 2, LOW importance or higher passes.
            if (channel != null) {
                result = channel.getImportance() > NotificationManager.IMPORTANCE_MIN;
            }
        }
        if (!result) {
            LogUtils.e(TAG, "Notification channel (type:" + type +", channelId:" + id + ") is not noticeable");
        }
        return result;
    }

    /**
     * The checks run left to right and stop at the first failure, so only the first failing check
     * logs. The silent channel is not checked.
     */
    public static boolean areStateOk(Context context) {
        return isChannelEnabled(context, 0) &&
                isChannelEnabled(context, 2) &&
                isChannelEnabled(context, 3) &&
                isNoticeable(context, 0) &&
                isNoticeable(context, 2);
    }

}
