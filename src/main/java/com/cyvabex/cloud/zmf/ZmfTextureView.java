/*
 * Displays decoded I420 video frames for a single render id on a TextureView. Frames arrive
 * through onFrame and are converted to ARGB in a direct buffer. They are then copied into a Bitmap
 * and drawn, rotated, scaled and mirrored on the canvas, onto a Surface that wraps the view's
 * SurfaceTexture. videoRenderAdd binds the render id and fill mode, videoRenderStart registers the
 * view with ZmfVideo so frames are delivered, and videoRenderStop unregisters it. The
 * SurfaceTexture callbacks create and release mSurface under the same monitor onFrame holds while
 * drawing, and onSizeChanged supplies the view size the scale is computed from.
 */
package com.cyvabex.cloud.zmf;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.provider.Settings;
import android.view.Surface;
import android.view.TextureView;

import java.nio.ByteBuffer;
import java.util.Locale;

import org.json.JSONObject;

import unnamed.StringFormatter;

@SuppressLint("NewApi")
class ZmfTextureView extends TextureView implements ZmfVideo.RenderCallback, TextureView.SurfaceTextureListener, Render {

    /**
     * The only render id this view draws; null means frames for any id are refused by onFrame.
     */
    String mRenderId;
    /**
     * Requested fill mode: 1 fits the whole frame, 0 fills the view and crops, and -1 lets onFrame
     * choose per frame.
     */
    int mFullMode;

    Context mContext;

    Surface mSurface;

    /**
     * Direct buffer of width*height*4 bytes that convertFromI420 writes the ARGB pixels into.
     */
    ByteBuffer mBuffer;
    /**
     * Heap copy of mBuffer's pixels for Bitmap.setPixels, needed because a direct buffer's int
     * view has no backing array.
     */
    int[] mRGBA;
    ByteBuffer mtempBuffer;
    Bitmap.Config mBitmapConfig;
    Bitmap mBitmap;

    /**
     * Frame size of the current bitmap; both are zeroed by videoRenderStart, so the next frame
     * reports its size as a new stream.
     */
    int mHeight;
    int mWidth;

    /**
     * Forces bitmap reallocation on the next frame when true; onFrame clears it after
     * reallocating.
     */
    boolean mNeedScale;
    /**
     * Frame size after scaling, clamped to fit inside the view while keeping aspect ratio.
     */
    int mTempWidth;
    int mTempHeight;
    int mViewWidth;
    int mViewHeight;
    int mActivityOrient;
    /**
     * Callback handle from ZmfVideo.renderAddCallback; -1 means not registered.
     */
    int mHandle = -1;
    int mOrient = -2;
    /**
     * Mirror setting, of which only the low two bits are used: 0 none, 1 and 2 flip one axis, 3
     * follows the frame's flip flag for type 1.
     */
    int mCfgMirror = 3;
    /**
     * Frame pixels cropped from each side in fill mode, reported by videoRenderRectPara.
     */
    float sx_cutoff;
    float sy_cutoff;
    /**
     * Fraction of each view axis covered by the frame in fit mode; the other axis is 1.
     */
    float sxRatio;
    float syRatio;
    /**
     * Fill mode actually applied to the last frame, after resolving -1 to 0 or 1.
     */
    int actualFullMode;

    @Override
    public boolean has(String id) {
        return id.equals(mRenderId);
    }

    /**
     * The listener must be set here so the SurfaceTexture callbacks can create mSurface before
     * frames can be drawn.
     */
    public ZmfTextureView(Context context, Bitmap.Config bitmapConfig) {
        super(context);
        mBitmapConfig = bitmapConfig;
        mContext = context;
        setSurfaceTextureListener(this);
    }

    /**
     * Active while the frame callback is registered or a render id is still bound.
     */
    @Override
    public boolean isActive() {
        return (mHandle != -1 || mRenderId != null);
    }

    /**
     * Runs under this view's monitor so drawing cannot overlap the surface callbacks that release
     * or replace mSurface. It returns false only when the id is not ours, and true otherwise, even
     * when the frame is dropped or an error is logged.
     */
    @Override
    public boolean onFrame(String renderId, int type, int position, int flip,
                           int width, int height, ByteBuffer buffer, int timestamp) {
        synchronized (this) {
            try {
                // A null mRenderId makes equals false, so frames are refused after removal.
                if (!renderId.equals(mRenderId)) {
                    return false;
                }
                // A frame at 90 or 270 degrees is upright with its sides swapped, so the sizes
                // reported to ZmfVideo are exchanged.
                boolean rotated = ((position == 90)
                        || (position == 270)) ? true : false;
                if (((buffer == null) || (width <= 0) || (height <= 0))) {
                    // Invalid frame, ask to remove the render
                    ZmfVideo.onRenderRequestRemove(this, type, renderId);
                    return true;
                }
                // First frame after videoRenderStart: report size once. Setting mWidth alone makes
                // the check fail on later frames, while mHeight stays 0 so the bitmap is still
                // allocated below.
                if (mHeight == 0 && mWidth == 0) {
                    mWidth = width;
                    // Report size
                    ZmfVideo.onRenderDidReceive(this, type, renderId,
                            rotated ? height : width,
                            rotated ? width : height, position);
                }
                // Frames before the SurfaceTexture is available are dropped after the size report.
                if (mSurface == null) {
                    // no surface to draw on
                    return true;
                }
                // calculate render orientation
                int od = -2;
                // -2 means the activity fixes the orientation and -1 means it follows the sensor;
                // only these two values are produced here.
                int renderOrient = od;
                int od1 = 0;
                ContentResolver resolver = mContext.getContentResolver();
                int st = Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION);
                // mContext must be an Activity; otherwise the cast throws, and the catch below
                // only logs the frame.
                ActivityInfo ai = ((Activity) mContext).getPackageManager().getActivityInfo(((Activity) mContext).getComponentName(), PackageManager.GET_META_DATA);
                mActivityOrient = ai.screenOrientation;
                // A negative screenOrientation (unspecified) combined with auto-rotate enabled
                // means the activity rotates with the device.
                if (mActivityOrient < 0 && st > 0) {
                    renderOrient = -1;
                }
                mOrient = renderOrient;
                if (type == 1) {
                    if (renderOrient == od) {
                        od1 = ZmfVideo.sScreenOrient;
                    } else {
                        // With a rotating activity, flip 1 uses the device orientation as is, and
                        // otherwise its complement; 360 - 0 gives 360, which the modulo below
                        // folds back to 0.
                        od1 = (flip == 1 ? ZmfVideo.deviceOrientation() : (360 - ZmfVideo.deviceOrientation() % 360));
                    }
                } else {
                    // For other types with a rotating activity, od1 stays 0 and only the frame's
                    // own position rotates it.
                    if (renderOrient == od) {
                        od1 = (ZmfVideo.renderOrientation() + ZmfVideo.sScreenOrient) % 360;
                    }
                }
                int rotation = ((od1 + position) % 360);
                float orgWidth = mViewWidth;
                float orgHeight = mViewHeight;
                float scaleWidth;
                float scaleHeight;
                // At 90 or 270 degrees the frame's height spans the view's width. Example: view
                // 1080x1920, frame 640x480 and rotation 90 give scaleWidth 1080/480 = 2.25 and
                // scaleHeight 1920/640 = 3.
                if (((rotation == 90) || (rotation == 270))) {
                    scaleWidth = orgWidth / height;
                    scaleHeight = orgHeight / width;
                } else {
                    scaleWidth = orgWidth / width;
                    scaleHeight = orgHeight / height;
                }
                actualFullMode = mFullMode;
                // Automatic mode fills the view unless that would crop more than 30 percent. In
                // the example, 1 - 2.25/3 = 0.25 < 0.3, so fill mode 0 is chosen.
                if (mFullMode == -1) {
                    actualFullMode = 1;
                    if (scaleWidth > scaleHeight) {
                        if ((1.0f - scaleHeight / scaleWidth) < 0.3) {
                            actualFullMode = 0;
                        }
                    } else {
                        if ((1.0f - scaleWidth / scaleHeight) < 0.3) {
                            actualFullMode = 0;
                        }
                    }
                }
                // Fit mode keeps the smaller scale in scaleWidth so the whole frame is visible;
                // the axis that receives the ratio depends on whether the screen is portrait (0 or
                // 180).
                if (actualFullMode == 1) {
                    if (scaleWidth < scaleHeight) {
                        if (ZmfVideo.sScreenOrient == 0 || ZmfVideo.sScreenOrient == 180) {
                            sxRatio = (scaleWidth / scaleHeight);
                            syRatio = 1;
                        } else {
                            syRatio = (scaleWidth / scaleHeight);
                            sxRatio = 1;
                        }
                    } else {
                        if (ZmfVideo.sScreenOrient == 0 || ZmfVideo.sScreenOrient == 180) {
                            sxRatio = 1;
                            syRatio = (scaleHeight / scaleWidth);
                        } else {
                            sxRatio = (scaleHeight / scaleWidth);
                            syRatio = 1;
                        }
                        // scaleWidth always carries the scale that is applied; scaleHeight is used
                        // only for the ratios.
                        scaleWidth = scaleHeight;
                    }
                } else {
                    // Fill mode keeps the larger scale and computes the frame pixels lost per
                    // side. Example at screen orientation 0: scale 3, sx_cutoff = (640 - 1920/3)/2
                    // = 0 and sy_cutoff = (480 - 1080/3)/2 = 60.
                    if (scaleWidth < scaleHeight) {
                        scaleWidth = scaleHeight;
                        if (ZmfVideo.sScreenOrient == 0 || ZmfVideo.sScreenOrient == 180) {
                            sx_cutoff = (width - orgHeight / scaleHeight) / 2.0f;
                            sy_cutoff = (height - orgWidth / scaleHeight) / 2.0f;
                        } else {
                            sx_cutoff = (width - orgWidth / scaleHeight) / 2.0f;
                            sy_cutoff = (height - orgHeight / scaleHeight) / 2.0f;
                        }
                    } else {
                        if (ZmfVideo.sScreenOrient == 0 || ZmfVideo.sScreenOrient == 180) {
                            sx_cutoff = (width - orgHeight / scaleWidth) / 2.0f;
                            sy_cutoff = (height - orgWidth / scaleWidth) / 2.0f;
                        } else {
                            sx_cutoff = (width - orgWidth / scaleWidth) / 2.0f;
                            sy_cutoff = (height - orgHeight / scaleWidth) / 2.0f;
                        }
                    }
                }

                // Scaling is uniform; only the sign of one axis changes for mirroring.
                float sx = scaleWidth, sy = scaleWidth;
                int mirror = mCfgMirror & 3;
                // Perform mirroring if required
                if (mirror == 3) {
                    // Mode 3 mirrors type 1 frames by their flip flag and never mirrors other
                    // types.
                    mirror = (type != 1) ? 0 : flip;
                }
                if (mirror != 0) {
                    // The scale is applied in bitmap space before the canvas rotation, so at 90 or
                    // 270 degrees the bitmap's y axis becomes the screen's horizontal axis and the
                    // negated axis is swapped.
                    if (((rotation == 90) || (rotation == 270))) {
                        if (mirror == 1) {
                            sy = -scaleWidth;
                        } else if (mirror == 2) {
                            sx = -scaleWidth;
                        }
                    } else {
                        if (mirror == 1) {
                            sx = -scaleWidth;
                        } else if (mirror == 2) {
                            sy = -scaleWidth;
                        }
                    }
                }
                // Scaled frame size clamped to the view, swapped for 90/270. In the fill example
                // 1920x1440 against 1920x1080: syy = 1.333 is larger, so the result is 1440x1080.
                mTempWidth = (int) (width * Math.abs(sx));
                mTempHeight = (int) (height * Math.abs(sy));
                if (rotation == 90 || rotation == 270) {
                    float sxx = (float) (mTempWidth * 1.0 / mViewHeight);
                    float syy = (float) (mTempHeight * 1.0 / mViewWidth);
                    if (mTempWidth > mViewHeight || mTempHeight > mViewWidth) {
                        if (sxx > syy) {
                            mTempWidth = mViewHeight;
                            mTempHeight = (int) (mTempHeight / sxx);
                        } else {
                            mTempHeight = mViewWidth;
                            mTempWidth = (int) (mTempWidth / syy);
                        }
                    }
                } else {
                    float sxx = (float) (mTempWidth * 1.0 / mViewWidth);
                    float syy = (float) (mTempHeight * 1.0 / mViewHeight);
                    if (mTempWidth > mViewWidth || mTempHeight > mViewHeight) {
                        if (sxx > syy) {
                            mTempWidth = mViewWidth;
                            mTempHeight = (int) (mTempHeight / sxx);
                        } else {
                            mTempHeight = mViewHeight;
                            mTempWidth = (int) (mTempWidth / syy);
                        }
                    }
                }

                // Reallocate the bitmap and buffers on the first drawn frame, on a size change or
                // on request, and tell ZmfVideo whether this is a start or a resize.
                if (mBitmap == null || height != mHeight || width != mWidth
                        || mNeedScale == true) {
                    if (mBitmap != null) {
                        // notify size change
                        ZmfVideo.onRenderDidResize(this, type, renderId,
                                rotated ? height : width,
                                rotated ? width : height, rotation);
                    } else {
                        // notify start
                        ZmfVideo.onRenderDidStart(this, type, renderId,
                                rotated ? height : width,
                                rotated ? width : height, rotation);
                    }
                    mWidth = width;
                    mHeight = height;
                    mNeedScale = false;
                    mBitmap = Bitmap.createBitmap(width, height,
                            mBitmapConfig);
                    final int mWHsize = mWidth * mHeight;
                    mBuffer = ByteBuffer.allocateDirect(mWHsize * 4);
                    // A direct buffer's int view has no array, so mRGBA is allocated here and the
                    // array() branch below is not reached for it.
                    if (!mBuffer.asIntBuffer().hasArray()) {
                        mRGBA = new int[mWHsize];
                    }
                    if (!mBuffer.isDirect()) {
                        throw new RuntimeException("not Direct mBuffer");
                    }
                }

                // 15 is passed through unchanged to ZmfVideo's converter.
                if (mBuffer != null) {
                    ZmfVideo.convertFromI420(mBuffer, 15, buffer, mWidth,
                            mHeight);
                } else {
                    throw new RuntimeException("no mBuffer");
                }

                // Pixels go from the direct buffer into the int array first, because setPixels
                // needs a Java array.
                if (mRGBA != null) {
                    mBuffer.asIntBuffer().get(mRGBA);
                    mBitmap.setPixels(mRGBA, 0, mWidth, 0, 0, mWidth, mHeight);
                } else {
                    mBitmap.setPixels(mBuffer.asIntBuffer().array(), 0, mWidth, 0, 0, mWidth, mHeight);
                }

                synchronized (this) {
                    Canvas canvas = null;
                    canvas = mSurface.lockHardwareCanvas();
                    // Maps the bitmap centre to the view centre: move to the view centre, rotate,
                    // scale with the mirror signs, then shift back by half the frame. Integer
                    // division drops half a pixel on odd sizes.
                    canvas.translate(orgWidth / 2, orgHeight / 2);
                    // Rotate the canvas
                    canvas.rotate(rotation);
                    // Scale the canvas with mirror
                    canvas.scale(sx, sy);
                    canvas.translate(-width / 2, -height / 2);
                    // Clearing first removes the previous frame from areas the new frame does not
                    // cover, such as fit-mode borders.
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    canvas.drawBitmap(mBitmap, 0, 0, null);
                    mSurface.unlockCanvasAndPost(canvas);

                }
            } catch (Throwable claw) {
                // Any failure, including a missing setting, a cast error or a canvas lock error,
                // is logged and the frame is skipped.
                ZmfVideo.logError("textureview failed:" + claw.getMessage());
            }

            return true;
        }
    }

    /**
     * Stores the view size that onFrame scales frames to; until layout it is 0, which makes the
     * scales 0.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewWidth = w;
        mViewHeight = h;
    }

    /**
     * Wraps the texture once; onFrame starts drawing from the next frame.
     */
    @Override
    public synchronized void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
                                                       int height) {
        if (mSurface == null)
            mSurface = new Surface(surface);
    }

    /**
     * Synchronized so an in-progress draw finishes before the Surface is released. Returning true
     * leaves the SurfaceTexture's release to the TextureView.
     */
    @Override
    public synchronized boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mSurface != null) {
            mSurface.release();
        }
        mSurface = null;
        return true;
    }

    @Override
    public synchronized void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
                                                         int height) {
        // The surface is rebuilt on the same texture so frames keep drawing at the new size.
        if (mSurface != null) {
            mSurface.release();
        }
        mSurface = new Surface(surface);
    }

    /**
     * Recreates the Surface if the texture updates while none exists.
     */
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (mSurface == null)
            mSurface = new Surface(surface);
    }

    /**
     * Drawing is driven only by onFrame, so there is nothing to do here.
     */
    @Override
    public void requestRender() {

    }

    /**
     * Reports the mode chosen for the last drawn frame, which differs from the request only in
     * automatic mode.
     */
    @Override
    public int videoRenderActualFillMode(String id) {
        return has(id) ? actualFullMode : -1;
    }

    /**
     * Binds a single id, replacing any previous one; the new mode takes effect on the next frame.
     */
    @Override
    public int videoRenderAdd(String renderId, int rendererId, int renderMode) {
        ZmfVideo.logInfo(StringFormatter.concat3("TextureView: RenderAdd renderId ", renderId, String.format(Locale.US, " renderMode %d", renderMode)));
        mRenderId = renderId;
        mFullMode = renderMode;
        return 0;
    }

    /**
     * Effects are not supported by this view; -1 reports failure.
     */
    @Override
    public int videoRenderEffect(String id, int effect, JSONObject options, Object[] obj) {
        return -1;
    }

    /**
     * Changes the mode only for the bound id, applied from the next frame.
     */
    @Override
    public int videoRenderFillMode(String renderId, int fillMode) {
        if (!renderId.equals(mRenderId)) {
            return -1;
        }
        mFullMode = fillMode;
        return 0;
    }

    @Override
    public int videoRenderFreeze(String id, boolean freeze) {
        return -1;
    }

    @Override
    public int videoRenderGetLocation(String id, float[] values) {
        return -1;
    }

    @Override
    public int videoRenderMatch(String id, int playerId, JSONObject options, Object[] obj) {
        return -1;
    }

    /**
     * Stored for the next frame, where only its low two bits are read.
     */
    @Override
    public int videoRenderMirror(String renderId, int mirror) {
        if (!renderId.equals(mRenderId)) {
            return -1;
        }
        mCfgMirror = mirror;
        return 0;
    }

    @Override
    public int videoRenderMove(String id, float left, float top, float right, float bottom) {
        return -1;
    }

    /**
     * Returns the crop offsets and fit ratios as last computed by onFrame.
     */
    @Override
    public float[] videoRenderRectPara(String id) {
        return has(id) ? new float[]{sx_cutoff, sy_cutoff, sxRatio, syRatio} : null;
    }

    /**
     * Returns 0 even if the id was not bound; the callback stays registered until videoRenderStop.
     */
    @Override
    public int videoRenderRemove(String renderId) {
        ZmfVideo.logInfo(
                StringFormatter.concat2("TextureView: RenderRemove Id", renderId));
        if (renderId.equals(mRenderId)) {
            mRenderId = null;
        }
        return 0;
    }

    @Override
    public int videoRenderRemoveAll() {
        ZmfVideo.logInfo(
                String.format(Locale.US, "TextureView: RenderRemove All"));
        mRenderId = null;
        return 0;
    }

    /**
     * Renames the binding so frames tagged with newId are drawn on this view.
     */
    @Override
    public int videoRenderReplace(String oldId, String newId) {
        if (!oldId.equals(mRenderId)) {
            return -1;
        }
        mRenderId = newId;
        return 0;
    }

    /**
     * Stores the value in mOrient, which onFrame also writes on every frame.
     */
    @Override
    public int videoRenderRotate(int rotation) {
        mOrient = rotation;
        return 0;
    }

    /**
     * Registers only once, so repeated starts keep one callback.
     */
    @Override
    public int videoRenderStart() {
        ZmfVideo.logInfo(String.format(Locale.US, "TextureView: renderStart"));
        if (mHandle == -1) {
            mHandle = ZmfVideo.renderAddCallback(this);
        }
        // Clearing the size and bitmap makes the next frame report its size and then fire
        // onRenderDidStart.
        mWidth = 0;
        mHeight = 0;
        mBitmap = null;
        return 0;
    }

    /**
     * Unregisters the callback but keeps the bound id, so isActive can still return true.
     */
    @Override
    public int videoRenderStop() {
        ZmfVideo.logInfo(String.format(Locale.US, "TextureView: renderStop"));
        if (mHandle != -1) {
            ZmfVideo.renderRemoveCallback(mHandle);
            mHandle = -1;
        }
        return 0;
    }
}
