/*
 * Passes a codec description and a MIME type to its base class; construction can throw
 * CodecQueryException.
 */
package unnamed;

import android.media.MediaCodecInfo;

public final class MediaCodecCapabilities extends CodecCapabilitiesBase  {

    public MediaCodecCapabilities(MediaCodecInfo mediaCodecInfo, String mimeType)
            throws CodecQueryException  {
        super(mediaCodecInfo, mimeType);
    }
}
