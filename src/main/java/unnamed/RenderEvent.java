/*
 * Enumerates six render outcomes, each carrying a fixed metric name string; the entries list is
 * built once from values() at class load and reused by every getEntries call.
 */
package unnamed;

public enum RenderEvent {
    BUSY("busy"), RENDER_PENDING_REPLACED("render_pending_replaced"), CONFIG_STALE("config_stale"), ERROR_FALLBACK("error_fallback"), WORKER_REJECTED("worker_rejected"), CLOSED("closed");
    private static final yo2 $ENTRIES = EnumEntriesFactory.entriesOf(values());


    private final String metricName;

    private RenderEvent(String metricName) {
        this.metricName = metricName;
    }

    public final String getMetricName() {
        return this.metricName;
    }

    public static yo2 getEntries() {
        return $ENTRIES;
    }
}
