package com.cyvabex.cloud.zmf;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;

/**
 * The H265 (HEVC) codec over MediaCodec, chosen by ZmfMediaCodec for an "H265" name.
 */
public class H265Codec extends ZmfMediaCodec {
	public H265Codec() { super("H265"); }

	/**
	 * True when the device has an HEVC encoder (encode) or decoder (otherwise).
	 */
	public static boolean isSupported(boolean encode) {
		for (MediaCodecInfo codecInfo : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
			if (codecInfo.isEncoder() != encode) {
				continue;
			}
			for (String type : codecInfo.getSupportedTypes()) {
				if (MediaFormat.MIMETYPE_VIDEO_HEVC.equalsIgnoreCase(type)) {
					return true;
				}
			}
		}
		return false;
	}
}
