/*
 * Frame metadata listener that ignores every notice of a video frame about to be rendered.
 */
package unnamed;

import android.media.MediaFormat;

public final class NoOpVideoFrameListener implements FrameMetadataListener {
    @Override
    public final void onVideoFrameAboutToBeRendered(final long presentationTime, final long releaseTime, final androidx.media3.common.b format, final MediaFormat mediaFormat) {
    }
}
