package unnamed

import android.view.ScaleGestureDetector
import androidx.camera.core.Camera
import com.zenrimex.cyvabex.ui.camera.JTCameraActivity

/**
 * Pinch-to-zoom of [JTCameraActivity]'s preview: scales the last zoom ratio reported by
 * [ZoomStateHandler] by the gesture's scale factor, kept inside the camera's zoom range.
 */
class ZoomGestureListener(private val activity: JTCameraActivity, private val kind: Int) :
    ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val camera = activity.camera as? Camera ?: return false
        val zoomState = camera.cameraInfo.zoomState.value ?: return false
        val current = if (activity.lastZoomRatio > 0F) activity.lastZoomRatio else zoomState.zoomRatio
        val ratio = (current * detector.scaleFactor).coerceIn(zoomState.minZoomRatio, zoomState.maxZoomRatio)
        camera.cameraControl.setZoomRatio(ratio)
        return true
    }
}
