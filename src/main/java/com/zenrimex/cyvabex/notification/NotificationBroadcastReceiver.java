/*
 * Receives notification action intents and dispatches them by action string to handlers for
 * scheduled conferences, chat and call logs, and incoming calls. Apart from the
 * scheduled-conference action, every path needs a CallLog under "extra_call_log", which
 * createIntent puts there; without it nothing runs. Reply, mark-as-read and call-back actions
 * first go through resetAfterReply, which marks the app active and ensures a login, before sending
 * text, marking records read or dialing. Quick answer and reject look the call up in CallManager
 * and fall back to cancelling its notification when it is gone.
 */
package com.zenrimex.cyvabex.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.RemoteInput;

import com.zenrimex.cyvabex.App;
import com.zenrimex.cyvabex.MainActivity;
import com.zenrimex.cyvabex.call.CallActivity;
import com.zenrimex.cyvabex.call.bean.CallItem;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogRepository;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledInfoActivity;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.core.CallManager;
import com.zenrimex.cyvabex.core.PresenceHelper;
import com.zenrimex.cyvabex.im.ImHelper;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.rx.CallRxHelper;
import com.zenrimex.cyvabex.rx.RxTransformers;
import com.zenrimex.cyvabex.ui.friends.NewFriendsListActivity;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;
import com.zenrimex.cyvabex.utils.ExtendNavigationKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.PhoneUtils;
import com.cyvabex.ui.CallInviter;
import com.cyvabex.ui.PreferenceUtils;
import com.cyvabex.ui.SessionManager;

import io.a.l;

import java.util.concurrent.TimeUnit;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A null intent is logged and dropped.
        if (intent == null) {
            LogUtils.e("NotificationBroadcastReceiver", "intent is null");
            return;
        }
        handleIntent(context, intent);
    }

    private static void handleIntent(Context context, Intent intent) {
        // Scheduled-conference intents carry a ConfScheduledLog instead of a CallLog, so they are
        // handled before the call-log check.
        if ("com.zenrimex.cyvabex.ACTION_SHOW_CONF_SCHEDULED".equals(intent.getAction())) {
            ConfScheduledLog info = intent.getParcelableExtra("extra_scheduled_info");
            openConfScheduled(context, info);
            return;
        }
        CallLog callLog = intent.getParcelableExtra("extra_call_log");
        if (callLog == null) {
            LogUtils.e("NotificationBroadcastReceiver", "onHandleIntentImpl fail, callLog is null");
            return;
        }
        String action = intent.getAction();
        if ("com.zenrimex.cyvabex.ACTION_REPLY".equals(action)) {
            Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
            // Starts empty so a missing RemoteInput bundle counts as no reply; TextUtils.isEmpty
            // also covers a null result.
            CharSequence text = "";
            if (remoteInput != null) {
                text = remoteInput.getCharSequence("key_reply_result");
            }
            // An empty reply opens the conversation instead of sending anything.
            if (TextUtils.isEmpty(text)) {
                openCallLog(context, callLog);
            } else {
                // Sends the reply through replyWithMessage, then after 500 ms runs
                // CallLogUpdater.update, then after another 500 ms marks the log read.
                l.zip(l.just(callLog), l.just(text.toString()), NotificationBroadcastReceiver::replyWithMessage)
                        .delay(500, TimeUnit.MILLISECONDS)
                        .doOnNext(CallLogUpdater::update)
                        .delay(500, TimeUnit.MILLISECONDS)
                        .doOnNext(NotificationBroadcastReceiver::markLogAsRead)
                        .subscribe();
            }
        } else if ("com.zenrimex.cyvabex.ACTION_OPEN".equals(action)) {
            openCallLog(context, callLog);
        } else if ("com.zenrimex.cyvabex.ACTION_CALL_VIDEO".equals(action)) {
            // The log is marked read before dialing back; the flag passed to startCall chooses
            // video (true) or audio (false).
            markAsRead(context, callLog);
            startCall(callLog, true);
        } else if ("com.zenrimex.cyvabex.ACTION_CALL_AUDIO".equals(action)) {
            markAsRead(context, callLog);
            startCall(callLog, false);
        } else if ("com.zenrimex.cyvabex.ACTION_MARK_AS_READ".equals(action)) {
            markAsRead(context, callLog);
        } else if ("com.zenrimex.cyvabex.ACTION_DELETE_NOTIFICATION".equals(action)) {
            deleteNotification(context, callLog);
        } else if ("com.zenrimex.cyvabex.ACTION_ANSWER_CALL".equals(action)) {
            CallItem ci = CallManager.getInstance().findCallItem(callLog.getCallId());
            if (ci != null) {
                CallActivity.answerCall(context, ci);
            } else {
                LogUtils.log("quick answer call but callItem is null");
                CallItem.cancelNotification(context, callLog.getCallId());
                // When the call no longer exists and the app is in the background, the app is
                // opened on the call-log tab.
                if (!PreferenceUtils.isAppInForeground()) {
                    SplashActivity.start(context, MainActivity.callLogTabIndex, "notification");
                }
            }
        } else if ("com.zenrimex.cyvabex.ACTION_REJECT_CALL".equals(action)) {
            CallItem ci = CallManager.getInstance().findCallItem(callLog.getCallId());
            if (ci != null) {
                // Ends the live call with code 1002 and source "self".
                CallManager.getInstance().endCall(ci, 1002, "self");
            } else {
                LogUtils.log("quick decline call but callItem is null");
                CallItem.cancelNotification(context, callLog.getCallId());
                if (!PreferenceUtils.isAppInForeground()) {
                    SplashActivity.start(context, MainActivity.callLogTabIndex, "notification");
                }
            }
        }
    }

    /**
     * Serves as the zip combiner: it sends the reply and returns the same CallLog so the later
     * steps receive it.
     */
    private static CallLog replyWithMessage(CallLog callLog, String response) throws Exception {
        replyToCall(App.getContext(), callLog, response);
        return callLog;
    }

    private static void markLogAsRead(CallLog callLog) throws Exception {
        markAsRead(App.getContext(), callLog);
    }

    /**
     * Marks the phone and app state active and ensures a session login, tagging the change with
     * src ("reply" or "markAsRead").
     */
    private static void resetAfterReply(Context context, String src) {
        PhoneUtils.markActive(true, 0, src);
        App.setActive(true);
        SessionManager.ensureLogin(context);
    }

    private static void replyToCall(Context context, CallLog callLog, String response) {
        resetAfterReply(context, "reply");
        PresenceHelper.sendText(context, Person.fromCallLog(callLog), response, "");
    }

    private static void openConfScheduled(Context context, ConfScheduledLog log) {
        ConfScheduledInfoActivity.launch(context, log);
    }

    private static void openCallLog(Context context, CallLog callLog) {
        // Friend requests go to the new-friends list and missed calls to the main call-log tab;
        // every other log opens its chat.
        if ("FriendRequestV2".equals(callLog.getMessageType())) {
            ExtendNavigationKt.secondaryNavToNewFriends(context, true, "notification");
            return;
        }
        if (callLog.isMissedCall()) {
            SplashActivity.start(context, MainActivity.callLogTabIndex, "notification");
            return;
        }

        ExtendNavigationKt.secondaryNavToChat(context, Person.fromCallLog(callLog), true, "notification");

        // Group chats also have their notification cancelled after the chat opens.
        if (callLog.isGroupChat()) {
            NotificationFactory.cancelGroupChat(callLog.getUid());
        }
    }

    private static void startCall(CallLog callLog, boolean video) {
        // The zip combiner dialContact places the call; the Android main-thread scheduler is
        // passed to subscribeOn.
        l.zip(l.just(callLog), l.just(video),
                NotificationBroadcastReceiver::dialContact).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe();
    }

    /**
     * Dials with the application context rather than the receiver's context, and returns true only
     * so it fits as a combiner.
     */
    private static Boolean dialContact(CallLog callLog, Boolean video) throws Exception {
        Context context = App.getContext();
        CallInviter.call(context, Person.fromCallLog(callLog), video, "NotificationBroadcastReceiver");
        return true;
    }

    /**
     * Missed calls are marked read in the call-log repository, messages through ImHelper.
     */
    private static void markAsRead(Context context, CallLog callLog) {
        resetAfterReply(context, "markAsRead");
        if (callLog.isMissedCall()) {
            CallLogRepository.markRead(callLog.getUid());
        } else {
            ImHelper.markRead(context, callLog.getUid());
        }
    }

    private static void deleteNotification(Context context, CallLog callLog) {
        LogUtils.i("NotificationBroadcastReceiver", "deleteNotification:" + callLog.toString());
        // Only the plain chat branch also lowers the unread count by one before cancelling; the
        // other kinds just cancel their notification.
        if (callLog.isMissedCall()) {
            NotificationFactory.cancelMissedCall(callLog.getUid());
        } else if (callLog.isSystemNotice()) {
            NotificationFactory.cancelSystemNotice(callLog.getUid());
        } else if (callLog.isGroupChat()) {
            NotificationFactory.cancelGroupChat(callLog.getUid());
        } else {
            CallRxHelper.updateUnread(context, callLog.getUid(), -1).compose(RxTransformers.applySchedulers()).subscribe();
            NotificationFactory.cancelChat(callLog.getUid());
        }
    }

    /**
     * Builds the explicit intent that handleIntent reads back: the action selects the branch and
     * the CallLog travels under "extra_call_log".
     */
    public static Intent createIntent(Context context, CallLog callLog, String action) {
        return new Intent(context, NotificationBroadcastReceiver.class)
                .setAction(action)
                .putExtra("extra_call_log", callLog);
    }
}
