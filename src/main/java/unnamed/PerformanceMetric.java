/*
 * Lists performance metrics, each holding the snake_case name that getMetricName returns for
 * reporting.
 */
package unnamed;

public enum PerformanceMetric {
    WORKER_QUEUE_WAIT("worker_queue_wait"),
    RGBA_TO_BITMAP("rgba_to_bitmap"),
    ROTATE_RESIZE("rotate_resize"),
    SEGMENTATION_RESIZE("segmentation_resize"),
    MLKIT_WALL("mlkit_wall"),
    SOURCE_BITMAP_COPY("source_bitmap_copy"),
    CONFIDENCE_COPY("confidence_copy"),
    RENDER_QUEUE_WAIT("render_queue_wait"),
    GL_UPLOAD_SUBMIT("gl_upload_submit"),
    GL_BLUR_SUBMIT("gl_blur_submit"),
    GL_COMPOSITE_SUBMIT("gl_composite_submit"),
    GL_READBACK_DRAIN_COPY("gl_readback_drain_copy"),
    SEGMENTATION_LANE("segmentation_lane"),
    RENDER_LANE("render_lane"),
    SDK_TOTAL("sdk_total"),
    DOWNSTREAM_CALLBACK("downstream_callback");

    /**
     * The lower-case form of the constant name; for example, MLKIT_WALL holds mlkit_wall.
     */
    private final String metricName;

    PerformanceMetric(String metricName) {
        this.metricName = metricName;
    }

    public static yo2 getEntries() {
        return ENTRIES;
    }

    /**
     * Built once when the class loads, from values(), so the entries follow declaration order from
     * WORKER_QUEUE_WAIT to DOWNSTREAM_CALLBACK.
     */
    private static final yo2 ENTRIES = EnumEntriesFactory.entriesOf(PerformanceMetric.values());

    public final String getMetricName() {
        return this.metricName;
    }
}
