package com.cyvabex.cloud.zmf;

import android.content.Context;

import org.json.JSONObject;

/**
 * Stand-in for the media engine's CameraX capture (a camera device, not available here): it keeps
 * which capture is started, and every start fails, as on a device without a CameraX camera.
 */
public class CamXView extends VideoCapture {
	String _captureId;

	public CamXView(Context context) {
		super(context);
	}

	@Override
	public int start(String devCtlID, int width, int height, int fps) {
		ZmfVideo.logError("CamXView: no CameraX camera for " + devCtlID);
		return -1;
	}

	@Override
	public int stop(String devCtlID) {
		if (devCtlID == null || !devCtlID.equals(_captureId)) {
			return -1;
		}
		_captureId = null;
		return 0;
	}

	@Override
	public int stopAll() {
		_captureId = null;
		return 0;
	}

	@Override
	public int effect(int capabilty, JSONObject filter, Object[] param) {
		return -1;
	}

	@Override
	public int rotate(String devCtlID, int rotation) {
		return devCtlID != null && devCtlID.equals(_captureId) ? 0 : -1;
	}
}
