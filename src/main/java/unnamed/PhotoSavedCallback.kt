package unnamed

import android.view.View
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import com.zenrimex.cyvabex.realm.media.ROMediaFile
import com.zenrimex.cyvabex.ui.camera.JTCameraActivity
import java.io.File

/**
 * The end of JTCameraActivity's photo capture (CameraX calls it on the camera executor; the screen
 * is touched on the main thread): the saved photo becomes the screen's outputFile and the edit
 * and send buttons show in place of the capture control. A failed capture lets the next tap
 * capture again.
 */
class PhotoSavedCallback(private val activity: JTCameraActivity, private val kind: Int) : ImageCapture.OnImageSavedCallback {

    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        val path = outputFileResults.savedUri?.path
        activity.runOnUiThread {
            if (path == null) {
                activity.canCapture = true
                return@runOnUiThread
            }
            val file = File(path)
            activity.outputFile = ROMediaFile().apply {
                data = path
                mimeType = "image/jpeg"
                mediaType = 1
                size = file.length()
                dateAdded = file.lastModified() / 1000
            }
            activity.binding.captureControlView.visibility = View.GONE
            activity.binding.ivEdit.visibility = View.VISIBLE
            activity.binding.ivSend.visibility = View.VISIBLE
        }
    }

    override fun onError(exception: ImageCaptureException) {
        Logger.error("JTCameraActivity", "takePicture fail", exception)
        activity.runOnUiThread { activity.canCapture = true }
    }
}
