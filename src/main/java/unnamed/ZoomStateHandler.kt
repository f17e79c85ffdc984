package unnamed

import androidx.camera.core.ZoomState
import androidx.lifecycle.Observer
import com.zenrimex.cyvabex.ui.camera.JTCameraActivity

/**
 * Zoom-state observer of [JTCameraActivity]: remembers the camera's current zoom ratio in
 * lastZoomRatio, which the pinch gesture ([ZoomGestureListener]) scales from.
 */
class ZoomStateHandler(private val activity: JTCameraActivity) : Observer<ZoomState?>, Function1<ZoomState?, Unit> {

    override fun onChanged(value: ZoomState?) {
        invoke(value)
    }

    override fun invoke(state: ZoomState?) {
        state ?: return
        activity.lastZoomRatio = state.zoomRatio
    }
}
