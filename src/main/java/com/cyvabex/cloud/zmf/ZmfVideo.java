/*
 * Static facade over Android video capture (device cameras, USB cameras and screen capture), video
 * render views and the native Zmf layer. Most public calls first check that initialize created a
 * capture object, then delegate to the camera, USB-camera or screen-capture object, to a Render
 * view, or to Zmf, returning negative error codes on failure. Events coming back from capture and
 * render code arrive through the on* methods and are forwarded to Zmf, while the other
 * notification methods fan them out to the registered Callback listeners. Shared static state
 * covers the orientation listener and its reference counts, the rotation masks and fixed angles,
 * the screen orientation, and the set of known renders. initialize must run before the rest, and
 * terminate tears everything down so that a later initialize rebuilds it.
 */
package com.cyvabex.cloud.zmf;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.display.DisplayManager;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Handler;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Every member is static, so all callers in the process share one capture, render and orientation
 * state.
 */
public final class ZmfVideo {
	public static final int SOURCE_PEER = 0;
	public static final int SOURCE_CAPTURE = 1;
	public static final int SOURCE_FILE = 2;

	public static final int PIXEL_I420 = 1;
	public static final int PIXEL_IYUV = 2;
	public static final int PIXEL_RGB24 = 3;
	public static final int PIXEL_ABGR = 4;
	public static final int PIXEL_ARGB = 5;
	public static final int PIXEL_ARGB4444 = 6;
	public static final int PIXEL_RGB565 = 7;
	public static final int PIXEL_ARGB1555 = 8;
	public static final int PIXEL_YUY2 = 9;
	public static final int PIXEL_YV12 = 10;
	public static final int PIXEL_UYVY = 11;
	public static final int PIXEL_MJPG = 12;
	public static final int PIXEL_NV21 = 13;
	public static final int PIXEL_NV12 = 14;
	public static final int PIXEL_BGRA = 15;

	public static final int ROTATION_ANGLE_0 = 0;
	public static final int ROTATION_ANGLE_90 = 90;
	public static final int ROTATION_ANGLE_180 = 180;
	public static final int ROTATION_ANGLE_270 = 270;

    /**
     * The values 0 to 3 are plain modes, while MIRROR_FLIP_FROM_LEFT and MIRROR_FLIP_FROM_TOP are
     * separate bits (4 and 8) above them.
     */
    public static final int MIRROR_NONE = 0;
    public static final int MIRROR_HORIZONTAL = 1;
    public static final int MIRROR_VERTICAL = 2;
    public static final int MIRROR_AUTO = 3;
    public static final int MIRROR_FLIP_FROM_LEFT = 4;
    public static final int MIRROR_FLIP_FROM_TOP = 8;

	/**
	 * Both values are negative, so they cannot collide with the real angles 0, 90, 180 and 270.
	 */
	public static final int ROTATION_AUTO_SCREEN = -1;
	public static final int ROTATION_FIXED_SCREEN = -2;

    /**
     * Bit k stands for the angle k*90, matching the 1 << (degree / 90) test in onDeviceRotation;
     * for example, 270 gives 1 << 3 = 8, which is ROTATION_MASK_270, and ROTATION_MASK_ALL (15)
     * accepts all four angles.
     */
    public static final int ROTATION_MASK_0 = 1;
    public static final int ROTATION_MASK_90 = 2;
    public static final int ROTATION_MASK_180 = 4;
    public static final int ROTATION_MASK_270 = 8;
    public static final int ROTATION_MASK_ALL = 15;

	/**
	 * renderAdd maps the fill modes to names for its cost record, and renderEffect compares the
	 * effect to RENDER_EFFECT_SUPER_RESOLUTION with ==, so only that exact value (0x0b) takes the
	 * Zmf path even though it shares bits with BLUR and GREY.
	 */
	public static final int RENDER_AUTO = -1;
	public static final int RENDER_FULL_SCREEN = 0;
	public static final int RENDER_FULL_CONTENT = 1;
	public static final int RENDER_EFFECT_NONE = 0;
	public static final int RENDER_EFFECT_BLUR = 0x01;
	public static final int RENDER_EFFECT_GREY = 0x02;
	public static final int RENDER_EFFECT_MAGNIFIER = 0x04;
    public static final int RENDER_EFFECT_MASK = 0x03;
    public static final int RENDER_EFFECT_SUPER_RESOLUTION = 0x0b;
	public static final int RENDER_MATCH_NONE = 0;
	public static final int RENDER_MATCH_TIMESTAMP = 1;

	/**
	 * CAPTURE_BACK and CAPTURE_FRONT are filled in by CaptureBack() and CaptureFront().
	 * CaptureScreen is the id that captureStart and captureStop route to screen capture; while it
	 * is null, no id goes there.
	 */
	public static String CAPTURE_BACK;
	public static String CAPTURE_FRONT;
    public static String CaptureScreen;

	/**
	 * Set by beautyStart and cleared by beautyStop or a failed restart; onCapture runs beauty
	 * processing only on frames whose id equals BeautyId.
	 */
	private static boolean isBeauty = false;
	private static String BeautyId;
	/**
	 * The "video not initialized" guards are null checks on these two fields, and most of them
	 * pass when either one exists.
	 */
	private static VideoCapture sCapture;
	private static VideoCapture sUVCCapture;
	/**
	 * The screen-capture object also serves as the lock for every start, stop, create and destroy
	 * call made on it.
	 */
	private static ScreenCapture sSCapture;
	/**
	 * Becomes true in initialize only when the native traits list "RenderNative |" and
	 * RenderNative.nlInit returns 0; it gates the Surface and id-based native render paths.
	 */
	private static boolean sSupportNativeRender;
	/**
	 * The orientation listener is shared by capture and render, and the two counts are reference
	 * counts kept by enableRotation, so the listener runs while their sum is above zero.
	 */
	private static OrientationEventListener sOrientationListener;
	private static int sOrientCaptureCount;
	private static int sOrientRenderCount;
	/**
	 * When this field is non-null, display changes recompute sScreenOrient from it.
	 * screenOrientation sets it to null so that a value set by hand is not overwritten.
	 */
	private static Display sDefaultDisplay;
	private static DisplayManager mDisplayManager;
	private static DisplayManager.DisplayListener mDisplayListener;
	/**
	 * Hash sets keep one entry per equal object, so adding the same listener or render twice
	 * stores it once, and notification order is unspecified.
	 */
	private static Set<Callback> sCallbacks = new HashSet<>();
	private static Set<Render> sRenders = new HashSet<>();
	/**
	 * A fixed angle follows the device rotation only while the matching mask bit is set.
	 * _deviceOrientation holds the last quantized device angle.
	 */
	private static int _videoCaptureRotationMask = ROTATION_MASK_ALL;
	private static int _videoCaptureFixedAngle;
	private static int _videoRenderRotationMask = ROTATION_MASK_ALL;
	private static int _videoRenderFixedAngle;
	private static int _deviceOrientation;
    /**
     * The last angle passed to renderRotate(View, int), recorded even if the render rejects it.
     */
    public static int sCamAngle = 0;
	private static ZmfBeauty sBeauty;
	/**
	 * Screen orientation in degrees, computed as (360 - rotation * 90) % 360; for example, a
	 * display rotation of 1 (90 degrees) gives 270. handleFocusMetering uses it to remap touch
	 * points.
	 */
	static int sScreenOrient;
    static boolean isChromeOS;

    /**
     * Each capture effect is a distinct bit, so several can be combined with |.
     */
    public final static int CAPTURE_EFFECT_NONE = 0;
    public final static int CAPTURE_EFFECT_SMART_EXPOSURE = (1<<0);
    public final static int CAPTURE_EFFECT_GAMMA_CORRECTION = (1<<1);
    public final static int CAPTURE_EFFECT_CONTRAST_ENHANCE = (1<<2);
    public final static int CAPTURE_EFFECT_FACE_ENHANCE = (1<<3);
    public final static int CAPTURE_EFFECT_VIRTUAL_BACKLOT = (1<<4);
    public final static int CAPTURE_EFFECT_ERT2RECT = (1<<5);
    public final static int CAPTURE_EFFECT_PREFER_H264 = (1<<6);
    public final static int CAPTURE_EFFECT_BRIGHTNESS_NOTIFICATION = (1<<7);

    public static final int FACE_FRONT = 1;
    public static final int FACE_BACK = 2;

	/**
	 * Listeners added with addCallback are called from the notification methods below, and those
	 * calls happen only after initialize has created a capture object.
	 */
	public interface Callback {
		void videoErrorOccurred(String msg);
		void captureRequestStart(String id, int width, int height, int frameRate);
		void captureRequestChange(String id, int width, int height, int frameRate);
		void captureRequestStop(String id);
		void captureDidStart(String id, int width, int height, int frameRate, int authorized);
		void captureStatus(String id, int status);
		void renderRequestAdd(String id, int renderSource);
		void renderRequestRemove(View render, int renderSource, String id);
		void renderDidStart(View render, int renderSource, String id, int width, int height);
		void renderDidResize(View render, int renderSource, String id, int width, int height);
		void renderDidReceive(View render, int renderSource, String id, int width, int height);
	}

	/**
	 * Registered with Zmf through captureAddCallback, which returns the handle that
	 * captureRemoveCallback later expects.
	 */
	public interface CaptureCallback {
		boolean onFrame(String id, int pixelFormat, int byteStride, int height, int[] config, ByteBuffer data);
	}

	public interface RenderCallback {
		boolean onFrame(String id, int pixelFormat, int type, int render, int width, int height, ByteBuffer data, int size);
	}

	/**
	 * Stored directly in Zmf by setEffectFilter.
	 */
	public interface EffectFilter {
		void transform(long framePeriod, I420Image src, int id);
	}

	/**
	 * Like the other guarded calls, this records the positive error code through logError2 and
	 * returns the same code negated.
	 */
	public static int captureAddCallback(CaptureCallback callback) {
		if (sCapture == null && sUVCCapture == null) {
			logError2(12000, "video not initialized");
			return -12000;
		}
		return Zmf.videoCaptureAddCallback(callback);
	}

	public static int captureRemoveCallback(int handle) {
		if (sCapture == null && sUVCCapture == null) {
			logError2(12000, "video not initialized");
			return -12000;
		}
		return Zmf.videoCaptureRemoveCallback(handle);
	}

	public static int renderAddCallback(RenderCallback callback) {
		if (sCapture == null && sUVCCapture == null) {
			logError2(12000, "video not initialized");
			return -12000;
		}
		return Zmf.videoRenderAddCallback(callback);
	}

	public static int renderRemoveCallback(int handle) {
		if (sCapture == null && sUVCCapture == null) {
			logError2(12000, "video not initialized");
			return -12000;
		}
		return Zmf.videoRenderRemoveCallback(handle);
	}

	/**
	 * No initialization check, so listeners can be registered before initialize; terminate clears
	 * them all.
	 */
	public static void addCallback(Callback callback) {
		sCallbacks.add(callback);
	}

	public static void removeCallback(Callback callback) {
		sCallbacks.remove(callback);
	}

	/**
	 * Needs no initialization, and each call replaces the previous filter.
	 */
	public static void setEffectFilter(EffectFilter filter) {
		Zmf._effectFilter = filter;
	}

	public static int scaleI420(ByteBuffer src, int srcWidth, int srcHeight, ByteBuffer dst, int dstWidth, int dstHeight) {
		if (sCapture == null && sUVCCapture == null) {
			logError2(12000, "scaleI420: video not initialized");
			return -12000;
		}
		return Zmf.scaleI420(src, srcWidth, srcHeight, dst, dstWidth, dstHeight);
	}

	/**
	 * format selects the target layout, presumably one of the PIXEL_* values.
	 */
	public static int convertFromI420(ByteBuffer src, int srcLineStride, ByteBuffer dst, int dstLineStride, int format) {
		if (sCapture == null && sUVCCapture == null) {
			logError2(12000, "video not initialized");
			return -12000;
		}
		return Zmf.convertFromI420(src, srcLineStride, dst, dstLineStride, format);
	}

	/**
	 * Reports "not initialized" as 10001 instead of the 12000 used elsewhere, and passes offset
	 * 0,0 and a null pixelFormatInfo to the full overload.
	 */
	public static int convertToI420(ByteBuffer src, int srcLineStride, ByteBuffer dst, int dstLineStride, int srcWidth, int srcHeight) {
		if (sCapture == null && sUVCCapture == null) {
			logError2(10001, "convertToI420: video not initialized");
			return -10001;
		}
		return Zmf.convertToI420(src, srcLineStride, dst, dstLineStride, srcWidth, srcHeight, 0, 0, null);
	}

	/**
	 * Same as the full overload with the input offset fixed at 0,0.
	 */
	public static int convertToI420(ByteBuffer src, int srcLineStride, ByteBuffer dst, int dstLineStride, int srcWidth, int srcHeight, int[] pixelFormatInfo) {
		if (sCapture == null && sUVCCapture == null) {
			logError2(10001, "convertToI420: video not initialized");
			return -10001;
		}
		return Zmf.convertToI420(src, srcLineStride, dst, dstLineStride, srcWidth, srcHeight, 0, 0, pixelFormatInfo);
	}

	public static int convertToI420(ByteBuffer src, int srcLineStride, ByteBuffer dst, int dstLineStride, int srcWidth, int srcHeight, int inX, int inY, int[] pixelFormatInfo) {
		if (sCapture == null && sUVCCapture == null) {
			logError2(10001, "convertToI420: video not initialized");
			return -10001;
		}
		return Zmf.convertToI420(src, srcLineStride, dst, dstLineStride, srcWidth, srcHeight, inX, inY, pixelFormatInfo);
	}

	/**
	 * Only the device camera object handles flash; USB cameras are not consulted.
	 */
	public static int enableFlash(String id, boolean on) {
		if (sCapture == null) {
			logError2(12000, "enableFlash: video not initialized");
			return -12000;
		}
		return sCapture.enableFlash(id, on);
	}

    /**
     * Returns false rather than an error code when capture is not initialized.
     */
    public static boolean hasFlash(String id) {
        if (sCapture == null) {
            logError2(12000, "HasFlash: video not initialized");
            return false;
        }
        return sCapture.hasFlash(id);
    }

	/**
	 * Sets the screen orientation by hand; see screenOrientation.
	 */
	public static int captureSetScreenOrientation(int degress) {
		return screenOrientation(degress);
	}

	/**
	 * The view must implement Render, and a null source id is rejected before the render is
	 * called.
	 */
	public static int renderMove(View view, String id, float dx, float dy, float wRadio, float hRadio) {
		trace("renderMove: " + id + "," + dx + "," + dy + "," + wRadio + "," + hRadio);
		if (view instanceof Render) {
			if (id == null) {
				logError2(10001, "render source is null");
				return -10001;
			}
			return ((Render) view).videoRenderMove(id, dx, dy, wRadio, hRadio);
		}
		logError2(10001, "renderMove: not child of Zmf.Render");
		return -10001;
	}

	public static int deviceOrientation() {
		return _deviceOrientation;
	}

	public static int captureOrientation() {
		return _videoCaptureFixedAngle;
	}

	public static int renderOrientation() {
		return _videoRenderFixedAngle;
	}

	/**
	 * Returns -12000 before initialize or after terminate, when there is no display manager. new
	 * Handler() binds the listener to the calling thread's Looper, so enabling must happen on a
	 * thread that has one.
	 */
	public static synchronized int enableDisplayListener(boolean enable){
		trace("enableDisplayListener:"+enable);
		int ret = -12000;
		if(mDisplayManager != null) {
			if (enable) {
				mDisplayManager.registerDisplayListener(mDisplayListener, new Handler());
			} else {
				mDisplayManager.unregisterDisplayListener(mDisplayListener);
			}

			ret =  0;
		}
		return ret;
	}

	/**
	 * Reference-counts rotation users so that the orientation listener runs only while at least
	 * one render or capture needs it. When keepCount is true, the count for that side is reset to
	 * zero instead of decremented. For example, renderStart makes render=1 (sum 1, listener
	 * enabled), a camera start makes capture=1 (sum 2), captureStop brings capture back to 0 (sum
	 * 1, still listening), and renderStop brings render to 0 (sum 0, listener disabled). Before
	 * initialize the listener is null, so the method does nothing.
	 */
	private static synchronized void enableRotation(boolean enable, boolean isRender, boolean keepCount) {
		if (sOrientationListener == null) {
			return;
		}
		if (enable) {
			if (isRender) {
				sOrientRenderCount++;
			} else {
				sOrientCaptureCount++;
			}
			// Only the transition from zero to one enables the listener; later increments just
			// count.
			if ((sOrientRenderCount + sOrientCaptureCount) == 1 ) {
				trace("start listening rotation");
				sOrientationListener.enable();
			}
		} else {
			// Returning early when nothing is counted keeps a stray stop from disabling the
			// listener again or pushing a count negative.
			if ((sOrientRenderCount + sOrientCaptureCount) == 0) {
				return;
			}
			if (isRender) {
				if (keepCount) {
					sOrientRenderCount = 0;
				} else {
					// The counts are floored at zero, so extra stops cannot underflow them.
					if (sOrientRenderCount > 0) {
						sOrientRenderCount--;
					}
				}
			} else {
				if (keepCount) {
					sOrientCaptureCount = 0;
				} else {
					if (sOrientCaptureCount > 0) {
						sOrientCaptureCount--;
					}
				}
			}
			if ((sOrientRenderCount + sOrientCaptureCount) == 0) {
				trace("stop listening rotation");
				sOrientationListener.disable();
			}
		}
	}

	/**
	 * es uses the reqGlEsVersion encoding, with the major version in the upper 16 bits, so
	 * 0x00020000 is ES 2.0. Version 2.0 or above (for example 0x00030000) gets a GLES2View;
	 * anything lower gets a GLES1View.
	 */
	public static SurfaceView surfaceView(Context context, int es) {
		trace("renderNew: " + es);
		if (es >= 0x00020000) {
			return new GLES2View(context);
		}
		return new GLES1View(context);
	}

	/**
	 * The view is created with the requested bitmap pixel format.
	 */
	public static TextureView textureView(Context context, Bitmap.Config pixelFmt) {
		trace("textureView: " + pixelFmt);
		return new ZmfTextureView(context, pixelFmt);
	}

	public static SurfaceView renderNew(Context context, int es) {
		return surfaceView(context, es);
	}

	/**
	 * Uses the device's declared GL ES version, and falls back to ES 2.0 when no ActivityManager
	 * is available.
	 */
	public static SurfaceView surfaceView(Context context) {
		ActivityManager activityManager =
				(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		return surfaceView(context,
				activityManager != null ? activityManager.getDeviceConfigurationInfo().reqGlEsVersion : 0x00020000);
	}

	public static TextureView textureView(Context context) {
		return textureView(context, Bitmap.Config.ARGB_8888);
	}

	public static SurfaceView renderNew(Context context) {
		return surfaceView(context);
	}

	/**
	 * The mirror value is passed to the render unchanged.
	 */
	public static int renderMirror(View view, String id, int mirror) {
		trace("renderMirror: " + id + "," + mirror);
		if (view instanceof Render) {
			if (id == null) {
				logError2(10001, "renderMirror: render source is null");
				return -10001;
			}
			return ((Render) view).videoRenderMirror(id, mirror);
		}
		logError2(10001, "renderMirror: not child of Zmf.Render");
		return -10001;
	}

	/**
	 * sCamAngle is updated before delegating, so it holds the requested angle even when the render
	 * refuses it.
	 */
	public static int renderRotate(View view, int angle) {
		trace("renderRotate: " + angle);
		if (view instanceof Render) {
            sCamAngle = angle;
			return ((Render) view).videoRenderRotate(angle);
		}
		logError2(12000, "renderRotate: not child of Zmf.Render");
		return -10001;
	}

	/**
	 * Native path for renders added as Surfaces; it needs native render support and a non-null id.
	 */
	public static int renderRotate(String id, int angle) {
		trace("renderRotate: " + id + "," + angle);
		if (!sSupportNativeRender || id == null) {
			logError2(10003, "renderRotate failed");
			return -10003;
		}
		return RenderNative.renderRotate(id, angle);
	}

	/**
	 * freezed is passed to the render together with the source id.
	 */
	public static int renderFreeze(View view, String id, boolean freezed) {
		trace("renderFreeze: " + id + "," + freezed);
		if (view instanceof Render) {
			if (id == null) {
				logError2(10001, "renderFreeze: render source is null");
				return -10001;
			}
			return ((Render) view).videoRenderFreeze(id, freezed);
		}
		logError2(12000, "renderFreeze: not child of Zmf.Render");
		return -10001;
	}

	/**
	 * The id is checked before the view type here, so a null id fails with 12000 even for a view
	 * that is not a Render.
	 */
	public static int renderFillMode(View view, String id, int mode) {
		if (id == null) {
			logError2(12000, "renderFillMode: render source is null");
			return -12000;
		}
		trace("renderFillMode: " + id + "," + mode);
		if (view instanceof Render) {
			return ((Render) view).videoRenderFillMode(id, mode);
		}
		logError2(10001, "renderFillMode: not child of Zmf.Render");
		return -10001;
	}

	/**
	 * param, when given, must be JSON object text. It is parsed first, so malformed text fails
	 * with -10001 even for super resolution, which then receives the raw string rather than the
	 * parsed object. Every other effect goes to the render with the parsed object.
	 */
	public static int renderEffect(View view, String id, int effect, String param, Object[] outParam) {
		trace("renderEffect: " + effect + "," + id + "," + param);
		if (view instanceof Render) {
			if(id == null) {
				logError2(10001, "renderEffect: render source is null");
				return -10001;
			}
			JSONObject json = null;
			if (param != null) {
                JSONTokener jsonTokener = new JSONTokener(param);
				try {
					json = (JSONObject) jsonTokener.nextValue();
				} catch (JSONException e) {
					e.printStackTrace();
					logError2(10001, "invalid:" + param);
					return -10001;
				}
			}

			if(effect == RENDER_EFFECT_SUPER_RESOLUTION) {
                return Zmf.onRenderEffect(id, effect, param);
            }
			return ((Render)view).videoRenderEffect(id, effect, json, outParam);
		}
		logError2(10001, "renderEffect: not child of Zmf.Render");
		return -10001;
	}

	/**
	 * Same parsing rule as renderEffect; type would be one of the RENDER_MATCH_* values, and the
	 * render fills outParam.
	 */
	public static int renderMatch(View view, String id, int type, String param, Object[] outParam) {
		trace("renderMatch: " + type + "," + id + "," + param);
		if (view instanceof Render) {
			if(id == null) {
				logError2(10001, "renderMatch: render source is null");
				return -10001;
			}
			JSONObject json = null;
			if (param != null) {
				JSONTokener jsonTokener = new JSONTokener(param);
				try {
					json = (JSONObject) jsonTokener.nextValue();
				} catch (JSONException e) {
					e.printStackTrace();
					logError2(10001, "invalid:" + param);
					return -10001;
				}
			}
			return ((Render)view).videoRenderMatch(id, type, json, outParam);
		}
		logError2(10001, "renderMatch: not child of Zmf.Render");
		return -10001;
	}

	/**
	 * Both ids must be non-null; the render swaps the source shown under oldId for newId.
	 */
	public static int renderReplace(View view, String oldId, String newId) {
		if(oldId == null || newId == null){
			logError2(10001, "renderReplace: render source is null");
			return -10001;
		}
		trace("renderReplace: " + oldId + "," + newId);
		if (view instanceof Render) {
			return ((Render) view).videoRenderReplace(oldId, newId);
		}
		logError2(10001, "renderReplace: not child of Zmf.Render");
		return -10001;
	}

	/**
	 * render is either a Render view or, when native rendering is available, a Surface. A cost
	 * record is written before the type check, so it is also written for calls that end in an
	 * error. For example, id "a", type 1 and RENDER_FULL_CONTENT record "renderId:a, order:1,
	 * ZmfRenderMode:ZmfRenderFullContent"; an unknown fill mode records a null detail.
	 */
	public static int renderAdd(Object render, String id, int type, int fillMode) {
        if(id == null) {
            logError2(12000, "renderAdd: render source is null");
            return -12000;
        }

		String fillModeName = null;
		if (fillMode == RENDER_AUTO) {
			fillModeName = "ZmfRenderAuto";
		} else if (fillMode == RENDER_FULL_SCREEN) {
			fillModeName = "ZmfRenderFullScreen";
		} else if (fillMode == RENDER_FULL_CONTENT) {
			fillModeName = "ZmfRenderFullContent";
		}

		String param2 = null;
		if (fillModeName != null)
			param2 = "renderId:" + id + ", order:" + type + ", ZmfRenderMode:" + fillModeName;
		String[] costParam2 = new String[] {"-1", "261", param2};
		Zmf_TESSAR_RECORD2("ce_event_cost", costParam2, 1, false);

		trace("renderAdd: " + type + "," + id + "," + fillMode);
		if (render instanceof Render) {
			// The render joins sRenders before videoRenderAdd runs, which lets rotation redraws
			// and terminate reach it.
			sRenders.add((Render)render);
			return ((Render) render).videoRenderAdd(id, type, fillMode);
		}
		else if (sSupportNativeRender && render instanceof Surface) {
			return RenderNative.renderAdd((Surface)render, id);
		}
		logError2(10001, "renderAdd:not child of Zmf.Render");
		return -10001;
	}

	/**
	 * A null id returns -10001 without logging.
	 */
	public static int renderSuperResolutionResetPerformance(String id)
	{
        if(id == null)
            return -10001;
        return Zmf.onRenderSuperResolutionResetPerformance(id);
	}
	/**
	 * benchmark must have at least seven slots for the results.
	 */
	public static int renderSuperResolutionGetPerformance(String id, int[]benchmark)
	{
        if(id==null || benchmark==null || benchmark.length<7)
            return -10001;
        return Zmf.onRenderSuperResolutionGetPerformance(id, benchmark);
	}

	/**
	 * A Render leaves sRenders only when it reports itself inactive after the removal. Any other
	 * view, including null, goes to the native remover when native rendering is available.
	 */
	public static int renderRemove(View view, String id) {
        if(id == null) {
            logError2(10001, "renderRemove: render source is null");
            return -10001;
        }
        trace("renderRemove: " + id);
		if (view != null && view instanceof Render) {
            int ret = ((Render) view).videoRenderRemove(id);
            if(!((Render) view).isActive())
                sRenders.remove(view);
            return ret;
		} else {
			if (sSupportNativeRender)
				return RenderNative.renderRemove(id);
		}
		logError2(10001, "renderRemove: not child of Zmf.Render");
		return -10001;
	}

	/**
	 * Same inactive-check cleanup as renderRemove, but for all sources of the view.
	 */
	public static int renderRemoveAll(View view) {
		trace("renderRemoveAll");
		if (view instanceof Render) {
			int ret = ((Render) view).videoRenderRemoveAll();

			if(!((Render) view).isActive()) {
				sRenders.remove(view);
			}

			return ret;
		}
		logError2(10001, "renderRemoveAll: not child of Zmf.Render");
		return -10001;
	}

	/**
	 * The render writes the location of the source into outParam.
	 */
	public static int renderGetLocation(View view, String id, float[] outParam){
		trace("renderMatch: " + id);
		if (view instanceof Render) {
			if(id == null) {
				logError2(10001, "renderGetLocation: render source is null");
				return -10001;
			}
			return ((Render)view).videoRenderGetLocation(id, outParam);
		}
		logError2(10001, "renderGetLocation: not child of Zmf.Render");
		return -10001;
	}

	/**
	 * A return of -1 from videoRenderStart means the render is already running; returning there
	 * skips enableRotation so the render count is not increased twice. Any other result is
	 * normalized to 0. A successful start writes cost record 262, a non-Render view writes
	 * ce_event0 with 211, and only a successful start counts toward the orientation listener.
	 */
	public static int renderStart(View view) {
		trace("renderStart: ");
		int retCode = 0;
		boolean isRender = false;

		int[] costParams = new int[] {-1, 211, 1};
		if (view instanceof Render) {
			sRenders.add((Render) view);
			isRender = true;
			retCode = ((Render)view).videoRenderStart();
			if (retCode == -1) {
				logError2(12034, "renderStart: current video render already started");
				return -12034;
			}
			retCode = 0;

			costParams[1] = 262;
			Zmf_TESSAR_RECORD("ce_event_cost", costParams, 1, false);
		} else {
			retCode = -12002;
			logError2(12002, "renderStart: not child of Zmf.Render");
			Zmf_TESSAR_RECORD("ce_event0", costParams, 1, false);
		}

		if (isRender) {
			enableRotation(true, isRender, false);
		}

		return retCode;
	}

	/**
	 * Only Render views already in sRenders are stopped, so unknown views return 0 without effect.
	 * The rotation count is released before the render stops.
	 */
	public static int renderStop(View view) {
		trace("renderStop: ");
		boolean isRender = false;
		int ret = 0;
		if (view instanceof Render && sRenders.contains(view)) {
            isRender = true;
			enableRotation(false, isRender, false);

			ret = ((Render)view).videoRenderStop();

			if(!((Render) view).isActive()) {
				sRenders.remove(view);
			}
		}
		return ret;
	}
	/**
	 * Requires the beauty object created in initialize.
	 */
	public static int beautyFilter(int value)
	{
		if (sBeauty == null) {
			logError2(12000, "beautyFilter: video not initialized");
			return -12000;
		}
		return sBeauty.Filterselect(value);
	}
	/**
	 * When strength is non-null it must hold at least seven values, in the order used by
	 * beautyStrength. If Start fails, beauty is turned off and -1 is returned; BeautyId changes
	 * only on success.
	 */
	public static int beautyStart(String id, int value, int quality, int[] strength)
	{
		if (sBeauty == null) {
			logError2(12000, "beautyStart: video not initialized");
			return -12000;
		}
		int ret = sBeauty.Start(value, quality);
		if(ret!=0){
			isBeauty = false;
			return -1;
		}
		if(strength != null) {
			sBeauty.BeautyStrength(strength[0], strength[1], strength[2], strength[3], strength[4], strength[5], strength[6]);
		}
		BeautyId = id;
		isBeauty = true;
		return 0;
	}
	/**
	 * The flag is cleared before Stop so that onCapture stops sending frames into the beauty
	 * processor.
	 */
	public static void beautyStop()
	{
		if (sBeauty == null) {
			logError2(12000, "beautyStop: video not initialized");
			return;
		}
		isBeauty = false;
		sBeauty.Stop();
	}
	/**
	 * Passes all seven strengths to the beauty object and returns its result.
	 */
	public static int beautyStrength(int beautyStrength, int contrastStrength, int saturatedStrength, int brightStrength, int vibranceStrength, int enlargeEyeStrength, int shrinkFaceStrength)
	{
		if (sBeauty == null) {
			logError2(12000, "beautyStrength: video not initialized");
			return -12000;
		}
		return sBeauty.BeautyStrength(beautyStrength, contrastStrength, saturatedStrength, brightStrength, vibranceStrength, enlargeEyeStrength, shrinkFaceStrength);
	}
	//Capture
	public static int captureGetCount() {
		// Alias for cameraGetCount, so USB cameras are not counted.
		return cameraGetCount();
	}

	/**
	 * The levels passed to zmfLog are 0 for debug, 1 for info, 2 for warning and 3 for error.
	 */
	private static void trace(String msg) {
		logInfo(msg);
	}

	public static void logInfo(String msg) {
		Zmf.zmfLog(1, msg);
	}

	public static void logError(String msg) {
		Zmf.zmfLog(3, msg);
	}

	/**
	 * The code is stored as the last error before the message is logged, so callers can read it
	 * back after a negative return.
	 */
	public static void logError2(int errorcode, String msg) {
		Zmf.zmfSetError(errorcode, msg);
		Zmf.zmfLog(3, msg);
	}

	public static void logWarn(String msg) {
		Zmf.zmfLog(2, msg);
	}

	public static void logDebug(String msg) {
		Zmf.zmfLog(0, msg);
	}

	/**
	 * Only the id and status reach the listeners; sourceId and frameRate are not passed on.
	 */
	public static void captureStatus(String id, int sourceId, int status, int frameRate) {
		if (sCapture == null && sUVCCapture == null) {
			logError("video not initialized");
			return;
		}
		for (Callback callback : sCallbacks) {
			callback.captureStatus(id, status);
		}
	}

	/**
	 * Like the other notification methods below, this does nothing except log when no capture
	 * object exists.
	 */
	public static void videoErrorOccurred(String msg) {
		if (sCapture == null && sUVCCapture == null) {
			logError("video not initialized");
			return;
		}
		for (Callback callback : sCallbacks) {
			callback.videoErrorOccurred(msg);
		}
	}

	public static void captureRequestStart(String id, int width, int height, int frameRate) {
		if (sCapture == null && sUVCCapture == null) {
			logError("video not initialized");
			return;
		}
		for (Callback callback : sCallbacks) {
			callback.captureRequestStart(id, width, height, frameRate);
		}
	}

	public static void captureRequestChange(String id, int width, int height, int frameRate) {
		if (sCapture == null && sUVCCapture == null) {
			logError("video not initialized");
			return;
		}
		for (Callback callback : sCallbacks) {
			callback.captureRequestChange(id, width, height, frameRate);
		}
	}

	public static void captureRequestStop(String id) {
		if (sCapture == null && sUVCCapture == null) {
			logError("video not initialized");
			return;
		}
		for (Callback callback : sCallbacks) {
			callback.captureRequestStop(id);
		}
	}

	/**
	 * The authorized argument given to listeners is always 0.
	 */
	public static void captureDidStart(String id, int width, int height, int frameRate) {
		if (sCapture == null && sUVCCapture == null) {
			logError("video not initialized");
			return;
		}
		for (Callback callback : sCallbacks) {
			callback.captureDidStart(id, width, height, frameRate, 0);
		}
	}

	public static void renderDidStart(View render, int renderSource, String id, int width, int height) {
		if (sCapture == null && sUVCCapture == null) {
			logError("video not initialized");
			return;
		}
		for (Callback callback : sCallbacks) {
			callback.renderDidStart(render, renderSource, id, width, height);
		}
	}

	public static void renderDidResize(View render, int renderSource, String id, int width, int height) {
		if (sCapture == null && sUVCCapture == null) {
			logError("video not initialized");
			return;
		}
		for (Callback callback : sCallbacks) {
			callback.renderDidResize(render, renderSource, id, width, height);
		}
	}

	public static void renderDidReceive(View render, int renderSource, String id, int width, int height) {
		if (sCapture == null && sUVCCapture == null) {
			logError("video not initialized");
			return;
		}
		for (Callback callback : sCallbacks) {
			callback.renderDidReceive(render, renderSource, id, width, height);
		}
	}

	public static void renderRequestRemove(View render, int renderSource, String id) {
		if (sCapture == null && sUVCCapture == null) {
			logError("video not initialized");
			return;
		}
		for (Callback callback : sCallbacks) {
			callback.renderRequestRemove(render, renderSource, id);
		}
	}

	// Asks every registered render that shows the given source to remove it.
	public static void renderRequestRemove(int renderSource, String id) {
		if (sCapture == null && sUVCCapture == null) {
			logError("video not initialized");
			return;
		}
		for (Render render : sRenders) {
			if (render.has(id)) {
				Zmf.onVideoRenderRequestRemove((View) render, renderSource, id);
			}
		}
	}

	/**
	 * Only device cameras can be rotated; a null id is rejected.
	 */
	public static int captureRotate(String id, int rotation) {
		if (sCapture == null) {
			logError2(10001, "captureRotate: video not initialized");
			return -12000;
		}

		if (id == null) {
			logError2(10001, "captureRotate: null capture id");
			return -10001;
		}

		trace("captureRotate: " + id + "," + rotation);
		return sCapture.rotate(id, rotation);
	}

	/**
	 * fixedAngle is normalized, so -90 becomes 270 and 450 becomes 90. Re-applying the current
	 * device orientation right away means the fixed angle is overwritten at once when the mask
	 * allows that orientation; for example, mask ROTATION_MASK_ALL, fixed angle 90 and the device
	 * at 180 leave the capture angle at 180.
	 */
	public static int captureListenRotation(int supportRotation, int fixedAngle) {
		if (sCapture == null && sUVCCapture == null) {
			logError2(12000, "captureListenRotation: video not initialized");
			return -12000;
		}

		trace("captureListenRotation: " + supportRotation + fixedAngle);
		_videoCaptureRotationMask = supportRotation;
		_videoCaptureFixedAngle = (fixedAngle + 360) % 360;
		onDeviceRotation(_deviceOrientation);
		return 0;
	}

	/**
	 * Same as captureListenRotation, but for the render mask and angle.
	 */
	public static int renderListenRotation(int supportRotation, int fixedAngle) {
		if (sCapture == null && sUVCCapture == null) {
			logError2(12000, "renderListenRotation: video not initialized");
			return -12000;
		}

		trace("renderListenRotation: " + supportRotation + fixedAngle);
		_videoRenderRotationMask = supportRotation;
		_videoRenderFixedAngle = (fixedAngle + 360) % 360;
		onDeviceRotation(_deviceOrientation);
		return 0;
	}

	/**
	 * Applies the same mask and angle to both capture and render. Their results are not checked
	 * because this method's own guard has already passed.
	 */
	public static int captureEnableRotation(boolean enable, int fixedAngle) {
		if (sCapture == null && sUVCCapture == null) {
			logError2(12000, "captureEnableRotation: video not initialized");
			return -12000;
		}

		int mask = enable ? ROTATION_MASK_ALL : 0;
		captureListenRotation(mask, fixedAngle);
		renderListenRotation(mask, fixedAngle);
		return 0;
	}

	/**
	 * Counts only device cameras; UVCCameraGetCount counts USB ones.
	 */
	public static int cameraGetCount() {
		if (sCapture == null) {
			logError2(12000, "cameraGetCount: video not initialized");
			return -12000;
		}
		return sCapture.getCount();
	}

	public static int UVCCameraGetCount() {
		if (sUVCCapture == null) {
			logError2(12000, "UVCCameraGetCount: video not initialized");
			return -12000;
		}

		return sUVCCapture.getCount();
	}

	/**
	 * Maps a camera id to its index inside the camera object.
	 */
	public static int captureGetIndex(String id) {
		if (sCapture == null) {
			logError2(12000, "captureGetIndex: video not initialized");
			return -12000;
		}

		return sCapture.getIndexById(id);
	}

	/**
	 * The name is written into outName, an array the caller supplies.
	 */
	public static int cameraGetName(int index, String[] outName) {
		if (sCapture == null) {
			logError2(12000, "cameraGetName: video not initialized");
			return -12000;
		}
		return sCapture.getName(index, outName);
	}

	public static int captureGetName(int index, String[] outName) {
		return cameraGetName(index, outName);
	}

	public static int UVCCameraGetName(int index, String[] outName) {
		if (sUVCCapture == null) {
			logError2(12000, "UVCCameraGetName: video not initialized");
			return -12000;
		}

		return sUVCCapture.getName(index, outName);
	}

	/**
	 * The camera writes its orientation into outOrient.
	 */
	public static int captureGetOrient(String id, int[] outOrient) {
		if (sCapture == null) {
			logError2(12000, "captureGetOrient: video not initialized");
			return -12000;
		}

		return sCapture.getOrient(id, outOrient);
	}

	/**
	 * degree is expected to be 0, 90, 180 or 270. Each fixed angle follows it only when the
	 * matching mask bit is set, while the device orientation always updates and every render is
	 * asked to redraw. For example, degree 90 gives mask 2, and a render mask of 5 (0 and 180)
	 * leaves the render angle unchanged.
	 */
	public static void onDeviceRotation(int degree) {
		int mask = 1 << (degree / 90);

		if ((mask & _videoCaptureRotationMask) != 0) {
			_videoCaptureFixedAngle = degree;
		}
		if ((mask & _videoRenderRotationMask) != 0) {
			_videoRenderFixedAngle = degree;
		}
		_deviceOrientation = degree;
		for (Render render : sRenders) {
			render.requestRender();
		}
	}

	/**
	 * Both wrappers pass the telemetry record unchanged to Zmf, one with integer and one with
	 * string parameters.
	 */
	public static int Zmf_TESSAR_RECORD(String topic, int[] param, int mode, boolean flag) {
		return Zmf.TESSAR_RECORD(topic, param, mode, flag);
	}

    public static int Zmf_TESSAR_RECORD2(String topic, String[] param, int mode, boolean flag) {
        return Zmf.TESSAR_RECORD2(topic, param, mode, flag);
    }

	/**
	 * The attempt is recorded as ce_event0 201 before any check. The screen-capture id goes to
	 * screen capture without audio; ids containing "usb" go to the USB camera when one exists, and
	 * otherwise to the device camera. A result of -12001 returns at once with no failure record.
	 * Only a successful device-camera start counts toward the orientation listener. Success writes
	 * cost 202 (detail 2 for screen, 1 otherwise), and failure writes ce_event0 200.
	 */
	public static int captureStart(String id, int width, int height, int frameRate) {
		int[] costParams = new int[]{-1, 201};
		Zmf_TESSAR_RECORD("ce_event0", costParams, 1, false);

		if (sCapture == null) {
			logError2(12000, "captureStart: video not initialized");
			return -12000;
		}

		if (id == null) {
			logError2(10001, "captureStart: null capture id");
			return -10001;
		}
		trace("captureStart: " + width + "," + id + "," + height + "," + frameRate);
		int ret = -1;
		if (CaptureScreen != null && CaptureScreen.equals(id)) {
            if (sSCapture == null) {
                logError2(12000, "captureStart: screen capture not initialized: requiried api 21; current " +
                    Build.VERSION.SDK_INT);
                return -12000;
            }
            synchronized (sSCapture) {
                ret = sSCapture.start(width, height, frameRate, false);
            }
            if (ret == -12001) {
                return ret;
            }
        } else {
			if(id.contains("usb") && sUVCCapture != null){
				synchronized (sUVCCapture) {
					ret = sUVCCapture.start(id, width, height, frameRate);
				}
			}
			else if(sCapture != null) {
				synchronized (sCapture) {
					ret = sCapture.start(id, width, height, frameRate);
					if (ret == -12001) {
						return ret;
					}
					if (ret == 0) {
						enableRotation(true, false, false);
					}
				}
			}
		}

		if (ret == 0) {
			if (CaptureScreen != null && CaptureScreen.equals(id)) {
				int[] costParams2 = new int[]{-1, 202, 2};
				Zmf_TESSAR_RECORD("ce_event_cost", costParams2, 1, false);
			}else {
				int[] costParams2 = new int[]{-1, 202, 1};
				Zmf_TESSAR_RECORD("ce_event_cost", costParams2, 1, false);
			}
		} else {
			costParams[1] = 200;
			Zmf_TESSAR_RECORD("ce_event0", costParams, 1, false);
			logError("captureStart: failed");
		}
		return ret;
	}
	/**
	 * Returns -10003 when screen capture was never created. Unlike captureStart, this can capture
	 * audio.
	 */
	public static int screenCaptureStart(int width, int height, int frameRate, boolean audio) {
		trace("screenCaptureStart width:" + width + ", height:" + height + ", frameRate:" + frameRate + ", bAudio:" + audio);
		if(sSCapture != null) {

            int ret = -1;
            synchronized (sSCapture) {
                ret = sSCapture.start(width, height, frameRate, audio);
                if (ret == 0) {
                    int[] costParams = new int[]{-1, 202, 2};
                    Zmf_TESSAR_RECORD("ce_event_cost", costParams, 1, false);
                }
            }
            return ret;
        }
        return -10003;
	}
	/**
	 * Stopping screen capture twice only logs 12035; nothing is returned.
	 */
	public static void screenCaptureStop() {
		trace("screenCaptureStop");
		if (sSCapture != null) {
            synchronized (sSCapture) {
                if (sSCapture.stop() == -12035) {
                    logError2(12035, "captureStop: screen capture already stopped");
                }
            }
        }
	}

	/**
	 * The routing matches captureStart: a "usb" id with a USB camera present returns that camera's
	 * result without touching rotation counts, and otherwise the id goes to the device camera.
	 * There, -12035 and -12036 return without releasing the rotation count, while any other result
	 * releases it and returns 0.
	 */
	public static int captureStop(String id) {
		if (sCapture == null && sUVCCapture == null) {
			logError2(12000, "captureStop: video not initialized");
			return -12000;
		}

		if (id == null) {
			logError2(10001, "captureStop: null capture id");
			return -10001;
		}

		trace("captureStop: " + id);
		if (CaptureScreen != null && CaptureScreen.equals(id)) {
            if (sSCapture == null) {
                logError2(12000, "captureStop: screen capture not initialized: requiried api 21; current " +
                    Build.VERSION.SDK_INT);
                return -12000;
            }

            synchronized (sSCapture) {
                if (sSCapture.stop() == -12035) {
                    logError2(12035, "captureStop: screen capture already stopped");
                    return -12035;
                }
            }
            return 0;
        } else {
			if(id.contains("usb")) {
				if(sUVCCapture != null) {
					synchronized (sUVCCapture) {
						return sUVCCapture.stop(id);
					}
				}
			}
			if(sCapture != null) {
				synchronized (sCapture) {
					int ret = sCapture.stop(id);
					if (ret == -12035) {
						return -12035;
					} else if (ret == -12036) {
						return -12036;
					}
					enableRotation(false, false, false);
				}
				return 0;
			}
            return -12000;
        }
	}

	/**
	 * The capture rotation count is reset to zero, not decremented, and the screen-capture result
	 * is ignored. The OR of the two stopAll results is 0 only when both return 0.
	 */
	public static int captureStopAll() {
		if (sCapture == null && sUVCCapture == null) {
			logError2(12000, "captureStopAll: video not initialized");
			return -12000;
		}

		trace("captureStopAll");

		int nRet = 0;
		enableRotation(false, false, true);
		if (sSCapture != null) {
			synchronized (sSCapture) {
				sSCapture.stop();
			}
		}

		if (sCapture != null) {
			synchronized (sCapture) {
				nRet |= sCapture.stopAll();
			}
		}

		if (sUVCCapture != null) {
			synchronized (sUVCCapture) {
				nRet |= sUVCCapture.stopAll();
			}
		}

		return nRet;
	}

	public static int renderSnapshot(String id, int width, int height, String filePath) {
		return snapshot(id, width, height, filePath);
	}

	/**
	 * gammaFile is not opened as a file; it is parsed as JSON object text and handed to the camera
	 * as a JSONObject, and null passes null.
	 */
	public static int captureEffect(int smFlags, String gammaFile, Object[] outParam) {
		if (sCapture == null) {
			logError2(12000, "captureEffect: video not initialized");
			return -12000;
		}

		trace("captureEffect: " + smFlags + "," + gammaFile);
		JSONObject json = null;

		if (gammaFile != null) {
            JSONTokener jsonTokener = new JSONTokener(gammaFile);
			try {
				json = (JSONObject) jsonTokener.nextValue();
			} catch (JSONException e) {
				e.printStackTrace();
				logError2(10001, "captureEffect invalid:" + gammaFile);
				return -10001;
			}
		}

		return sCapture.effect(smFlags, json, outParam);
	}

	/**
	 * condition goes to the camera unchanged, which starts or stops face handling for id.
	 */
	public static int captureFace(String id, int condition) {
		if (sCapture == null) {
			logError2(12000, "captureFace: video not initialized");
			return -12000;
		}

		trace("captureFace: " + id + "," + condition);

		return sCapture.face(id, condition);
	}

	/**
	 * Zoom values are in the camera's own units; getMaxZoom gives the upper bound.
	 */
	public static int setZoom(String id, int zoom)
	{
		if (sCapture == null) {
			logError2(12000, "setZoom: video not initialized");
			return -12000;
		}

		return sCapture.setZoom(id, zoom);
	}
	public static int getCurrentZoom(String id)
	{
		if (sCapture == null) {
			logError2(12000, "getCurrentZoom: video not initialized");
			return -12000;
		}

		return sCapture.getCurrentZoom(id);
	}
	public static int getMaxZoom(String id)
	{
		if (sCapture == null) {
			logError2(12000, "getMaxZoom: video not initialized");
			return -12000;
		}

		return sCapture.getMaxZoom(id);
	}

	public static int setExposureCompensation(String id, int value){
		if (sCapture == null) {
			logError2(12000, "setExposureCompensation: video not initialized");
			return -12000;
		}
		return sCapture.setExposureCompensation(id, value);
	}

	public static int getMaxExposureCompensation(String id){
		if (sCapture == null) {
			logError2(12000, "getMaxExposureCompensation: video not initialized");
			return -12000;
		}
		return sCapture.getMaxExposureCompensation(id);
	}

	public static int getMinExposureCompensation(String id){
		if (sCapture == null) {
			logError2(12000, "getMinExposureCompensation: video not initialized");
			return -12000;
		}
		return sCapture.getMinExposureCompensation(id);
	}

	public static int getCurrentExposureCompensation(String id){
		if (sCapture == null) {
			logError2(12000, "getCurrentExposureCompensation: video not initialized");
			return -12000;
		}
		return sCapture.getCurrentExposureCompensation(id);
	}

	/**
	 * Returns -12000.0F as a sentinel when not initialized, since the result is a float.
	 */
	public static float getExposureCompensationStep(String id){
		if (sCapture == null) {
            logError2(12000, "getExposureCompensationStep: video not initialized");
			return -12000.0F;
		}
		return sCapture.getExposureCompensationStep(id);
	}

	/**
	 * x and y are fractions of the view, from 0 to 1, and the render must report its rect
	 * parameters and actual fill mode for id, or the call returns -1. The point is rotated by
	 * sScreenOrient before the camera focuses on it.
	 */
	public static int handleFocusMetering(String id, View view, float x, float y) {

		if ((view instanceof Render) && id != null && sCapture != null) {
			Render render = (Render) view;
			float[] videoRenderRectPara = render.videoRenderRectPara(id);
			int videorenderMode = render.videoRenderActualFillMode(id);
			if (videoRenderRectPara == null || videorenderMode == -1) {
				logError2(10001, "para of render rect is null");
				return -1;
			} else {
				trace("videoRenderRectPara: " + videoRenderRectPara[0] + " " + videoRenderRectPara[1] + " " + videoRenderRectPara[2] + " " + videoRenderRectPara[3]);
			}
			trace("videorenderMode: " + videorenderMode);

			trace("sScreenOrient: " + ZmfVideo.sScreenOrient);

			// map the touch point into the camera's orientation
			float posX = 0; float posY = 0;
			// For example, with sScreenOrient at 90 a touch at (0.2, 0.7) maps to (0.7, 0.8). Any
			// orientation not listed leaves the point at (0, 0).
			switch (sScreenOrient) {
				case 0:
					posX = x;
					posY = y;
					break;
				case 90:
					posX = y;
					posY = 1-x;
					break;
				case 180:
					posX = 1-x;
					posY = 1-y;
					break;
				case 270:
					posX = 1-y;
					posY = x;
					break;
			}
			return sCapture.focusAtPoint(id, videoRenderRectPara, videorenderMode, posX, posY);
		}


		logError2(10001, "handleFocusMetering error");
		return -1;
	}

	/**
	 * Static pass-through; it needs no initialization.
	 */
	public static SurfaceHolder setPreviewDisplay(SurfaceHolder previewDisplay) {
		return VideoCapture.setPreviewDisplay(previewDisplay);
	}

	/**
	 * Returns null instead of an error code when not initialized.
	 */
	public static int[] getCamParam(String id) {
		if (sCapture == null) {
			logError("video not initialized");
			return null;
		}
		return sCapture.getCamParam(id);
	}

	/**
	 * Wraps width and height as a two-element pixelFormatInfo. This overload skips beauty
	 * processing.
	 */
	public static void onCapture(String id, int pixelType, int camSource, int rotation, int width, int height, ByteBuffer data) {
		if (sCapture == null && sUVCCapture == null) {
			logError("video not initialized");
			return;
		}
		Zmf.onVideoCapture(id, pixelType, camSource, rotation, new int[] {width, height}, data, null, null);
	}

	/**
	 * pixelFormatInfo[0] and [1] are passed to beauty processing as the frame size, and id must be
	 * non-null while beauty is active. A result of -1 drops the frame. A result of -99 restarts
	 * beauty at that size and drops the frame, and a failed restart turns beauty off. Any other
	 * result forwards the frame to Zmf.
	 */
	public static void onCapture(String id, int pixelType, int camSource, int rotation, int[] pixelFormatInfo, ByteBuffer data) {
		if (sCapture == null && sUVCCapture == null) {
			logError("video not initialized");
			return;
		}

		if (isBeauty && id.equals(BeautyId)) {
			int ret = sBeauty.Process(data, pixelFormatInfo[0], pixelFormatInfo[1]);
			if (-1 == ret) {
				return;
			} else if (-99 == ret) {
				sBeauty.Stop();
				int err = sBeauty.Start(pixelFormatInfo[0], pixelFormatInfo[1]);
				if (err != 0) {
					isBeauty = false;
				}
				return;
			}
		}
		Zmf.onVideoCapture(id, pixelType, camSource, rotation, pixelFormatInfo, data, null, null);
	}

	/**
	 * Logs and forwards the stop notice to Zmf.
	 */
	public static void onCaptureDidStop(String id) {
		if (sCapture == null && sUVCCapture == null) {
			logError("video not initialized");
			return;
		}
		trace("onCaptureDidStop: " + id);
		Zmf.onVideoCaptureDidStop(id);
	}

	/**
	 * This and the two methods below forward render events, error code included, to Zmf.
	 */
	public static void onRenderDidStart(View render, int renderSourceType, String id, int width, int height, int error) {
		if (sCapture == null && sUVCCapture == null) {
			logError("video not initialized");
			return;
		}
		trace("onRenderDidStart: " + width + "," + id + "," + height + "," + error);
		Zmf.videoRenderDidStart(render, renderSourceType, id, width, height, error);
	}

	public static void onRenderDidResize(View render, int renderSourceType, String id, int width, int height, int error) {
		if (sCapture == null && sUVCCapture == null) {
			logError("video not initialized");
			return;
		}
		trace("onRenderDidResize: " + width + "," + id + "," + height + "," + error);
		Zmf.videoRenderDidResize(render, renderSourceType, id, width, height, error);
	}

	public static void onRenderDidReceive(View render, int renderSourceType, String id, int width, int height, int error) {
		if (sCapture == null && sUVCCapture == null) {
			logError("video not initialized");
			return;
		}
		trace("onRenderDidReceive: " + width + "," + id + "," + height + "," + error);
		Zmf.videoRenderDidReceive(render, renderSourceType, id, width, height, error);
	}

	public static void onRenderRequestRemove(View render, int renderSourceType, final String id) {
		if (sCapture == null && sUVCCapture == null) {
			logError("video not initialized");
			return;
		}

		trace("onRenderRequestRemove: " + id);
		Zmf.onVideoRenderRequestRemove(render, renderSourceType, id);
	}

	/**
	 * Forwards a rendered frame with its layout values to Zmf.
	 */
	public static void onRender(String id, int pixelType, int type, int format, int width, int height, ByteBuffer data) {
		if (sCapture == null && sUVCCapture == null) {
			logError("video not initialized");
			return;
		}
		Zmf.onVideoRender(id, pixelType, type, format, width, height, data);
	}

	/**
	 * Asks every listener to add a render for id.
	 */
	public static void renderRequestAdd(String id, int type) {
		if (sCapture == null && sUVCCapture == null) {
			logError("video not initialized");
			return;
		}
		for (Callback callback : sCallbacks) {
			callback.renderRequestAdd(id, type);
		}
	}

	// msg is a JSON object with "type" and "detail"; the type defaults to "Camera"
	public static void onErrorOccurred(String msg, int status) {
		String err = "Camera";
		// If the text is not JSON, err stays "Camera" and msg stays the raw text. If "type" is
		// present but "detail" is missing, err is already replaced while msg stays raw; for
		// example, {"type":"Screen"} reports "Screen" with the whole JSON as its message.
		try {
			JSONObject jsonObject = new JSONObject(msg);
			err = jsonObject.getString("type");
			msg = jsonObject.getString("detail");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Zmf.videoErrorOccurred(err, msg, status);
	}

	/**
	 * Skips the JSON parsing and forwards both strings.
	 */
	public static void onErrorOccurred(String err, String msg, int status) {
		Zmf.videoErrorOccurred(err, msg, status);
	}


	/**
	 * No initialization check; a null path or callId returns -12000.
	 */
	public static int snapshot(String path, int type, int quality, String callId) {
		if (path == null || callId == null) {
			logError2(12000, "Snapshot: param invalid is null");
			return -12000;
		}
		return Zmf.videoSnapshot(path, type, quality, callId);
	}

	/**
	 * Screen capture is destroyed first, then the USB and device cameras are stopped and their
	 * drivers terminated. Zmf.terminate runs once for each camera object that existed. The beauty
	 * object and the rotation masks are kept, so a later initialize reuses them.
	 */
	public static synchronized int terminate() {
		trace("terminate:");

        if(sSCapture != null) {
            sSCapture.destroyScreenCapture();
            sSCapture = null;
        }

		if (sUVCCapture != null) {
			sUVCCapture.stopAll();
			UVCCamera.uvcCamTerm();
			sUVCCapture.teminate();
			sUVCCapture = null;

			logInfo("terminate Video");
			Zmf.terminate();
		}

		if (sCapture != null) {
			sCapture.stopAll();
			CamDrv.camdrvTerm();
			sCapture.teminate();
			sCapture = null;

			logInfo("terminate Video");
			Zmf.terminate();
		}

		// Renders are emptied and stopped here, but they stay registered until the sets are
		// cleared below.
		for (Render render : sRenders) {
			render.videoRenderRemoveAll();
			render.videoRenderStop();
		}

		// The counts are reset directly instead of through enableRotation, so the listener is
		// disabled whatever their values were.
		if (sOrientRenderCount != 0 || sOrientCaptureCount != 0) {
			sOrientRenderCount = sOrientCaptureCount = 0;
			if (null != sOrientationListener) {
				sOrientationListener.disable();
			}
		}

		if(mDisplayManager != null){
			mDisplayManager.unregisterDisplayListener(mDisplayListener);
			mDisplayManager = null;
		}
		// Nulling the listener makes the next initialize rebuild the orientation and display
		// hooks.
		sOrientationListener = null;
		sDefaultDisplay = null;
		mDisplayListener = null;

		sCallbacks.clear();
		sRenders.clear();
		return 0;
	}

	public static synchronized int initialize(Context context) {
		return initialize(context, false);
	}
	/**
	 * The setup block runs while no orientation listener exists, that is on the first call and
	 * after terminate.
	 */
	public static synchronized int initialize(Context context, boolean leakCanary) {
		if (context == null) {
			logError2(10001, "android video initialize: context is null");
			return -10001;
		}
		if (sOrientationListener == null) {
            isChromeOS = context.getPackageManager().hasSystemFeature("org.chromium.arc.device_management");

            sOrientationListener = new OrientationEventListener(context) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // Negative readings mean the orientation is unknown, for example when the
                    // device lies flat.
                    if (orientation < 0) {
                        return;
                    }
                    // Reverses the reading's direction; for example, 100 becomes 260.
                    orientation = 360 - orientation;
                    // Around 0 the band from 300 to 60 wraps past 360, so the general test below
                    // cannot catch it.
                    if (_deviceOrientation == 0) {
                        if (orientation >= 300 || orientation <= 60) {
                            return;
                        }
                    }

                    // A 60-degree band of hysteresis around the current angle filters out small
                    // tilts.
                    if (orientation >= _deviceOrientation - 60
                            && orientation <= _deviceOrientation + 60) {
                        return;
                    }

                    // Rounds to a right angle by 45-degree octants: 45-134 gives 90, 135-224 gives
                    // 180, 225-314 gives 270, and the rest gives 0. For example, 260 gives tmp 5
                    // and (5+1)*45 = 270, while 360 gives tmp 8 and 360 % 360 = 0.
                    int tmp = orientation/45;
                    orientation = ((tmp + tmp % 2) * 45) % 360;

                    logInfo("device gravity rotation changed to : " + orientation);
                    onDeviceRotation(orientation);
                }

            };

			mDisplayListener = new DisplayManager.DisplayListener() {
				@Override
				public void onDisplayAdded(int displayId) {
					logInfo("Display #" + displayId + " added.");
				}

				// Any display's change recomputes the orientation from the default display, unless
				// screenOrientation has cleared it.
				@Override
				public void onDisplayChanged(int displayId) {
					if(sDefaultDisplay != null) {
						sScreenOrient = (360 - (sDefaultDisplay.getRotation()*90)) % 360;
					}
					logInfo("Display #" + displayId + " changed, screen orientation change to:" + sScreenOrient);
				}

				@Override
				public void onDisplayRemoved(int displayId) {
					logInfo("Display #" + displayId + " removed.");
				}
			};
			// Registered on a Handler for the calling thread, so initialize must be called on a
			// thread that has a Looper.
			mDisplayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
			mDisplayManager.registerDisplayListener(mDisplayListener, new Handler());

				WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				sDefaultDisplay = windowManager.getDefaultDisplay();
				if (sDefaultDisplay != null) {
					sScreenOrient = (360 - (sDefaultDisplay.getRotation() * 90)) % 360;
				}
		}

		// This block runs again whenever either capture object is missing, and then it creates
		// both afresh.
		if (sCapture == null || sUVCCapture == null) {
			if (Zmf.initialize(context) != 0) {
				logError2(10003, "android video initialize: failed");
				return -10003;
			}
			logInfo("initialize Video");
			// From here the capture objects get the application context. The screen capture below
			// receives this context only when this block ran, and the caller's context otherwise.
			context = context.getApplicationContext();
			sCapture = VideoCapture.create(context, leakCanary);
			sUVCCapture = VideoCapture.createUVCCamera(context);

			if (sCapture == null && sUVCCapture == null) {
				logError2(10003, "android video initialize: capture is null");
				return -10003;
			}

			// Native rendering needs both the trait in the native build and a successful native
			// init with the app's library directory.
			boolean hasNativeEngine = Zmf.zmfTraits().contains("RenderNative |");
			sSupportNativeRender = hasNativeEngine
					&& RenderNative.nlInit(context.getApplicationInfo().nativeLibraryDir, Build.VERSION.SDK_INT) == 0;
		}

        if (sSCapture == null) {
            // Screen capture gets the default display found above, which can be null when this is
            // not the first initialize.
            sSCapture = new ScreenCapture(context, sDefaultDisplay);
            logInfo("init screen capture: SDK version " + Build.VERSION.SDK_INT);
        }

        if (sBeauty == null) {
            sBeauty = new ZmfBeauty(context);
        }

		return 0;
	}

	/**
	 * Unlike onCapture, this passes param and outParam through and does no beauty processing.
	 */
	public static void onVideoCapture(String id, int pixelType, int camSource, int rotation, int[] pixelFormatInfo, ByteBuffer data, String param, int[] outParam) {
		if (sCapture == null && sUVCCapture == null) {
			logError("video not initialized");
			return;
		}
		Zmf.onVideoCapture(id, pixelType, camSource, rotation, pixelFormatInfo, data, param, outParam);
	}

	/**
	 * The result is also cached in the public CAPTURE_BACK field.
	 */
	public static String CaptureBack() {
		if (sCapture == null) {
			logError("video not initialized");
			return null;
		}
		CAPTURE_BACK =  sCapture.getCaptureBack();
		return CAPTURE_BACK;
	}

	/**
	 * The result is also cached in CAPTURE_FRONT.
	 */
	public static String CaptureFront() {
		if (sCapture == null) {
			logError("video not initialized");
			return null;
		}
		CAPTURE_FRONT =  sCapture.getCaptureFront();

		return CAPTURE_FRONT;
	}

    public static int superResolutionBenchmarkStop() {
        return Zmf.onSuperResolutionBenchmarkStop();
    }

    /**
     * result must have at least seven slots.
     */
    public static int superResolutionBenchmark(String dir, int level, int color, int pixelSize, int interval, int[] result) {
        if(dir == null || result== null || result.length < 7)
            return -10001;
        return Zmf.onSuperResolutionBenchmark(dir, level, color, pixelSize, interval, result);
    }

        /**
         * With a context, the display and screen orientation are refreshed from that context
         * first, which also restores display-driven updates after screenOrientation cleared them.
         */
        public static int createScreenCapture(MediaProjection mediaProjection, Context context) {
            if (sSCapture == null) {
                logError2(12000, "createScreenCapture: screen capture not initialized: requiried api 21; current " +
                    Build.VERSION.SDK_INT);
                return -12000;
            }
            trace("createScreenCapture with activity context");
            synchronized (sSCapture) {
                if (context != null) {
                    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    sDefaultDisplay = windowManager.getDefaultDisplay();
					if (sDefaultDisplay != null) {
						sScreenOrient = (360 - (sDefaultDisplay.getRotation() * 90)) % 360;
					}
                }
                return sSCapture.createScreenCapture(mediaProjection, context);
            }
        }

    /**
     * Creates the projection without a context, so the stored display is left as it is.
     */
    public static int createScreenCapture(MediaProjection mediaProjection) {
        if (sSCapture == null) {
            logError2(12000, "createScreenCapture: screen capture not initialized: requiried api 21; current " +
                Build.VERSION.SDK_INT);
            return -12000;
        }
        trace("createScreenCapture");
        synchronized (sSCapture) {
            return sSCapture.createScreenCapture(mediaProjection, null);
        }
    }

    /**
     * Returns -12000 when screen capture does not exist; otherwise returns the result of
     * destroying it.
     */
    public static int destroyScreenCapture() {
        if (sSCapture == null) {
            logError2(12000, "destroyScreenCapture: screen capture not initialized");
            return -12000;
        }
        trace("destoryScreenCapture");
        synchronized (sSCapture) {
            return sSCapture.destroyScreenCapture();
        }
    }

	/**
	 * Sets the orientation by hand, so -90 becomes 270. Clearing the display stops
	 * onDisplayChanged from overwriting this value until createScreenCapture is called with a
	 * context.
	 */
	public static int screenOrientation(int orientation) {
		trace("screenOrientation: " + orientation);
		sDefaultDisplay = null;
		sScreenOrient = (360 + orientation)%360;
		return 0;
	}
}
