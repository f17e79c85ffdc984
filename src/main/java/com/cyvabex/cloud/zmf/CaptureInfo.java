package com.cyvabex.cloud.zmf;

/**
 * What the capture code knows of one camera: its facing and sensor orientation, and whether the
 * facing was set by hand (override) instead of read from the device.
 */
public class CaptureInfo {
	public int facing;
	public int orientation;
	public boolean override;
}
