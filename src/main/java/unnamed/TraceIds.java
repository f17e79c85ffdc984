package unnamed;

import java.util.UUID;

/**
 * The onboarding trace as the sign-up and verify pages use it: the trace id their events carry
 * (TraceIdHolder's, started here when the onboarding screen set none), whether tracing is on and
 * the flow it was last tracked from.
 */
public final class TraceIds {

    public static boolean enabled = true;
    public static String source;

    private TraceIds() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void track(String from, boolean on) {
        source = from;
        enabled = on;
    }

    public static String newTraceId() {
        if (TraceIdHolder.traceId == null) {
            TraceIdHolder.traceId = UUID.randomUUID().toString();
        }
        return TraceIdHolder.traceId;
    }
}
