/*
 * Handles the actions fired from call-log notifications. buildActionIntent packs a CallLog and an
 * action string into an explicit intent aimed at this receiver, and onReceive unpacks them and
 * dispatches on the action. A reply sends the typed text, then after two timed steps cancels the
 * peer's message notification and marks the chat read. Mark-as-read, delete and reject-call each
 * act on the same CallLog. An intent without a CallLog extra or without an action stops before
 * dispatch.
 */
package com.zenrimex.cyvabex.notification;

import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.zenrimex.cyvabex.JTApp;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.model.Person;
import com.cyvabex.kids.android.R;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import unnamed.AccountIds;
import unnamed.CallLogUtilsKt;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.im.JTMessager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import unnamed.FriendRequestUtils;
import unnamed.Logger;
import unnamed.ProcessNameUtil;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import unnamed.SdkUtils;
import unnamed.MainLauncher;
import com.zenrimex.cyvabex.utils.ToastUtils;
import io.reactivex.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class JTNotificationReceiver extends BroadcastReceiver {

    /**
     * Builds the explicit intent that a notification action fires. The CallLog travels in
     * "extra_call_log", which onReceive reads back, so the key must match on both sides. The
     * action must be one of the strings onReceive switches on, or the broadcast does nothing.
     */
    public static Intent buildActionIntent(Context context, CallLog callLog, String action) {
        Intent intent = new Intent(context, JTNotificationReceiver.class);
        intent.setAction(action);
        intent.putExtra("extra_call_log", callLog);
        return intent;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            Logger.error("JTNotificationReceiver", "intent is null");
            return;
        }
        // Every branch acts on this log, so a missing extra ends handling here.
        CallLog callLog = intent.getParcelableExtra("extra_call_log");
        if (callLog == null) {
            Logger.error("JTNotificationReceiver", "onHandleIntentImpl fail, callLog is null");
            return;
        }
        final String action = intent.getAction();
        Logger.log(Log.DEBUG, "JTNotificationReceiver", "onHandleIntentImpl action=" + action + ", " + callLog);
        // A null action still reaches the debug log above but is dropped here, because a switch on
        // a null String throws NullPointerException.
        if (action == null) {
            return;
        }
        switch (action) {
            case "com.zenrimex.cyvabex.ACTION_REPLY": {
                // getResultsFromIntent returns null when the intent carries no remote-input
                // results. The text can't be sent then, so the notification is at least marked
                // read.
                Bundle inputBundle = RemoteInput.getResultsFromIntent(intent);
                if (inputBundle == null) {
                    Logger.error("JTNotificationReceiver", "Reply fail, can't get RemoteInput, just mark as read");
                    markAsRead(callLog);
                } else {
                    Person person = Person.fromCallLog(callLog);
                    // A peer still pending as a friend can't be replied to. The log is marked read
                    // and a toast explains why, and nothing is sent.
                    if (FriendRequestUtils.isWaitingFriend(context, person)) {
                        Logger.error("JTNotificationReceiver", "Reply fail, can't reply to waiting friend");
                        markAsRead(callLog);
                        ToastUtils.show(context.getString(R.string.Add_friend_waiting, person.displayName, person.displayName));
                        return;
                    }
                    // The key must match the result key the notification's RemoteInput was built
                    // with, or reply is null.
                    CharSequence reply = inputBundle.getCharSequence("key_reply_result");
                    Observable callLogSource = Observable.just(callLog);
                    // A missing text throws here, on the receiver's thread, before any stream is
                    // built.
                    Objects.requireNonNull(reply);
                    // zip pairs the single log with the single text, so the function runs once: it
                    // sends the text and passes the log on. The steps then run on the computation
                    // scheduler: 500 ms later the message notification is cancelled, and 500 ms
                    // after that the log is marked read.
                    Observable delayed = Observable.zip(callLogSource, Observable.just(reply.toString()), (io.reactivex.functions.BiFunction<CallLog, String, CallLog>) (log, text) -> {
                        // The reply goes out as a text message to the log's chat.
                        MtcUserManager.sendText(CallLog.create(Person.fromCallLog(log), "Text", text));
                        return log;
                    })
                            .delay(500, TimeUnit.MILLISECONDS, Schedulers.computation());
                    // An ObservableDoOnEach with empty error and completion handlers acts only on
                    // each emitted log, here cancelling that peer's notification.
                    Observable delayedAgain = new ObservableDoOnEach(delayed, (io.reactivex.functions.Consumer<CallLog>) log -> JTNotificationManager.INSTANCE.cancelMessage(log.getPeerUid()), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                            .delay(500, TimeUnit.MILLISECONDS, Schedulers.computation());
                    // The subscription is not kept, so nothing disposes it, and the delayed steps
                    // run after onReceive has returned.
                    new ObservableDoOnEach(delayedAgain, (io.reactivex.functions.Consumer<CallLog>) JTNotificationReceiver::markAsRead, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).subscribe();
                }
                break;
            }
            case "com.zenrimex.cyvabex.ACTION_MARK_AS_READ": {
                markAsRead(callLog);
                break;
            }
            case "com.zenrimex.cyvabex.ACTION_DELETE_NOTIFICATION": {
                Logger.log(Log.DEBUG, "JTNotificationReceiver", "deleteNotification:" + callLog.toString());
                // Passes -1 and the peer uid to ProcessNameUtil.buildRequest. The returned stream
                // only runs once subscribed, and it delivers on the main thread.
                ProcessNameUtil.buildRequest(-1, callLog.getPeerUid())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe();
                break;
            }
            case "com.zenrimex.cyvabex.ACTION_REJECT_CALL": {
                // The call is looked up by the server call id carried in the log. Null means
                // CallManager holds no call with that id.
                JTCall call = CallManager.getInstance().getJTCallByServerCallId(callLog.getCallId());
                if (call == null) {
                    JTCall.postToast(context, callLog.getCallId());
                    // Without a live call a toast is posted. Below Android 12 (API S), and only
                    // while the app is in the background, the main screen is also opened on the
                    // calls tab. From S on, the platform blocks starting an activity from a
                    // notification's broadcast.
                    if (!SdkUtils.isAtLeast(Build.VERSION_CODES.S) && !JTApp.isInForeground) {
                        context.startActivity(MainLauncher.createOpenIntent(
                                R.id.main_navigation_calls,
                                context,
                                null,
                                "notification"
                        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                } else {
                    // An existing call is ended with code 1002 and the "self" tag.
                    CallManager.getInstance().term(call, 1002, "self");
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Group logs are marked read at once. One-to-one logs first run the wake-up and connection
     * steps, in that order, then mark the chats read (JTMessager also sends the read receipt).
     */
    public static void markAsRead(CallLog callLog) {
        if (callLog.isGroupChat()) {
            JTMessager.INSTANCE.markChatsAsRead(RealmHelper.getRealm(), callLog.getPeerUid());
        } else {
            AccountIds.applyWakeUp("markChatsAsRead", 0, true);
            JTApp.ensureConnected(true);
            JTMessager.INSTANCE.markChatsAsRead(RealmHelper.getRealm(), callLog.getPeerUid());
        }
    }

}
