/*
 * The ordered stages of a processing pipeline, from input to completion, each with the lowercase
 * name used for its metric. $ENTRIES is built once from values() and is returned by getEntries.
 */
package unnamed;

public enum ProcessingStage {
    INPUT("input"),
    ACCEPTED("accepted"),
    SEGMENTATION_SUBMITTED("segmentation_submitted"),
    RENDER_ENQUEUED("render_enqueued"),
    PROCESSED_PUBLISHED("processed_published"),
    ORIGINAL_PUBLISHED("original_published"),
    COMPLETED("completed");

    private static final EntryList $ENTRIES = EntryLists.of(values());

    private final String metricName;

    public static EntryList getEntries() {
        return $ENTRIES;
    }

    ProcessingStage(String metricName) {
        this.metricName = metricName;
    }

    public final String getMetricName() {
        return metricName;
    }
}
