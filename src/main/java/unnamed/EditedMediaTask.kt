package unnamed

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.zenrimex.cyvabex.realm.media.ROMediaFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The camera screen's edit result (JTCameraActivity.onActivityResult, REQUEST_EDIT): the edited
 * picture at uri is copied over the taken photo's file, so the send returns the edited photo.
 * The continuation and kind arguments of the decompiled call are not used.
 */
fun EditedMediaTask(
    activity: AppCompatActivity,
    uri: Uri,
    outputFile: ROMediaFile,
    continuation: Any?,
    kind: Int,
): suspend CoroutineScope.() -> Unit = {
    val path: String = outputFile.data
    val size: Long = withContext(Dispatchers.IO) {
        val target = File(path)
        activity.contentResolver.openInputStream(uri)?.use { input ->
            target.outputStream().use { input.copyTo(it) }
        }
        target.length()
    }
    outputFile.size = size
}
