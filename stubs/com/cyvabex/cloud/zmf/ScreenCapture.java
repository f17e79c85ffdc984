package com.cyvabex.cloud.zmf;

import android.content.Context;
import android.media.projection.MediaProjection;
import android.view.Display;

/**
 * Stand-in for the media engine's screen capture (it mirrors the display into the engine; no
 * display frames are captured here): it keeps the MediaProjection grant and whether a capture runs,
 * and answers start and stop from that state.
 */
public class ScreenCapture {
	private MediaProjection mProjection;
	private boolean mStarted;
	private int mWidth, mHeight, mFrameRate;

	public ScreenCapture(Context context, Display display) {
	}

	public int createScreenCapture(MediaProjection projection, Context context) {
		if (projection == null) {
			return -12001;
		}
		mProjection = projection;
		return 0;
	}

	public int destroyScreenCapture() {
		stop();
		mProjection = null;
		return 0;
	}

	/**
	 * -12001 while no projection was granted.
	 */
	public int start(int width, int height, int frameRate, boolean audio) {
		if (mProjection == null) {
			return -12001;
		}
		mWidth = width;
		mHeight = height;
		mFrameRate = frameRate;
		mStarted = true;
		return 0;
	}

	/**
	 * -12035 when no capture runs.
	 */
	public int stop() {
		if (!mStarted) {
			return -12035;
		}
		mStarted = false;
		return 0;
	}
}
