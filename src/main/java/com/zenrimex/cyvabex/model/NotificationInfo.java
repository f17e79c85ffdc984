/*
 * Wraps the object that a call or conference notification is built from, and supplies its title
 * and the activity intent to open on tap. The constructor picks the type from the object's runtime
 * class. For app calls and conferences it also builds a CallLog at once; an OutCallInfo gets no
 * CallLog, and an unrecognized object gives TYPE_UNDEFINED with no fields set. getTitle and
 * getPendingIntent branch on that type, and createOpenPendingIntent wraps the intent for the
 * notification.
 */
package com.zenrimex.cyvabex.model;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.OutCallActivity;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.utils.ConfNumberFormatUtils;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.outcall.OutCallInfo;
import com.zenrimex.cyvabex.session.SessionActivity;
import com.zenrimex.cyvabex.utils.PendingIntentFlags;

public class NotificationInfo {

    public static final int TYPE_UNDEFINED = 0;
    public static final int TYPE_JT_CALL = 1;
    public static final int TYPE_CONF = 2;
    public static final int TYPE_OUT_CALL = 3;

    /**
     * Set once in the constructor; it decides which one of jtCall, confInfo or outCallInfo was
     * filled, since instanceof fails for null.
     */
    public final int type;
    public JTCall jtCall;
    public ConfInfo confInfo;
    public CallLog callLog;

    public OutCallInfo outCallInfo;

    public NotificationInfo(Object object) {
        if (object instanceof JTCall) {
            type = TYPE_JT_CALL;
            jtCall = (JTCall) object;
            // Built eagerly so getCallLog returns the same instance on every call.
            callLog = newCallLog(jtCall);
        } else if (object instanceof ConfInfo) {
            type = TYPE_CONF;
            confInfo = (ConfInfo) object;
            callLog = newCallLog(confInfo);
        }  else if (object instanceof OutCallInfo) {
            type = TYPE_OUT_CALL;
            outCallInfo = (OutCallInfo) object;
        }  else {
            type = TYPE_UNDEFINED;
        }
    }

    public CallLog getCallLog() {
        return callLog;
    }

    public String getTitle() {
        if (type == TYPE_JT_CALL) {
            return jtCall.getServerFriend().getDisplayName();
        } else if (type == TYPE_OUT_CALL) {
            // Out-calls take their title from OutCallInfo itself, because there is no server
            // friend or conference to ask.
            return outCallInfo.getDisplayName();
        } else {
            return confInfo.getName();
        }
    }

    public Intent getPendingIntent(Context context) {
        if (type == TYPE_JT_CALL) {
            return SessionActivity.createIntent(context, jtCall);
        } else if (type == TYPE_OUT_CALL) {
            // The boolean extra marks that the activity was opened from the call notification.
            return new Intent(context, OutCallActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("com.zenrimex.cyvabex.CallActivity.notify_call", true);
        } else {
            // If ConfManager no longer knows this conference id, the tap opens the main screen's
            // chats tab rather than a session for it.
            if (ConfManager.getInstance().getConfInfo(confInfo.getId()) == null) {
                return MainSupportActivity.getShowIntent(context, MainSupportActivity.TAB_CHATS)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                return SessionActivity.createIntent(context, confInfo);
            }
        }
    }

    public PendingIntent createOpenPendingIntent(Context context) {
        Intent intent = getPendingIntent(context);
        // The request code is always 0, so an equal intent from another notification maps to the
        // same PendingIntent.
        return PendingIntent.getActivity(context, 0, intent, PendingIntentFlags.updateCurrent());
    }

    public final CallLog newCallLog(JTCall jtCall) {
        CallLog callLog = new CallLog();
        // The log takes the peer's uid and display name, plus the server call id and the local log
        // id.
        callLog.setUid(jtCall.getServerFriend().getUid());
        callLog.setName(jtCall.getServerFriend().getDisplayName());
        callLog.setServerCallId(jtCall.getServerCallId());
        callLog.setLogId(jtCall.getCallLogId());
        return callLog;
    }

    public final CallLog newCallLog(ConfInfo confInfo) {
        CallLog callLog = new CallLog();
        callLog.setUid(confInfo.getUid());
        // Non-group conferences are named by their formatted conference number, and group
        // conferences by their name.
        if (!confInfo.isGroupConf()) {
            callLog.setName(ConfNumberFormatUtils.format(confInfo.getConfNumber()));
        } else {
            callLog.setName(confInfo.getName());
        }
        return callLog;
    }

    @NonNull
    @Override
    public String toString() {
        return "NotificationInfo{" +
                "type=" + type +
                ", jtCall=" + jtCall +
                ", confInfo=" + confInfo +
                ", callLog=" + callLog +
                '}';
    }
}
