package unnamed

import android.content.res.Resources
import android.util.Size
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider

/**
 * The capture size JTCameraActivity asks CameraX for (its resolution strategy falls back to the
 * closest lower size the lens has): the screen's size in landscape, capped at the limit.
 */
object CaptureSizes {

    @JvmField
    val DEFAULT_LIMIT = Size(1920, 1080)

    @JvmStatic
    fun findBestSize(provider: ProcessCameraProvider, selector: CameraSelector, limit: Size): Size {
        if (!provider.hasCamera(selector)) return limit
        val metrics = Resources.getSystem().displayMetrics
        val long = maxOf(metrics.widthPixels, metrics.heightPixels)
        val short = minOf(metrics.widthPixels, metrics.heightPixels)
        if (long <= 0 || short <= 0) return limit
        return Size(minOf(long, limit.width), minOf(short, limit.height))
    }
}
