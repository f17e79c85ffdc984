/*
 * Runs one shared camera session and feeds its frames into ZmfVideo. start and stop pass a tag to
 * the base class, and the camera service is created or destroyed only when those calls return
 * true, while the orientation manager is started and stopped with the same tag on every call. Once
 * the camera is running, the service calls back into this object. Each analysis frame is converted
 * to I420 in the caller's output buffer and handed to ZmfVideo.onCapture. State changes drive the
 * errorOccurred latch, which tells registered callbacks about an error once and about recovery
 * when the camera reopens.
 */
package com.zenrimex.cyvabex.camera

import android.hardware.camera2.CameraCharacteristics
import androidx.camera.core.CameraState
import com.google.android.cameraview.CameraService
import com.zenrimex.cyvabex.JTApp
import com.zenrimex.cyvabex.manager.CounterManager
import com.zenrimex.cyvabex.manager.MtcOrientationManager
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.MUIDeviceHelper
import com.cyvabex.cloud.zmf.ZmfVideo
import java.nio.ByteBuffer

object JTCameraManager : CounterManager(), CameraService.CameraServiceListener {

    /**
     * Non-null only between a start that creates the service and the stop that destroys it.
     */
    private var cameraService: CameraService? = null
    private const val TAG = "JTCameraManager"
    /**
     * Latch that limits error reports to one per failure; it is cleared by OPEN, CLOSED or stop.
     */
    private var errorOccurred = false
    /**
     * Reset on each OPEN state, so the first frame after every open is logged once.
     */
    private var renderDidStart = false
    private val cameraCallbacks = mutableListOf<JTCameraCallback>()

    /**
     * Returns -1 while no service exists.
     */
    val lensFacing get() = cameraService?.lensFacing ?: -1

    @JvmOverloads
    fun start(tag: Int, lensFacing: Int = 0) {
        MtcOrientationManager.getInstance().start(tag)
        if (super.start(tag)) {
            LogUtils.d(TAG, "start")
            // The second argument is false only when the reported brand is "motorola".
            cameraService = CameraService(JTApp.sContext, MUIDeviceHelper.getBrand() != "motorola")
            cameraService?.listener = this
            cameraService?.relativeRotation = MtcOrientationManager.getInstance().rotation
            cameraService?.start(lensFacing)
        }
    }

    override fun stop(tag: Int): Boolean {
        MtcOrientationManager.getInstance().stop(tag)
        if (super.stop(tag)) {
            LogUtils.d(TAG, "stop")
            cameraService?.destroy()
            cameraService = null
            errorOccurred = false
        }
        // Returns true whether or not teardown actually ran.
        return true
    }

    override fun isStopped(): Boolean {
        return super.isStopped()
    }

    fun setRelativeRotation(rotation: Int) {
        LogUtils.d(TAG, "setRelationRotation:$rotation")
        cameraService?.relativeRotation = rotation
    }

    fun setScreenRotation(rotation: Int) {
        LogUtils.d(TAG, "setScreenRotation:$rotation")
        // Turns a quarter-turn index into degrees in the opposite direction, so 1 gives 270, 3
        // gives 90 and 0 gives 360 % 360 = 0.
        val orientation = (360 - rotation * 90) % 360
        ZmfVideo.screenOrientation(orientation)
    }

    fun toggleLensFacing() {
        cameraService?.toggleLensFacing()
    }

    override fun onCameraAnalysis(
        dataBuffer: ByteBuffer,
        format: Int,
        width: Int,
        height: Int,
        yRowStride: Int,
        pixelStride: Int,
        sizeLimit: IntArray,
        outBuffer: ByteBuffer,
        lensFacing: Int,
        imageRotation: Int,
        cameraRotation: Int
    ) {
        if (!renderDidStart) {
            renderDidStart = true
            LogUtils.d(
                TAG,
                "onRenderDidStart, format=$format, width=$width, height=$height, facing=${if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) "front" else "back"}, " +
                    "imageRotation=$imageRotation, cameraRotation=$cameraRotation"
            )
        }
        // Writes the I420 result into outBuffer, and a nonzero return drops the frame without
        // calling onCapture.
        val ret = ZmfVideo.convertToI420(
            outBuffer, format, dataBuffer, width, height, 0,
            yRowStride, pixelStride, sizeLimit
        )
        if (ret == 0) {
            ZmfVideo.onCapture(
                "JTCamera${'@'}",
                // 1 = front camera, 2 = back camera
                if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) 1 else 2,
                imageRotation,
                cameraRotation,
                sizeLimit,
                outBuffer
            )
        }
    }

    override fun onCameraObserve(cameraState: CameraState) {
        LogUtils.d(TAG, "onCameraObserve.type:${cameraState.type}")
        if (cameraState.type == CameraState.Type.OPEN) {
            renderDidStart = false
            // Resume is reported only when an error was seen before this reopen.
            if (errorOccurred) {
                errorOccurred = false
                cameraCallbacks.forEach { it.onCameraDidResume() }
            }
        } else if (cameraState.type == CameraState.Type.CLOSED) {
            // A close clears the latch without a resume callback, so the next error is reported
            // again.
            errorOccurred = false
        }
        cameraState.error?.let { error ->
            val errorCode = error.code
            val errorType = error.type
            val errorCause = error.cause?.message
            LogUtils.e(TAG, "onCameraObserve.error:$errorCode, $errorType, $errorCause")
            // Further errors are ignored until OPEN, CLOSED or stop clears the latch.
            if (!errorOccurred) {
                errorOccurred = true
                cameraCallbacks.forEach { it.onCameraErrorOccurred(error.code) }
            }
        }
    }

    override fun onCameraLog(msg: String) {
        LogUtils.d(TAG, msg)
    }

    fun addCameraCallback(cameraCallback: JTCameraCallback) {
        // Keeps each callback in the list at most once, so it receives each event only once.
        if (!cameraCallbacks.contains(cameraCallback)) {
            cameraCallbacks.add(cameraCallback)
        }
    }

    fun removeCameraCallback(cameraCallback: JTCameraCallback) {
        cameraCallbacks.remove(cameraCallback)
    }

    interface JTCameraCallback {
        fun onCameraDidResume()
        fun onCameraErrorOccurred(error: Int)
    }
}
