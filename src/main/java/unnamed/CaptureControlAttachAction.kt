package unnamed

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zenrimex.cyvabex.ui.camera.JTCameraActivity
import kotlinx.coroutines.launch

/**
 * Runs when JTCameraActivity's capture control is attached: the cameras are probed (cameraConfigs)
 * and the use cases bound to the chosen one; with no usable camera the screen closes.
 */
class CaptureControlAttachAction(private val activity: JTCameraActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        activity.lifecycleScope.launch {
            activity.initCameraProvider()
            activity.rebindCameras()
        }
    }
}
