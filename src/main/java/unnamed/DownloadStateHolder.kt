package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File

/**
 * One downloadable guide animation of the add-friend guide (AddFriendGuideDialog): the file on the
 * file server ([resource]), the placeholder shown until it is there, its size, and the state of
 * its download. [onStateChanged] hears each change on the main thread.
 */
class DownloadStateHolder(
    @JvmField val resource: CacheKey,
    @JvmField val placeholderRes: Int,
    @JvmField val size: Long
) {
    @JvmField
    var downloadState = AddFriendGuideDialog.DownloadState.WAITING

    val state: AddFriendGuideDialog.DownloadState
        get() = downloadState

    var onStateChanged: (() -> Unit)? = null

    /** The running or finished download; null until the first start. */
    var downloadTask: FutureTarget<File>? = null

    /** Fetches the file into Glide's disk cache, again when [force] even if it was there. */
    fun startDownload(context: Context, force: Boolean) {
        if (!force && downloadState == AddFriendGuideDialog.DownloadState.READY) return
        setState(AddFriendGuideDialog.DownloadState.DOWNLOADING)
        downloadTask = Glide.with(context.applicationContext)
            .downloadOnly()
            .load(AccountApi.getOfficialFileUrl(resource.path))
            .listener(object : RequestListener<File> {
                override fun onResourceReady(
                    file: File?, model: Any?, target: Target<File>?, dataSource: DataSource?, isFirstResource: Boolean
                ): Boolean {
                    setState(AddFriendGuideDialog.DownloadState.READY)
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>?, isFirstResource: Boolean): Boolean {
                    setState(AddFriendGuideDialog.DownloadState.FAILED)
                    return false
                }
            })
            .submit()
    }

    private fun setState(state: AddFriendGuideDialog.DownloadState) {
        downloadState = state
        Handler(Looper.getMainLooper()).post { onStateChanged?.invoke() }
    }
}
