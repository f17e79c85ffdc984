/*
 * Turns call outcomes into analytics events and user-facing text, and checks camera capture
 * requests for a flash quirk. logCallEvent picks one event name from the error code and origin,
 * then separately reports calls stuck connecting. The two string methods map call state and error
 * codes to localized resources from the given Context. The methods are static and the class keeps
 * no shared state.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CaptureRequest;
import android.os.SystemClock;

import androidx.camera.camera2.compat.quirk.StillCaptureFlashStopRepeatingQuirk;

import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.cyvabex.cloud.lemon.MtcCallExt;
import com.cyvabex.cloud.lemon.MtcUtil;
import com.cyvabex.kids.android.R;

import java.util.ArrayList;
import java.util.Locale;

public abstract class CallLogUtil {
    public static void logCallEvent(JTCall call, int errorCode, String origin) {
        int sessionId = call.sessionId;
        ServerFriend serverFriend = call.friend;
        // Calls without a session are ignored entirely, including the connecting check below.
        if (sessionId == -1) {
            return;
        }
        // Codes 1217 and 1226 take the call_error_update branch at the end; codes that match no
        // branch below log nothing here but still reach the connecting check.
        if (errorCode != 1217 && errorCode != 1226) {
            if (errorCode == -3) {
                if ("peer".equals(origin)) {
                    Locale locale = Locale.US;
                    Analytics2.track(ConcatHelper.concat(StringUtil2.concatWithInt("call_disconnected_peer:", errorCode, " ", MtcUtil.Mtc_GetLastError(), " "), serverFriend.getDisplayName(), "<", call.serverCallId, ">"), "call_disconnected_peer", false);
                } else {
                    Locale locale = Locale.US;
                    Analytics2.track(ConcatHelper.concat(StringUtil2.concatWithInt("call_disconnected_self:", errorCode, " ", MtcUtil.Mtc_GetLastError(), " "), serverFriend.getDisplayName(), "<", call.serverCallId, ">"), "call_disconnected_self", false);
                }
            } else if (errorCode == -8 && "peer".equals(origin)) {
                Locale locale = Locale.US;
                Analytics2.track(ConcatHelper.concat(StringUtil2.concatWithInt("call_disconnected_peer_net_unavailable:", errorCode, " ", MtcUtil.Mtc_GetLastError(), " "), serverFriend.getDisplayName(), "<", call.serverCallId, ">"), "call_disconnected_peer_net_unavailable", false);
            } else if (errorCode == -9 || errorCode == -8 || errorCode == -5 || errorCode == -2 || errorCode == -1 || errorCode == 1200 || errorCode == 1202 || errorCode == 1204 || errorCode == 1207 || errorCode == 1212 || errorCode == 1213 || errorCode == 1214 || errorCode == 1218 || errorCode >= 1220) {
                // Negative codes are logged only when origin is auto; for example -2 from peer
                // returns here, which also skips the connecting check.
                if (errorCode < 0 && !"auto".equals(origin)) {
                    return;
                }
                long talkingTime = 0;
                // Talking time is whole seconds spent in state 8, the state getCallStatusText
                // labels Talking; 65400 ms elapsed gives 65, and other states report 0.
                if (call.state == 8) {
                    talkingTime = (SystemClock.elapsedRealtime() - call.stateStartTime) / 1000;
                }
                Locale locale = Locale.US;
                // The call_error message gathers code, session id, last error, display name,
                // server call id, poor connection count and talking time.
                StringBuilder builder = BuilderHelper.builderOfInts(errorCode, "call_error:", call.sessionId, " ", " ");
                BuilderHelper.appendAll(builder, MtcUtil.Mtc_GetLastError(), " ", serverFriend.getDisplayName(), "<");
                StringUtil2.appendWithInt(builder, call.serverCallId, "> poor_connection:", call.poorConnectionCount, " talking_time:");
                Analytics2.track(builder.append(talkingTime).toString(), "call_error", false);
            }
        } else {
            Locale locale = Locale.US;
            Analytics2.track(ConcatHelper.concat(StringUtil2.concatWithInt("call_error_update:", errorCode, " ", MtcUtil.Mtc_GetLastError(), " "), serverFriend.getDisplayName(), "<", call.serverCallId, ">"), "call_error_update", false);
        }
        // A call that has stayed in the connecting state for more than 3 seconds
        if (call.state == 7) {
            // Elapsed milliseconds since entering state 7, the Connecting state; 3500 passes the
            // 3000 threshold, exactly 3000 does not.
            int connectingTime = (int) (SystemClock.elapsedRealtime() - call.stateStartTime);
            if (connectingTime > 3000) {
                String mediaInfo = JTProfileManager.getInstance().getUeUid() + " " + MtcCallExt.Mtc_CallMediaState(call.sessionId);
                Locale locale = Locale.US;
                String displayName = serverFriend.getDisplayName();
                // Here the server call id is queried through MtcCallExt by session id rather than
                // taken from call.serverCallId.
                String serverCallId = MtcCallExt.Mtc_CallGetServerCallId(call.sessionId);
                Analytics2.track(BuilderHelper.builderOf("call_always_connecting:", mediaInfo, " ", displayName, "<").append(serverCallId).append("> ").append(connectingTime).append(" reconnecting2").toString(), "call_always_connecting", false);
            }
        }
    }

    public static String getCallErrorMessage(Context context, int state, int errorCode) {
        String message;
        // Each listed code maps to a fixed message, except -207 and -206, which also depend on
        // network availability checked at call time.
        if (errorCode == -203 || errorCode == -202) {
            message = context.getString(R.string.Call_ended);
        } else if (errorCode == -200 || errorCode == -201) {
            message = context.getString(R.string.The_other_end_is_busy);
        } else if (errorCode == -207) {
            message = !NetworkUtil.isNetworkAvailable() ? context.getString(R.string.No_internet_connection) : context.getString(R.string.Temporarily_unavailable);
        } else if (errorCode == -209) {
            // Code -209 shows the microphone message only in state 8.
            message = state == 8 ? context.getString(R.string.Microphone_error_please_try_again_later) : context.getString(R.string.Call_ended);
        } else if (errorCode == -206) {
            message = !NetworkUtil.isNetworkAvailable() ? context.getString(R.string.No_internet_connection) : context.getString(R.string.No_answer);
        } else if (errorCode == -210) {
            message = context.getString(R.string.Call_ended);
        } else if (errorCode == -205) {
            message = context.getString(R.string.The_other_end_is_offline);
        } else if (errorCode == -3) {
            message = context.getString(R.string.Call_disconnected);
        } else if (errorCode == -199 || errorCode == -8) {
            message = context.getString(R.string.No_internet_connection);
        } else if (errorCode == -204) {
            // The install message is formatted with the app's own name.
            message = context.getString(R.string.app_label_hasnot_been_installed, context.getString(R.string.app_name));
        } else {
            // Unlisted codes, such as -1, fall back on call state: disconnected in state 8,
            // otherwise temporarily unavailable.
            message = state == 8 ? context.getString(R.string.Call_disconnected) : context.getString(R.string.Temporarily_unavailable);
        }
        return message;
    }

    public static String getCallStatusText(Context context, JTCall call) {
        // Incoming calls always show the incoming text whatever their state.
        if (!call.isIncoming()) {
            int state = call.state;
            // Outgoing states 2, 3, 4, 6, 7 and 8 have labels; any other state, such as 5, gives
            // an empty string.
            return state == 2 ? context.getString(R.string.Calling) : state == 3 ? context.getString(R.string.Trying) : state == 4 ? context.getString(R.string.Alerting) : state == 6 ? context.getString(R.string.Answering) : state == 7 ? context.getString(R.string.Connecting) : state == 8 ? context.getString(R.string.Talking) : "";
        }
        return context.getString(R.string.Incoming);
    }

    // True when the quirk applies and the requests contain both a still capture and a flash AE mode
    public static final boolean needsFlashStopRepeating(ArrayList list) {
        // Without the quirk the list is not examined and the result is false.
        if (CameraQuirks.getInstance().get(StillCaptureFlashStopRepeatingQuirk.class) != null) {
            int size = list.size();
            boolean hasStillCapture = false;
            boolean hasFlash = false;
            int index = 0;
            while (index < size) {
                Object item = list.get(index);
                index++;
                // Every entry must be a CaptureRequestSpec, or the cast throws ClassCastException.
                CaptureRequestSpec spec = (CaptureRequestSpec) item;
                RequestTemplate template = spec.template;
                if (template != null && template.type == 2) {
                    hasStillCapture = true;
                }
                Integer aeMode = (Integer) spec.parameters.get(CaptureRequest.CONTROL_AE_MODE);
                // Only AE modes 2 and 3 set the flash flag; a missing or other mode skips it.
                if ((aeMode == null || aeMode.intValue() != 2) && (aeMode == null || aeMode.intValue() != 3)) {
                    continue;
                }
                hasFlash = true;
            }
            // The two flags may come from different entries, so one still request plus a separate
            // flash request returns true; an empty list returns false.
            if (hasStillCapture && hasFlash) {
                return true;
            }
        }
        return false;
    }
}
