/*
 * Defines the camera capture interface used by ZmfVideo, with defaults built on the legacy
 * android.hardware.Camera API and the per-index CaptureInfo from DeviceFilter. Cameras are
 * identified by ids that getCameraId builds from their index, and most methods map an id back to
 * an index through getIndexById. create picks CamDrv when the Zmf traits contain its marker and
 * its native init returns 0, and CamView otherwise; the other factories build one back end
 * directly. The zoom, exposure, flash and focus defaults return fixed values of -1, 0 or false.
 */
package com.cyvabex.cloud.zmf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;

import java.util.List;

import org.json.JSONObject;

import unnamed.Registry2;
import unnamed.StringFormatter;

public abstract class VideoCapture {
	/**
	 * getCamParam indexes _param directly, so camera indices must be below 16.
	 */
	static final int MAX_CAMERA_NUM = 16;

	/**
	 * Per-camera cache of getCamParam results, indexed by camera index, with MAX_CAMERA_NUM slots.
	 */
	int[][] _param = new int[MAX_CAMERA_NUM][];

	/**
	 * Static and shared by all instances; setPreviewDisplay replaces it.
	 */
	static SurfaceHolder _previewHolder = null;

	public abstract int start(String devCtlID, int width, int height, int fps);

	public abstract int stop(String devCtlID);

	public abstract int stopAll();

	public abstract int effect(int capabilty, JSONObject filter, Object[] param);

	public abstract int rotate(String devCtlID, int rotation);

	/**
	 * Writes into ZmfVideo's static CAPTURE_BACK and CAPTURE_FRONT the id of the last back-facing
	 * and last non-back-facing camera found, so among several of one kind the highest index wins;
	 * any failure is only logged.
	 */
	public VideoCapture(Context appCtx) {
		try {
			int num = Camera.getNumberOfCameras();
			for (int i = 0; i < num; ++i) {
				CaptureInfo info = DeviceFilter.getCameraInfo(i);
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
					ZmfVideo.CAPTURE_BACK = VideoCapture.getCameraId(i);
				} else {
					ZmfVideo.CAPTURE_FRONT = VideoCapture.getCameraId(i);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ZmfVideo.logError("getNumberOfCameras failed");
		}
	}

	public void teminate() {

	}

	public static String getCameraId(int index) {
		return Registry2.withPrefix(index, "Camera@");
	}

	public static String getCameraName(int index, boolean back, int orientation) {
		return StringFormatter.labelled(index, "Camera ", ", Facing ").append(back ? "back" : "front").append(", Orientation ").append(orientation).toString();
	}

	public static VideoCapture create(Context appCtx, boolean useCamera2) {
		// On this model, four preview sizes are added to DeviceFilter's avoid list before any back
		// end is built.
		if (Build.MODEL.equals("MI 3")) {
			DeviceFilter.avoidPreviewSize(176, 144);
			DeviceFilter.avoidPreviewSize(352, 288);
			DeviceFilter.avoidPreviewSize(704, 576);
			DeviceFilter.avoidPreviewSize(720, 576);
		}

		VideoCapture instance = null;

		if (Zmf.zmfTraits().contains("CamDrv |")) {
			// The do/while(false) lets break skip building CamDrv when init is nonzero or throws,
			// falling through to CamView.
			do {
				try {
					int ai = CamDrv.camdrvInit(appCtx.getApplicationInfo().nativeLibraryDir, Build.VERSION.SDK_INT);
					if (ai != 0) {
						break;
					}
					instance = new CamDrv(appCtx);
				} catch (Exception e) {
					instance = null;
					break;
				}
			} while (false);
		}

		if (instance == null) {
			// Camera2 mode is used only when it is requested and the device runs API 29 or later.
			final boolean useCamera2Enforcely = useCamera2 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
			instance = new CamView(appCtx, useCamera2Enforcely);
		}

		return instance;
	}

	public static VideoCapture createCamera1(Context appCtx) {
		return new CamView(appCtx, false);
	}

	public static VideoCapture createCamera2(Context appCtx) {
		return new Cam2View(appCtx);
	}

	public static VideoCapture createCameraX(Context appCtx) {
		return new CamXView(appCtx);
	}

	public static VideoCapture createUVCCamera(Context appCtx) {
		try {
			// Returns null if native init returns nonzero or throws; uvcCamInit must succeed
			// before UVCCamera's native calls are used.
			int ai = UVCCamera.uvcCamInit(appCtx.getApplicationInfo().nativeLibraryDir, Build.VERSION.SDK_INT);
			if (ai == 0) {
				ZmfVideo.logInfo("created uvc camera");
				return new UVCCamera(appCtx);
			}
		} catch (Exception e) {
			ZmfVideo.logInfo("createUVCCamera error:" + e.getMessage());
		}
		return null;
	}

	public String getCaptureFront() {
		try {
			int num = Camera.getNumberOfCameras();
			for (int i = 0; i < num; i++) {
				CaptureInfo info = DeviceFilter.getCameraInfo(i);
				// Any facing other than back is treated as front.
				if (info.facing != Camera.CameraInfo.CAMERA_FACING_BACK)
					return getCameraId(i);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ZmfVideo.logError("open front camera failed");
		}
		return null;
	}

	public String getCaptureBack() {
		try {
			int num = Camera.getNumberOfCameras();
			for (int i = 0; i < num; i++) {
				CaptureInfo info = DeviceFilter.getCameraInfo(i);
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
					return getCameraId(i);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ZmfVideo.logError("open back camera failed");
		}
		return null;
	}

	public int getCount() {
		return Camera.getNumberOfCameras();
	}

	@SuppressLint("NewApi")
	public int getName(int index, String[] output) {
		try {
			CaptureInfo info = DeviceFilter.getCameraInfo(index);
			output[0] = getCameraId(index);
			output[1] = getCameraName(index, info.facing == Camera.CameraInfo.CAMERA_FACING_BACK, info.orientation);
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			ZmfVideo.logError("open failed:" + index);
			output[0] = "";
			output[1] = "";
			return -1;
		}
	}

	public int getIndexById(String id) {
		try {
			int num = Camera.getNumberOfCameras();
			// Linear search from id to index, returning -1 if no index below getNumberOfCameras
			// matches.
			for (int i = 0; i < num; i++) {
				CaptureInfo info = DeviceFilter.getCameraInfo(i);
				if (id.equals(getCameraId(i))) {
					return i;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ZmfVideo.logError("open failed:" + id);
		}
		return -1;
	}

	@SuppressLint("NewApi")
	public int getOrient(String id, int[] orient) {
		int index = getIndexById(id);
		if (index < 0) {
			return -1;
		}

		try {
			CaptureInfo info = DeviceFilter.getCameraInfo(index);
			// A front camera with orientation 270 gives orient[1] = 270 and orient[2] = 90; a back
			// camera copies the same angle into both, and adding 360 keeps an orientation above
			// -360 within 0 to 359.
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				orient[0] = 0x01;
				orient[1] = (info.orientation + 360) % 360;
				orient[2] = (360 - orient[1]) % 360;
			} else {
				orient[0] = 0x02;
				orient[1] = (info.orientation + 360) % 360;
				orient[2] = orient[1];
			}

			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			ZmfVideo.logError("open failed:" + id);
			return -1;
		}
	}

	@SuppressLint("NewApi")
	public int face(String id, int facing) {
		int index = getIndexById(id);
		if (index < 0) {
			ZmfVideo.logError("no capture:" + id);
			return -1;
		}

		CaptureInfo info = DeviceFilter.getCameraInfo(index);
		// 1 sets the cached facing to front and 2 sets it to back; any other value clears the
		// override flag but leaves the facing as it is.
		info.override = true;
		if (facing == 1)
			info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		else if (facing == 2)
			info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		else
			info.override = false;

		return 0;
	}

	public int[] getCamParam(String devCtlID) {
		int index = getIndexById(devCtlID);
		if (index < 0) {
			ZmfVideo.logError("no capture:" + devCtlID);
			return null;
		}

		// Cached per index after the first successful call, so the camera is opened only while the
		// slot is still empty.
		int param[] = _param[index];

		if (param == null) {
			Camera camera = null;
			try {
				camera = Camera.open(index);
			} catch (Exception e) {
				e.printStackTrace();
				ZmfVideo.logError("open failed:" + devCtlID);
				return null;
			}

			Camera.Parameters p;
			try {
				// The camera is released even if getParameters throws.
				p = camera.getParameters();
			} finally {
				camera.release();
			}

			List<Integer> frameList = p.getSupportedPreviewFrameRates();
			List<Camera.Size> sizeList = p.getSupportedPreviewSizes();
			// The highest supported rate is paired with every size; starting at 1 means a missing
			// or empty rate list yields 1.
			int videoFps = 1;
			if (frameList != null) {
				for (int fn : frameList) {
					if (fn > videoFps) {
						videoFps = fn;
					}
				}
			}

			if (sizeList != null) {
				// Flat triples of width, height and fps: sizes 640x480 and 320x240 with a top rate
				// of 30 give 640, 480, 30, 320, 240, 30.
				param = new int[sizeList.size() * 3];
				_param[index] = param;
				int j = 0;
				for (Camera.Size ss : sizeList) {
					param[j++] = ss.width;
					param[j++] = ss.height;
					param[j++] = videoFps;
				}
			} else {
				param = new int[3];
				_param[index] = param;
				param[0] = 352;
				param[1] = 288;
				param[2] = 1;
			}
		}

		return param;
	}

	public int getCurrentZoom(String devCtlID) {
		return -1;
	}

	public int getMaxZoom(String devCtlID) {
		return -1;
	}

	public int setZoom(String devCtlID, int mzoom) {
		return -1;
	}

	public int getCurrentExposureCompensation(String devCtlID) {
		return 0;
	}

	public int getMaxExposureCompensation(String devCtlID) {
		return 0;
	}

	public int getMinExposureCompensation(String devCtlID) {
		return 0;
	}

	public float getExposureCompensationStep(String devCtlID) {
		return 0;
	}

	public int setExposureCompensation(String devCtlID, int value) {
		return -1;
	}

	public boolean hasFlash(String devCtlID) {
		return false;
	}

	public int enableFlash(String deviceCapture, boolean enable) {
		return -1;
	}

	public int focusAtPoint(String id, float[] oriSize, int orient, float x, float y) {
		return -1;
	}

	public static SurfaceHolder setPreviewDisplay(SurfaceHolder holder) {
		// Returns the holder set before, so a caller can restore it.
		SurfaceHolder previous = _previewHolder;
		_previewHolder = holder;
		return previous;
	}
}
