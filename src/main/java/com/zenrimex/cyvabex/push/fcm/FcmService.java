/*
 * Receives Firebase Cloud Messaging callbacks. If a message carries notification keys but no
 * parsed notification yet, onMessageReceived reads the notification parameters and attaches a
 * Notification object. A message left with no notification has its string data extras, minus the
 * reserved keys, gathered into a map. A non-empty map goes to PushPayloads.handlePushMsg as JSON.
 * onNewToken logs the token and may start a push registration task, and onDeletedMessages only
 * logs.
 */
package com.zenrimex.cyvabex.push.fcm;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import unnamed.DispatcherProvider;
import unnamed.FeatureFlags;
import androidx.collection.ArrayMap;
import unnamed.PushPayloads;
import unnamed.JsonParser;
import java.util.Map;
import unnamed.Logger;
import com.google.firebase.messaging.NotificationParams;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import unnamed.CoroutineTask;

public final class FcmService extends FirebaseMessagingService {

    @Override
    public final void onDeletedMessages() {
        Logger.log(android.util.Log.DEBUG, "JTPush.GCM", "onDeletedMessages");
    }

    @Override
    public final void onMessageReceived(final RemoteMessage message) {
        final Bundle data = message.bundle;
        // A notification already attached to the message skips this parsing, so it runs at most
        // once per message.
        if (message.notification == null && NotificationParams.isNotification(data)) {
            final boolean debug = android.util.Log.isLoggable("FirebaseMessaging", android.util.Log.DEBUG);
            final NotificationParams mt = new NotificationParams(data);
            final RemoteMessage.Notification notification = new RemoteMessage.Notification();
            mt.getString("gcm.n.title");
            mt.getLocalizationResource("gcm.n.title");
            final Object[] locTitleArgs = mt.getLocalizationArgs("gcm.n.title");
            String[] titleLocalizationArgs;
            if (locTitleArgs == null) {
                titleLocalizationArgs = null;
            } else {
                // Each argument is turned into text with String.valueOf, so a null element becomes
                // "null" and not a null entry.
                titleLocalizationArgs = new String[locTitleArgs.length];
                for (int n = 0; n < locTitleArgs.length; ++n) {
                    titleLocalizationArgs[n] = String.valueOf(locTitleArgs[n]);
                }
            }

            mt.getString("gcm.n.body");
            mt.getLocalizationResource("gcm.n.body");
            Object[] locBodyArgs = mt.getLocalizationArgs("gcm.n.body");
            String[] bodyLocalizationArgs;
            if (locBodyArgs == null) {
                bodyLocalizationArgs = null;
            } else {
                bodyLocalizationArgs = new String[locBodyArgs.length];
                for (int i = 0; i < locBodyArgs.length; ++i) {
                    bodyLocalizationArgs[i] = String.valueOf(locBodyArgs[i]);
                }
            }

            mt.getString("gcm.n.icon");
            // The sound2 key is preferred, and gcm.n.sound is read only when sound2 is missing or
            // empty.
            if (TextUtils.isEmpty(mt.getString("gcm.n.sound2"))) {
                mt.getString("gcm.n.sound");
            }
            mt.getString("gcm.n.tag");
            mt.getString("gcm.n.color");
            mt.getString("gcm.n.click_action");
            mt.getString("gcm.n.android_channel_id");
            // The Android-specific link wins, and the generic link is the fallback when it is
            // empty.
            String link = mt.getString("gcm.n.link_android");
            if (TextUtils.isEmpty(link)) {
                link = mt.getString("gcm.n.link");
            }
            if (!TextUtils.isEmpty(link)) Uri.parse(link);
            mt.getString("gcm.n.image");
            mt.getString("gcm.n.ticker");
            mt.getInteger("gcm.n.notification_priority");
            mt.getInteger("gcm.n.visibility");
            mt.getInteger("gcm.n.notification_count");
            mt.getBoolean("gcm.n.sticky");
            mt.getBoolean("gcm.n.local_only");
            mt.getBoolean("gcm.n.default_sound");
            mt.getBoolean("gcm.n.default_vibrate_timings");
            mt.getBoolean("gcm.n.default_light_settings");
            mt.parseLightSettings();
            mt.parseEventTime();
            mt.parseVibrateTimings();
            // Once this is set, the data branch below is skipped, so notification messages never
            // reach handlePushMsg.
            message.notification = notification;
        }

        if (message.notification == null) {
            // The map is built only when the message has none yet and is then stored on it, so
            // later reads reuse it.
            if (message.data == null) {
                final Map<String, String> d = new ArrayMap<>();
                for (final String key : data.keySet()) {
                    final Object value = data.get(key);
                    if (value instanceof String) {
                        final String s = (String) value;
                        // Only String values are kept, and keys starting with google. or gcm. are
                        // dropped, as are from, message_type and collapse_key. For example
                        // {google.sent_time, type=poll, from=123} becomes {type=poll}.
                        if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                            d.put(key, s);
                        }
                    }
                }
                message.data = d;
            }
            final Map<String, String> payload = message.data;
            payload.getClass();
            // A map left empty after filtering is not dispatched at all.
            if (!payload.isEmpty()) PushPayloads.handlePushMsg(1, "JTPush.GCM", JsonParser.toJson(payload));
        }
    }

    @Override
    public final void onNewToken(final String token) {
        Logger.log(android.util.Log.DEBUG, "JTPush.GCM", "Refreshed token:" + token);
        // The new token is always logged, but handed on to the push registration (CoroutineTask) only when the flag is on.
        if (FeatureFlags.isPushEnabled()) {
            // The task is started on the scope from DispatcherProvider with the default start
            // mode, so it is scheduled at once. The returned Deferred is not kept.
            BuildersKt.async(DispatcherProvider.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CoroutineTask(token, null, 0));
        }
    }
}
