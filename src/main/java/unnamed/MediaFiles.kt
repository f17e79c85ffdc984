package unnamed

import com.zenrimex.cyvabex.oss.JTOSSManager
import com.zenrimex.cyvabex.realm.media.ROMediaFile

/**
 * Media attached to a feedback report (FeedbackNavFragment.processMediaFile, on the IO
 * dispatcher): each file is uploaded and the report carries its link.
 */
object MediaFiles {

    /** Uploads the file (its edited copy when there is one) and returns the uploaded link. */
    @JvmStatic
    fun prepare(file: ROMediaFile): String {
        val path = file.getEditUri()?.takeIf { it.isNotEmpty() } ?: file.getData()
        val extension = if (file.isVideo()) "mp4" else "jpg"
        val seconds = if (file.isVideo()) file.`realmGet$duration`() / 1000 else 0L
        return JTOSSManager.upload("feedback", path, extension, seconds).blockingLast().uriString
    }
}
