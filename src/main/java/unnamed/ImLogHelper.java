package unnamed;

import android.util.Log;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.events.ImTracker;

/** Reports what became of a sent IM message, after the send trackers (ImTracker) have counted it. */
public final class ImLogHelper {

    /** True once this class is loaded (a share's log reads it to load the class first). */
    public static final boolean initialized = true;

    private ImLogHelper() {
    }

    /**
     * Logs the message's send result (code and error as the send gave them, from the page that
     * sent it); a failure also goes to the IM feedback channel as ImTracker's send failures do.
     */
    public static void reportResult(CallLog log, boolean ok, int code, String error, String from) {
        Logger.log(Log.DEBUG, "ImLogHelper", "send " + log.getType() + " to " + log.getUid() + (ok ? " ok" : " fail " + code + " " + error) + (from == null ? "" : " from " + from));
        if (!ok && error != null) {
            ImTracker.feedbackIfNeeded(error, ImTracker.getInfoTypeValue(log.getType()), log.getUid());
        }
    }
}
