/*
 * Ordered stages of a submission, each carrying a lowercase snake_case name returned by
 * getMetricName. entries lists the stages in declaration order.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SubmissionStage {
    INPUT("input"),
    ELIGIBLE("eligible"),
    ACCEPTED("accepted"),
    PUBLISHED_PROCESSED("published_processed"),
    PUBLISHED_ORIGINAL("published_original"),
    HOST_CALLBACK_COMPLETED("host_callback_completed");

    /**
     * Built once from values(), so it follows declaration order.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    private final String metricName;

    SubmissionStage(String metricName) {
        this.metricName = metricName;
    }

    public final String getMetricName() {
        return this.metricName;
    }

    public static EnumEntries getEntries() {
        return entries;
    }
}
