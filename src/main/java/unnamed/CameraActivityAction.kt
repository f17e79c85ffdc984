/*
 * Routes JTCameraActivity's observer, back-press and click events through one object, with the
 * kind fixed at construction choosing the branch in invoke. State is shared through the activity:
 * outputFile being set means a photo has been taken, which gates back, edit and send.
 * flashModeState is advanced by kind 3, and its observer applies the new mode through kind 0. The
 * three flash tables are indexed by the same mode number.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.zenrimex.cyvabex.ui.camera.JTCameraActivity
import com.zenrimex.cyvabex.utils.getAttrResId
import kotlinx.coroutines.launch
import java.io.File

/**
 * JTCameraActivity's callbacks (the observers, the back press and the control clicks). The kind picks one:
 * 0 flash mode changed (icon, label, capture flash), 1 back pressed, 2 rotation changed, 3 flash
 * tapped (next mode), 4 lens flip tapped, 5 edit tapped, 6 send tapped, 7 done tapped (same as send).
 */
class CameraActivityAction(private val activity: JTCameraActivity, private val kind: Int) : (Any?) -> Unit, View.OnClickListener {

    /**
     * Clicks pass the clicked view, which the click kinds ignore.
     */
    override fun onClick(v: View?) = invoke(v)

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // A null or non-Int value falls back to mode 0. A mode beyond the tables' size
                // throws.
                val mode = value as? Int ?: 0
                val flashView = activity.binding.captureControlView.flashView
                flashView.setImageResource(activity.getAttrResId(JTCameraActivity.flashIconAttrs[mode]))
                flashView.contentDescription = activity.getString(JTCameraActivity.flashLabelIds[mode])
                // A null imageCapture (nothing bound yet) skips only the capture flash; the icon
                // and label still change.
                activity.imageCapture?.flashMode = JTCameraActivity.flashModeValues[mode]
            }
            1 -> {
                if (activity.outputFile != null) {
                    // Back from the taken photo returns to the capture control.
                    activity.outputFile = null
                    activity.canCapture = true
                    activity.binding.ivEdit.visibility = View.GONE
                    activity.binding.ivSend.visibility = View.GONE
                    activity.binding.captureControlView.visibility = View.VISIBLE
                } else {
                    activity.finish()
                }
            }
            2 -> {
                val rotation = value as? Int ?: 0
                // Both targets take the same rotation so the captured image and the bound use
                // cases stay aligned.
                activity.imageCapture?.targetRotation = rotation
                activity.useCaseGroup?.targetRotation = rotation
            }
            3 -> {
                // Wraps around: with three modes, mode 2 becomes (2+1)%3 = 0.
                val next = ((activity.flashModeState.value ?: 0) + 1) % JTCameraActivity.flashModeValues.size
                activity.flashModeState.value = next
            }
            // toggleLensAndBind is suspending, so it runs in a coroutine tied to the activity's
            // lifecycle.
            4 -> activity.lifecycleScope.launch { activity.toggleLensAndBind() }
            5 -> {
                val file = activity.outputFile ?: return
                val authority = activity.packageName + ".fileprovider"
                val editFile = StorageHelper.createPhotoFile()
                val editUri = FileProvider.getUriForFile(activity, authority, editFile)
                // The edit target is recorded on the file before the editor starts, so the
                // REQUEST_EDIT result can find it.
                file.editUri = editUri.toString()
                val intent = Intent(Intent.ACTION_EDIT)
                    .setDataAndType(FileProvider.getUriForFile(activity, authority, File(file.data)), "image/*")
                    .putExtra(MediaStore.EXTRA_OUTPUT, editUri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                activity.startActivityForResult(intent, JTCameraActivity.REQUEST_EDIT)
            }
            6, 7 -> {
                val file = activity.outputFile ?: return
                // Carries the same file under two keys, plus its path.
                val data = Intent()
                    .putExtra("taken_path", file.data)
                    .putExtra(JTCameraActivity.EXTRA_OUTPUT_FILE, file)
                    .putExtra("out_media", file)
                activity.setResult(Activity.RESULT_OK, data)
                activity.finish()
            }
        }
    }
}
