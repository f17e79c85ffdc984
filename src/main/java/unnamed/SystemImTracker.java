/*
 * Carries trace data for a system IM message and turns it into an extra JSON payload. The
 * constructor tags the given trace JSON with a fresh random trace id, and reads the link info and
 * call time from the link and call log, which must be non-null. buildWebExtra wraps the trace data
 * and, for retention messages, adds retention time, product period and campaign fields, returning
 * null when there is nothing to send.
 */
package unnamed;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROLink;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class SystemImTracker {
    public final JSONObject traceData;
    public final String linkInfo;
    public final long callTime;
    public String traceId;
    public int retryCount;

    public SystemImTracker(JSONObject traceData, ROLink roLink, CallLog callLog) throws JSONException {
        this.traceData = traceData;
        this.traceId = UUID.randomUUID().toString();
        this.linkInfo = roLink.getLinkInfo();
        this.callTime = callLog.getTimestamp();
        if (this.traceData != null) {
            // Writes into the caller's JSON object, so the trace id also appears in any other
            // holder of it.
            this.traceData.put("traceId", this.traceId);
        }
    }

    public final String buildWebExtra() {
        try {
            JSONObject extra = this.traceData;
            // The trace data goes under a "traceData" key; without it the payload starts empty.
            extra = extra == null ? null : new JSONObject().put("traceData", extra);
            if (extra == null) {
                extra = new JSONObject();
            }
            String info = this.linkInfo;
            if (info != null) {
                // A link-info parse error is only logged; whatever was already added to the
                // payload is still returned.
                try {
                    if (!(info.length() <= 0)) {
                        JSONObject link = new JSONObject(info);
                        if (Intrinsics.areEqual(link.optString("sysMsgType"), "retention")) {
                            extra.put("retentionMsgTime", this.callTime);
                            JSONObject product = link.optJSONObject("productInfo");
                            // Absent product info gives an empty period; a product without months
                            // also yields an empty string through optString.
                            String months = product == null ? null : product.optString("months");
                            if (months == null) {
                                months = "";
                            }
                            extra.put("retentionProductPeriod", months);
                            String activityId = link.optString("activityId");
                            extra.put("campaignId", activityId);
                        }
                    }
                } catch (Throwable th) {
                    Logger.error("JTSystemIMTracker", "initWebExtra parse linkInfo error", th);
                }
            }
            // An empty payload returns null rather than "{}".
            if (extra.length() <= 0) {
                return null;
            }
            return extra.toString();
        } catch (Throwable thrown) {
            // JSON errors outside the link parse are rethrown unchanged, without a checked
            // declaration.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
