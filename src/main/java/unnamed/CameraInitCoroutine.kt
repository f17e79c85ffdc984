/*
 * Probes camera hardware through CameraX and records, per lens, the supported video qualities in
 * cameraConfigs, which later binding depends on. startCameraInitLifecycle runs the probe while the
 * activity is at least CREATED and cancels it when the activity is destroyed. rebindCameras waits
 * for any earlier bindJob to finish, then binds or finishes the activity when no lens qualified.
 * toggleLensAndBind flips lensFacing and rebinds.
 */
package unnamed

import android.content.pm.PackageManager
import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.camera.core.CameraSelector
import androidx.camera.core.DynamicRange
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.Quality
import androidx.camera.video.Recorder
import com.cyvabex.databinding.ActivityCameraBinding
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.guava.await
import com.zenrimex.cyvabex.ui.camera.JTCameraActivity

private const val TAG = "JTCameraActivity"

internal suspend fun JTCameraActivity.initCameraProvider() {
    if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
        Logger.warn(TAG, "Camera feature not supported on this device")
        return
    }

    try {
        val cameraProvider = ProcessCameraProvider.getInstance(this).await()
        // Clears earlier bindings so the probe binds below start from nothing bound.
        cameraProvider.unbindAll()

        val cameraInfos = cameraProvider.availableCameraInfos
        Logger.log(Log.DEBUG, TAG, "Available cameras count: ${cameraInfos.size}")

        if (cameraInfos.isEmpty()) {
            Logger.warn(TAG, "No cameras available on device")
            return
        }

        // The back lens is probed before the front one, so its config is added first. Each lens
        // has its own try, so a failure on one lens does not skip the other.
        for (cameraFace in arrayOf(CameraSelector.DEFAULT_BACK_CAMERA, CameraSelector.DEFAULT_FRONT_CAMERA)) {
            try {
                if (cameraProvider.hasCamera(cameraFace)) {
                    // The lens is bound with no use cases only to obtain the CameraInfo that
                    // Recorder needs to report video capabilities.
                    val cameraInfo = cameraProvider.bindToLifecycle(this, cameraFace).cameraInfo
                    val extInfo = cameraInfo
                    val cameraCapabilities = Recorder.getVideoCapabilities(cameraInfo)
                    extInfo.cameraState
                    // Keeps only the SDR qualities among UHD, FHD, HD and SD. For example, a lens
                    // reporting FHD and HD keeps both, while a lens with none of the four adds no
                    // config.
                    cameraCapabilities.getSupportedQualities(DynamicRange.SDR).let { ArrayList(it) }
                        .orEmpty()
                        .filter { listOf(Quality.UHD, Quality.FHD, Quality.HD, Quality.SD).contains(it) }
                        .let { filters ->
                            if (filters.isNotEmpty()) {
                                CameraConfig(cameraFace, filters).apply {
                                    cameraConfigs.add(this)
                                    Logger.log(Log.DEBUG, TAG, toString())
                                }
                            }
                        }
                }
            } catch (e: Exception) {
                Logger.error(TAG, "camera face $cameraFace is not supported", e)
            }
        }

        // After the loop, the flip control is shown only when more than one config exists, meaning
        // both lenses qualified.
        Logger.log(Log.DEBUG, TAG, "camera face checked")
        (binding as ActivityCameraBinding).captureControlView.flipView.visibility =
            if (cameraConfigs.size > 1) View.VISIBLE else View.GONE
    } catch (e: Exception) {
        Logger.error(TAG, "Failed to initialize camera provider", e)
    }
}

internal suspend fun JTCameraActivity.startCameraInitLifecycle() {
    lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
        initCameraProvider()
    }
}

internal suspend fun JTCameraActivity.rebindCameras() {
    // The old job is joined, not just cancelled, so a new bind never overlaps one still in
    // progress.
    bindJob?.cancelAndJoin()
    bindJob = null
    if (cameraConfigs.isEmpty()) {
        Logger.log(Log.DEBUG, TAG, "error: This device does not have any camera, bailing out")
        finish()
        return
    }
    bindCameraUseCases()
}

internal suspend fun JTCameraActivity.bindCameraAfterLaunch() {
    bindCameraUseCases()
}

internal suspend fun JTCameraActivity.toggleLensAndBind() {
    // Any value other than 0 becomes 0, so lensFacing alternates between 0 and 1.
    lensFacing = if (lensFacing == 0) 1 else 0
    bindCameraUseCases()
}
