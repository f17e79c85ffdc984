/*
 * Runs group-property requests one at a time: pending holds queued requests and busy marks one in
 * flight. drainQueue polls the next request only while idle, registers a notify callback and
 * issues the native call. An immediate failure undoes the registration, reports -102 and moves on.
 * parseFailure turns a JSON failure payload into a JTException with defaults.
 */
package unnamed;


import com.zenrimex.cyvabex.exception.JTException;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcGroup;
import com.cyvabex.ui.MtcNotify;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public abstract class MtcGroupQueue {
    public static final LinkedList<GroupPropertiesRequest> pending = new LinkedList<>();
    public static final AtomicBoolean busy = new AtomicBoolean(false);

    public static void drainQueue() {
        if (!busy.get()) {
            GroupPropertiesRequest request = pending.poll();
            if (request != null) {
                // Busy is set before the native call. On success it stays true, so later
                // drainQueue calls return at once until something clears it.
                busy.set(true);
                DisposableObserverWrapper emitter = request.emitter;
                String groupId = request.groupId;
                long cookie = MtcNotify.addCallback(new NotifyCallback(emitter, 11));
                // on a failed request report the error and continue with the next one
                if (MtcGroup.Mtc_GroupGetProperties(cookie, groupId) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(cookie);
                    if (!emitter.isDisposed()) {
                        DialogBuilderKt.emitFailure(-102, null, emitter);
                    }
                    busy.set(false);
                    // Recursing drains past each immediately failing request. Every consecutive
                    // failure adds one stack frame.
                    drainQueue();
                }
            }
        }
    }

    public static JTException parseFailure(String json) {
        int code = -103;
        String text = "failNotification";

        // Missing keys keep the defaults -103 and "failNotification". Malformed or null input is
        // swallowed by the catch, and the defaults are returned.
        try {
            JSONObject jsonObject = new JSONObject(json);
            code = jsonObject.optInt("ReasonCode", code);
            text = jsonObject.optString("ReasonDetail", text);
        } catch (Throwable throwable) {
        }

        return new JTException(code, text);
    }
}
