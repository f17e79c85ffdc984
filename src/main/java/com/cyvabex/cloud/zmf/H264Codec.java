/*
 * Wraps Android MediaCodec as an H.264 encoder or decoder on top of the Zmf media codec base
 * class. isSupported scans the platform codec list once and caches, in static fields, the AVC
 * encoders that accept planar or semi-planar YUV 4:2:0 input; unless strict, it also applies a
 * device blocklist and a codec-name allowlist. resetMediaCodec sets up either the encoder or the
 * decoder, depending on isEncoder; the decoder needs SPS and PPS stored beforehand through
 * set(10/11). For each frame, onInputBuffer and onOutputBuffer mark key frames from the NAL header
 * byte and convert between I420 and the codec's color layout, using the shared scratch buffer
 * mBufI420. onOutputFormatChanged records the stride, slice height and crop that the decoder
 * output conversion reads.
 */
package com.cyvabex.cloud.zmf;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Range;

import java.nio.ByteBuffer;
import java.util.Arrays;

@SuppressLint("NewApi")
class H264Codec extends ZmfMediaCodec
{
	public H264Codec() { super("H264"); }
	/**
	 * Returns true when at least one cached AVC encoder exists; in non-strict mode the device must
	 * also be off the blocklist, and at least one encoder name must contain an allowlisted
	 * substring.
	 */
	public static boolean isSupported(boolean isStrictMode)
	{
		// The scan runs only once; later calls reuse the cached list and count.
		if (H264_CODEC_INFO_LIST == null) {
			// Keeps at most 64 encoders, and the array is trimmed to the real count after the
			// scan.
			MediaCodecInfo[] codecInfoList = new MediaCodecInfo[64];
			int codecInfoCount = 0;
			for (MediaCodecInfo codecInfo : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
				if (codecInfo.isEncoder()) {
					try {
						// getCapabilitiesForType throws IllegalArgumentException for codecs
						// without AVC, which is caught below so the scan goes on.
						int[] colorFormatList = codecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC).colorFormats;
						for (int colorFormat : colorFormatList) {
							if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
									|| colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
								String codecName = codecInfo.getName();
								ZmfVideo.logInfo("H264 find encoder name: " + codecName);
								if (codecInfoCount < 64) {
									ZmfVideo.logInfo("H264 add encoder name: " + codecName);
									codecInfoList[codecInfoCount++] = codecInfo;
								}
								// Stops at the first accepted format so each encoder is added
								// once.
								break;
							}
						}
					} catch (IllegalArgumentException e) {
						// encoder has no AVC support
					}
				}
			}
			H264_CODEC_INFO_COUNT = codecInfoCount;
			H264_CODEC_INFO_LIST = Arrays.copyOf(codecInfoList, codecInfoCount);
		}
		if (H264_CODEC_INFO_COUNT > 0) {
			if (!isStrictMode)
			{
				// The blocklist is matched by exact equality with Build.MODEL.
				if (Arrays.asList(H264_HW_EXCEPTION_MODELS).contains(Build.MODEL)) {
					ZmfVideo.logInfo("H264 Encoder on blacklist: " + Build.MODEL);
					return false;
				}
				boolean isChipValid = false;
				// The allowlist check is a case-sensitive substring test, so a name containing
				// "exynos" in lowercase would not match "Exynos".
				for (MediaCodecInfo codecInfo : H264_CODEC_INFO_LIST) {
					String codecName = codecInfo.getName();
					for (String whiteChip : H264_Supported_Prefix) {
						if (codecName.contains(whiteChip)) {
							isChipValid = true;
							break;
						}
					}
					if (isChipValid) break;
				}
				if (!isChipValid) {
					ZmfVideo.logInfo("H264 Encoder soc not on whitelist");
					return false;
				}
			}
			ZmfVideo.logInfo("H264 Encoder supported(" + isStrictMode + "): " + Build.MODEL);
			return true;
		}
		return false;
	}

	/**
	 * Annex B start code; its length of 4 is also the offset of the NAL header byte in every
	 * buffer.
	 */
	protected static final byte[] ANNEXB_HEAD = { 0, 0, 0, 1 };
	/**
	 * NAL unit types, compared with the low five bits of the header byte.
	 */
	protected static final int kNALTypeIDR = 5;
	protected static final int kNALTypeSPS = 7;
	protected static final int kNALTypePPS = 8;
	protected static final int kNALTypeBad = -1;

	/**
	 * SPS and PPS with the start code prepended, passed to the decoder as csd-0 and csd-1.
	 */
	ByteBuffer mSps;
	ByteBuffer mPps;
	/**
	 * One-shot key frame request, consumed and cleared by the next onInputBuffer.
	 */
	boolean mNextKeyframe;
	/**
	 * Per-frame key frame result reported by get(0): cleared on each input, set on output.
	 */
	boolean mKeyframe;
	int mWidth;
	int mHeight;
	/**
	 * Row pitch and row count of decoder output buffers; they may exceed the picture size.
	 */
	int mStride;
	int mSliceHeight;
	int mColorFormat;
	/**
	 * Inclusive crop edges reported by the decoder output format.
	 */
	int mCropBot;
	int mCropRight;
	int mCropTop;
	int mCropLeft;
	int mCroppedWidth;
	int mCroppedHeight;
	/**
	 * Scratch buffer shared by input and output conversion; it only grows, and a returned view is
	 * overwritten by the next call.
	 */
	ByteBuffer mBufI420;
	// codec settings
	int mSetWidth;
	int mSetHeight;
	/**
	 * mMaxFrameRate is the configured rate after clamping; mSetFrameRate is the runtime rate from
	 * set(2), used to scale the bitrate.
	 */
	int mMaxFrameRate;
	int mSetFrameRate;
	int mBitRateKbps;
	/**
	 * Pending bitrate target; it is applied on encoder input whenever it differs from
	 * mBitRateKbps.
	 */
	int mNextBitRateKbps;
	int mBitrateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR;//VBR = 1, CBR = 2
	Range<Integer> mBitrateRange = null;
	/**
	 * When true, setBitrate scales the bitrate by the ratio of maximum to current frame rate; it
	 * is false for codec names containing "qcom".
	 */
	boolean mAdjustBr;
	/**
	 * Time of the last applied bitrate change, used to limit changes to one per second.
	 */
	long mLastTimeAdjustBr;

	/**
	 * Returns -1 until both SPS and PPS are set, and skips the restart when the size is unchanged
	 * and the codec is running.
	 */
	private int resetH264Decoder(long config)
	{
		if (mSps == null || mPps == null) {
			return -1;
		}
		int setWidth = configGetInt(config, "video.width");
		int setHeight = configGetInt(config, "video.height");
		if (mSetWidth == setWidth && mSetHeight == setHeight && mStarted) {
			return 0;
		}
		stopMediaCodec();

		MediaFormat sfdc = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC,
				setWidth, setHeight);
		sfdc.setByteBuffer("csd-0", mSps);
		sfdc.setByteBuffer("csd-1", mPps);
		mWidth = mSetWidth = mCroppedWidth = setWidth;
		mHeight = mSetHeight = mCroppedHeight = setHeight;
		// Until onOutputFormatChanged reports the real layout, output is taken as packed planar at
		// the configured size, with no crop.
		mCropTop = mCropBot = mCropLeft = mCropRight = 0;
		mStride = setWidth;
		mSliceHeight = setHeight;
		mColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;

		return startMediaCodec(sfdc, 0);
	}

	/**
	 * Restarts only when the size, maximum frame rate or start bitrate changed, or the codec is
	 * not running; mSetFrameRate is not part of this check.
	 */
	private int resetH264Encoder(long config)
	{
		int setWidth = configGetInt(config, "video.width");
		int setHeight = configGetInt(config, "video.height");
		int setFrameRate = configGetInt(config, "video.maxFramerate");
		int setBitRateKbps = configGetInt(config, "video.startBitrate");
		if (mSetWidth == setWidth && mSetHeight == setHeight
				&& mMaxFrameRate == setFrameRate && mBitRateKbps == setBitRateKbps && mStarted) {
			return 0;
		}

		// Uses the first cached encoder, so isSupported must already have found at least one.
		MediaCodecInfo codecInfo = H264_CODEC_INFO_LIST[0];
		if (codecInfo.getName().contains("sprd")) {
			int ret = release();
			if (ret != 0) return ret;
		} else {
			int ret = stopMediaCodec();
			if (ret != 0) return ret;
		}
		if (codecInfo.getName().contains("qcom")) {
			mAdjustBr = false;
		} else {
			mAdjustBr = true;
		}

		MediaFormat sfdc = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC,
				setWidth, setHeight);

		MediaCodecInfo.CodecCapabilities codecCaps = codecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC);
		MediaCodecInfo.VideoCapabilities videoCaps = codecCaps.getVideoCapabilities();
		MediaCodecInfo.EncoderCapabilities encoderCaps = codecCaps.getEncoderCapabilities();

		sfdc.setString("codec-name", codecInfo.getName());
		// If the size and rate are not supported together, the rate is clamped to the range
		// allowed for that size, e.g. 60 requested with 1–30 allowed gives 30; an unsupported size
		// makes the lookup throw, which returns an error.
		if (!videoCaps.areSizeAndRateSupported(setWidth, setHeight, (double)setFrameRate)) {
			try {
				Range<Double> frameRatePerSize = videoCaps.getSupportedFrameRatesFor(setWidth, setHeight);
				if (frameRatePerSize == null) {
					return MEDIA_CODEC_ERROR("don't supprot size and rate!");
				}
				setFrameRate = frameRatePerSize.clamp((double)setFrameRate).intValue();
			} catch (Exception e) {
				return MEDIA_CODEC_ERROR("don't support size " + setWidth + "x" + setHeight);
			}
		}
		mBitrateRange = videoCaps.getBitrateRange();
		if (mBitrateRange != null) {
			// The range is in bits per second: 500 kbps becomes 500000, and with a maximum of
			// 400000 the result is 400 kbps.
			setBitRateKbps = mBitrateRange.clamp(setBitRateKbps * 1000).intValue() / 1000;
		}

		mWidth = mSetWidth = mCroppedWidth = setWidth;
		mHeight = mSetHeight = mCroppedHeight = setHeight;
		mMaxFrameRate = setFrameRate;
		mNextBitRateKbps = mBitRateKbps = setBitRateKbps;
		// Picks the first planar or semi-planar format in the codec's own order.
		for (int colorFormat : codecCaps.colorFormats) {
			if (colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
					|| colorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)
			{
				mColorFormat = colorFormat;
				break;
			}
		}

		// The profile is chosen only from the first letter, and only when the string is longer
		// than one character; otherwise Baseline stays the minimum.
		String profile = configGetString(config, "video.H264.profile");
		int minProfile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
		if (profile.length() > 1) {
			if (profile.charAt(0) == 'M') { minProfile = MediaCodecInfo.CodecProfileLevel.AVCProfileMain; }
			else if (profile.charAt(0) == 'E') { minProfile = MediaCodecInfo.CodecProfileLevel.AVCProfileExtended; }
			else if (profile.charAt(0) == 'H') { minProfile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh; }
		}

		// The interval is in seconds, so periodic key frames are rare, and key frames come mainly
		// from set(0) requests.
		sfdc.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 600);
		sfdc.setInteger(MediaFormat.KEY_COLOR_FORMAT, mColorFormat);
		// Stride equals width because input frames are packed, without padding.
		sfdc.setInteger(MediaFormat.KEY_STRIDE, mSetWidth);
		sfdc.setInteger(MediaFormat.KEY_SLICE_HEIGHT, mSetHeight);
		sfdc.setFloat(MediaFormat.KEY_FRAME_RATE, mMaxFrameRate);
		sfdc.setInteger(MediaFormat.KEY_BIT_RATE, mBitRateKbps * 1000);
		
		// Target level by pixel count: 640x480 = 307200 gives Level 3, 1280x720 gives Level 3.1,
		// and 1920x1080 gives Level 4.
		int framePixels = mSetWidth * mSetHeight;
		int level = MediaCodecInfo.CodecProfileLevel.AVCLevel4; // res > HD
		if (framePixels <= 320 * 240) {
			level = MediaCodecInfo.CodecProfileLevel.AVCLevel13; // res <= QVGA
		} else if (framePixels <= 640 * 480) {
			level = MediaCodecInfo.CodecProfileLevel.AVCLevel3; // res <= VGA
		} else if (framePixels <= 1280 * 720) {
			level = MediaCodecInfo.CodecProfileLevel.AVCLevel31; // res <= HD
		}
		// The first entry whose profile and level meet both minimums sets the profile and the
		// computed level, not the entry's own level; if none qualifies, neither key is set.
		for (MediaCodecInfo.CodecProfileLevel profileLevel : codecCaps.profileLevels) {
			if (profileLevel.profile >= minProfile
					&& profileLevel.level >= level) {
				sfdc.setInteger(MediaFormat.KEY_PROFILE, profileLevel.profile);
				sfdc.setInteger(MediaFormat.KEY_LEVEL, level);
				break;
			}
		}

		// CBR by default and VBR for "sprd" names; the mode is set only if the encoder supports
		// it, otherwise the codec default applies.
		mBitrateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR;
		if (codecInfo.getName().contains("sprd")) {
			mBitrateMode = MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR;
		}
		if (encoderCaps.isBitrateModeSupported(mBitrateMode)) {
			sfdc.setInteger(MediaFormat.KEY_BITRATE_MODE, mBitrateMode);
		}
		
		sfdc.setInteger("VideoMinQP", configGetInt(config, "video.qpMin"));
		sfdc.setInteger("VideoMaxQP", configGetInt(config, "video.qpMax"));

		mNextKeyframe = false;
		// Starts the one-second throttle window, so a bitrate change within the first second is
		// deferred.
		mLastTimeAdjustBr = SystemClock.elapsedRealtime();
		ZmfVideo.logInfo(TAG + ":BitrateRange " + mBitrateRange + " BitrateMode " + mBitrateMode);

		return startMediaCodec(sfdc, 1);
	}

	/**
	 * Returns 0 without applying anything inside the throttle window; mBitRateKbps then stays
	 * unchanged, so onInputBuffer retries on later frames.
	 */
	private int setBitrate(MediaCodec mediaCodec, int bitRateKbps)
	{
		long now = SystemClock.elapsedRealtime();
		if (now - mLastTimeAdjustBr <= 1000) {
			return 0;
		}
		mLastTimeAdjustBr = now;
		mBitRateKbps = bitRateKbps;
		int mqBitRate = bitRateKbps * 1000;
		// Example: 800 kbps with a maximum rate of 30 and a current rate of 15 gives 1600000 bps.
		if (mAdjustBr) mqBitRate = mqBitRate * mMaxFrameRate / mSetFrameRate;
		if (mBitrateRange != null) mqBitRate = mBitrateRange.clamp(mqBitRate).intValue();
		Bundle mqBps = new Bundle(1);
		mqBps.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, mqBitRate);
		try {
			mediaCodec.setParameters(mqBps);
		} catch (Exception e) {
			return MEDIA_CODEC_ERROR(e);
		}
		ZmfVideo.logDebug(TAG + ": BitRate=" + mBitRateKbps);
		return 0;
	}

	@Override
	public int get(int param)
	{
		// Param 0 gives the key frame flag, 4 and 5 the cropped size, and 8 and 9 fixed values.
		switch (param) {
		case 0: return mKeyframe ? 1 : 0;
		case 4: return mCroppedWidth;
		case 5: return mCroppedHeight;
		case 8: return 0;
		case 9: return 1;
		}
		return MEDIA_CODEC_ERROR("invalid param" + param);
	}

	@Override
	public ByteBuffer onOutputBuffer(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo)
	{
		if (!isEncoder()) {			
			int[] crop = new int[2];
			switch (mColorFormat) {
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
				// A packed buffer whose size matches needs no copy and is returned as is.
				if (mCroppedWidth == mStride && mCroppedHeight == mSliceHeight) {
					return buffer;
				}
				if (mBufI420 == null || mBufI420.capacity() < bufferInfo.size) {
					mBufI420 = ByteBuffer.allocateDirect(bufferInfo.size);				
				}
				mBufI420.clear();
				mBufI420.limit(bufferInfo.size);
				crop[0] = mCroppedWidth;
				crop[1] = mCroppedHeight;
				int ymid420 = 1;
				if (Zmf.convertToI420(mBufI420, ymid420, buffer
						, mStride, mSliceHeight, 0
						, mCropLeft, mCropTop, crop) >= 0) {
					mCroppedWidth = crop[0];
					mCroppedHeight = crop[1];
					// Packed I420 size, e.g. 640x480 gives 460800 bytes.
					bufferInfo.size = 3 * mCroppedWidth * mCroppedHeight / 2;
					return mBufI420;
				}
				ZmfVideo.logWarn(TAG + ":failed to " + " convertToI420 " + mStride + "x" + mSliceHeight + " crop " + mCropLeft + " " + mCropTop + " to " + mCroppedWidth + "x" + mCroppedHeight);
				return null;
			
			case 0: // no color format reported yet
			case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
			case 2141391876: // vendor semi-planar layout
				if (mBufI420 == null || mBufI420.capacity() < bufferInfo.size) {
					mBufI420 = ByteBuffer.allocateDirect(bufferInfo.size);
				}
				mBufI420.clear();
				mBufI420.limit(bufferInfo.size);
				crop[0] = mCroppedWidth;
				crop[1] = mCroppedHeight;
				ymid420 = 14;
				if (Zmf.convertToI420(mBufI420, ymid420, buffer
						, mStride, mSliceHeight, 0
						, mCropLeft, mCropTop, crop) >= 0) {
					mCroppedWidth = crop[0];
					mCroppedHeight = crop[1];
					bufferInfo.size = 3 * mCroppedWidth * mCroppedHeight / 2;
					return mBufI420;
				}
				ZmfVideo.logWarn(TAG + ":failed to " + " convertToI420 " + mStride + "x" + mSliceHeight + " crop " + mCropLeft + " " + mCropTop + " to " + mCroppedWidth + "x" + mCroppedHeight);
				return null;
			}

			ZmfVideo.logWarn(TAG + ":unsupported colorformat " + mColorFormat);
			return null;
		}

		// Reads the header byte after the start code, e.g. 0x67 & 0x1f = 7 (SPS) and 0x65 & 0x1f =
		// 5 (IDR).
		int nalType = buffer.get(ANNEXB_HEAD.length) & 0x1f;
		if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
			mKeyframe = true;
		} else if (nalType == kNALTypeSPS || nalType == kNALTypePPS
				|| nalType == kNALTypeIDR) {
			mKeyframe = true;
		}
		// Small SPS or PPS outputs get extra flag bit 0x1000 for the caller.
		if (bufferInfo.size < 64 && (nalType == kNALTypeSPS || nalType == kNALTypePPS)) {
			bufferInfo.flags |= 0x1000;
		}
		return buffer;
	}

	@Override
	public ByteBuffer onInputBuffer(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo, MediaCodec mediaCodec)
	{
		// Cleared here so get(0) reflects only the frame produced after this input.
		mKeyframe = false;
		if (!isEncoder()) {
			// The decoder takes the whole buffer capacity as the access unit length.
			bufferInfo.size = buffer.capacity();

			int nalType = buffer.get(ANNEXB_HEAD.length) & 0x1f;
			// A pending key frame request or an IDR NAL marks the buffer as a key frame; SPS and
			// PPS are marked as codec config.
			if (mNextKeyframe || nalType == kNALTypeIDR) {
				bufferInfo.flags |= MediaCodec.BUFFER_FLAG_KEY_FRAME;
			} else	if (nalType == kNALTypeSPS || nalType == kNALTypePPS) {
				bufferInfo.flags |= MediaCodec.BUFFER_FLAG_CODEC_CONFIG;
			}
			mNextKeyframe = false;
			return buffer;
		}
		
		// Because setBitrate is throttled, this retries on each frame until the change is applied.
		if (mBitRateKbps != mNextBitRateKbps) {
			setBitrate(mediaCodec, mNextBitRateKbps);
		}	

		if (mNextKeyframe) {
			bufferInfo.flags |= MediaCodec.BUFFER_FLAG_KEY_FRAME;
		}
		mNextKeyframe = false;

		switch (mColorFormat) {
		case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
			// Planar input is already I420 and passes through unchanged.
			bufferInfo.size = buffer.capacity();
			return buffer;

		case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar: {
			bufferInfo.size = buffer.capacity();
			if (mBufI420 == null || mBufI420.capacity() < bufferInfo.size) {
				mBufI420 = ByteBuffer.allocateDirect(bufferInfo.size);
			}
			mBufI420.clear();
			mBufI420.limit(bufferInfo.size);

			int ymid420 = 14;
			// Converts the caller's I420 frame into the semi-planar layout in the scratch buffer.
			if (ZmfVideo.convertFromI420(mBufI420, ymid420, buffer, mSetWidth, mSetHeight) >= 0) {
				return mBufI420;
			}
			break;
		}
		}

		// Null means the conversion failed or the color format is neither planar nor semi-planar.
		return null;
	}

	@Override
	public void onOutputFormatChanged(MediaFormat format)
	{
		// Only keys that are present overwrite the stored values.
		if (format.containsKey("width")) {
			mWidth = format.getInteger("width");
		}
		if (format.containsKey("height")) {
			mHeight = format.getInteger("height");
		}
		if (format.containsKey("color-format")) {
			mColorFormat = format.getInteger("color-format");
		}
		if (format.containsKey("stride")) {
			mStride = format.getInteger("stride");
		}
		if (format.containsKey("slice-height")) {
			mSliceHeight = format.getInteger("slice-height");
		}
		if (format.containsKey("crop-left")
				&& format.containsKey("crop-right")
				&& format.containsKey("crop-bottom")
				&& format.containsKey("crop-top"))
		{
			mCropLeft = format.getInteger("crop-left");
			mCropRight = format.getInteger("crop-right");
			mCropBot = format.getInteger("crop-bottom");
			mCropTop = format.getInteger("crop-top");
			// Crop edges are inclusive: left 0 and right 639 give a width of 640.
			mCroppedWidth = mCropRight + 1 - mCropLeft;
			mCroppedHeight = mCropBot + 1 - mCropTop;
		} else {
			mCroppedWidth = mWidth;
			mCroppedHeight = mHeight;
		}
		// A missing or zero stride or slice height falls back to the picture size.
		mStride = Math.max(mStride, mWidth);
		mSliceHeight = Math.max(mSliceHeight, mHeight);
		ZmfVideo.logInfo(TAG + String.format(": %dx%d,color=%d,stride=%dx%d,crop %d-%d,%d-%d"
				, mWidth, mHeight, mColorFormat, mStride, mSliceHeight
				, mCropLeft, mCropRight, mCropTop, mCropBot));
	}

	@Override
	public int set(int param, byte[] val)
	{
		// Param 10 stores the SPS and 11 the PPS, each with the start code prepended; clear()
		// rewinds to position 0 so the whole buffer is readable.
		switch (param) {
		case 10:
			mSps = ByteBuffer.allocate(ANNEXB_HEAD.length + val.length);
			mSps.put(ANNEXB_HEAD);
			mSps.put(val);
			mSps.clear();
			return 0;
			
		case 11:
			mPps = ByteBuffer.allocate(ANNEXB_HEAD.length + val.length);
			mPps.put(ANNEXB_HEAD);
			mPps.put(val);
			mPps.clear();
			return 0;
		}
		return MEDIA_CODEC_ERROR("invalid param" + param);
	}
	
	@Override
	public int set(int param, int val)
	{
		// Param 0 requests a key frame, 1 sets the bitrate target (ignored in CQ mode), 2 sets the
		// current frame rate, and 6 and 7 are accepted without effect.
		switch (param) {
		case 0: mNextKeyframe = true; return 0;
		case 1:
			if (mBitrateMode != MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CQ) {
				mNextBitRateKbps = val;
			}
			return 0;
		case 2: mSetFrameRate = val; return 0;
		case 6: return 0;
		case 7: return 0;
		}
		return MEDIA_CODEC_ERROR("invalid param" + param);
	}

	@Override
	public int resetMediaCodec(long config)
	{
		// A zero config tears the codec down and drops SPS and PPS, so a later decoder reset needs
		// them to be set again.
		if (config == 0) {
			mSps = mPps = null;
			return stopMediaCodec();
		}
		return isEncoder() ? resetH264Encoder(config)
				: resetH264Decoder(config);
	}

	/**
	 * Cache filled by isSupported and shared by all instances.
	 */
	static MediaCodecInfo[] H264_CODEC_INFO_LIST = null;
	static int H264_CODEC_INFO_COUNT = 0;
	private static final String[] H264_HW_EXCEPTION_MODELS = new String[] {
			"SAMSUNG-SGH-I337",
	};
	private static final String[] H264_Supported_Prefix = new String[] {
			"qcom",
			"Exynos",
			"MTK",
	};
}
