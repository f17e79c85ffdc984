package com.zenrimex.cyvabex.rx;

import android.text.TextUtils;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.exception.JTException;
import com.zenrimex.cyvabex.utils.MtcExtUtils;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcIm;
import com.cyvabex.ui.MtcNotify;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * The SDK's message calls as streams, in RxMtcBuddy's pattern: a one-shot notify callback whose
 * cookie goes to the native call, a success notice that emits the sent call log (with the message
 * id and time the SDK gave it), and a failure notice or a refused call that ends in a JTException.
 * The text goes as the message's text, any other type as its info content (getCallLogContent); the
 * SDK's info JSON (infoOf) carries with both the call log's user data, less a doodle's local files
 * (userDataOf), and its IMDN id, the id both phones know the message by.
 */
public abstract class JTMtcIm {

    public static Observable<CallLog> Mtc_ImSendText(CallLog log) {
        return send(log, "MtcImSendTextOkNotification", true);
    }

    public static Observable<CallLog> Mtc_ImSendInfo(CallLog log) {
        return send(log, "MtcImSendInfoOkNotification", false);
    }

    /** A message to a group goes as an info message to the group's id. */
    public static Observable<CallLog> Mtc_ImSendGroupInfo(CallLog log) {
        return send(log, "MtcImSendInfoOkNotification", false);
    }

    private static Observable<CallLog> send(CallLog log, String okName, boolean text) {
        return Observable.create((ObservableEmitter<CallLog> emitter) -> {
            final long cookie = MtcNotify.addCallback((name, id, info) -> {
                MtcNotify.removeCallback(id);
                if (okName.equals(name)) {
                    try {
                        JSONObject json = new JSONObject(info);
                        log.setMsgId(json.optInt("MtcImMsgIdKey", log.getMsgId()));
                    } catch (JSONException ignored) {
                    }
                    emitter.onNext(log);
                    emitter.onComplete();
                } else if (!emitter.isDisposed()) {
                    emitter.onError(failNotification2Exception(info));
                }
            });
            String peer = MtcExtUtils.uidLocal2Server(log.getUid());
            int ret = text
                    ? MtcIm.Mtc_ImSendText(cookie, peer, log.getContent(), infoOf(log))
                    : MtcIm.Mtc_ImSendInfo(cookie, peer, log.getType(), contentOf(log), infoOf(log));
            if (ret != MtcConstants.ZOK) {
                MtcNotify.removeCallback(cookie);
                if (!emitter.isDisposed()) {
                    emitter.onError(new JTException(-102));
                }
            }
        });
    }

    private static String contentOf(CallLog log) {
        try {
            return getCallLogContent(log);
        } catch (JSONException e) {
            return log.getContent();
        }
    }

    /**
     * The info JSON the SDK sends a call log with: its user data (MtcImUserDataKey) and its IMDN id
     * (MtcImImdnIdKey), which the receiver keeps the message under, so that a reply, a reaction or a
     * recall names it on both phones. A recall names the message it takes back in its content
     * (getCallLogContent) and goes without one, under the id the server gives it: under the recalled
     * message's, the receiver would take it for that message, already kept, and drop it.
     */
    private static String infoOf(CallLog log) {
        Map<String, String> info = new HashMap<>();
        info.put("MtcImUserDataKey", userDataOf(log));
        if (!"Recall".equals(log.getType())) {
            info.put("MtcImImdnIdKey", log.getImdnId());
        }
        return new JSONObject(info).toString();
    }

    /**
     * The user data a call log is sent with: a doodle's local files (its JSON file and thumbnail)
     * exist only on this phone, so they stay in the stored copy; the friend loads the uploaded file.
     */
    private static String userDataOf(CallLog log) {
        if (!"Doodle".equals(log.getType())) {
            return log.getUserData();
        }
        try {
            JSONObject extra = new JSONObject(log.getUserData());
            extra.remove("imagePath");
            extra.remove("localPath");
            return extra.toString();
        } catch (JSONException e) {
            return log.getUserData();
        }
    }

    /**
     * The info content a call log is sent with: for a recall, the message it takes back (its id and
     * IMDN id, as SuggestedContactManager.checkReceiveRecall reads them); else its stored JSON
     * content, normalized.
     */
    public static String getCallLogContent(CallLog log) throws JSONException {
        if ("Recall".equals(log.getType())) {
            return new JSONObject().put("MtcImMsgIdKey", log.getMsgId()).put("MtcImImdnIdKey", log.getImdnId()).toString();
        }
        return new JSONObject(log.getContent()).toString();
    }

    /** Tells the SDK the messages of peer up to msgId are read; no answer is waited for. */
    public static int markRead(String peer, int msgId) {
        return MtcIm.Mtc_ImMarkRead(0, MtcExtUtils.uidLocal2Server(peer), msgId);
    }

    /** The local uid a conversation label names. */
    public static String getPcTarget(String label) {
        return TextUtils.isEmpty(label) ? label : MtcExtUtils.uidServer2Local(label);
    }

    /**
     * The error of a failure notice: its reason (MtcImReasonKey) and detail (MtcImReasonDetailKey);
     * -103 and "failNotification" where they are missing or the notice does not parse.
     */
    public static JTException failNotification2Exception(String param) {
        int reason = -103;
        String detail = "failNotification";
        try {
            JSONObject jsonObject = new JSONObject(param);
            reason = jsonObject.optInt("MtcImReasonKey", -103);
            detail = jsonObject.optString("MtcImReasonDetailKey", detail);
        } catch (Throwable ignored) {
        }
        return new JTException(reason, detail);
    }
}
