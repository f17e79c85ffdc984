/*
 * Runs a CameraX image-analysis stream on a private lifecycle and hands every usable frame, plus
 * crop offsets and rotation data, to a listener. start moves the lifecycle to STARTED and launches
 * bindCamera, which builds an ImageAnalysis restricted to one chosen size, rebinds it and observes
 * the camera state. Each frame reaches analyzeFrame on the single analysis thread, which passes
 * RGBA through, converts YUV with a FrameConverter, or switches permanently to byte-array fallback
 * conversion. maxFrameSize is shared between the state observer, which zeroes it on OPEN, and the
 * analyzer, which lowers it to the smallest frame seen since. destroy stops and then destroys the
 * lifecycle.
 */
package com.google.android.cameraview

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraState
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.await
import com.zenrimex.cyvabex.jtcamera.AspectRatio
import com.zenrimex.cyvabex.jtcamera.Size
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.launch

class CameraService(val context: Context, val rgbOutput: Boolean) {
    val lifecycleOwner = CameraLifecycleOwner()
    var camera: Camera? = null
    /**
     * Smallest width and height seen since the camera last reached OPEN; zero means not yet set.
     * The listener receives this array itself as dsize, not a copy.
     */
    val maxFrameSize = IntArray(2)
    /**
     * Direct, native-order buffer passed as dstOutput; it is only replaced when a frame needs more
     * than its capacity, so it never shrinks.
     */
    var outputBuffer: ByteBuffer? = null
    var listener: CameraServiceListener? = null
    val analysisExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Created on the first converted frame and reused for every later one.
     */
    var frameConverter: FrameConverter? = null
    /**
     * Once set, frames go through byte-array conversion; nothing shown here clears it.
     */
    var fallbackMode: Boolean = false
    var converterBuffer: ByteBuffer? = null
    /**
     * Passed as the relative rotation to getSensorRotationDegrees for each frame.
     */
    var relativeRotation = 0

    fun destroy() {
        // shutdown lets already queued analysis tasks finish but accepts no new ones.
        analysisExecutor.shutdown()
        lifecycleOwner.also {
            // Stop precedes destroy so the registry steps STARTED to CREATED to DESTROYED; a
            // destroyed lifecycle also cancels lifecycleScope coroutines.
            it.stopLifecycle()
            it.destroyLifecycle()
        }
    }

    // -1 while no camera is bound
    val lensFacing: Int
        get() = camera?.cameraInfo?.lensFacing ?: -1

    fun start(lensFacing: Int) {
        // The lifecycle must be started for the bound camera to open; binding happens
        // asynchronously in the coroutine.
        lifecycleOwner.startLifecycle()
        lifecycleOwner.lifecycleScope.launch { bindCamera(lensFacing) }
    }

    fun toggleLensFacing() {
        lifecycleOwner.lifecycleScope.launch {
            val cameraSelector = lensFacing
            // -1 means nothing is bound yet, so there is nothing to toggle.
            if (cameraSelector == -1) return@launch
            val provider = ProcessCameraProvider.getInstance(context).await()
            // Asks for the opposite side, but selectCamera falls back to whichever camera exists.
            // Example: bound to the back camera with no front camera, selection returns the back
            // camera, the mapped facing equals the current one, and no rebind happens.
            val selected = selectCamera(provider, if (cameraSelector != CameraSelector.LENS_FACING_FRONT) CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK) ?: return@launch
            val lensFacing = if (selected == CameraSelector.DEFAULT_FRONT_CAMERA) CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK
            if (lensFacing != cameraSelector) { bindCamera(lensFacing) }
        }
    }

    /**
     * Returns without binding when no camera is available. The analyzer closure captures
     * camSelector, so frames report the facing chosen here.
     */
    suspend fun bindCamera(lensFacing: Int) {
        val provider = ProcessCameraProvider.getInstance(context).await()
        val camSelector = (selectCamera(provider, lensFacing) ?: return)
        val imageAnalysis = ImageAnalysis.Builder()
            .setResolutionSelector(ResolutionSelector.Builder()
                .setAspectRatioStrategy(AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY)
                .setResolutionFilter(::selectPreviewSizes).build())
            .setOutputImageFormat(if (rgbOutput) ImageAnalysis.OUTPUT_IMAGE_FORMAT_RGBA_8888 else ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)
            .build().also { it.setAnalyzer(analysisExecutor) { image -> analyzeFrame(this, camSelector, image) } }

        // Everything is unbound before binding, and the old camera's state observers are removed
        // so its state changes stop reaching the listener.
        provider.unbindAll()
        camera?.also { clearCameraState(it.cameraInfo) }
        camera = provider.bindToLifecycle(lifecycleOwner, camSelector, imageAnalysis).also {
            observeCameraState(it.cameraInfo)
        }
    }

    private fun clearCameraState(cameraInfo: CameraInfo) {
        cameraInfo.cameraState.removeObservers(lifecycleOwner)
    }

    private fun observeCameraState(cameraInfo: CameraInfo) {
        cameraInfo.cameraState.observe(lifecycleOwner) { state ->
            when (state.type) {
                CameraState.Type.OPEN -> {
                    // Zeroing lets the next frames set a fresh minimum for the newly opened
                    // camera.
                    maxFrameSize[0] = 0
                    maxFrameSize[1] = 0
                }
                else -> {}
            }
            // Every state change, not only OPEN, is forwarded.
            listener?.onCameraObserve(state)
        }
    }

    /**
     * Candidates are tried front first, or back first when BACK is requested; any other value,
     * including -1, prefers the front camera. Returns null and logs when neither exists.
     */
    private fun selectCamera(provider: ProcessCameraProvider, lensFacing: Int): CameraSelector? {
        val candicate = mutableListOf(CameraSelector.DEFAULT_FRONT_CAMERA, CameraSelector.DEFAULT_BACK_CAMERA)
        if (lensFacing == CameraSelector.LENS_FACING_BACK) {
            candicate.reverse()
        }
        return candicate.firstOrNull { camera -> provider.hasCamera(camera) }.also { selected ->
            if (selected == null) {
                listener?.onCameraLog("no available camera")
            }
        }
    }

    class CameraLifecycleOwner: LifecycleOwner {
        /**
         * Created on first access and moved straight to CREATED, so the owner is valid before
         * start is called.
         */
        private val lazyRegistry: Lazy<LifecycleRegistry> = lazy {
            LifecycleRegistry(this).also {
                it.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
            }
        }
        override fun getLifecycle(): Lifecycle = registry

        fun startLifecycle() = registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        fun stopLifecycle() = registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun destroyLifecycle() = registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        private val registry: LifecycleRegistry
            get() = lazyRegistry.value
    }

    interface CameraServiceListener {
        /**
         * Called on the analysis executor thread; onCameraObserve comes from the LiveData observer
         * instead.
         */
        fun onCameraAnalysis(
            data: ByteBuffer,
            format: Int,
            width: Int,
            height: Int,
            dx: Int,
            dy: Int,
            dsize: IntArray,
            dstOutput: ByteBuffer,
            lensFacing: Int,
            relativeRotation: Int,
            sensorRotation: Int
        )
        fun onCameraObserve(state: CameraState)
        fun onCameraLog(msg: String)
    }
    companion object {
        val SIZE_VGA = android.util.Size(640, 480)
        val SIZE_720P = android.util.Size(1280, 720)
        val SIZE_1080P = android.util.Size(1920, 1080)

        /**
         * Keeps sizes up to 1920x1080 whose sides are multiples of 8, prefers the 16:9 group and
         * otherwise 4:3; the double-bang throws if neither group exists. rotation is unused. The
         * result holds exactly one size, so CameraX gets no other choice.
         */
        private fun selectPreviewSizes(supportedSizes: List<android.util.Size>, rotation: Int): List<android.util.Size> {
            val sizeMap = SizeMap()

            for (size in supportedSizes) {
                if (size.width <= SIZE_1080P.width && size.height <= SIZE_1080P.height) {
                    if (size.width % 8 == 0 && size.height % 8 == 0) {
                        sizeMap.add(Size(size.width, size.height))
                    }
                }
            }
            val scaleData = (sizeMap.sizes(AspectRatio.of(16, 9)) ?: sizeMap.sizes(AspectRatio.of(4, 3)))!!
            // smallest size of at least 720p, else the largest available
            val targetSize = scaleData.firstOrNull { size -> size.width >= SIZE_720P.width && size.height >= SIZE_720P.height } ?: scaleData.last()
            return mutableListOf<android.util.Size>().also { result ->
                result.add(android.util.Size(targetSize.width, targetSize.height))
            }
        }

        private fun analyzeFrame(host: CameraService, camSelector: CameraSelector, image: ImageProxy) {
            // use closes the ImageProxy on every path, including early returns, so CameraX can
            // deliver the next frame.
            image.use {
                val frameImage = (it.image ?: return@use)
                // The double-bang assumes frames arrive only after bindToLifecycle has set camera.
                val relativeRotation = host.camera!!.cameraInfo.getSensorRotationDegrees(host.relativeRotation)
                val budRotation = host.camera!!.cameraInfo.sensorRotationDegrees

                var dsize = 0
                var outputSize: ByteBuffer
                var fmt: Int
                var stride = frameImage.width
                var rows = frameImage.height
                try {
                    if (host.rgbOutput) {
                        // RGBA frames are passed straight from plane 0 without copying.
                        outputSize = frameImage.planes[0].buffer
                        fmt = 4
                    } else if (host.fallbackMode) {
                        fmt = 13
                        val converted = ImageConverter.toByteArray(frameImage)
                        dsize = converted.size
                        // A missing buffer compares against -1, so the first frame always
                        // allocates; position is reset to 0 before the copy.
                        if (dsize > (host.converterBuffer?.capacity() ?: -1)) {
                            host.converterBuffer = ByteBuffer.allocateDirect(dsize).order(ByteOrder.nativeOrder())
                        }
                        outputSize = host.converterBuffer!!
                        (outputSize as Buffer).position(0)
                        outputSize.put(converted, 0, dsize)
                    } else {
                        // An existing converter converts the frame here; otherwise one is created,
                        // and a creation failure turns on fallback and drops this frame, so the
                        // next frame uses the fallback path.
                        val cvt = host.frameConverter?.also { it.convert(frameImage) } ?: (try {
                            if (host.context.packageManager.hasSystemFeature("org.chromium.arc.device_management")) {
                                host.listener?.onCameraLog("determined to be ChromeOS")
                                FrameConverter(13)
                            } else {
                                FrameConverter(frameImage)
                            }
                        } catch (ex: Throwable) {
                            host.listener?.onCameraLog("fallback:${ex.message}")
                            host.fallbackMode = true
                            return@use
                        }).also {
                            host.frameConverter = (it)
                            it.convert(frameImage)
                            // Converted dimensions that are not multiples of 8 also switch to
                            // fallback and drop the frame.
                            if (it.width() % 8 != 0 || it.height() % 8 != 0) {
                                host.listener?.onCameraLog("fallback:image size not match")
                                host.fallbackMode = true
                                return@use
                            }
                        }
                        outputSize = cvt!!.buffer()
                        fmt = cvt!!.format()
                        stride = cvt!!.width()
                        rows = cvt!!.height()
                    }
                    // Recomputed for every path, overwriting the fallback byte count. Example:
                    // 1280x720 gives 1280*720*3/2 = 1,382,400 bytes.
                    dsize = stride * rows * 3 / 2
                    if (dsize > (host.outputBuffer?.capacity() ?: -1)) {
                        host.outputBuffer = ByteBuffer.allocateDirect(dsize).order(ByteOrder.nativeOrder())
                    }
                } catch (ex: Throwable) {
                    host.listener?.onCameraLog("skip frame:${ex.message}")
                    return@use
                }

                if (host.maxFrameSize[0] == 0 || host.maxFrameSize[0] > stride) {
                    host.maxFrameSize[0] = stride
                }
                if (host.maxFrameSize[1] == 0 || host.maxFrameSize[1] > rows) {
                    host.maxFrameSize[1] = rows
                }
                // centered crop offsets, rounded down to a multiple of 8
                var dy = rows - host.maxFrameSize[1]
                // Example: stride 1280 with minimum 1260 gives 20 >> 1 = 10, and clearing the low
                // three bits leaves dx = 8.
                var dx = ((stride - host.maxFrameSize[0]) shr 1) and 7.inv()
                dy = (dy shr 1) and 7.inv()
                // RGBA rows may be padded: report the padded row width instead
                if (host.rgbOutput) {
                    val pixelStride = frameImage.planes[0].pixelStride
                    val rowStride = frameImage.planes[0].rowStride
                    // Example: rowStride 5248 with pixelStride 4 gives 1312 against width 1280, so
                    // stride becomes 1312 and dx is reset to 0.
                    if (stride != rowStride / pixelStride) {
                        stride = rowStride / pixelStride
                        dx = 0
                    }
                }

                // Facing is reported as 0 for the front camera and 1 otherwise; outputBuffer is
                // non-null here because it was allocated above.
                host.listener?.onCameraAnalysis(outputSize, fmt, stride, rows, dx, dy, host.maxFrameSize, host.outputBuffer!!, if (camSelector == CameraSelector.DEFAULT_FRONT_CAMERA) 0 else 1, relativeRotation, budRotation)
            }
        }
    }
}
