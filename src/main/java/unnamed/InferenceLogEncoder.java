/*
 * Writes the three fields of an xge object, in order, to an oh7 encoder under field descriptors
 * named inferenceCommonLogEvent, imageInfo and detectorOptions, tagged 1, 2 and 3.
 */
package unnamed;

import java.io.IOException;

public final class InferenceLogEncoder implements nh7 {
	/**
	 * Shared instance; the class keeps no per-call state, so one object serves every call.
	 */
	public static final InferenceLogEncoder INSTANCE = new InferenceLogEncoder();

	public static final my2 inferenceCommonLogEventField = new my2(
			"inferenceCommonLogEvent",
			ErrorFactory2.unmodifiableCopy(Registry2.mapOf(
					h6c.class, new x3c(1, y5c.DEFAULT))));
	public static final my2 imageInfoField = new my2(
			"imageInfo",
			ErrorFactory2.unmodifiableCopy(Registry2.mapOf(
					h6c.class, new x3c(2, y5c.DEFAULT))));
	public static final my2 detectorOptionsField = new my2(
			"detectorOptions",
			ErrorFactory2.unmodifiableCopy(Registry2.mapOf(
					h6c.class, new x3c(3, y5c.DEFAULT))));

	@Override
	public final void a(Object obj, Object encoder) throws IOException {
		xge logEvent = (xge) obj;
		oh7 dataEncoder = (oh7) encoder;
		// Each value is paired with the descriptor whose tag matches its position: a with 1, b
		// with 2, c with 3.
		dataEncoder.a(inferenceCommonLogEventField, logEvent.a);
		dataEncoder.a(imageInfoField, logEvent.b);
		dataEncoder.a(detectorOptionsField, logEvent.c);
	}
}
