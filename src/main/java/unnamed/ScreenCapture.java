/*
 * Captures the screen through an ImageReader fed by a VirtualDisplay and forwards paced frames to
 * ZmfVideo after converting them with convertToI420. The constructor records the display size,
 * density and rotation and starts a HandlerThread whose Handler is used for image callbacks.
 * onImageAvailable copies the first plane of each accepted frame into a padding-free direct
 * buffer, converts it and hands it on. resizeForRotation swaps width and height and rebuilds the
 * reader when the orientation flips. Both methods are synchronized on the instance, so a resize
 * and a frame copy do not interleave.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.cyvabex.cloud.zmf.ZmfVideo;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ScreenCapture implements ImageReader.OnImageAvailableListener {

    public final Handler captureHandler;
    public final Display display;
    public final int densityDpi;
    public final Context appContext;
    public final FrameLimiter frameLimiter = new FrameLimiter();

    public int screenWidth, screenHeight;
    public ImageReader imageReader;
    /**
     * This direct buffer in native byte order holds the frame with row padding removed. It is
     * reallocated only when a larger frame arrives.
     */
    public ByteBuffer frameBuffer;

    public ByteBuffer convertBuffer;
    /**
     * This scratch row is used only when rowStride exceeds the packed row width, and it grows to
     * rowStride when it is too small.
     */
    public byte[] rowBuffer;
    public boolean isCapturing;
    public boolean firstFrameReported;

    /**
     * lastFrameTimeMs moves forward in whole steps of frameIntervalMs, so accepted frames fall on
     * a fixed time grid rather than following arrival times.
     */
    public long lastFrameTimeMs;
    public int frameIntervalMs;
    public final HandlerThread captureThread;
    public int lastRotation;
    public VirtualDisplay virtualDisplay;
    public MediaProjection mediaProjection;

    public ScreenCapture(Application application) {
        this.appContext = application.getApplicationContext();
        this.display = NetworkUtils.getWindowManager(this.appContext).getDefaultDisplay();
        DisplayMetrics displayMetrics = DisplayMetricsHelper.getDisplayMetrics(this.appContext);
        this.densityDpi = displayMetrics.densityDpi;
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        this.lastRotation = this.display.getRotation();
        this.captureThread = new HandlerThread("JTScreenCaptureThread");
        this.captureThread.start();
        // resizeForRotation registers captureHandler with the new reader, so image callbacks run
        // on captureThread.
        this.captureHandler = new Handler(this.captureThread.getLooper());
    }

    public final synchronized void resizeForRotation() {
        this.lastRotation = this.display.getRotation();
        // A zero width or height leaves nothing to swap, so only the rotation is recorded.
        if (this.screenWidth == 0 || this.screenHeight == 0) {
            return;
        }
        Point screenSize = new Point();
        this.display.getSize(screenSize);
        int currentWidth = screenSize.x;
        int currentHeight = screenSize.y;
        // Nothing changes when the display's landscape or portrait shape already matches the
        // stored size. A square display satisfies neither test, so the sizes are swapped in that
        // case.
        if ((currentWidth > currentHeight && this.screenWidth > this.screenHeight)
                || (currentWidth < currentHeight && this.screenWidth < this.screenHeight)) {
            return;
        }
        // For example, a stored size of 1080x2400 with a display now at 2400x1080 becomes
        // 2400x1080.
        int temp = this.screenWidth;
        this.screenWidth = this.screenHeight;
        this.screenHeight = temp;
        VirtualDisplay display = this.virtualDisplay;
        if (display == null) {
            return;
        }
        // The display is detached from the old reader's surface before the resize, and it is
        // reattached only once a reader of the new size exists.
        display.setSurface(null);
        this.virtualDisplay.resize(this.screenWidth, this.screenHeight, this.densityDpi);
        ImageReader imageReader = this.imageReader;
        if (imageReader == null) {
            return;
        }
        // The listener is removed before close so the old reader stops calling this object.
        // onImageAvailable also ignores any reader other than the current one.
        imageReader.setOnImageAvailableListener(null, null);
        this.imageReader.close();
        // The new reader holds at most one image, which matches the use of acquireLatestImage.
        this.imageReader = ImageReader.newInstance(this.screenWidth, this.screenHeight, 1, 1);
        this.imageReader.setOnImageAvailableListener(this, captureHandler);
        this.virtualDisplay.setSurface(this.imageReader.getSurface());
    }

    @Override
    public final synchronized void onImageAvailable(ImageReader reader) {
        // Callbacks from a reader that resizeForRotation has replaced are dropped.
        if (reader != this.imageReader) {
            return;
        }

        try {
            Image image = reader.acquireLatestImage();
            try {
                if (image == null) {
                    return;
                }

                long currentTimeMs = SystemClock.elapsedRealtime();
                // Frames that arrive sooner than frameIntervalMs after the last slot are skipped.
                // For example, with interval 66, last 1000 and now 1150, last becomes 1066 and
                // then 1132, and the loop stops because 1198 exceeds 1150.
                if (currentTimeMs - lastFrameTimeMs >= frameIntervalMs) {
                    do {
                        lastFrameTimeMs += frameIntervalMs;
                    } while (lastFrameTimeMs + frameIntervalMs <= currentTimeMs);

                    Image.Plane[] planes = image.getPlanes();

                    ByteBuffer source = planes[0].getBuffer();
                    int width = image.getWidth();
                    int height = image.getHeight();
                    int pixelStride = planes[0].getPixelStride();
                    int rowStride = planes[0].getRowStride();
                    // rowBytes is the packed row width. rowStride can be larger when rows carry
                    // padding.
                    int rowBytes = width * pixelStride;
                    int requiredBytes = rowBytes * height;

                    // A plane shorter than the packed frame size is dropped without copying.
                    if (source.remaining() < requiredBytes) {
                        return;
                    }

                    if (frameBuffer == null || frameBuffer.capacity() < requiredBytes) {
                        try {
                            frameBuffer = ByteBuffer.allocateDirect(requiredBytes).order(ByteOrder.nativeOrder());
                        } catch (Throwable e) {
                            Logger.logError("JTScreenCapture", "allocate buffer frame fail" + e);
                            return;
                        }
                    }

                    frameBuffer.position(0);
                    if (rowStride == rowBytes) {
                        // Without padding, limiting the source lets a single bulk put copy exactly
                        // requiredBytes.
                        source.limit(source.position() + requiredBytes);
                        frameBuffer.put(source);
                    } else {
                        if (rowBuffer == null || rowBuffer.length < rowStride) {
                            rowBuffer = new byte[rowStride];
                        }
                        for (int row = 0; row < height; row++) {
                            // The last row is read only up to rowBytes, because the plane may end
                            // without padding after the final row.
                            source.get(rowBuffer, 0, row < height - 1 ? rowStride : rowBytes);
                            frameBuffer.put(rowBuffer, 0, rowBytes);
                        }
                    }

                    // A frame is sent only while the rotation and size still match the stored
                    // state. A rotation change posts DispatchTask2 to the main handler instead,
                    // and a size mismatch at the same rotation drops the frame.
                    if (display.getRotation() == lastRotation &&
                            screenWidth == width && screenHeight == height) {

                        // The display rotation index becomes degrees, so index 1 gives 90.
                        int rotation = lastRotation * 90;
                        ZmfVideo.convertToI420(convertBuffer, 4, frameBuffer,
                                width, height, rotation);

                        // At 90 and 270 degrees, width and height are swapped for onCapture and
                        // the angle is turned by 180, so 90 is sent as 270 and 270 as 90.
                        if (rotation == 90 || rotation == 270) {
                            rotation = (rotation + 180) % 360;
                            int temp = width;
                            width = height;
                            height = temp;
                        }

                        ZmfVideo.onCapture(ZmfVideo.CaptureScreen, 0, rotation, 0,
                                width, height, convertBuffer);
                    } else if (this.display.getRotation() != lastRotation) {
                        ActivityTracker.mainHandler.post(new DispatchTask2(this, 14));
                    }

                    if (!firstFrameReported) {
                        // This is logged once, with the width and height after any swap above.
                        Logger.log(Log.DEBUG, "JTScreenCapture", "onFirstFramePreview=" + width + "x" + height);
                        firstFrameReported = true;
                    }
                }
            } finally {
                // Every acquired image is closed, even on an early return, because the reader
                // holds only one image at a time.
                if (image != null) image.close();
            }
        } catch (Throwable e) {
            // A failure while handling a frame is logged here rather than escaping the callback.
            Logger.logError("JTScreenCapture", "onImageAvailable fail", e);
        }
    }
}
