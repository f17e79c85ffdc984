package unnamed

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.IntentCompat
import com.zenrimex.cyvabex.realm.media.ROMediaFile
import com.zenrimex.cyvabex.ui.settings.FeedbackNavFragment

/**
 * The feedback screen's picker results (FeedbackNavFragment): kind 0 is the media picker
 * (MediaPickActivity: "out_media", or "out_media_list" for several), kind 1 the camera
 * (JTCameraActivity: "output_file"). The files are attached while fewer than three are.
 */
class MediaResultCallback(
    private val fragment: FeedbackNavFragment,
    private val kind: Int
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val data = result.data
        if (result.resultCode != Activity.RESULT_OK || data == null) return
        val files = mutableListOf<ROMediaFile>()
        if (kind == 1) {
            IntentCompat.getParcelableExtra(data, "output_file", ROMediaFile::class.java)?.let { files.add(it) }
        } else {
            IntentCompat.getParcelableExtra(data, "out_media", ROMediaFile::class.java)?.let { files.add(it) }
            IntentCompat.getParcelableArrayListExtra(data, "out_media_list", ROMediaFile::class.java)?.let { files.addAll(it) }
        }
        for (file in files) {
            if (fragment.mediaItems.size >= 3) break
            fragment.mediaItems.add(file)
        }
        if (files.isNotEmpty()) fragment.refreshMediaViews()
    }
}
