/*
 * Fans each frame-about-to-be-rendered callback out to two listeners, so a PlayerHandler sees the
 * same presentation time, release time and formats that the primary FrameMetadataListener
 * receives.
 */
package unnamed;

import android.media.MediaFormat;

public final class DualVideoFrameListener implements FrameMetadataListener {
    public final PlayerHandler metadataListener;
    public final FrameMetadataListener primaryListener;

    public DualVideoFrameListener(PlayerHandler metadataListener, FrameMetadataListener primaryListener) {
        this.metadataListener = metadataListener;
        this.primaryListener = primaryListener;
    }

    @Override
    public final void onVideoFrameAboutToBeRendered(long presentationTimeUs, long releaseTimeNs, androidx.media3.common.b format, MediaFormat mediaFormat) {
        // The primary listener runs first; if it throws, the metadata listener never sees that
        // frame.
        primaryListener.onVideoFrameAboutToBeRendered(presentationTimeUs, releaseTimeNs, format, mediaFormat);
        metadataListener.onVideoFrameAboutToBeRendered(presentationTimeUs, releaseTimeNs, format, mediaFormat);
    }
}
