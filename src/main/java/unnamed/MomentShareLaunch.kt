/*
 * Shares an image, a video or both to the moment publish page. launch starts showMomentShare on
 * the activity's lifecycle scope. prepare copies the shared image uri and video extraUri into the
 * moment_share cache folder through copyToCache, and each copy is described as an ROMediaFile with
 * its type, mime, size, dates and dimensions. If a file can't be read, or ProHelper's
 * requestMoment gives no item, the failure is logged and the activity finishes. Otherwise a
 * MomentPublishSupportFragment gets the description, files, link and auto-jump flag, either as the
 * root fragment or started over the current top fragment.
 */
package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.moment.db.MomentLink
import com.zenrimex.cyvabex.moment.ui.MomentPublishSupportFragment
import com.zenrimex.cyvabex.moment.ui.MomentShareActivity
import com.zenrimex.cyvabex.realm.media.ROMediaFile
import com.cyvabex.kids.android.R
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitFirstOrNull
import kotlinx.coroutines.withContext
import me.yokeyword.fragmentation.ISupportActivity
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportHelper

/**
 * The coroutine MomentShareActivity.launchShare starts: the moment-share piece (kind 4) of the
 * merged multi-case continuation glue file, with its lines kept. The shared image or video is
 * copied into the cache as a media file, ProHelper is asked for the moment feature, and the
 * publish page is shown with the text, files and link (or handed them, when it is already open).
 */
object MomentShareLaunch {
    private const val TAG = "MomentShareActivity"

    @JvmStatic
    fun launch(activity: MomentShareActivity, uri: Uri?, extraUri: Uri?, description: String?, link: MomentLink?) {
        // lifecycleScope ties the coroutine to the activity, so it is cancelled when the activity
        // is destroyed.
        activity.lifecycleScope.launch { showMomentShare(activity, uri, extraUri, description, link) }
    }

    private suspend fun showMomentShare(
        activity: MomentShareActivity,
        uri: Uri?,
        extraUri: Uri?,
        description: String?,
        link: MomentLink?,
    ) {
        // Copying runs on the IO dispatcher, off the main thread. Null means a given uri could not
        // be read, while an empty list, when both uris are null, still goes on to the publish
        // page.
        val fileList: ArrayList<ROMediaFile>? = withContext(Dispatchers.IO) { prepare(uri, activity, extraUri) }
        if (fileList == null) {
            reportFailure("others")
            activity.finish()
            return
        }
        // awaitFirstOrNull suspends until requestMoment emits. If the stream completes without an
        // item, granted is null and the share ends as a failure.
        val granted = ProHelper.getInstance().requestMoment(activity, activity.supportFragmentManager).awaitFirstOrNull()
        val list = if (granted != null) fileList else null
        if (list != null) {
            val fragment = MomentPublishSupportFragment()
            // Defaults to true when the starting intent lacks the extra.
            val jumpToList = activity.getIntent().getBooleanExtra("arg_auto_jump_to_moment_list", true)
            val bundle: Bundle = bundleOf(
                "arg_description" to description,
                "arg_file_list" to list,
                "arg_link" to link,
                "arg_auto_jump_to_moment_list" to jumpToList,
            )
            fragment.setArguments(bundle)
            // The same bundle is also stored as a new bundle, for the case below where an existing
            // publish page is reused through SINGLETASK instead of a new one being created.
            fragment.putNewBundle(bundle)
            val fm = activity.supportFragmentManager
            // With no publish page in the manager, the fragment becomes the root in
            // fragment_container; otherwise the top fragment starts it as SINGLETASK.
            if (SupportHelper.findFragment(fm, MomentPublishSupportFragment::class.java) == null) {
                (activity as ISupportActivity).supportDelegate.loadRootFragment(R.id.fragment_container, fragment)
            } else {
                SupportHelper.getTopFragment(fm).supportDelegate.start(fragment, ISupportFragment.SINGLETASK)
            }
        } else {
            reportFailure("others")
            activity.finish()
        }
    }

    private fun reportFailure(reason: String) {
        Logger.error(TAG, "moment share failed: $reason")
    }

    /**
     * The shared image (uri) and video (extraUri) as media files in the cache; an empty list when
     * neither is given, null when one can't be read.
     */
    private fun prepare(uri: Uri?, context: Context, extraUri: Uri?): ArrayList<ROMediaFile>? {
        val files = ArrayList<ROMediaFile>()
        // The image is copied first, then the video, and if either copy fails the whole result is
        // null.
        if (uri != null) files.add(copyToCache(context, uri, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) ?: return null)
        if (extraUri != null) files.add(copyToCache(context, extraUri, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) ?: return null)
        return files
    }

    private fun copyToCache(context: Context, uri: Uri, mediaType: Int): ROMediaFile? {
        val isVideo = mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
        val resolver = context.contentResolver
        val dir = File(context.cacheDir, "moment_share")
        dir.mkdirs()
        // A uri ending in .../photos/cat.jpg gives cat.jpg, and a null or empty segment gives
        // media.
        val name = uri.lastPathSegment?.substringAfterLast('/')?.takeIf { it.isNotEmpty() } ?: "media"
        // The millisecond prefix keeps two shares with the same name from writing to the same
        // cache file.
        val file = File(dir, System.currentTimeMillis().toString() + "_" + name)
        try {
            val input = resolver.openInputStream(uri) ?: return null
            // use closes both streams even when the copy throws.
            input.use { source -> file.outputStream().use { source.copyTo(it) } }
        } catch (e: IOException) {
            Logger.error(TAG, "can't read shared media $uri", e)
            return null
        } catch (e: SecurityException) {
            Logger.error(TAG, "can't read shared media $uri", e)
            return null
        }
        val media = ROMediaFile()
        media.mediaType = mediaType
        media.mimeType = resolver.getType(uri) ?: if (isVideo) "video/*" else "image/*"
        media.data = file.absolutePath
        media.size = file.length()
        // Stored in seconds, the unit the MediaStore date columns use, not milliseconds.
        media.dateAdded = System.currentTimeMillis() / 1000
        media.dateModified = media.dateAdded
        if (isVideo) {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(file.absolutePath)
                // A missing or non-numeric value becomes 0. A RuntimeException from setDataSource
                // or extraction leaves the later fields unset, and release runs in every case.
                media.width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toIntOrNull() ?: 0
                media.height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toIntOrNull() ?: 0
                media.duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
            } catch (e: RuntimeException) {
                Logger.error(TAG, "can't read the shared video's size", e)
            } finally {
                retriever.release()
            }
        } else {
            val options = BitmapFactory.Options()
            // Only the bounds are decoded, so no pixels are allocated; if decoding fails, outWidth
            // and outHeight are -1.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(file.absolutePath, options)
            media.width = options.outWidth
            media.height = options.outHeight
        }
        return media
    }
}
