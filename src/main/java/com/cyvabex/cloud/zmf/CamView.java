/*
 * Runs camera capture through the android.hardware.Camera API for a fixed table of 16 slots, each
 * a Device found by the index getIndexById returns for a capture id. start reserves the slot under
 * the Device lock, then opens the camera on a new thread that owns a Looper. Device.start picks
 * format, size, frame rate, focus and stabilization, then starts preview, and a watchdog Runnable
 * is posted on Zmf._handler. Frames in onPreviewFrame are throttled to the requested rate,
 * center-cropped, converted into _bufI420 by Zmf.convertToI420 and passed to ZmfVideo.onCapture.
 * Errors go through onErrorOccurred, which can stop the slot and retry on Cam2View when one was
 * created; zoom, flash, focus and exposure calls run under the slot's monitor.
 */
package com.cyvabex.cloud.zmf;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
class CamView extends VideoCapture
{
	/**
	 * Every entry is filled in the constructor, and a slot's index is also the camera id that
	 * start passes to Camera.open.
	 */
	private Device[] _devices;
	/**
	 * Non-null only when the constructor's flag is set; this enables the retry in onErrorOccurred,
	 * the shorter 3000 ms watchdog in start, and the extra routing in stop and stopAll.
	 */
	private Cam2View _cam2view = null;

	public CamView(Context context, boolean _cam2)
	{
		super(context);
		_devices = new Device[16] ;
		for (int i = 0; i < _devices.length; i++) {
			_devices[i] = new Device();
			_devices[i]._view = this;
		}
		if (_cam2) {
			_cam2view = new Cam2View(context);
		}
	}
	
	/**
	 * Per-slot capture state, read by the camera looper thread, the Timer thread, Zmf._handler and
	 * API callers; start, stop, error handling and the control wrappers synchronize on the
	 * instance.
	 */
	public class Device implements Camera.PreviewCallback, Camera.ErrorCallback, Runnable{
		Camera _camera;
		/**
		 * Format code handed to Zmf.convertToI420, chosen in start from the preview format.
		 */
		int _format;
		/**
		 * Set by the first accepted frame and cleared by start and rotate; run reports a timeout
		 * while it is still false.
		 */
		boolean _previewIncomed;
		CamView _view;
		/**
		 * Requested size, kept so onErrorOccurred can retry the same size on Cam2View.
		 */
		int _originWidth;
		int _originHeight;
		String _captureId;
		/**
		 * Preview size actually chosen from the supported list, which can differ from the
		 * requested one.
		 */
		int _width;
		int _height;
		int _rotateAngle;
		/**
		 * I420 output buffer reused across frames and starts, grown only when a larger preview
		 * needs it.
		 */
		ByteBuffer _bufI420;
		int _dir;
		int _camAngle;
		/**
		 * Minimum milliseconds between delivered frames, 1000/fps.
		 */
		int _deltime;
		/**
		 * Start of the current frame slot; onPreviewFrame advances it and the Timer reads it to
		 * detect stalled capture.
		 */
		long _lasttime;
		/**
		 * Time the last stall warning was sent, so warnings go out at most every 3000 ms.
		 */
		long _lastVideoSutterTimeMs;
		Timer timer;
		Looper _looper;
		/**
		 * Off-screen preview target used when there is no _previewHolder.
		 */
		private SurfaceTexture _preview = new SurfaceTexture(0);
		/**
		 * True when start queued callback buffers; each frame must then return its buffer with
		 * addCallbackBuffer, or the camera runs out.
		 */
		boolean _ownsBuffers;
		/**
		 * Direct copy of the raw frame, reallocated whenever the frame length changes.
		 */
		ByteBuffer _previewBuf;
		/**
		 * Output width and height after cropping; a zero entry makes the next frame recompute it.
		 */
		private int[] _croppedSize = new int[2];

		@SuppressLint("NewApi")
		public void start(Camera camera, int width, int height, int fps) throws Exception
		{			
			_originWidth = width;
			_originHeight = height;
			// Computed before the clamp below, so fps 120 gives 8 ms while the camera is asked for
			// 60; an fps of 0 throws ArithmeticException here.
			_deltime = 1000/fps;
			_lasttime = SystemClock.elapsedRealtime();
			_lastVideoSutterTimeMs = 0;
			if (fps > 60) {
				fps = 60;
			}
			_croppedSize[1] = 0;
			_croppedSize[0] = 0;
			_previewIncomed = false;
			Camera.Parameters camPara = getCameraParameters(camera);
			if (camPara == null)
				throw new Exception("camera getParameters failed");
			int pixelCount = width * height;
			// The threshold is 524288 pixels: 1280x720 (921600) asks for JPEG preview when
			// supported, while 640x480 (307200) keeps the default format.
			if (pixelCount >= 1024 * 512) {
				List<Integer> formats = camPara.getSupportedPreviewFormats();
				if (formats.contains(ImageFormat.JPEG))
					camPara.setPreviewFormat(ImageFormat.JPEG);
				else
					ZmfVideo.logWarn("video can't support mjpeg, FPS maybe slowly");
			}
			int defVideoFormat = camPara.getPreviewFormat();
			// an unknown or NV16 preview format is replaced by a supported one, NV21 preferred
			if (defVideoFormat == ImageFormat.UNKNOWN || defVideoFormat == ImageFormat.NV16) {
				List<Integer> formats = camPara.getSupportedPreviewFormats();
				if (formats.size() > 0) {
					if (formats.contains(ImageFormat.NV21)) {
						defVideoFormat = ImageFormat.NV21;
					} else {
						defVideoFormat = formats.get(0);
					}
					camPara.setPreviewFormat(defVideoFormat);
				}
				ZmfVideo.logInfo("unset preview format: change to "+defVideoFormat);
			}

			// Formats not listed leave _format at its previous value.
			switch (defVideoFormat) {
			case ImageFormat.UNKNOWN:
			case ImageFormat.NV16:
				throw new Exception("invalid format");
			case ImageFormat.RGB_565:
				_format = 7;
				break;
			case ImageFormat.YUY2:
				_format = 9;
				break;
			case ImageFormat.YUV_420_888:
				_format = 1;
				break;
			case ImageFormat.JPEG:
				_format = 12;
				break;
			case ImageFormat.YV12:
				_format = 10;
				break;
			case ImageFormat.NV21:
				_format = 13;
				break;
			default:
				break;
			}

			ZmfVideo.logInfo("CamView enable preview format " + _format);
			// Each axis error is scaled by the other requested dimension, and an undershoot counts
			// double. For 640x480, 800x600 scores 76800+76800=153600, 640x360 scores
			// 0+153600=153600 and 1280x720 scores 460800. Because the test is strict, the earlier
			// of two tied sizes wins; an empty list leaves _width and _height from before.
			int minDiff = Integer.MAX_VALUE;
			List<Camera.Size> sizeList = DeviceFilter.filterPreviewSizes(camPara.getSupportedPreviewSizes());
			for(Camera.Size size: sizeList)
			{
				int diffWidth = (size.width - width) * height;
				int diffHeight = (size.height - height) * width;
				if(diffWidth < 0)
					diffWidth *= -2; // prefer increasing resolution
				if(diffHeight < 0)
					diffHeight *= -2;// prefer increasing resolution
				int diff = diffWidth + diffHeight;
				if(diff < minDiff)
				{
					_width = size.width;
					_height = size.height;
					minDiff = diff;
				}
			}
			camPara.setPreviewSize(_width, _height);
			// Warns when the chosen size has fewer pixels than requested.
			if(_width * _height < pixelCount) {
				ZmfVideo.Zmf_TESSAR_RECORD("ce_event0", new int[]{-1, 204}, 1, false);
				ZmfVideo.logWarn("The acquisition resolution is less than the set resolution!");
			}
			ZmfVideo.logInfo("CamView enable preview size " + _width + " x " + _height);
			List<int[]> fpses = camPara.getSupportedPreviewFpsRange();
			// Without range support, the code takes the smallest discrete rate at or above fps, or
			// else the highest one: rates 15, 24, 30 give 30 for fps 25, and 30 for fps 60 through
			// the 999 sentinel.
			if (fpses == null) {
				List<Integer> rates = camPara.getSupportedPreviewFrameRates();
				Integer minRate = 999, maxRate = 0;
				for (Integer rate : rates) {
					if (rate >= fps) {
						minRate = Math.min(rate, minRate);
					}
					maxRate = Math.max(rate, maxRate);
				}
				if (minRate == 999) minRate = maxRate;
				camPara.setPreviewFrameRate(minRate);
				ZmfVideo.logInfo("CamView enable preview FPS " + minRate);
			} else {
				// Ranges are in fps*1000. The first range is taken, then replaced by one whose
				// maximum is closer above the target, or higher when both are below, or above the
				// target when the current one is below. Equal maxima widen the minimum. For fps 30
				// with [15000,15000], [15000,30000], [30000,30000], the result is [15000,30000].
				int minRate = 0, maxRate = 0;
				for (int[] t : fpses) {
					if (minRate == 0 || maxRate == 0) {
						minRate = t[0];
						maxRate = t[1];
						continue;
					}
					int diffMax1 = maxRate - fps * 1000;
					int diffMax2 = t[1] - fps * 1000;
					if (diffMax1 == diffMax2) {
						minRate = Math.min(minRate, t[0]);
					} else if (diffMax1 >= 0 && diffMax2 >= 0) {
						if (diffMax1 > diffMax2) {
							minRate = t[0];
							maxRate = t[1];
						}
					} else if (diffMax1 <= 0 && diffMax2 <= 0) {
						if (diffMax1 < diffMax2) {
							minRate = t[0];
							maxRate = t[1];
						}
					} else if (diffMax1 < 0){
						minRate = t[0];
						maxRate = t[1];
					}
				}
				ZmfVideo.logInfo("CamView enable preview FPS " + minRate + " , " + maxRate);
				camPara.setPreviewFpsRange(minRate, maxRate);
			}
			
			List<String> focusModes = camPara.getSupportedFocusModes();
			if(focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO))
			{
				camPara.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
				ZmfVideo.logInfo("CamView use continuous video focus mode");
			}

			if(camPara.isVideoStabilizationSupported())
			{
				ZmfVideo.logDebug("video stabilization default value " + camPara.getVideoStabilization());
				camPara.setVideoStabilization(true);
				ZmfVideo.logInfo("CamView enable video stabilization");
			}
			else
				ZmfVideo.logInfo("CamView video stabilization is not supported");

			// getOrient fills result. result[0]==1 sets _dir to 1 (any other value gives -1),
			// result[1] is the mount angle, and result[2] goes to setDisplayOrientation.
			int[] result = new int[3];
			getOrient(_captureId, result);
			_camAngle = result[1];
			if(result[0] == 1)
				_dir = 1;
			else
				_dir = -1;
			
			// Three buffers of width*height*bits/8 are queued, e.g. 640x480 NV21 at 12 bits gives
			// 460800 bytes each; formats with no fixed bit depth use the allocating callback
			// instead.
			int bitsPerPixel = ImageFormat.getBitsPerPixel(defVideoFormat);
			if (bitsPerPixel > 0) {
				int rawBufSize = _width * _height * bitsPerPixel / 8 ;
				for (int i = 0; i < 3; i++) {
					byte[] rawBuffer = new byte[rawBufSize];
					camera.addCallbackBuffer(rawBuffer);
				}
				camera.setPreviewCallbackWithBuffer(this);
				_ownsBuffers = true;
			} else {
				camera.setPreviewCallback(this);
				_ownsBuffers = false;
			}
			if (_previewHolder != null)
				camera.setDisplayOrientation(result[2]);

			// I420 needs 1.5 bytes per pixel, e.g. 640x480 gives 460800.
			int bufSize = (_width * _height * 3 / 2);
			if(_bufI420 == null || bufSize > _bufI420.capacity())
			{
				_bufI420 = ByteBuffer.allocateDirect(bufSize).order(ByteOrder.nativeOrder());
				if (_bufI420 == null) {
					ZmfVideo.Zmf_TESSAR_RECORD("ce_event_cost", new int[]{-1,203,2},1,false);
					ZmfVideo.logError("Failed to allocateDirect()");
					return;
				}
			}
			// Parameters must be applied before the preview target and startPreview. _camera is
			// set only after preview starts, so a throw earlier leaves it null and the caller in
			// CamView.start releases the camera.
			camera.setParameters(camPara);
			if (_previewHolder != null) {
				camera.setPreviewDisplay(_previewHolder);
			} else {
				camera.setPreviewTexture(_preview);
			}
			camera.startPreview();
			ZmfVideo.logInfo("CamView camera startPreview");
			_camera = camera;
			camera.setErrorCallback(this);
			// Polls every 300 ms after 10 ms. When IsOnVideoCaptureSuccess is nonzero, a gap over
			// 4000 ms since _lasttime logs an error and cancels the Timer. Otherwise a gap over
			// 300 ms sends a warning message, rate-limited to once per 3000 ms.
			timer = new Timer();
			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					long curTimeMs = SystemClock.elapsedRealtime();	
					String captureId = _captureId;
					if (captureId != null) {
						if (Zmf.IsOnVideoCaptureSuccess(captureId) != 0) {
							long deltaTimeMs = curTimeMs - _lasttime;
							if (deltaTimeMs > 4000) {
								Zmf.TESSAR_RECORD("ce_event0", new int[]{-1, 260}, 1, false);
								ZmfVideo.logError("No video data is collected.");
								if (timer != null) timer.cancel();
								timer = null;
							}
						}
						else {
							long deltaTimeMs = curTimeMs - _lasttime;
							if (deltaTimeMs > 300) {
								if (_lastVideoSutterTimeMs == 0 || curTimeMs - _lastVideoSutterTimeMs >= 3000) {
									try {
										JSONObject message = new JSONObject();
										final String warnMsg = "camera capture frame not updated for 300 ms";
										message.put("warn", warnMsg);
										ZmfVideo.logWarn(warnMsg);
										Zmf.sendMessage(41, message);
										_lastVideoSutterTimeMs = curTimeMs;
									} catch (Throwable e) {
										Zmf.zmfLog(0x03, e.getLocalizedMessage());
									}
								}
							}
						}
					}
				}
			};
			if (timer != null) timer.schedule(timerTask, 10, 300);
		}

		/**
		 * Removes the pending watchdog, quits the capture thread's looper so Looper.loop returns,
		 * and detaches callbacks before releasing the camera. onCaptureDidStop fires only when a
		 * camera was held. Clearing _captureId last frees the slot for CamView.start.
		 */
		public void stop(int id, final String captureId) {
			Zmf._handler.removeCallbacks(this);
			if (_looper != null) {
				_looper.quit();
				_looper = null;
			}
			if(_camera != null)
			{
				_camera.setErrorCallback(null);
				try {
					_camera.stopPreview();
					_camera.setPreviewDisplay(null);
					if(_ownsBuffers)
						_camera.setPreviewCallbackWithBuffer(null);
					else
						_camera.setPreviewCallback(null);
				} catch (Throwable e) {
					ZmfVideo.logError("Failed to setPreviewDisplay(null)");
				}
				_camera.release();
				_camera = null;
				ZmfVideo.onCaptureDidStop(captureId);
			}
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			_previewBuf = null;
			_captureId = null;
		}



		/**
		 * Ignored once stop has cleared _captureId. Server-died and evicted errors map to fixed
		 * codes, and any other error passes its own code through.
		 */
		@Override
		public void onError(int error, Camera camera)
		{
			synchronized (this) {
				if (_captureId == null) {
					return;
				}

				if (error == Camera.CAMERA_ERROR_SERVER_DIED) {
					_view.onErrorOccurred(this, 
							"{\"type\":\"Camera\",\"detail\":\"camera " + _captureId + " server died\"}", 
							12504);
				} else if (error == 2 /*CAMERA_ERROR_EVICTED */) {
					_view.onErrorOccurred(this, 
							"{\"type\":\"Camera\",\"detail\":\"camera " + _captureId + " evicted\"}",
							12510);
				} else {
					_view.onErrorOccurred(this,
							"{\"type\":\"Camera\",\"detail\":\"camera " + _captureId + " unknown error code " + error+"\"}", 
							error);
				}
			}
		}
		/**
		 * Runs on the capture thread's looper. With _deltime 33 and _lasttime 1000, a frame at
		 * 1020 is dropped. A frame at 1040 moves _lasttime to 1033. A frame at 1110 after that
		 * moves it through 1066 to 1099, so the cadence holds without bursts after a gap.
		 */
		public void onPreviewFrame(byte[] rawBuffer, Camera cameraTemp)
		{
			if (rawBuffer == null) {
				return;
			}

			long curTime = SystemClock.elapsedRealtime();
			if (curTime - _lasttime < _deltime) {
				// A clock that moved backwards resets the slot start so frames are not blocked
				// indefinitely.
				if (curTime < _lasttime) {
					_lasttime = curTime;
				}
				if(_ownsBuffers)
					cameraTemp.addCallbackBuffer(rawBuffer);
				return;
			}

			// skip the frame intervals that have already passed
			do {
				_lasttime += _deltime;
			} while (_lasttime + _deltime <= curTime);

			int rot = _rotateAngle;
			int crx = 0, cry = 0;
			_previewIncomed = true;
			ByteBuffer previewBuf = _previewBuf;
			// A new frame length also clears _croppedSize so the crop is recomputed for the new
			// size.
			if (previewBuf == null || rawBuffer.length != previewBuf.capacity()) {
				try {
					previewBuf = ByteBuffer.allocateDirect(rawBuffer.length).order(ByteOrder.nativeOrder());
					_previewBuf = previewBuf;
				} catch (Throwable e) {
					if(_ownsBuffers)
						cameraTemp.addCallbackBuffer(rawBuffer);
					ZmfVideo.Zmf_TESSAR_RECORD("ce_event_cost", new int[]{-1,203,2},1,false);
					ZmfVideo.logError("Failed to allocateDirect()");
					return;
				}
				_croppedSize[1] = 0; _croppedSize[0] = 0;
			}
			previewBuf.position(0);
			previewBuf.put(rawBuffer);
			// The raw buffer can go back to the camera once its bytes are copied into previewBuf.
			if(_ownsBuffers)
				cameraTemp.addCallbackBuffer(rawBuffer);
			// Crop is the largest multiple-of-8 size, centered, with offsets rounded down to
			// multiples of 4: 854x480 gives 848x480 at offset 0,0 since (854-848)/2=3 rounds to 0.
			if (_croppedSize[0] == 0) {
				_croppedSize[0] = _width & ~7; // Horizontal 8 alignment
			}

			if (_croppedSize[1] == 0) {
				_croppedSize[1] = _height & ~7; // Vertical 8 alignment
			}
			int left = (_width - _croppedSize[0]) >> 1;
			left &= ~3; // 4 alignment
			int top = (_height - _croppedSize[1]) >> 1;
			top &= ~3; // 4 alignment
			crx = left;
			cry = top;
			int ret;
			ret = Zmf.convertToI420(_bufI420, _format, previewBuf, _width, _height, rot, crx, cry, _croppedSize);
			// A failed conversion drops only this frame; the raw buffer was already returned.
			if(ret != 0)
			{
				ZmfVideo.Zmf_TESSAR_RECORD("ce_event_cost", new int[]{-1, 203,1},1,false);
				ZmfVideo.logError("Zmf_ConvertToI420 failed");
				return;
			}

			// With _camAngle 270 and rot 90, angle is 180; with captureOrientation 90 and _dir -1,
			// orientation is (360+270-90)%360=180.
			int angle = (360 + _camAngle - rot) % 360;
			int orientation = (360 + _camAngle + ZmfVideo.captureOrientation() * _dir) % 360;
			// Read once because stop can clear _captureId from another thread while this frame is
			// in flight.
			String tmpCaptureID = _captureId;
			if (tmpCaptureID == null) {
				return;
			}
			ZmfVideo.onCapture(tmpCaptureID, _dir == 1 ? 1 : 2, orientation, angle, _croppedSize, _bufI420);

			// Swapped after delivery for 90 and 270; the next frame keeps these nonzero values
			// instead of recomputing them, and focus reads them too.
			if (rot == 90 || rot == 270) {
				int imp = _croppedSize[0];
				_croppedSize[0] = _croppedSize[1];
				_croppedSize[1] = imp;
			}
		}
		
		/**
		 * Returns null instead of throwing; every caller in this file checks for null before use.
		 */
		private Camera.Parameters getCameraParameters(Camera camera) {
			try {
				return camera.getParameters();
			} catch (RuntimeException e) {
				ZmfVideo.logError("camera getParameters failed: " + e.getMessage());
			}
			return null;
		}


		/**
		 * Maps a point to the camera's -1000..1000 area space around imageWidth/2, imageHeight/2,
		 * scaled by width and height. x=320 with imageWidth 640 gives left 0, and coefficient 1
		 * gives a 200-unit box from -100 to 100, clamped at the edges.
		 */
		public Rect calculateTapArea(float x, float y, float coefficient, int width, int height, int imageWidth, int imageHeight)
		{
			float focusAreaSize = 200f;
			int areaSize = (int)(focusAreaSize * coefficient);
			int top = (int)(((y - imageHeight * 0.5) / height) * 2000);
			int left = (int)(((x - imageWidth * 0.5) / width) * 2000);
			int halfAreaSize = areaSize / 2;
			return new Rect(clamp(left - halfAreaSize, -1000, 1000), 
					clamp(top - halfAreaSize, -1000, 1000), 
					clamp(left + halfAreaSize, -1000, 1000), 
					clamp(top + halfAreaSize, -1000, 1000));
		}

		public int clamp(int x, int min, int max) 
		{
			if (x > max) {
				return max;
			} else if (x < min) {
				return min;
			} else {
				return x;
			}
		}

		/**
		 * Forwards to Zmf.onCaptureEnhance with the JSON text, or an empty string when param is
		 * null.
		 */
		public int effect(int type, JSONObject param, Object[] ret) {
			return Zmf.onCaptureEnhance(type, param != null ? param.toString() : "");
		}

		/**
		 * px, py are relative touch coordinates. They are remapped by facing (_dir) and mount
		 * angle; for example _dir -1 with _camAngle 90 turns (0.2, 0.3) into (0.3, 0.8).
		 */
		public int focus(float[] focusFrame, int focusMode, float px, float py) {
			// map the touch point to the camera image according to facing and mount angle
			float cpx = px, cpy = py;
			if (_dir == -1) {
				switch (_camAngle) {
					case 0:
						cpx = px; cpy = py;
						break;
					case 90:
						cpx = py; cpy = 1.0f - px;
						break;
					case 180:
						cpx = 1.0f - px; cpy = 1.0f - py;
						break;
					default: // 270
						cpx = 1.0f - py; cpy = px;
						break;
				}
			} else {
				switch (_camAngle) {
					case 0:
						cpx = 1.0f - px; cpy = py;
						break;
					case 90:
						cpx = py; cpy = px;
						break;
					case 180:
						cpx = px; cpy = 1.0f - py;
						break;
					default: // 270
						cpx = 1.0f - py; cpy = 1.0f - px;
						break;
				}
			}

			/**
			 * cpx,cpy: relative position of the touch point
			 * result: center of the focus area in the cropped image
			 * */
			float result[] = new float[2];
			// focusFrame[0] and [1] are margins in pixels: with width 1280, margin 40 and cpx 0.5,
			// the result is 40+1200*0.5=640.
			if (focusMode == 0) {
				// rect
				result[0] = focusFrame[0] + (_croppedSize[0] - 2f * focusFrame[0]) * cpx;
				result[1] = focusFrame[1] + (_croppedSize[1] - 2f * focusFrame[1]) * cpy;
			} else {
				// target
				if (   Math.abs(cpx - 0.5) > focusFrame[2] / 2
					|| Math.abs(cpy - 0.5) > focusFrame[3] / 2) {
					result[0] = _croppedSize[0] / 2;
					result[1] = _croppedSize[1] / 2;
					ZmfVideo.logInfo("focus at screen center");
				} else {
					result[0] = (cpx - (1f - focusFrame[2]) / 2) / focusFrame[2] * _croppedSize[0];
					result[1] = (cpy - (1f - focusFrame[3]) / 2) / focusFrame[3] * _croppedSize[1];
				}
			}

			// The metering box is 1.5 times the focus box, 300 units against 200.
			Rect focusArea = calculateTapArea(result[0], result[1], 1.f, _width, _height, _croppedSize[0], _croppedSize[1]);
			Rect meteringArea = calculateTapArea(result[0], result[1], 1.5f, _width, _height, _croppedSize[0], _croppedSize[1]);

			if (_camera == null) {
				return -1;
			}

			Camera.Parameters parameters = getCameraParameters(_camera);
			if(parameters == null)
				return -1;
			if (parameters.getMaxNumFocusAreas() > 0) {
				List<Camera.Area> focusAreas = new ArrayList<>();
				// Max Influence weight is 1000.
				focusAreas.add(new Camera.Area(focusArea, 700));
				// Areas are applied with AUTO focus mode, replacing the continuous mode set in
				// start.
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
				parameters.setFocusAreas(focusAreas);
			} else {
				ZmfVideo.logInfo("focus areas not supported");
			}

			if (parameters.getMaxNumMeteringAreas() > 0) {
				List<Camera.Area> meteringAreas = new ArrayList<>();
				// Max Influence weight is 1000.
				meteringAreas.add(new Camera.Area(meteringArea, 700));
				parameters.setMeteringAreas(meteringAreas);
			} else {
				ZmfVideo.logInfo("metering areas not supported");
			}

			// Any running focus is cancelled before the new areas apply. A setParameters failure
			// is only logged and autoFocus still runs, so focus and metering areas may not apply.
			_camera.cancelAutoFocus();
			try {
				_camera.setParameters(parameters);
			} catch (Exception e) {
				ZmfVideo.logError("Error setting parameters: " + e.getMessage());
			}
			_camera.autoFocus(new Camera.AutoFocusCallback() {
				@Override
				public void onAutoFocus(boolean success, Camera camera) {
					ZmfVideo.logInfo((success)?"success focus":"focus failse");
				}
			});

			return 0;
		}

		/**
		 * True only when torch mode is offered; other flash modes do not count.
		 */
		public boolean hasFlash() {
			if (_camera == null) {
				return false;
			}
			Camera.Parameters parameter = getCameraParameters(_camera);
			if (parameter == null) {
				return false;
			}
			List<String> modes = parameter.getSupportedFlashModes();
			if (modes == null) {
				return false;
			} else {
				return modes.contains(Camera.Parameters.FLASH_MODE_TORCH);
			}
		}

		/**
		 * Returns -1 without a camera or parameters, -2 without torch support and 0 otherwise;
		 * setParameters exceptions propagate to the caller.
		 */
		public int enableFlash(boolean enable) {
			if (_camera == null) {
				return -1;
			}
			Camera.Parameters parameter = getCameraParameters(_camera);
			if (parameter == null) {
				return -1;
			}
			List<String> modes = parameter.getSupportedFlashModes();
			if (modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
				parameter.setFlashMode(enable ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
				_camera.setParameters(parameter);
	            return 0;
	        } else {
				ZmfVideo.logInfo("falsh not supported");
	            return -2;
	        }
		}


		/**
		 * Values above getMaxZoom are clamped down; the lower bound is not checked.
		 */
		public int setZoom(int zoom) {
			if (_camera == null) {
				return -1;
			}
			Camera.Parameters parameter = getCameraParameters(_camera);
			if (parameter == null) {
				return -1;
			}
			if (parameter.isZoomSupported()) {
				int mx = parameter.getMaxZoom();
				parameter.setZoom(zoom > mx ? mx : zoom);
				_camera.setParameters(parameter);
	            return 0;
	        } else {
				ZmfVideo.logInfo("zoom not supported");
	            return -2;
	        }
		}

		public int getMaxZoom() {
			if (_camera == null) {
				return -1;
			}
			Camera.Parameters parameter = getCameraParameters(_camera);
			if (parameter == null) {
				return -1;
			}
			if (parameter.isZoomSupported()) {
				int mx = parameter.getMaxZoom();
	            return mx;
	        } else {
				ZmfVideo.logInfo("zoom not supported");
	            return -2;
	        }
		}

		public int getCurrentZoom() {
			if (_camera == null) {
				return -1;
			}
			Camera.Parameters parameter = getCameraParameters(_camera);
			if (parameter == null) {
				return -1;
			}
			if (parameter.isZoomSupported()) {
				return parameter.getZoom();
	        } else {
				ZmfVideo.logInfo("zoom not supported");
	            return -2;
	        }
		}

		/**
		 * Out-of-range values return -2 with nothing changed. On success, auto exposure is also
		 * locked so the camera keeps the new compensation.
		 */
		public int setExposureCompensation(int b) {
			if (_camera == null) {
				return -1;
			}
			Camera.Parameters parameter = getCameraParameters(_camera);
			if (parameter == null) {
				return -1;
			}
			int ma = parameter.getMaxExposureCompensation();
            int mi = parameter.getMinExposureCompensation();

			if (b > ma || b < mi) {
			    return -2;
            }
            parameter.setExposureCompensation(b);
            parameter.setAutoExposureLock(true);
            _camera.setParameters(parameter);
            return 0;
		}

		/**
		 * These getters return 0 when there is no camera or parameters, the same as a real 0
		 * value.
		 */
		public int getMaxExposureCompensation() {
			if (_camera == null) {
				return 0;
			}
			Camera.Parameters parameter = getCameraParameters(_camera);
			if (parameter == null) {
				return 0;
			}
            return parameter.getMaxExposureCompensation();
		}

		public int getMinExposureCompensation() {
			if (_camera == null) {
				return 0;
			}
			Camera.Parameters parameter = getCameraParameters(_camera);
			if (parameter == null) {
				return 0;
			}
            return parameter.getMinExposureCompensation();
		}

		public int getCurrentExposureCompensation() {
			if (_camera == null) {
				return 0;
			}
			Camera.Parameters parameter = getCameraParameters(_camera);
			if (parameter == null) {
				return 0;
			}
            return  parameter.getExposureCompensation();
		}

		public float getExposureCompensationStep() {
			if (_camera == null) {
				return 0;
			}
			Camera.Parameters parameter = getCameraParameters(_camera);
			if (parameter == null) {
				return 0;
			}
            return  parameter.getExposureCompensationStep();
		}


		/**
		 * Watchdog posted by CamView.start and removed by stop. _camera still null means the open
		 * or configuration never finished, reported as disconnected; an open camera with no frame
		 * yet is reported as a timeout.
		 */
		@Override
		public void run() {
			synchronized (this) {
				if (_captureId == null) {
					return;
				}

				if (_camera == null) {
					_view.onErrorOccurred(this, 
							"{\"type\":\"Camera\",\"detail\":\"camera " + _captureId + " disconnected\"}", 
							12505);
				} else if (!_previewIncomed) {
					_view.onErrorOccurred(this, 
							"{\"type\":\"Camera\",\"detail\":\"camera " + _captureId + " timeout\"}", 
							12503);
				}
			}
		}
	}
	/**
	 * The capture id and requested size are read before dev.stop clears them. The Cam2View retry
	 * runs on Zmf._handler after 1000 ms at 30 fps and reports the original error only if that
	 * start fails. Without Cam2View, or for a Device not in the table, the error is reported at
	 * once.
	 */
	public void onErrorOccurred(final Device dev, final String json, final int error)
	{
		if (_cam2view != null && dev != null) {
			for (int i = 0; i < _devices.length; i++) {
				if (_devices[i] == dev) {
					final String captureId = dev._captureId;
					final int width = dev._originWidth;
					final int height = dev._originHeight;
					dev.stop(i, captureId);
					Zmf._handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (_cam2view.start(captureId, width, height, 30) == 0) {
								return;
							}
							_cam2view.stop(captureId);
							ZmfVideo.onErrorOccurred(json, error);
						}
					}, 1000);
					return;
				}
			}
		}
		ZmfVideo.onErrorOccurred(json, error);
	}

	/**
	 * Calls Device.effect for each slot until one returns -1, returning the last result.
	 */
	@Override
	public int effect(int type, JSONObject param, Object[] ret) {
		int r = 0;
		for (int i = 0; i < _devices.length; i++) {
			r = _devices[i].effect(type, param, ret);
			if (r == -1) {
				break;
			}
		}
		return r;
	}

	/**
	 * Not synchronized; unknown ids return 0. Clearing _previewIncomed makes a still-pending
	 * watchdog report a timeout if no frame arrives afterwards.
	 */
	@Override
	public int rotate(String captureId, int angle)
	{
		int id = getIndexById(captureId);
		if (id < 0 || id >= _devices.length) {
			return 0;
		}
		Device dev = _devices[id];
		if (dev == null)
			return 0;
		dev._rotateAngle = angle;
		dev._previewIncomed = false;
		return 0;
	}

	/**
	 * The wrappers below share one pattern: look up the slot, return the failure value for an
	 * unknown id, and call the Device under its monitor so the call cannot overlap start, stop or
	 * error handling.
	 */
	@Override
	public int focusAtPoint(String captureId, float[] focusFrame, int focusMode, float px, float py) {
		int id = getIndexById(captureId);
		if (id < 0 || id >= _devices.length) {
			return -1;
		}
		Device dev = _devices[id];
		if (dev == null)
			return -1;
		synchronized (dev) {
			return dev.focus(focusFrame, focusMode, px, py);
		}
	}

	@Override
	public boolean hasFlash(String captureId) {
		int id = getIndexById(captureId);
		if (id < 0 || id >= _devices.length) {
			return false;
		}
		Device dev = _devices[id];
		if (dev == null)
			return false;
		synchronized (dev) {
			return dev.hasFlash();
		}
	}

	@Override
	public int enableFlash(String captureId, boolean enable) {
		int id = getIndexById(captureId);
		if (id < 0 || id >= _devices.length) {
			return -1;
		}
		Device dev = _devices[id];
		if (dev == null)
			return -1;
		synchronized (dev) {
			return dev.enableFlash(enable);
		}
	}

	@Override
	public int setZoom(String captureId, int zoom) {
		int id = getIndexById(captureId);
		if (id < 0 || id >= _devices.length) {
			return -1;
		}
		Device dev = _devices[id];
		if (dev == null)
			return -1;
		synchronized (dev) {
			return dev.setZoom(zoom);
		}
	}

	@Override
	public int getMaxZoom(String captureId) {
		int id = getIndexById(captureId);
		if (id < 0 || id >= _devices.length) {
			return -1;
		}
		Device dev = _devices[id];
		if (dev == null)
			return -1;
		synchronized (dev) {
			return dev.getMaxZoom();
		}
	}

	@Override
	public int getCurrentZoom(String captureId) {
		int id = getIndexById(captureId);
		if (id < 0 || id >= _devices.length) {
			return -1;
		}
		Device dev = _devices[id];
		if (dev == null)
			return -1;
		synchronized (dev) {
			return dev.getCurrentZoom();
		}
	}

	@Override
	public int setExposureCompensation(String captureId, int b) {
		int id = getIndexById(captureId);
		if (id < 0 || id >= _devices.length) {
			return -1;
		}
		Device dev = _devices[id];
		if (dev == null)
			return -1;
		synchronized (dev) {
			return dev.setExposureCompensation(b);
		}
	}

	@Override
	public int getMaxExposureCompensation(String captureId) {
		int id = getIndexById(captureId);
		if (id < 0 || id >= _devices.length) {
			return 0;
		}
		Device dev = _devices[id];
		if (dev == null)
			return 0;
		synchronized (dev) {
			return dev.getMaxExposureCompensation();
		}
	}

	@Override
	public int getMinExposureCompensation(String captureId) {
		int id = getIndexById(captureId);
		if (id < 0 || id >= _devices.length) {
			return 0;
		}
		Device dev = _devices[id];
		if (dev == null)
			return 0;
		synchronized (dev) {
			return dev.getMinExposureCompensation();
		}
	}

	@Override
	public int getCurrentExposureCompensation(String captureId) {
		int id = getIndexById(captureId);
		if (id < 0 || id >= _devices.length) {
			return 0;
		}
		Device dev = _devices[id];
		if (dev == null)
			return 0;
		synchronized (dev) {
			return dev.getCurrentExposureCompensation();
		}
	}

	@Override
	public float getExposureCompensationStep(String captureId) {
		int id = getIndexById(captureId);
		if (id < 0 || id >= _devices.length) {
			return 0;
		}
		Device dev = _devices[id];
		if (dev == null)
			return 0;
		synchronized (dev) {
			return dev.getExposureCompensationStep();
		}
	}

	/**
	 * Reserving _captureId under the lock makes a second start for a busy slot return -12001
	 * before any thread is created.
	 */
	@Override
	public int start(final String captureId, final int width, final int height, final int fps)
	{
		final int id = getIndexById(captureId);
		if(id < 0 || id >= _devices.length)
			return -1;
		final Device dev = _devices[id];
		if(dev == null)
			return -1;
		
		Thread thread = null;

		synchronized (dev) {
			if (dev._camera != null || dev._looper != null || dev._captureId != null) {
				Zmf.TESSAR_RECORD("ce_event0", new int[]{-1, 259}, 1, false);
				ZmfVideo.logError(captureId+" already started");
				return -12001;
			}
			dev._captureId = captureId;
		}

		thread = new Thread(new Runnable() {public void run() {
			// The camera's callbacks go to the looper of the thread that opens it, so this thread
			// prepares a Looper before Camera.open and runs it afterwards.
			Looper.prepare();
			synchronized (dev) {
				// A stop that ran before this thread took the lock leaves _captureId null, and the
				// thread ends without opening the camera.
				if(dev._captureId == null)
					return;
				dev._looper = Looper.myLooper();
				Camera camera = null;
				try {
					camera = Camera.open(id);
					dev.start(camera, width, height, fps);
				} catch (Throwable e) {
					Zmf._handler.removeCallbacks(dev);
					Zmf.TESSAR_RECORD("ce_event0", new int[]{-1, 248}, 1, false);
					onErrorOccurred(dev,
							"{\"type\":\"Camera\",\"detail\":\"camera " + captureId + e.getLocalizedMessage()+"\"}", 
							12502);
					if(camera != null)
						try {
							camera.release();
						} catch (Throwable e1) {
							ZmfVideo.logWarn("camera release:"+captureId + e1.getLocalizedMessage());
						}
				}
			}
			Looper.loop();
		}});

		thread.setPriority(Thread.NORM_PRIORITY-2);
		thread.start();

		// Posted after the thread starts; 3000 ms when Cam2View can take over, otherwise 5000 ms.
		Zmf._handler.postDelayed(dev, (_cam2view != null ? 3000 : 5000));

		return 0;
	}

	/**
	 * Returns -12036 for an unknown id. A capture now held by Cam2View is stopped there, and a
	 * slot with no active capture returns -12035.
	 */
	@Override
	public int stop(String captureId)
	{
		int id = getIndexById(captureId);
		if (id < 0 || id >= _devices.length) {
			ZmfVideo.logError("captureStop: " + captureId + " not found");
			return -12036;
		}
		Device dev = _devices[id];
		if(dev == null) {
			ZmfVideo.logError("captureStop: " + captureId + " not found");
			return -12036;
		}

		synchronized (dev) {
			Cam2View cam2view = _cam2view;
			if (cam2view != null && captureId.equals(cam2view._captureId)) {
				_cam2view.stop(captureId);
				return 0;
			}
			if (dev._captureId != null) {
				dev.stop(id, captureId);
			}
			else {
				ZmfVideo.logError("captureStop: " + captureId + " already stopped");
				return -12035;
			}
		}
		return 0;
	}

	/**
	 * Stops Cam2View captures first, then every slot that still has a capture id, each under its
	 * own lock.
	 */
	@Override
	public int stopAll()
	{
		if(_cam2view != null) {
			_cam2view.stopAll();
		}
		for (int i = 0; i < _devices.length; i++) {
			Device dev = _devices[i];
			synchronized(dev) 
			{

				if(_devices[i]._captureId == null)
					continue;
				_devices[i].stop(i, _devices[i]._captureId);
			}
		}
		return 0;
	}

}
