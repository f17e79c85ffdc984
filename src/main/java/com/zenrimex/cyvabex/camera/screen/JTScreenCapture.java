/*
 * Captures the screen through a MediaProjection into a VirtualDisplay backed by a one-image RGBA
 * ImageReader, and passes frames to ZmfVideo as I420 at about 15 per second. start builds the
 * reader, registers the projection callback and creates the virtual display, all using the
 * dedicated handler thread. onImageAvailable runs on that thread: it throttles frames, packs rows
 * into a contiguous buffer, then converts and forwards them. When the display rotation no longer
 * matches, frames are dropped and updateCaptureRotation swaps width and height and replaces the
 * reader. stop releases everything and quits the thread, so each capture session needs a new
 * instance.
 */
package com.zenrimex.cyvabex.camera.screen;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Display;

import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.SdkUtils;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;
import com.cyvabex.cloud.zmf.ZmfVideo;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class JTScreenCapture implements ImageReader.OnImageAvailableListener {

    public final Context mContext;
    public final Display mDisplay;
    public final int mDpi;

    public final HandlerThread mThread;
    public final Handler mThreadHandler;

    public final JTCallback mCallback = new JTCallback();

    public ImageReader mImageReader;
    public MediaProjection mMediaProjection;
    public VirtualDisplay mVirtualDisplay;

    public int mWidth;
    public int mHeight;
    public int mRotation;

    /**
     * I420 output of width*height*3/2 bytes: a full Y plane plus quarter-size U and V planes. For
     * example, 1080x2400 needs 3,888,000 bytes. It is kept across starts and reallocated only when
     * a larger frame needs more room.
     */
    public ByteBuffer mBufI420;
    /**
     * Packed RGBA copy of the current frame with row padding removed; it grows only when a frame
     * needs more bytes.
     */
    public ByteBuffer mTempBuf;
    /**
     * Scratch buffer one rowStride long, used only when rows carry padding.
     */
    public byte[] mMidBuf;

    /**
     * mLastTimeMs marks the start of the current frame slot, and mDurationMs is the slot length
     * set in start.
     */
    public long mLastTimeMs;
    public int mDurationMs;
    public boolean mIsStarting;
    public boolean mFirstFramePreviewed;

    public JTScreenCapture(Context context) {
        mContext = context.getApplicationContext();
        mDisplay = ServiceUtilKt.getWindowManager(mContext).getDefaultDisplay();
        DisplayMetrics metrics = MtcUtils.getRealDisplayMetrics(mContext);
        mDpi = metrics.densityDpi;
        mWidth = metrics.widthPixels;
        mHeight = metrics.heightPixels;
        mRotation = mDisplay.getRotation();
        mThread = new HandlerThread("JTScreenCaptureThread");
        mThread.start();
        mThreadHandler = new Handler(mThread.getLooper());
    }

    /**
     * Returns early if a start is in progress or a reader already exists, so a second start
     * without stop is ignored.
     */
    public void start(MediaProjection mediaProjection) {
        if (mIsStarting) {
            return;
        }
        if (mImageReader != null) {
            return;
        }

        mIsStarting = true;
        mFirstFramePreviewed = false;
        mMediaProjection = mediaProjection;
        mLastTimeMs = SystemClock.elapsedRealtime();
        mDurationMs = 66; // FPS=15
        Point point = new Point();
        mDisplay.getSize(point);
        // The size comes from the real display metrics read in the constructor. If that size is
        // zero, the current display size is used instead. Otherwise width and height are swapped
        // when their landscape/portrait shape differs from the display's. For example, a stored
        // 1080x2400 on a 2400x1080 display becomes 2400x1080.
        if (mWidth == 0 || mHeight == 0) {
            mWidth = point.x;
            mHeight = point.y;
        } else if (point.x > point.y && mWidth < mHeight || point.x < point.y && mWidth > mHeight) {
            int d = mWidth;
            mWidth = mHeight;
            mHeight = d;
        }
        int frameBufferSize = mWidth * mHeight * 3 / 2;
        if (mBufI420 == null || frameBufferSize > mBufI420.capacity()) {
            mBufI420 = ByteBuffer.allocateDirect(frameBufferSize).order(ByteOrder.nativeOrder());
        }
        // The reader holds at most one image, and onImageAvailable closes each image it acquires,
        // which frees the slot for the next frame.
        mImageReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 1);
        mImageReader.setOnImageAvailableListener(this, mThreadHandler);
        mMediaProjection.registerCallback(mCallback, mThreadHandler);
        // Frames from the mirrored display land on the reader's surface, and display callbacks run
        // on the capture thread.
        mVirtualDisplay = mMediaProjection.createVirtualDisplay(ZmfVideo.CaptureScreen,
                mWidth, mHeight, mDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                mImageReader.getSurface(), null, mThreadHandler);
        mIsStarting = false;
        LogUtils.d("JTScreenCapture", "start");
    }

    public void stop() {
        // The virtual display is released before the reader whose surface it draws into. The
        // projection goes last, after its callback is unregistered.
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (mImageReader != null) {
            mImageReader.close();
            mImageReader = null;
        }
        if (mMediaProjection != null) {
            mMediaProjection.unregisterCallback(mCallback);
            mMediaProjection.stop();
            mMediaProjection = null;
        }
        ZmfVideo.onCaptureDidStop(ZmfVideo.CaptureScreen);
        // On Android 10 and later, the foreground service started in the permission flow is
        // stopped here.
        if (SdkUtils.hasQ()) {
            com.zenrimex.cyvabex.jtcamera.screen.MediaProjectionForegroundService.stop();
        }
        // quitSafely lets already queued messages finish. Later posts to mThreadHandler are not
        // run, so this instance cannot capture again.
        mThread.quitSafely();
        LogUtils.d("JTScreenCapture", "stop");
    }

    /**
     * Called when the display rotates; runs on the capture thread (calls from other threads are
     * posted there): swaps the capture size and, because an
     * ImageReader's size is fixed, resizes the virtual display and replaces the reader.
     */
    public void updateCaptureRotation() {
        // Re-posting onto the capture thread keeps the reader swap from running at the same time
        // as onImageAvailable, which uses the same thread.
        if (Looper.myLooper() != mThread.getLooper()) {
            mThreadHandler.post(this::updateCaptureRotation);
            return;
        }
        mRotation = mDisplay.getRotation();
        // A zero size means no capture size is known yet, so there is nothing to swap.
        if (mWidth == 0 || mHeight == 0) {
            return;
        }
        Point point = new Point();
        mDisplay.getSize(point);
        if (point.x > point.y && mWidth > mHeight ||
                point.x < point.y && mWidth < mHeight) {
            // 尺寸方向已与屏幕一致，无需调整
            return;
        }
        int width = mWidth;
        mWidth = mHeight;
        mHeight = width;
        if (mVirtualDisplay == null) {
            return;
        }
        // 旋转，resize VirtualDisplay
        mVirtualDisplay.setSurface(null);
        mVirtualDisplay.resize(mWidth, mHeight, mDpi);
        if (mImageReader == null) {
            return;
        }
        // The old reader's listener is cleared before it is closed. The new reader takes the
        // swapped size and is attached to the resized display.
        mImageReader.setOnImageAvailableListener(null, null);
        mImageReader.close();
        mImageReader = ImageReader.newInstance(mWidth, mHeight, PixelFormat.RGBA_8888, 1);
        mImageReader.setOnImageAvailableListener(this, mThreadHandler);
        mVirtualDisplay.setSurface(mImageReader.getSurface());
    }

    @Override
    public void onImageAvailable(ImageReader reader) {
        // acquireLatestImage skips older queued images, and try-with-resources closes the image on
        // every exit, including the early returns.
        try (Image image = mImageReader.acquireLatestImage()) {
            if (image == null) {
                return;
            }
            long nowMs = SystemClock.elapsedRealtime();
            // A frame arriving before the current slot ends is dropped.
            if (nowMs - mLastTimeMs < mDurationMs) {
                return;
            }
            // 前面抽帧时间加取整时间
            do {
                // Advances by whole slots until the next slot would start after now, so the
                // schedule stays on a fixed grid. For example, with last=1000, duration 66 and
                // now=1150, last becomes 1066, then 1132, and stops because 1198 > 1150.
                mLastTimeMs += mDurationMs;
            } while ((mLastTimeMs + mDurationMs) <= nowMs);

            Image.Plane[] planes = image.getPlanes();
            ByteBuffer buffer = planes[0].getBuffer();
            int width = image.getWidth();
            int height = image.getHeight();
            // pixelStride is bytes per pixel, 4 for RGBA_8888. byteFramePacked is one unpadded
            // row, for example 4320 bytes at width 1080, and byteFrame is the whole packed frame.
            int byteWidth = planes[0].getPixelStride();
            int rowStride = planes[0].getRowStride();
            int byteFramePacked = byteWidth * width;
            int byteFrame = byteFramePacked * height;
            // A buffer shorter than a packed frame is skipped so the copy never reads past its
            // end.
            if (buffer.remaining() < byteFrame) {
                return;
            }

            // 图像数据行可能有对齐填充，需要复制拷贝为紧凑型数据
            if (mTempBuf == null || mTempBuf.capacity() < byteFrame) {
                try {
                    mTempBuf = ByteBuffer.allocateDirect(byteFrame).order(ByteOrder.nativeOrder());
                } catch (Throwable e) {
                    LogUtils.e("JTScreenCapture", "allocate buffer frame fail" + e);
                    return;
                }
            }
            mTempBuf.position(0);
            // With no padding, the source limit is set to exactly one frame and copied in a single
            // put.
            if (rowStride == byteFramePacked) {
                buffer.limit(buffer.position() + byteFrame);
                mTempBuf.put(buffer);
            } else {
                // With padding, each row is read whole into mMidBuf and only its pixel bytes are
                // kept. The last row is read at packed length because the plane may end right
                // after its pixels.
                if (mMidBuf == null || mMidBuf.length < rowStride) {
                    mMidBuf = new byte[rowStride];
                }
                for (int i = 0; i < height; i++) {
                    buffer.get(mMidBuf, 0, i < height - 1 ? rowStride : byteFramePacked);
                    mTempBuf.put(mMidBuf, 0, byteFramePacked);
                }
            }

            // Frames are converted only while the rotation and size still match the capture setup.
            // Otherwise the frame is dropped, and a rotation change posts updateCaptureRotation
            // through the main handler, which then re-posts itself to the capture thread.
            int rotation = mDisplay.getRotation();
            if (rotation == mRotation && mWidth == width && mHeight == height) {
                // rotation 0, 1, 2, 3 对应 no rotation, 90, 180, 270, orientation 0, 90, 180, 270
                int orientation = rotation * 90;
                ZmfVideo.convertToI420(mBufI420,
                        4, mTempBuf, width, height, orientation);
                if (orientation == 90 || orientation == 270) {
                    // 已旋转图片，将VirtualDisplay旋转补偿后告诉SDK
                    orientation += 180;
                    if (orientation >= 360) {
                        orientation -= 360;
                    }
                    // For example, ROTATION_90 gives orientation 90, which is reported as 270, and
                    // a 2400x1080 frame is reported as 1080x2400.
                    int v = width;
                    width = height;
                    height = v;
                }
                ZmfVideo.onCapture(ZmfVideo.CaptureScreen, 0,
                        orientation,
                        0, width, height,
                        mBufI420);
            } else if (mDisplay.getRotation() != mRotation) {
                MtcDelegate.sMainHandler.post(this::updateCaptureRotation);
            }
            // Logged once per start, because start clears the flag. This can fire for a dropped
            // mismatched frame too.
            if (!mFirstFramePreviewed) {
                LogUtils.d("JTScreenCapture", "onFirstFramePreview=" + width + "x" + height);
                mFirstFramePreviewed = true;
            }
        } catch (Throwable e) {
            // A failure on one frame is only logged, so capture continues with the next frame.
            LogUtils.e("JTScreenCapture", "onImageAvailable fail", e);
        }
    }

    /**
     * Projection callback that only logs. It is registered on the capture thread in start and
     * unregistered in stop.
     */
    public static class JTCallback extends MediaProjection.Callback {

        @Override
        public void onStop() {
            LogUtils.d("JTScreenCapture", "onStop");
        }

        @Override
        public void onCapturedContentResize(int width, int height) {
            LogUtils.d("JTScreenCapture", "onCapturedContentResize:" + width + "x" + height);
        }

        @Override
        public void onCapturedContentVisibilityChanged(boolean isVisible) {
            LogUtils.d("JTScreenCapture", "onCapturedContentVisibilityChanged:" + isVisible);
        }
    }
}
