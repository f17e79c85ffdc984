package unnamed;

/**
 * The trace id of the current onboarding: set when the onboarding screen shows, read by the
 * events that belong to the same onboarding.
 */
public final class TraceIdHolder {

    public static String traceId;

    private TraceIdHolder() {
    }

    public static String getTraceId() {
        return traceId;
    }
}
