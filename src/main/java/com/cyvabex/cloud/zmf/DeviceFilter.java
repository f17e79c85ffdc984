package com.cyvabex.cloud.zmf;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Per-device camera adjustments: the cached CaptureInfo of each camera (read from the device once,
 * then kept so an override sticks) and the preview sizes a device is known to handle badly.
 */
public class DeviceFilter {
	private static final Map<Integer, CaptureInfo> sInfos = new HashMap<>();
	private static final List<int[]> sAvoidedSizes = new ArrayList<>();

	public static synchronized CaptureInfo getCameraInfo(int index) {
		CaptureInfo info = sInfos.get(index);
		if (info == null) {
			Camera.CameraInfo camInfo = new Camera.CameraInfo();
			Camera.getCameraInfo(index, camInfo);
			info = new CaptureInfo();
			info.facing = camInfo.facing;
			info.orientation = camInfo.orientation;
			sInfos.put(index, info);
		}
		return info;
	}

	public static synchronized void avoidPreviewSize(int width, int height) {
		sAvoidedSizes.add(new int[]{width, height});
	}

	public static synchronized List<Camera.Size> filterPreviewSizes(List<Camera.Size> sizes) {
		List<Camera.Size> kept = new ArrayList<>();
		if (sizes == null) {
			return kept;
		}
		for (Camera.Size size : sizes) {
			boolean avoided = false;
			for (int[] a : sAvoidedSizes) {
				avoided |= a[0] == size.width && a[1] == size.height;
			}
			if (!avoided) {
				kept.add(size);
			}
		}
		return kept;
	}
}
