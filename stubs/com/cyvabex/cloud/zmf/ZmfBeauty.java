package com.cyvabex.cloud.zmf;

import android.content.Context;

import java.nio.ByteBuffer;

/**
 * Stand-in for the media engine's beauty filter (a video renderer stage, not rebuilt here): it
 * keeps the filter, the strengths and the frame size it was started for, and passes frames on
 * unchanged. Process asks for a restart (-99) when the frame size changes and drops frames (-1)
 * while not started.
 */
public class ZmfBeauty {
	private boolean mStarted;
	private int mWidth, mHeight, mFilter;
	private final int[] mStrength = new int[7];

	public ZmfBeauty(Context context) {
	}

	public int Filterselect(int filter) {
		mFilter = filter;
		return 0;
	}

	public int Start(int width, int height) {
		mWidth = width;
		mHeight = height;
		mStarted = true;
		return 0;
	}

	public void Stop() {
		mStarted = false;
	}

	public int BeautyStrength(int beauty, int contrast, int saturated, int bright, int vibrance, int enlargeEye, int shrinkFace) {
		int[] s = {beauty, contrast, saturated, bright, vibrance, enlargeEye, shrinkFace};
		System.arraycopy(s, 0, mStrength, 0, s.length);
		return 0;
	}

	public int Process(ByteBuffer data, int width, int height) {
		if (!mStarted) {
			return -1;
		}
		return width == mWidth && height == mHeight ? 0 : -99;
	}
}
