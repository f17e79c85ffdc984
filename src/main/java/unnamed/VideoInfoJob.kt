package unnamed

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import kotlinx.coroutines.CoroutineScope

/**
 * Reads a video's length in seconds (the unit a video message stores), or null when the file holds
 * no duration. A file that can't be read throws.
 */
class VideoInfoJob(private val context: Context, private val uri: Uri?) : suspend (CoroutineScope) -> Long? {

    override suspend fun invoke(scope: CoroutineScope): Long? {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(context, uri)
            val millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
            return millis?.div(1000)
        } finally {
            retriever.release()
        }
    }
}
