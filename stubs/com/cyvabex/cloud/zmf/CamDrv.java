package com.cyvabex.cloud.zmf;

import android.content.Context;

import org.json.JSONObject;

/**
 * Capture through the media engine's native camera driver, tried when the engine's traits name
 * "CamDrv". The stand-in engine names no such driver (there is no camera here), so captures on it
 * fail.
 */
public class CamDrv extends VideoCapture {
	public CamDrv(Context appCtx) {
		super(appCtx);
	}

	public native static int camdrvInit(String libDir, int apiLevel);

	public native static int camdrvTerm();

	@Override
	public int start(String devCtlID, int width, int height, int fps) {
		return -1;
	}

	@Override
	public int stop(String devCtlID) {
		return -1;
	}

	@Override
	public int stopAll() {
		return 0;
	}

	@Override
	public int effect(int capabilty, JSONObject filter, Object[] param) {
		return -1;
	}

	@Override
	public int rotate(String devCtlID, int rotation) {
		return -1;
	}
}
